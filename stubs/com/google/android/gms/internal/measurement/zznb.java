// Stand-in for play-services' feature flag for consent defaults from the manifest's consent map.
package com.google.android.gms.internal.measurement;

public class zznb {
	public static boolean enabled = true;

	public static boolean zza() {
		return enabled;
	}
}
