// Stand-in for play-services' Preconditions.
package checks;

public class Checks {
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException("null reference");
		}
		return reference;
	}

	/**
	 * Takes the message first, unlike play-services' Preconditions.checkState, which takes the
	 * expression first.
	 */
	public static void checkState(String message, boolean expression) {
		if (!expression) {
			throw new IllegalStateException(message);
		}
	}
}
