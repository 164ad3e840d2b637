// Stand-in for Guava's MoreObjects.ToStringHelper.ValueHolder: one value in a linked list.
package support;

/**
 * No name field, unlike Guava's holder.
 */
public class ValueEntry {
	public ValueEntry next;
	public Object value;
}
