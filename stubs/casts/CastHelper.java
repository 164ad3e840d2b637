// Stand-in for the compiler's checked cast of a collection item.
package casts;

public class CastHelper {
	@SuppressWarnings("unchecked")
	public static <T> T castItem(Object item) {
		return (T) item;
	}
}
