// Stand-in for the analytics library's task for the measurement service (kind 0 resends consent,
// 1 updates it); the remote service it addresses is not rebuilt here.
package measurement;

public class ServiceTask implements Runnable {
	public final ServiceClient client;
	public final int kind;

	public ServiceTask(ServiceClient client, int kind) {
		this.client = client;
		this.kind = kind;
	}

	@Override
	public void run() {
	}
}
