// Stand-in for the analytics library's stored boolean.
package measurement;

public class BooleanPreference {
	public final MeasurementPreferences owner;
	public final String key;

	public BooleanPreference(MeasurementPreferences owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	public void set(boolean value) {
		owner.preferences().edit().putBoolean(key, value).apply();
	}
}
