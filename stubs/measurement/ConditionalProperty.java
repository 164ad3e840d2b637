// Stand-in for the analytics library's conditional user property.
package measurement;

public class ConditionalProperty {
	public final String appId;
	public final UserProperty property;

	public ConditionalProperty(String appId, UserProperty property) {
		this.appId = appId;
		this.property = property;
	}

	public record UserProperty(String name, Object value) {
	}
}
