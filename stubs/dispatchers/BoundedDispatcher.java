// Stand-in for kotlinx-coroutines' LimitedDispatcher: a task queue drained by a bounded number of
// workers, over a delegate dispatcher.
package dispatchers;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public class BoundedDispatcher {
	public static final AtomicIntegerFieldUpdater<BoundedDispatcher> runningWorkers =
			AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "workers");

	public final Delegate delegate;
	public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
	public volatile int workers;

	public BoundedDispatcher(CoroutineDispatcher dispatcher) {
		delegate = new Delegate(dispatcher);
	}

	/** The next queued task; with none, the calling worker is released. */
	public Runnable nextTask() {
		Runnable next = queue.poll();
		if (next == null) {
			runningWorkers.decrementAndGet(this);
		}
		return next;
	}

	public static class Delegate {
		public final CoroutineDispatcher dispatcher;

		public Delegate(CoroutineDispatcher dispatcher) {
			this.dispatcher = dispatcher;
		}

		public boolean isDispatchNeeded() {
			return dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE);
		}

		public void dispatch(BoundedDispatcher from, Runnable block) {
			dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, block);
		}
	}
}
