// Stand-in for kotlinx-coroutines' CoroutineExceptionHandlerKt, handing on to it.
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class ExceptionHandling {
	public static void handleException(CoroutineContext context, Throwable exception) {
		CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
	}
}
