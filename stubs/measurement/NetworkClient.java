// Stand-in for the analytics library's network client; nothing goes over the network here.
package measurement;

public class NetworkClient {
	public final UploadController controller;

	public NetworkClient(UploadController controller) {
		this.controller = controller;
	}
}
