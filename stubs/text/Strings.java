// Stand-in for the Kotlin compiler's string-concatenation helper.
package text;

public class Strings {
	public static String concat(String first, String second, String third) {
		return first + second + third;
	}
}
