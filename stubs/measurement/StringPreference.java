// Stand-in for the analytics library's stored string, null when unset.
package measurement;

public class StringPreference {
	public final MeasurementPreferences owner;
	public final String key;

	public StringPreference(MeasurementPreferences owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	public String get() {
		return owner.preferences().getString(key, null);
	}

	public void set(String value) {
		owner.preferences().edit().putString(key, value).apply();
	}
}
