// Stand-in for play-services' feature flag for trigger URIs.
package com.google.android.gms.internal.measurement;

public class zzpd {
	public static boolean enabled = true;

	public static boolean zza() {
		return enabled;
	}
}
