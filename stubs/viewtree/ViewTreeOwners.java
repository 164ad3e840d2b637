// Stand-in for androidx.lifecycle's ViewTreeLifecycleOwner and ViewTreeViewModelStoreOwner: the
// owners set on a view.
package viewtree;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewTreeOwners {
	/**
	 * Owners live in these weak maps, not in view tags as in androidx.
	 */
	public static final Map<View, LifecycleOwner> lifecycleOwners = new WeakHashMap<>();
	public static final Map<View, ViewModelStoreOwner> viewModelStoreOwners = new WeakHashMap<>();

	public static void setViewTreeLifecycleOwner(View view, LifecycleOwner owner) {
		lifecycleOwners.put(view, owner);
	}

	public static void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
		viewModelStoreOwners.put(view, owner);
	}
}
