// Stand-in for the analytics library's service-side proxy of the upload controller.
package measurement;

public class ControllerProxy {
	public final UploadController controller;

	public ControllerProxy(UploadController controller) {
		this.controller = controller;
	}
}
