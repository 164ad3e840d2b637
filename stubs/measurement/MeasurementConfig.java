// Stand-in for the analytics library's configuration: the manifest's metadata, the flags that are
// on, and the remote config source.
package measurement;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class MeasurementConfig {
	public final Bundle metadata = new Bundle();
	public final Set<String> enabledFlags = new HashSet<>();
	public boolean serviceLocal;
	public String debugApp;
	public ConfigSource source;

	public boolean isEnabled(String appId, String flag) {
		return enabledFlags.contains(flag);
	}

	public Boolean getBoolean(String key) {
		return metadata.containsKey(key) ? metadata.getBoolean(key) : null;
	}

	public ConsentStatus consentDefault(String key) {
		return ConsentStatus.of(getBoolean(key));
	}

	public boolean isServiceLocal() {
		return serviceLocal;
	}
}
