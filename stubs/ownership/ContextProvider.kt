// Stand-in for androidx.savedstate's SavedStateRegistryOwner.
package ownership

interface ContextProvider {
    val registry: Registry
}
