// Stand-in for the analytics library's device environment component.
package measurement;

public class EnvironmentInfo extends ScopedComponent {
	public EnvironmentInfo(AnalyticsRuntime host) {
		super(host);
	}
}
