package attach;

import android.view.View;

import com.elleria.blinder.BlinderService;

/**
 * Composes the black screen once its container is attached to a window.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
	public final BlinderService service;
	public final int kind;

	public AttachStateListener(BlinderService service, int kind) {
		this.service = service;
		this.kind = kind;
	}

	/**
	 * Called on each attach, so every time the container is added to a window it is composed
	 * again.
	 */
	@Override
	public final void onViewAttachedToWindow(View view) {
		service.refreshBlackScreen();
	}

	@Override
	public final void onViewDetachedFromWindow(View view) {
	}
}
