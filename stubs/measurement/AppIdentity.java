// Stand-in for the analytics library's app identity: the app's ids and client version.
package measurement;

public class AppIdentity extends ScopedComponent {
	public long cachedTimestamp;
	public long clientVersion;
	public String installationId;
	public String gmpAppId;
	public String admobAppId;

	public AppIdentity(AnalyticsRuntime host) {
		super(host);
		host.expectedComponents++;
	}

	/** The GMP app id is the explicit one, else the manifest's google_app_id. */
	@Override
	public void onInitialize() {
		gmpAppId = host.explicitAppId != null ? host.explicitAppId : config().metadata.getString("google_app_id");
		admobAppId = config().metadata.getString("com.google.android.gms.ads.APPLICATION_ID");
	}

	public String gmpAppId() {
		checkInitialized();
		return gmpAppId;
	}

	public String packageName() {
		return zza().getPackageName();
	}

	public void clearCachedIds() {
		prefs().cachedInstanceId.set(null);
		cachedTimestamp = 0L;
	}
}
