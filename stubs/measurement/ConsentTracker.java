// Stand-in for the analytics library's consent tracker.
package measurement;

public class ConsentTracker extends ScopedComponent {
	public boolean tracking;

	public ConsentTracker(AnalyticsRuntime host) {
		super(host);
	}

	public boolean isTracking() {
		return tracking;
	}

	public boolean isReady() {
		return ready;
	}
}
