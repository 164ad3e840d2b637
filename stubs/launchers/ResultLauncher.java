// Stand-in for androidx.activity's ActivityResultLauncher: starts the intent for a result, and the
// activity hands the result back through onActivityResult.
package launchers;

import android.app.Activity;
import android.content.Intent;

import results.ResultCallback;
import results.ResultData;

public class ResultLauncher {
	public final Activity activity;
	public final int requestCode;
	public final ResultCallback callback;

	public ResultLauncher(Activity activity, int requestCode, ResultCallback callback) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.callback = callback;
	}

	public void launch(Intent intent) {
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Called by the activity; androidx's registry delivers results itself.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == this.requestCode) {
			callback.onResult(new ResultData(resultCode, data));
		}
	}
}
