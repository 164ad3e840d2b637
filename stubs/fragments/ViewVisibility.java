// Stand-in for androidx.fragment's FragmentTransitionImpl.setViewVisibility.
package fragments;

import android.view.View;

import java.util.ArrayList;

public class ViewVisibility {
	public static void apply(int visibility, ArrayList<View> views) {
		for (View view : views) {
			view.setVisibility(visibility);
		}
	}
}
