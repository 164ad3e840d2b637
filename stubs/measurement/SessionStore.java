// Stand-in for the analytics library's session store.
package measurement;

public class SessionStore extends UploadComponent {
	public SessionStore(UploadController controller) {
		super(controller);
	}
}
