// Stand-in for the analytics library's uploader.
package measurement;

public class Uploader extends UploadComponent {
	public Uploader(UploadController controller) {
		super(controller);
	}
}
