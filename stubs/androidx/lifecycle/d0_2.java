// Stand-in for the app-compat view-model-store owner interface under its minified name.
package androidx.lifecycle;

public interface d0_2 extends ViewModelStoreOwner {
}
