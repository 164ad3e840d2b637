// Stand-in for androidx.lifecycle:lifecycle-service (served only as an .aar): a Service that is a
// LifecycleOwner through a real LifecycleRegistry, moved through create, start and destroy.
package androidx.lifecycle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleService extends Service implements LifecycleOwner {
	public final LifecycleRegistry registry = new LifecycleRegistry(this);

	@Override
	public Lifecycle getLifecycle() {
		return registry;
	}

	@Override
	public void onCreate() {
		// Sent at once; androidx posts each event through a handler.
		registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
		super.onDestroy();
	}
}
