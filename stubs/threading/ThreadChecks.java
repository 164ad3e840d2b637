// Stand-in for the play-services thread utilities.
package threading;

import android.os.Looper;

public class ThreadChecks {
	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
