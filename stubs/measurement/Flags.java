// Stand-in for the analytics library's feature flags: their names in MeasurementConfig.enabledFlags.
package measurement;

public class Flags {
	public static final String CONSENT_MAP_DEFAULTS = "consent_map_defaults";
	public static final String CONSENT_OVERRIDE = "consent_override";
	public static final String DMA_CONSENT_UPDATE = "dma_consent_update";
	public static final String TCF_CLIENT = "tcf_client";
	public static final String TRIGGERS = "triggers";
	public static final String TRIGGER_TIMESTAMPS = "trigger_timestamps";
}
