// Stand-in for androidx.core's ContextCompat.registerReceiver.
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ContextHelper {
	/**
	 * Passes the flags on unchecked, unlike ContextCompat, which throws when neither
	 * RECEIVER_EXPORTED nor RECEIVER_NOT_EXPORTED is set.
	 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
		context.registerReceiver(receiver, filter, flags);
	}
}
