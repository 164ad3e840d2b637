// Stand-in for androidx.preference's PreferenceFragmentCompat over a framework Fragment: builds
// the screen in onCreatePreferences and shows its preferences as a vertical list.
package prefs;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.preference.Preference;

public abstract class PreferenceFragmentBase extends Fragment {
	public PreferenceRegistry preferenceRegistry;
	public boolean havePreferences;
	public boolean initDone;
	public LinearLayout list;
	/** Message 1 binds the registry's screen into the list. */
	public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
		bindPreferences();
		return true;
	});

	public abstract void onCreatePreferences(String rootKey);

	public Context requireContext() {
		Context context = getContext();
		if (context == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to a context.");
		}
		return context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceRegistry = new PreferenceRegistry(requireContext());
		// Always passes a null root key; PreferenceFragmentCompat reads it from the fragment
		// arguments.
		onCreatePreferences(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new LinearLayout(inflater.getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		return list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (havePreferences) {
			bindPreferences();
		}
		initDone = true;
	}

	public void bindPreferences() {
		list.removeAllViews();
		for (Preference preference : preferenceRegistry.preferenceScreen.children) {
			list.addView(preference.createView(list.getContext()));
		}
	}
}
