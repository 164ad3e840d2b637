// Stand-in for androidx.fragment's FragmentController: hands out the host activity's framework
// FragmentManager.
package fragments;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentController {
	public final Activity host;

	public FragmentController(Activity host) {
		this.host = host;
	}

	public FragmentManager getFragmentManager() {
		return host.getFragmentManager();
	}
}
