// Stand-in for play-services' Wrappers.packageManager: package questions about a context.
package wrappers;

import android.content.Context;

public class PackageWrappers {
	public final Context context;

	public PackageWrappers(Context context) {
		this.context = context;
	}

	/**
	 * A new wrapper per call; play-services reuses a cached one.
	 */
	public static PackageWrappers of(Context context) {
		return new PackageWrappers(context);
	}

	public boolean isInstantApp() {
		return context.getPackageManager().isInstantApp();
	}
}
