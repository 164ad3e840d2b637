// Stand-in for the analytics library's scheduled task: its work and the time it is scheduled for
// (0 when none).
package measurement;

public class ScheduledTask {
	public final Runnable work;
	public volatile long scheduledAt;

	public ScheduledTask(Runnable work) {
		this.work = work;
	}

	public void execute() {
		work.run();
	}
}
