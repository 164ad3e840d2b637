/*
 * Holds one shared KeyedContent that wraps ContentLambda under a fixed key.
 */
package app.overlay;

public abstract class OverlayContentHolder {
	public static final composition.KeyedContent OVERLAY_CONTENT = new composition.KeyedContent(-481506780, ContentLambda.INSTANCE, false);
}
