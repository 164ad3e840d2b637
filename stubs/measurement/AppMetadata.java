// Stand-in for the analytics library's stored app metadata.
package measurement;

public class AppMetadata {
	public final String appId;

	public AppMetadata(String appId) {
		this.appId = appId;
	}
}
