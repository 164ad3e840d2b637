// Stand-in for androidx.savedstate's SavedStateRegistryController: owns the registry and
// restores it.
package ownership;

import android.os.Bundle;

public class Owner {
	public final ContextProvider provider;
	public final Registry registry = new Registry();

	public Owner(ContextProvider provider) {
		this.provider = provider;
	}

	/**
	 * Restoring twice is allowed here; SavedStateRegistry throws when already restored.
	 */
	public void restore(Bundle savedState) {
		registry.restoredState = savedState;
		registry.restored = true;
	}
}
