// Stand-in for the analytics library's stored long, 0 when unset.
package measurement;

public class LongPreference {
	public final MeasurementPreferences owner;
	public final String key;

	public LongPreference(MeasurementPreferences owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	public long get() {
		return owner.preferences().getLong(key, 0L);
	}

	public void set(long value) {
		owner.preferences().edit().putLong(key, value).apply();
	}
}
