// Stand-in for the analytics library's upload component: counted by its controller when created
// and when initialized, once.
package measurement;

public class UploadComponent {
	public final UploadController controller;
	public boolean initialized;

	public UploadComponent(UploadController controller) {
		this.controller = controller;
		controller.createdComponents++;
	}

	public void initialize() {
		if (initialized) {
			throw new IllegalStateException("Can't initialize twice");
		}
		initialized = true;
		controller.initializedComponents++;
	}
}
