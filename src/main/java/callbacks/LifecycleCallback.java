/*
 * Observes a lifecycle and clears the service's ViewModelStore on ON_DESTROY, ignoring every other
 * event, so the stored view models get onCleared when the service ends.
 */
package callbacks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.overlay.BaseLifecycleService;

/**
 * Clears the service's ViewModelStore when its lifecycle is destroyed.
 */
public final class LifecycleCallback implements LifecycleEventObserver {
	public final BaseLifecycleService service;
	public final int kind;

	public LifecycleCallback(BaseLifecycleService service, int kind) {
		this.service = service;
		this.kind = kind;
	}

	@Override
	public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		if (event == Lifecycle.Event.ON_DESTROY) {
			service.viewModelStore.clear();
		}
	}
}
