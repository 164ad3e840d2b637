// Stand-in for the analytics library's database, in memory: app metadata, conditional properties
// and event times.
package measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementDatabase extends UploadComponent {
	public static final long RETENTION_MILLIS = 60L * 24 * 60 * 60 * 1000;

	public final Map<String, AppMetadata> apps = new HashMap<>();
	public final Map<String, ConditionalProperty> conditionalProperties = new HashMap<>();
	public final List<Long> eventTimes = new ArrayList<>();

	public MeasurementDatabase(UploadController controller) {
		super(controller);
	}

	public void purgeExpired() {
		long cutoff = System.currentTimeMillis() - RETENTION_MILLIS;
		eventTimes.removeIf(time -> time < cutoff);
	}
}
