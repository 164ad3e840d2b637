// Stand-in for the analytics library's scheduler: the worker thread that its calls must come from.
package measurement;

public class Scheduler {
	public Thread worker;

	public void checkOnWorkerThread() {
		if (Thread.currentThread() != worker) {
			throw new IllegalStateException("Call expected from worker thread");
		}
	}
}
