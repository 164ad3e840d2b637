// Stand-in for Guava's Futures.getDone.
package measurement;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FutureUtils {
	public static <V> V getDone(Future<V> future) throws ExecutionException {
		if (!future.isDone()) {
			throw new IllegalStateException("Future was expected to be done: " + future);
		}
		try {
			return future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
	}
}
