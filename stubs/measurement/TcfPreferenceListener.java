// Stand-in for the analytics library's TCF listener: a change to an IABTCF_ preference refreshes
// the front end's TCF data.
package measurement;

import android.content.SharedPreferences;

public class TcfPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	public Frontend frontend;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if (key != null && key.startsWith("IABTCF_")) {
			frontend.refreshTcf();
		}
	}
}
