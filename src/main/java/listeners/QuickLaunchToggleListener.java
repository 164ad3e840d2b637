package listeners;

import android.content.Intent;

import androidx.preference.Preference;

import app.overlay.QuickLaunchSettingsFragment;

import com.elleria.blinder.BlinderService;

/**
 * Starts BlinderService as a foreground service when quick launch is switched on, and stops it
 * when it is switched off. The new value is always accepted.
 */
public final class QuickLaunchToggleListener implements Preference.OnPreferenceChangeListener {
	public final QuickLaunchSettingsFragment fragment;

	public QuickLaunchToggleListener(QuickLaunchSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		var context = fragment.requireContext();
		var intent = new Intent(context, BlinderService.class);
		// A null value throws on unboxing, and a non-Boolean value fails the cast.
		if ((Boolean) newValue) {
			// The started service must then call startForeground within the system's time limit.
			context.startForegroundService(intent);
		} else {
			context.stopService(intent);
		}
		return true;
	}
}
