// Stand-in for the analytics library's trigger broadcast receiver: processes the pending triggers.
package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import measurement.AnalyticsRuntime;

public class TriggerReceiver extends BroadcastReceiver {
	public final AnalyticsRuntime runtime;

	public TriggerReceiver(AnalyticsRuntime runtime) {
		this.runtime = runtime;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		runtime.frontend.processTriggers();
	}
}
