// Stand-in for app-compat's ActivityRecreator: ActivityThread's performStopActivity methods, found
// by reflection (null where the framework has none).
package recreation;

import android.os.IBinder;

import java.lang.reflect.Method;

public class Recreator {
	public static Method performStopWithReason = find(IBinder.class, boolean.class, String.class);
	public static Method performStop = find(IBinder.class, boolean.class);

	static Method find(Class<?>... parameterTypes) {
		try {
			Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
			method.setAccessible(true);
			return method;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
