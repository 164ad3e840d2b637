package app.overlay;

import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.j_2;

import callbacks.LifecycleCallback;

public abstract class BaseLifecycleService extends LifecycleService implements d0_2, j_2 {

	/**
	 * One store per service instance, created with the service and returned unchanged by
	 * getViewModelStore.
	 */
	public final ViewModelStore viewModelStore = new ViewModelStore();

	@Override
	public final ViewModelStore getViewModelStore() {
		return this.viewModelStore;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Added after super.onCreate, once for each time the service is created.
		getLifecycle().addObserver(new LifecycleCallback(this, 5));
	}

}
