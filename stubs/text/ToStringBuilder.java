// Stand-in for Guava's MoreObjects.ToStringHelper: "ClassName{value, value}".
package text;

import support.ValueEntry;

public class ToStringBuilder {
	public final String className;
	public final ValueEntry head = new ValueEntry();
	public ValueEntry tail = head;

	public ToStringBuilder(String className) {
		this.className = className;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(className).append('{');
		for (ValueEntry entry = head.next; entry != null; entry = entry.next) {
			// Prints bare values; Guava prints name=value for named entries.
			text.append(entry.value).append(entry.next != null ? ", " : "");
		}
		return text.append('}').toString();
	}
}
