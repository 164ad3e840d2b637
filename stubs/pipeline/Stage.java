// Stand-in for a pipeline stage: keeps what it accepted, in order.
package pipeline;

import java.util.ArrayList;
import java.util.List;

import events.Event;

public class Stage {
	public final List<Object> accepted = new ArrayList<>();

	public void accept(Event event) {
		accepted.add(event);
	}

	public void accept(Signal signal) {
		accepted.add(signal);
	}
}
