// Stand-in for the analytics library's utilities: permission, component and version checks.
package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.zzdd;

public class MeasurementUtils extends ScopedComponent {
	public MeasurementUtils(AnalyticsRuntime host) {
		super(host);
		host.expectedComponents++;
	}

	/** 1 where the platform has the measurement API for trigger URIs (Android 13 on), else 0. */
	public long triggerApiLevel() {
		return Build.VERSION.SDK_INT >= 33 ? 1L : 0L;
	}

	public boolean hasPermission(String permission) {
		return zza().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public boolean matchesDebugApp(String packageName, String debugApp) {
		return packageName != null && packageName.equals(debugApp);
	}

	/** The installed Google Play services version, in thousands; 0 when it is not installed. */
	public long serviceVersion() {
		try {
			return zza().getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode() / 1000;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public void sendResult(zzdd receiver, Long value) {
		Bundle result = new Bundle();
		result.putLong("r", value);
		try {
			receiver.zza(result);
		} catch (RemoteException e) {
			zzj().warning.log("Error returning long value to wrapper", e);
		}
	}

	public static boolean isReceiverEnabled(Context context) {
		try {
			return context.getPackageManager().getReceiverInfo(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementReceiver"), 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isServiceEnabled(Context context) {
		try {
			return context.getPackageManager().getServiceInfo(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"), 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Compares the GMP app ids when both are known, else the AdMob app ids when both are known. */
	public static boolean appIdChanged(String gmpAppId, String storedGmpAppId, String admobAppId, String storedAdmobAppId) {
		if (!TextUtils.isEmpty(gmpAppId) && !TextUtils.isEmpty(storedGmpAppId)) {
			return !gmpAppId.equals(storedGmpAppId);
		}
		return !TextUtils.isEmpty(admobAppId) && !TextUtils.isEmpty(storedAdmobAppId) && !admobAppId.equals(storedAdmobAppId);
	}
}
