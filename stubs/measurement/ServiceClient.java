// Stand-in for the analytics library's client of the measurement service: the bound service, if
// any, and the tasks waiting for it. No service is bound here: connect() only counts the attempt.
package measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceClient extends ScopedComponent {
	public MeasurementServiceApi service;
	public final List<Runnable> pendingTasks = new ArrayList<>();
	public int connectAttempts;
	public long lastActive;

	public ServiceClient(AnalyticsRuntime host) {
		super(host);
	}

	public MeasurementUtils utils() {
		return host.utils;
	}

	public boolean usesRemoteService() {
		return !config().isServiceLocal();
	}

	public void connect() {
		connectAttempts++;
	}

	public void disconnect() {
		service = null;
	}

	public void markActive() {
		lastActive = System.currentTimeMillis();
	}

	public AppMetadata buildMetadata(boolean missingOk) {
		return new AppMetadata(appIdentity().gmpAppId());
	}

	public void runWhenConnected(Runnable task) {
		if (service != null) {
			task.run();
		} else {
			pendingTasks.add(task);
			connect();
		}
	}

	public void resendConsent(boolean withMetadata) {
		runWhenConnected(new ServiceTask(this, 0));
	}

	public void fetchInstanceId(AtomicReference<String> instanceId) {
		instanceId.set(prefs().cachedInstanceId.get());
	}
}
