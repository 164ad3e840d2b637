// Stand-in for the analytics library's batch processor.
package measurement;

public class BatchProcessor extends UploadComponent {
	public BatchProcessor(UploadController controller) {
		super(controller);
	}
}
