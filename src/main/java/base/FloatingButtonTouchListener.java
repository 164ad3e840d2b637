/*
 * Lets the user drag a window-manager view by the finger, and treats a touch that never travels
 * past the touch slop as a click. ACTION_DOWN records the window's start position and the raw
 * touch point. Each ACTION_MOVE sets the window to the start position plus the raw offset through
 * the service's window manager. ACTION_UP calls performClick only if no move went past the slop.
 */
package base;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.elleria.blinder.BlinderService;

/**
 * Moves the floating button's window by the finger's travel; a touch that travels no further than
 * the touch slop is a click.
 */
public final class FloatingButtonTouchListener implements View.OnTouchListener {
	public final BlinderService service;
	public int startX;
	public int startY;
	public float touchX;
	public float touchY;
	public boolean moved;

	public FloatingButtonTouchListener(BlinderService service) {
		this.service = service;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		var params = (WindowManager.LayoutParams) view.getLayoutParams();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = params.x;
				startY = params.y;
				touchX = event.getRawX();
				touchY = event.getRawY();
				moved = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (event.getRawX() - touchX);
				int dy = (int) (event.getRawY() - touchY);
				int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
				// Once a move passes the slop, moved stays true for the rest of the gesture, so
				// dragging back near the start still doesn't click.
				moved |= Math.abs(dx) > slop || Math.abs(dy) > slop;
				params.x = startX + dx;
				params.y = startY + dy;
				service.windowManager.updateViewLayout(view, params);
				return true;
			case MotionEvent.ACTION_UP:
				if (!moved) {
					view.performClick();
				}
				return true;
			default:
				return false;
		}
	}
}
