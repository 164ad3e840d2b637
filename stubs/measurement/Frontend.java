// Stand-in for the analytics library's front end: consent, triggers, user properties and the
// settings that the app sets.
package measurement;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import scope.SessionScope;

public class Frontend extends ScopedComponent {
	public final ConsentTracker consentTracker;
	public final SessionScope sessionScope;
	public final List<TriggerUri> pendingTriggers = new ArrayList<>();
	public TriggerUri registering;
	public boolean registeringTrigger;
	public int retryCount;
	public EventInterceptor eventInterceptor;
	public TcfPreferenceListener preferenceListener;
	public PreferenceCallback tcfCallback;
	public String tcfString;
	public ConsentSettings initialConsent;
	public String instanceId;
	public boolean enabled;
	public final Map<String, String> userProperties = new HashMap<>();

	public Frontend(AnalyticsRuntime host) {
		super(host);
		consentTracker = new ConsentTracker(host);
		sessionScope = new SessionScope(host);
	}

	public SessionScope sessionScope() {
		return sessionScope;
	}

	public ServiceClient serviceClient() {
		return host.serviceClient();
	}

	public List<TriggerUri> pendingTriggers() {
		return pendingTriggers;
	}

	/** Takes the next pending trigger for registration, unless one is being registered. */
	public void processTriggers() {
		if (!registeringTrigger && !pendingTriggers.isEmpty()) {
			registering = pendingTriggers.remove(0);
			registeringTrigger = true;
		}
	}

	public void onEnabled() {
		enabled = true;
	}

	public void refreshTcf() {
		tcfString = prefs().defaultPreferences().getString("IABTCF_TCString", null);
	}

	public void applyInitialConsent(ConsentSettings consent) {
		initialConsent = consent;
	}

	public void setConsent(ConsentSettings consent, long time, boolean override) {
		prefs().preferences().edit().putString("consent_settings", consent.toString()).putInt("consent_source", consent.source).apply();
	}

	public void setDmaConsent(DmaConsent consent, boolean override) {
		prefs().preferences().edit().putString("dma_consent_settings", consent.serialized).apply();
	}

	public void setUserProperty(String origin, String name, String value, boolean fromApp) {
		userProperties.put(name, value);
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setMeasurementEnabled(Boolean enabled, boolean persist) {
		if (persist) {
			SharedPreferences.Editor editor = prefs().preferences().edit();
			(enabled == null ? editor.remove("measurement_enabled") : editor.putBoolean("measurement_enabled", enabled)).apply();
		}
	}
}
