// Stand-in for play-services' analytics service entry point: the runtime it serves.
package com.google.android.gms.measurement.internal;

import measurement.AnalyticsRuntime;

public class AppMeasurementDynamiteService {
	public AnalyticsRuntime a;
}
