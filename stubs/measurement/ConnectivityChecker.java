// Stand-in for the analytics library's connectivity checker.
package measurement;

public class ConnectivityChecker {
	public final UploadController controller;

	public ConnectivityChecker(UploadController controller) {
		this.controller = controller;
	}
}
