// Stand-in for the analytics library's screen: id, name and class.
package measurement;

public class ScreenInfo {
	public final long screenId;
	public final String screenName;
	public final String screenClass;

	public ScreenInfo(long screenId, String screenName, String screenClass) {
		this.screenId = screenId;
		this.screenName = screenName;
		this.screenClass = screenClass;
	}
}
