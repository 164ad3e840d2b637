// Stand-in for androidx.savedstate's SavedStateRegistryController.create.
package ownerfactory;

import ownership.ContextProvider;
import ownership.Owner;

public class OwnerFactory {
	public static Owner create(ContextProvider provider) {
		return new Owner(provider);
	}
}
