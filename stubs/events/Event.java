// Stand-in for a pipeline event.
package events;

public class Event {
}
