// Stand-in for the analytics library's runtime component. initialize() makes it ready once; the
// runtime's own start-up runs onInitialize() and marks it initialized.
package measurement;

import android.content.Context;

public class ScopedComponent {
	public final AnalyticsRuntime host;
	public boolean ready;
	public boolean initialized;

	public ScopedComponent(AnalyticsRuntime host) {
		this.host = host;
	}

	public void initialize() {
		if (ready) {
			throw new IllegalStateException("Can't initialize twice");
		}
		ready = true;
	}

	public void onInitialize() {
	}

	public void checkInitialized() {
		if (!ready) {
			throw new IllegalStateException("Not initialized");
		}
	}

	public void checkOnWorkerThread() {
		host.scheduler.checkOnWorkerThread();
	}

	public Context zza() {
		return host.context;
	}

	public Logger zzj() {
		return host.logger;
	}

	public AppIdentity appIdentity() {
		return host.appIdentity();
	}

	public MeasurementPreferences prefs() {
		return host.prefs;
	}

	public MeasurementConfig config() {
		return host.config;
	}
}
