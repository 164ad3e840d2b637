/*
 * Handles the return from the overlay-permission screen. When the permission is held, it hides the
 * request button and its layout and adds a QuickLaunchSettingsFragment; otherwise it shows a short
 * denial toast.
 */
package app.overlay;

import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elleria.blinder.MainActivity;

import fragments.Transaction;

import results.ResultCallback;

public final class PermissionResultCallback implements ResultCallback
{
    public final MainActivity activity;
    public final Button requestPermissionButton;
    public final View requestPermissionLayout;

    public PermissionResultCallback(MainActivity activity,
                                    Button requestPermissionButton,
                                    View requestPermissionLayout)
    {
        this.activity = activity;
        this.requestPermissionButton = requestPermissionButton;
        this.requestPermissionLayout = requestPermissionLayout;
    }


    @Override
    public final void onResult(Object o)
    {
        // The result object is not read; only the current permission state decides which branch
        // runs.
        if (Settings.canDrawOverlays(this.activity)) {
            this.requestPermissionButton.setVisibility(View.GONE);
            this.requestPermissionLayout.setVisibility(View.GONE);


            // The transaction is built on the activity's fragment manager and places the settings
            // fragment in android.R.id.content, the activity's root content view.
            var transaction = new Transaction(this.activity.fragmentController.getFragmentManager());
            transaction.addOperation(android.R.id.content, new QuickLaunchSettingsFragment(), null, 2);
            transaction.commit(false);
        } else {
            Toast.makeText(this.activity, "Overlay permission denied", Toast.LENGTH_SHORT).show();
        }
    }
}
