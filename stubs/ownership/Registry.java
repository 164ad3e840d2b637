// Stand-in for androidx.savedstate's SavedStateRegistry: the state it was restored with.
package ownership;

import android.os.Bundle;

public class Registry {
	public boolean restored;
	public Bundle restoredState;
}
