/*
 * Service base that is both a lifecycle owner and a ViewModelStoreOwner, holding one
 * ViewModelStore for the whole life of the instance.
 */
package app.overlay;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import callbacks.LifecycleCallback;

public abstract class BaseLifecycleService extends LifecycleService implements ViewModelStoreOwner, LifecycleOwner {

	public final ViewModelStore viewModelStore = new ViewModelStore();

	@Override
	public final ViewModelStore getViewModelStore() {
		return this.viewModelStore;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Subclasses that override onCreate must call super, or this observer is never added.
		getLifecycle().addObserver(new LifecycleCallback(this, 5));
	}

}
