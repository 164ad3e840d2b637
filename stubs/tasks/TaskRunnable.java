// Stand-in for the analytics library's service task: what it sends goes to the remote measurement
// service, which is not rebuilt here.
package tasks;

public class TaskRunnable implements Runnable {
	public final Object client;
	public final Object metadata;
	public final Object payload;
	public final int kind;

	public TaskRunnable(Object client, Object metadata, Object payload, int kind) {
		this.client = client;
		this.metadata = metadata;
		this.payload = payload;
		this.kind = kind;
	}

	@Override
	public void run() {
	}
}
