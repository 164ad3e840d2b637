// Stand-in for androidx.savedstate's ViewTreeSavedStateRegistryOwner: the owner set on a view.
package statesetup;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import ownership.ContextProvider;

public class SavedStateSetup {
	public static final Map<View, ContextProvider> owners = new WeakHashMap<>();

	/**
	 * Kept in a weak map here; androidx stores the owner as a view tag.
	 */
	public static void setViewTreeSavedStateRegistryOwner(View view, ContextProvider owner) {
		owners.put(view, owner);
	}
}
