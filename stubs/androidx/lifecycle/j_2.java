// Stand-in for the lifecycle owner interface under its minified name; nothing is called through it.
package androidx.lifecycle;

public interface j_2 extends LifecycleOwner {
}
