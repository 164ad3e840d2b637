// Stand-in for androidx.fragment's FragmentManager pending actions: runs and clears them.
package fragments;

import java.util.ArrayList;
import java.util.List;

public class OperationQueue {
	public final List<Runnable> pending = new ArrayList<>();

	public void executePending() {
		while (!pending.isEmpty()) {
			pending.remove(0).run();
		}
	}
}
