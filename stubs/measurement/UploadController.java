// Stand-in for the analytics library's upload controller: its components, its pending tasks and
// the database calls it makes.
package measurement;

import java.util.List;

public class UploadController {
	public final AnalyticsRuntime runtime;
	public ConfigSource configSource = new ConfigSource();
	public ConnectivityChecker connectivity;
	public MeasurementDatabase database;
	public ServicePreferences servicePreferences;
	public Uploader uploader;
	public SessionStore sessionStore;
	public BatchProcessor batchProcessor;
	public NetworkClient networkClient;
	public int createdComponents;
	public int initializedComponents;
	public boolean initialized;
	public boolean uploading;
	public List<Runnable> pendingTasks;

	public UploadController(AnalyticsRuntime runtime) {
		this.runtime = runtime;
	}

	public static void requireInitialized(UploadComponent component) {
		if (component == null) {
			throw new IllegalStateException("Upload Component not created");
		}
		if (!component.initialized) {
			throw new IllegalStateException("Component not initialized: " + component.getClass());
		}
	}

	public Scheduler zzl() {
		return runtime.scheduler;
	}

	public Logger zzj() {
		return runtime.logger;
	}

	public MeasurementConfig config() {
		return runtime.config;
	}

	public void ensureInitialized() {
		if (!initialized) {
			throw new IllegalStateException("UploadController is not initialized");
		}
	}

	public void drainPendingTasks() {
		zzl().checkOnWorkerThread();
		while (!pendingTasks.isEmpty()) {
			pendingTasks.remove(0).run();
		}
	}

	public AppMetadata loadAppMetadata(String appId) {
		return database.apps.get(appId);
	}

	public void setConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
		database.conditionalProperties.put(property.property.name(), property);
	}

	public void clearConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
		database.conditionalProperties.remove(property.property.name());
	}

	public void startUploads() {
		uploading = true;
	}
}
