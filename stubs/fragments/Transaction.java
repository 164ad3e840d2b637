// Stand-in for androidx.fragment's BackStackRecord over the framework FragmentTransaction:
// operation 1 adds, 2 replaces.
package fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class Transaction {
	public final FragmentTransaction transaction;

	public Transaction(FragmentManager manager) {
		transaction = manager.beginTransaction();
	}

	/**
	 * Every operation code but 2 becomes an add, whereas androidx records the code given.
	 */
	public Transaction addOperation(int containerId, Fragment fragment, String tag, int operation) {
		if (operation == 2) {
			transaction.replace(containerId, fragment, tag);
		} else {
			transaction.add(containerId, fragment, tag);
		}
		return this;
	}

	public int commit(boolean allowStateLoss) {
		return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
	}
}
