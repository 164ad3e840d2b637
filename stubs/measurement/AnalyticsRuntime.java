// Stand-in for the analytics library's runtime: its context, settings and components.
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicInteger;

import wrappers.PackageWrappers;

public class AnalyticsRuntime {
	public final Context context;
	public long startTime = System.currentTimeMillis();
	public String explicitAppId;
	public int expectedComponents;
	public final AtomicInteger initializedComponents = new AtomicInteger();
	public boolean initialized;
	public MeasurementConfig config = new MeasurementConfig();
	public Scheduler scheduler = new Scheduler();
	public Logger logger = new Logger();
	public MeasurementUtils utils;
	public MeasurementPreferences prefs;
	public Frontend frontend;
	public EngagementTracker engagementTracker;
	public EnvironmentInfo environmentInfo;
	public AppIdentity appIdentity;
	public EventStore eventStore;
	public ServiceClient serviceClient;

	/**
	 * Only utils, prefs, frontend and the engagement tracker are built here. The accessors of the
	 * other components throw "Component not created" until a test sets them, unlike the library's
	 * runtime, which builds all its components.
	 */
	public AnalyticsRuntime(Context context) {
		this.context = context;
		utils = new MeasurementUtils(this);
		prefs = new MeasurementPreferences(this);
		frontend = new Frontend(this);
		frontend.initialize();
		engagementTracker = new EngagementTracker(this);
		engagementTracker.initialize();
	}

	public static void requireCreated(Object component) {
		if (component == null) {
			throw new IllegalStateException("Component not created");
		}
	}

	public static void requireInitialized(ScopedComponent component) {
		requireCreated(component);
		if (!component.initialized) {
			throw new IllegalStateException("Component not initialized: " + component.getClass());
		}
	}

	public static void requireStarted(ScopedComponent component) {
		requireCreated(component);
		if (!component.ready) {
			throw new IllegalStateException("Component not initialized: " + component.getClass());
		}
	}

	public AppIdentity appIdentity() {
		requireStarted(appIdentity);
		return appIdentity;
	}

	public ServiceClient serviceClient() {
		requireStarted(serviceClient);
		return serviceClient;
	}

	public void ensureReady() {
		if (!initialized) {
			throw new IllegalStateException("AppMeasurement is not initialized");
		}
	}

	/** The stored measurement_enabled setting, else the manifest's, else on. */
	public boolean isEnabled() {
		SharedPreferences stored = prefs.preferences();
		Boolean manifest = config.getBoolean("firebase_analytics_collection_enabled");
		// The manifest's firebase_analytics_collection_deactivated is ignored, whereas the library
		// turns collection off whatever these settings say.
		return stored.contains("measurement_enabled") ? stored.getBoolean("measurement_enabled", true) : manifest == null || manifest;
	}

	/** Uploads need both network permissions, and the measurement receiver and service unless the app is instant or the service local. */
	public boolean canUpload() {
		return utils.hasPermission("android.permission.INTERNET")
				&& utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")
				&& (PackageWrappers.of(context).isInstantApp() || config.isServiceLocal()
						|| MeasurementUtils.isReceiverEnabled(context) && MeasurementUtils.isServiceEnabled(context));
	}
}
