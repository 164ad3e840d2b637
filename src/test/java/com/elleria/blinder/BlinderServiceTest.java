/*
 * Robolectric tests of BlinderService's overlay windows. start creates and starts the service and
 * idles the main looper so posted work is done. overlays lists the window manager's
 * TYPE_APPLICATION_OVERLAY views, and touch dispatches one MotionEvent. The tests cover the
 * floating button's placement and foreground notification, dragging versus tapping the button,
 * showing and hiding the full-screen black container, and cleanup on destroy.
 */
package com.elleria.blinder;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlinderServiceTest {
	/**
	 * JUnit builds a new test instance for each test, so each test gets its own service controller
	 * and service.
	 */
	ServiceController<BlinderService> controller = Robolectric.buildService(BlinderService.class);

	BlinderService start() {
		var service = controller.create().startCommand(0, 1).get();
		// Idling runs what the service posted to the main looper before the test inspects windows.
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	static List<View> overlays(BlinderService service) {
		var windowManager = (ShadowWindowManagerImpl) shadowOf(service.windowManager);
		return windowManager.getViews().stream()
				.filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
				.collect(Collectors.toList());
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The drag test's expected offsets, 60 and -40, follow straight from the x and y given
		// here.
		var event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static boolean isBlack(View view) {
		return view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getColor() == Color.BLACK;
	}

	@Test
	public void createPutsButtonOverAppsInForeground() {
		// Only created, not started: creation alone adds the button overlay and goes foreground.
		var service = controller.create().get();
		var metrics = service.getResources().getDisplayMetrics();
		assertEquals(List.of(service.floatingButton), overlays(service));
		var params = (WindowManager.LayoutParams) service.floatingButton.getLayoutParams();
		assertEquals(120, params.width);
		assertEquals(120, params.height);
		// Position in pixels from the display size: x is width - 170 and y is height - 420.
		assertEquals(metrics.widthPixels - 170, params.x);
		assertEquals(metrics.heightPixels - 420, params.y);
		var notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(notificationManager.getNotificationChannel("float_ai_channel"));
		assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
		assertEquals("float_ai_channel", shadowOf(service).getLastForegroundNotification().getChannelId());
		assertTrue(BlinderService.isRunning);
		assertTrue(service.getOwner().registry.restored);
		// The black-screen container isn't added until the button is clicked.
		assertFalse(service.getContainerAdded());
	}

	@Test
	public void dragMovesButtonAndTapClicks() {
		var service = start();
		var button = service.floatingButton;
		var params = (WindowManager.LayoutParams) button.getLayoutParams();
		int x = params.x, y = params.y;
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		// Finger from (10, 10) to (70, -30): dx 60 and dy -40, a travel the test expects to pass
		// the slop, so the UP doesn't click.
		touch(button, MotionEvent.ACTION_MOVE, 70, -30);
		touch(button, MotionEvent.ACTION_UP, 70, -30);
		params = (WindowManager.LayoutParams) button.getLayoutParams();
		assertEquals(x + 60, params.x);
		assertEquals(y - 40, params.y);
		assertFalse(service.getContainerAdded());

		// A touch with no move keeps moved false, so the UP clicks and the container gets added.
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_UP, 10, 10);
		assertTrue(service.getContainerAdded());
	}

	@Test
	public void clickShowsBlackScreen() {
		var service = start();
		service.floatingButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		var container = service.blackScreenContainer;
		assertTrue(overlays(service).contains(container));
		var params = (WindowManager.LayoutParams) container.getLayoutParams();
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
		assertTrue(isBlack(container));

		// Hidden and stripped of its background, to show that the next click restores both.
		container.setVisibility(View.GONE);
		container.setBackground(null);
		service.floatingButton.performClick();
		assertEquals(View.VISIBLE, container.getVisibility());
		assertTrue(isBlack(container));
		// Still two overlays, the button and the container, so the second click added no window.
		assertEquals(2, overlays(service).size());
	}

	@Test
	public void tapOnBlackScreenHidesIt() {
		var service = start();
		service.floatingButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		service.blackScreenContainer.performClick();
		assertEquals(View.GONE, service.blackScreenContainer.getVisibility());
	}

	@Test
	public void destroyRemovesOverlaysAndClearsStore() {
		var service = start();
		service.floatingButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		boolean[] cleared = {false};
		// A ViewModel whose onCleared sets a flag, to show that destroy cleared the store.
		service.getViewModelStore().put("model", new ViewModel() {
			@Override
			protected void onCleared() {
				cleared[0] = true;
			}
		});
		controller.destroy();
		// Destroy removes every overlay window and resets isRunning and the container-added state.
		assertTrue(overlays(service).isEmpty());
		assertFalse(BlinderService.isRunning);
		assertFalse(service.getContainerAdded());
		assertTrue(cleared[0]);
	}
}
