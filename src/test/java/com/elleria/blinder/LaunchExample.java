package com.elleria.blinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would and prints what it shows: `mvn -q test -Dtest=LaunchExample`,
 * with -Doverlay=granted when the "draw over other apps" permission is already granted. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
	@Test
	public void launch() {
		// Set before the activity is built, as onCreate checks the permission once.
		ShadowSettings.setCanDrawOverlays("granted".equals(System.getProperty("overlay")));
		var activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idled so posted work finishes before the tree is printed.
		shadowOf(activity.getMainLooper()).idle();
		print(activity.getWindow().getDecorView(), "");
	}

	static void print(View view, String indent) {
		// A hidden view's subtree is skipped too, so only what shows is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
		System.out.println(indent + view.getClass().getSimpleName() + text + state);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
