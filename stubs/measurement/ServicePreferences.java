// Stand-in for the analytics library's service-side preferences, kept with the runtime's.
package measurement;

public class ServicePreferences extends UploadComponent {
	public final LongPreference firstOpenTime;

	public ServicePreferences(UploadController controller) {
		super(controller);
		firstOpenTime = new LongPreference(controller.runtime.prefs, "first_open_time");
	}
}
