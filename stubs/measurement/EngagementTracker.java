// Stand-in for the analytics library's engagement tracker and its timer.
package measurement;

public class EngagementTracker extends ScopedComponent {
	public final Timer timer = new Timer();

	public EngagementTracker(AnalyticsRuntime host) {
		super(host);
	}

	public static class Timer {
		public boolean running;

		public void start() {
			running = true;
		}
	}
}
