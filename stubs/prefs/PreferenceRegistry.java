// Stand-in for androidx.preference's PreferenceManager: the <package>_preferences store and the
// screen on show.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public class PreferenceRegistry {
	public final SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	public boolean noCommit;
	public PreferenceScreen preferenceScreen;

	public PreferenceRegistry(Context context) {
		sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}
}
