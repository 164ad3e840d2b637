/*
 * Robolectric tests for MainActivity's overlay-permission flow and its quick-launch settings
 * screen. The launch helper fixes the shadow overlay permission, builds the activity and drains
 * the main looper, and the settings helper finds the fragment placed in android.R.id.content.
 * Without the permission, a request button starts the system overlay-permission screen for this
 * package. On a granted result the request views are hidden and the settings fragment appears,
 * while a cancelled one leaves them and shows a toast. With the permission, the quick-launch
 * switch writes its stored flag and starts or stops BlinderService.
 */
package com.elleria.blinder;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import app.overlay.QuickLaunchSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The permission is set before the activity is built so its setup already sees the chosen
	 * value, and idling the main looper runs any work the activity posted before a test asserts.
	 */
	static MainActivity launch(boolean granted) {
		ShadowSettings.setCanDrawOverlays(granted);
		var activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * A null result means the activity still shows the permission request instead of the settings
	 * screen.
	 */
	static QuickLaunchSettingsFragment settings(Activity activity) {
		return (QuickLaunchSettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void launchWithoutPermissionShowsRequestButton() {
		var activity = launch(false);
		Button button = activity.findViewById(R.id.request_permission_button);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals("Allow display over other apps", button.getText().toString());
		assertNull(activity.getFragmentManager().findFragmentById(android.R.id.content));
	}

	@Test
	public void grantedPermissionReplacesRequestWithSettings() {
		var activity = launch(false);
		activity.findViewById(R.id.request_permission_button).performClick();
		var request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
		assertEquals("package:com.elleria.blinder", request.intent.getDataString());

		// The permission is granted before the result is delivered, so the activity finds it
		// granted when handling the returned result.
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.request_permission_button).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.request_permission_layout).getVisibility());
		assertNotNull(settings(activity));
	}

	@Test
	public void deniedPermissionShowsToastAndKeepsRequest() {
		var activity = launch(false);
		activity.findViewById(R.id.request_permission_button).performClick();
		var request = shadowOf(activity).getNextStartedActivityForResult();
		// The permission stays denied here, so the cancelled result must leave the request button
		// and post the denial toast.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Overlay permission denied", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.request_permission_button).getVisibility());
		assertNull(activity.getFragmentManager().findFragmentById(android.R.id.content));
	}

	@Test
	public void quickLaunchSwitchStartsAndStopsService() {
		// This is the app's default preferences file, the package name followed by _preferences.
		// Seeding true shows the screen forcing the flag off when the service is not running.
		var prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.elleria.blinder_preferences", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("quick_launch_on_off", true).apply();
		var activity = launch(true);
		var toggle = (Switch) settings(activity).list.getChildAt(0);
		// Forced off while the service isn't running.
		assertFalse(toggle.isChecked());
		assertFalse(prefs.getBoolean("quick_launch_on_off", true));

		// Each click flips both the switch and the stored flag. getNextStartedService and
		// getNextStoppedService each consume the next recorded intent, so the order of the checks
		// matters.
		toggle.performClick();
		assertTrue(prefs.getBoolean("quick_launch_on_off", false));
		var app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(BlinderService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		toggle.performClick();
		assertFalse(prefs.getBoolean("quick_launch_on_off", true));
		assertEquals(BlinderService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void rootKeyNamingNoScreenThrows() {
		var fragment = settings(launch(true));
		// onCreatePreferences takes the key of its root screen, so naming the switch's key must
		// fail with exactly this message.
		var e = assertThrows(IllegalArgumentException.class, () -> fragment.onCreatePreferences("quick_launch_on_off"));
		assertEquals("Preference object with key quick_launch_on_off is not a PreferenceScreen", e.getMessage());
	}
}
