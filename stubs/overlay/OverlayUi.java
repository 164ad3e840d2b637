// Stand-in for Compose UI's node access: the view at the root of the composer's applier.
package overlay;

import android.view.View;

import androidx.compose.runtime.Composer;

public class OverlayUi {
	public static View of(Composer composer) {
		return (View) composer.getApplier().getCurrent();
	}
}
