// Stand-in for kotlinx-coroutines' reference to Kotlin's EmptyCoroutineContext.
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class EmptyContext {
	public static final CoroutineContext INSTANCE = EmptyCoroutineContext.INSTANCE;
}
