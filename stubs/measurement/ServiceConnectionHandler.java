// Stand-in for the analytics library's service connection of a client.
package measurement;

public class ServiceConnectionHandler {
	public final ServiceClient client;

	public ServiceConnectionHandler(ServiceClient client) {
		this.client = client;
	}
}
