// Stand-in for androidx.preference.Preference (served only as an .aar): a two-state preference
// under a key, shown as a Switch; a change is stored once its change listener accepts it.
package androidx.preference;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import prefs.PreferenceRegistry;

public class Preference {
	public interface OnPreferenceChangeListener {
		boolean onPreferenceChange(Preference preference, Object newValue);
	}

	public String key;
	public CharSequence title;
	public OnPreferenceChangeListener onChangeListener;
	public PreferenceRegistry registry;
	public boolean checked;

	/** Attaches the preference to the registry and reads its stored value. */
	public void onAttachedToHierarchy(PreferenceRegistry registry) {
		this.registry = registry;
		checked = registry.sharedPreferences.getBoolean(key, false);
	}

	/** Detaches the preference from its registry. */
	public void onDetached() {
		registry = null;
	}

	public View createView(Context context) {
		Switch view = new Switch(context);
		view.setText(title);
		view.setChecked(checked);
		view.setOnCheckedChangeListener((button, isChecked) -> {
			if (isChecked == checked) {
				return;
			}
			if (onChangeListener == null || onChangeListener.onPreferenceChange(this, isChecked)) {
				checked = isChecked;
				registry.sharedPreferences.edit().putBoolean(key, isChecked).apply();
			} else {
				button.setChecked(checked);
			}
		});
		return view;
	}
}
