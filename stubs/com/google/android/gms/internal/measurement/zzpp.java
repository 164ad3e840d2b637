// Stand-in for play-services' feature flag for the TCF client.
package com.google.android.gms.internal.measurement;

public class zzpp {
	public static boolean enabled = true;

	public static boolean zza() {
		return enabled;
	}
}
