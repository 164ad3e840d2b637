// Stand-in for the analytics library's local event store.
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class EventStore extends ScopedComponent {
	public final List<Bundle> events = new ArrayList<>();

	public EventStore(AnalyticsRuntime host) {
		super(host);
	}

	public void reset() {
		events.clear();
	}
}
