// Stand-in for the analytics library's DMA consent: the ad user data status and its source, stored
// as "<source>;<consent string>". The region and CPS display text are not kept.
package measurement;

import java.util.EnumMap;
import java.util.Map;

public class DmaConsent {
	public final EnumMap<ConsentType, ConsentStatus> statuses;
	public final int source;
	public final String serialized;

	public DmaConsent(EnumMap<ConsentType, ConsentStatus> statuses, int source, Boolean dmaRegion, String cpsDisplay) {
		this.statuses = statuses;
		this.source = source;
		serialized = source + ";" + ConsentStatus.format(statuses);
	}

	public DmaConsent(Boolean adUserData, int source, Boolean dmaRegion, String cpsDisplay) {
		this(new EnumMap<>(Map.of(ConsentType.AD_USER_DATA, ConsentStatus.of(adUserData))), source, dmaRegion, cpsDisplay);
	}

	/** The stored consent; with none, unset at source 100. */
	public static DmaConsent parse(String stored) {
		if (stored == null) {
			return new DmaConsent((Boolean) null, 100, null, null);
		}
		int separator = stored.indexOf(';');
		return fromString(Integer.parseInt(stored.substring(0, separator)), stored.substring(separator + 1));
	}

	public static DmaConsent fromString(int source, String consent) {
		return new DmaConsent(ConsentStatus.parse(consent, ConsentType.AD_USER_DATA), source, null, null);
	}

	public static Boolean personalizedAds(String consent) {
		ConsentStatus status = ConsentStatus.at(consent, 2 + ConsentType.values().length);
		return status == ConsentStatus.UNINITIALIZED ? null : status == ConsentStatus.GRANTED;
	}

	@Override
	public String toString() {
		return serialized;
	}
}
