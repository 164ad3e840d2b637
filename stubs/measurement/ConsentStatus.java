// Stand-in for the analytics library's consent status. Consent strings are "G1", one character per
// ConsentType in declaration order ('-' unset, '0' denied, '1' granted), then one for personalized ads.
package measurement;

import java.util.EnumMap;

public enum ConsentStatus {
	UNINITIALIZED, DENIED, GRANTED;

	static final String CODES = "-01";

	public static ConsentStatus of(Boolean granted) {
		return granted == null ? UNINITIALIZED : granted ? GRANTED : DENIED;
	}

	public static ConsentStatus at(String consent, int index) {
		int code = consent != null && consent.startsWith("G1") && index < consent.length() ? CODES.indexOf(consent.charAt(index)) : -1;
		return code < 0 ? UNINITIALIZED : values()[code];
	}

	public static EnumMap<ConsentType, ConsentStatus> parse(String consent, ConsentType... types) {
		EnumMap<ConsentType, ConsentStatus> statuses = new EnumMap<>(ConsentType.class);
		for (ConsentType type : types) {
			statuses.put(type, at(consent, 2 + type.ordinal()));
		}
		return statuses;
	}

	public static String format(EnumMap<ConsentType, ConsentStatus> statuses) {
		StringBuilder consent = new StringBuilder("G1");
		for (ConsentType type : ConsentType.values()) {
			consent.append(CODES.charAt(statuses.getOrDefault(type, UNINITIALIZED).ordinal()));
		}
		return consent.toString();
	}
}
