// Stand-in for the analytics library's start-up configuration.
package measurement;

import com.google.android.gms.internal.measurement.zzdl;

public class InitConfig {
	public long clientVersion;
	public zzdl initParams;
}
