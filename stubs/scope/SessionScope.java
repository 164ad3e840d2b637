// Stand-in for the analytics library's session component.
package scope;

import measurement.AnalyticsRuntime;
import measurement.ScopedComponent;

public class SessionScope extends ScopedComponent {
	public SessionScope(AnalyticsRuntime host) {
		super(host);
	}
}
