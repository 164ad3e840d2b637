/*
 * Compose content function of arity two that takes a composer and a flags integer and enables
 * OverlayUi; one shared instance is used.
 */
package app.overlay;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import overlay.OverlayUi;

public final class ContentLambda extends Lambda implements Function2 {
	public static final ContentLambda INSTANCE = new ContentLambda(2);

	@Override
	public final Object invoke(Object p0, Object p1) {
		Composer composer = (Composer) p0;
		int i = ((Number) p1).intValue();

		// The group is skipped only when the flags masked with 11 equal 2 and the composer allows
		// skipping; for example, i=6 gives 6&11=2.
		if ((i & 11) == 2) {
			if (composer.getSkipping()) {
				composer.skipToGroupEnd();
				return Unit.INSTANCE;
			}
		}

		OverlayUi.of(composer).setEnabled(true);
		return Unit.INSTANCE;
	}

	public ContentLambda(int arity) {
		super(arity);
	}
}
