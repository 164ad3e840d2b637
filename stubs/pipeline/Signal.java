// Stand-in for a pipeline signal.
package pipeline;

public class Signal {
}
