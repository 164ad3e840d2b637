// Stand-in for the remote measurement service: keeps the current screen it was sent.
package measurement;

import android.os.RemoteException;

public class MeasurementServiceApi {
	public long screenId;
	public String screenName;
	public String screenClass;
	public String packageName;

	public void setCurrentScreen(long screenId, String screenName, String screenClass, String packageName) throws RemoteException {
		this.screenId = screenId;
		this.screenName = screenName;
		this.screenClass = screenClass;
		this.packageName = packageName;
	}
}
