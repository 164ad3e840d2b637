// Stand-in for the analytics library's stored state, in the SharedPreferences
// "com.google.android.gms.measurement.prefs".
package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

public class MeasurementPreferences extends ScopedComponent {
	public SharedPreferences sharedPreferences;
	public final LongPreference firstOpenTime = new LongPreference(this, "first_open_time");
	public final LongPreference sessionId = new LongPreference(this, "session_id");
	public final LongPreference lastActivity = new LongPreference(this, "last_pause_time");
	public long sessionTimeoutMillis = 30 * 60 * 1000;
	public final StringPreference cachedInstanceId = new StringPreference(this, "app_instance_id");
	public final StringPreference cachedPayload = new StringPreference(this, "cached_payload");
	public final StringPreference activeRollouts = new StringPreference(this, "active_rollouts");
	public final StringPreference npaSetting = new StringPreference(this, "non_personalized_ads");
	public final BooleanPreference started = new BooleanPreference(this, "start_done");
	public final EventParams defaultEventParams = new EventParams();

	public MeasurementPreferences(AnalyticsRuntime host) {
		super(host);
		host.expectedComponents++;
	}

	@Override
	public void onInitialize() {
		preferences();
	}

	public SharedPreferences preferences() {
		if (sharedPreferences == null) {
			sharedPreferences = zza().getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}

	public SharedPreferences defaultPreferences() {
		return zza().getSharedPreferences(zza().getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/** The stored consent; with none, unset at source 100. */
	public ConsentSettings consent() {
		return ConsentSettings.fromString(preferences().getInt("consent_source", 100), preferences().getString("consent_settings", "G1"));
	}

	public boolean canOverrideConsent(int source) {
		return ConsentSettings.canOverride(source, preferences().getInt("consent_source", 100));
	}

	public void setDeferredCollection(boolean deferred) {
		preferences().edit().putBoolean("deferred_analytics_collection", deferred).apply();
	}

	public boolean isSessionExpired(long now) {
		return now - lastActivity.get() > sessionTimeoutMillis;
	}

	/** The newest registered trigger timestamp per source, stored as "source=timestamp;". */
	public SparseArray<Long> triggerTimestamps() {
		SparseArray<Long> timestamps = new SparseArray<>();
		for (String entry : preferences().getString("trigger_uri_timestamps", "").split(";")) {
			if (!entry.isEmpty()) {
				String[] parts = entry.split("=");
				timestamps.put(Integer.parseInt(parts[0]), Long.parseLong(parts[1]));
			}
		}
		return timestamps;
	}

	public void setTriggerTimestamps(SparseArray<Long> timestamps) {
		StringBuilder stored = new StringBuilder();
		for (int i = 0; i < timestamps.size(); i++) {
			stored.append(timestamps.keyAt(i)).append('=').append(timestamps.valueAt(i)).append(';');
		}
		preferences().edit().putString("trigger_uri_timestamps", stored.toString()).apply();
	}

	public static class EventParams {
		public final Bundle params = new Bundle();

		public Bundle toBundle() {
			return new Bundle(params);
		}
	}
}
