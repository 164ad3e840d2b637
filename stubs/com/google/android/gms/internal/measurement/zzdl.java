// Stand-in for play-services' analytics init parameters: the origin and the consent string.
package com.google.android.gms.internal.measurement;

public class zzdl {
	public String zze;
	public String zzg;
}
