// Stand-in for androidx.preference.PreferenceScreen: the root group of the preferences inflated
// from XML.
package androidx.preference;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceRegistry;

public class PreferenceScreen extends Preference {
	public final List<Preference> children = new ArrayList<>();

	@Override
	public void onAttachedToHierarchy(PreferenceRegistry registry) {
		this.registry = registry;
		for (Preference child : children) {
			child.onAttachedToHierarchy(registry);
		}
	}

	@Override
	public void onDetached() {
		for (Preference child : children) {
			child.onDetached();
		}
		registry = null;
	}

	/**
	 * Searches only the direct children, unlike androidx's PreferenceGroup, which also searches
	 * nested groups.
	 */
	public Preference findPreference(String key) {
		for (Preference child : children) {
			if (key.equals(child.key)) {
				return child;
			}
		}
		return null;
	}
}
