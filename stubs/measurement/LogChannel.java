// Stand-in for the analytics library's log channel: writes a message and its values to
// android.util.Log.
package measurement;

import android.text.TextUtils;
import android.util.Log;

public class LogChannel {
	public final int priority;

	public LogChannel(int priority) {
		this.priority = priority;
	}

	public void log(String message, Object... values) {
		Log.println(priority, "FA", values.length == 0 ? message : message + ": " + TextUtils.join(", ", values));
	}
}
