// Stand-in for the analytics library's TCF preference callback.
package measurement;

public class PreferenceCallback {
	public final Frontend frontend;
	public final AnalyticsRuntime runtime;
	public final int kind;

	public PreferenceCallback(Frontend frontend, AnalyticsRuntime runtime, int kind) {
		this.frontend = frontend;
		this.runtime = runtime;
		this.kind = kind;
	}
}
