/*
 * Handles a click by the kind code fixed at construction: kind 0 casts the target to
 * BlinderService and shows its black screen, and any other kind casts it to MainActivity.
 */
package app.overlay;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.elleria.blinder.BlinderService;
import com.elleria.blinder.MainActivity;

import launchers.ResultLauncher;

public final class ActionClickListener implements View.OnClickListener {
	public final ContextWrapper target;

	public ActionClickListener(ContextWrapper target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	public final int kind;

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				((BlinderService) target).showBlackScreen();
				return;
			}
			default: {
				{
					MainActivity activity = (MainActivity) target;

					// A target of the wrong type for its kind fails with ClassCastException; the
					// package URI opens the overlay-permission screen for this app, started
					// through the activity's launcher.
					Intent intent =
							new Intent(
									Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
									Uri.parse("package:" + activity.getPackageName())
							);

					ResultLauncher launcher = activity.overlayPermissionLauncher;

					launcher.launch(intent);
				}
			}
		}
	}
}
