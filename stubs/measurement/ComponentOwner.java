// Stand-in for the analytics library's component owner: the handler of its worker thread, which
// tasks are posted to.
package measurement;

import android.os.Handler;
import android.os.HandlerThread;

public class ComponentOwner {
	public final Handler handler;

	public ComponentOwner() {
		HandlerThread worker = new HandlerThread("Measurement Worker");
		worker.start();
		handler = new Handler(worker.getLooper());
	}

	/** Nothing to prepare in this stand-in. */
	public void zzd() {
	}

	public Handler zzl() {
		return handler;
	}
}
