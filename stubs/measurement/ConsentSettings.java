// Stand-in for the analytics library's storage consent: ad and analytics storage statuses and the
// source that set them. A lower source takes precedence; an unset status counts as granted.
package measurement;

import java.util.EnumMap;

public class ConsentSettings {
	public final EnumMap<ConsentType, ConsentStatus> statuses;
	public final int source;

	public ConsentSettings(EnumMap<ConsentType, ConsentStatus> statuses, int source) {
		this.statuses = statuses;
		this.source = source;
	}

	public ConsentSettings(Boolean adStorage, Boolean analyticsStorage, int source) {
		this(new EnumMap<>(ConsentType.class), source);
		statuses.put(ConsentType.AD_STORAGE, ConsentStatus.of(adStorage));
		statuses.put(ConsentType.ANALYTICS_STORAGE, ConsentStatus.of(analyticsStorage));
	}

	public static ConsentSettings fromString(int source, String consent) {
		return new ConsentSettings(ConsentStatus.parse(consent, ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE), source);
	}

	public static boolean canOverride(int proposedSource, int storedSource) {
		return proposedSource <= storedSource;
	}

	public boolean isSet() {
		for (ConsentStatus status : statuses.values()) {
			if (status != ConsentStatus.UNINITIALIZED) {
				return true;
			}
		}
		return false;
	}

	public boolean isGranted(ConsentType type) {
		return statuses.get(type) != ConsentStatus.DENIED;
	}

	@Override
	public String toString() {
		return ConsentStatus.format(statuses);
	}
}
