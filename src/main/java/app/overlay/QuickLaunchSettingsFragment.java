/*
 * Builds the quick-launch settings screen from R.xml.preferences, shows it inside a framed layout,
 * and attaches a QuickLaunchToggleListener to the quick-launch switch. onCreatePreferences first
 * stores false for that switch when BlinderService is not running, so a stopped service opens with
 * the switch off. It then inflates the tree with noCommit raised, applies any gathered editor, and
 * installs the chosen screen. It must run after the base onCreate has set preferenceRegistry.
 */
package app.overlay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceScreen;

import com.elleria.blinder.BlinderService;
import com.elleria.blinder.R;

import listeners.QuickLaunchToggleListener;

import prefs.PreferenceFragmentBase;
import prefs.PreferenceXmlInflater;

import text.Strings;

public final class QuickLaunchSettingsFragment extends PreferenceFragmentBase
{
    public static final int INITIAL_VALUE = 0;
    public final String quickLaunchKey = "quick_launch_on_off";

    @Override
    public final void onCreatePreferences(String rootKey)
    {
        var context = requireContext();
        var defaultPrefs = context.getSharedPreferences(
                context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);

        if (!BlinderService.isRunning)
        {
            defaultPrefs.edit().putBoolean(this.quickLaunchKey, false).apply();
        }

        var preferenceManager = this.preferenceRegistry;

        if (preferenceManager == null)
        {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        preferenceManager.noCommit = true;
        var preferenceInflater = new PreferenceXmlInflater(context, preferenceManager);

        var parser = context.getResources().getXml(R.xml.preferences);

        try
        {
            var rootPreferenceScreen = (PreferenceScreen) preferenceInflater.inflate(parser);

            // Edits gathered in the registry's editor during attach are applied in one batch,
            // before noCommit is lowered.
            rootPreferenceScreen.onAttachedToHierarchy(preferenceManager);
            var editor = preferenceManager.editor;
            if (editor != null)
            {
                editor.apply();
            }

            preferenceManager.noCommit = false;
            var screen = rootPreferenceScreen;
            // A null rootKey shows the whole tree. Otherwise the key must name a nested
            // PreferenceScreen; a missing key or another preference type throws
            // IllegalArgumentException.
            if (rootKey != null)
            {
                var preferenceAtKey = rootPreferenceScreen.findPreference(rootKey);
                if (!(preferenceAtKey instanceof PreferenceScreen))
                {
                    throw new IllegalArgumentException(Strings.concat("Preference object with key ", rootKey, " is not a PreferenceScreen"));
                }

                screen = (PreferenceScreen) preferenceAtKey;
            }

            var currentScreen = preferenceManager.preferenceScreen;

            // Handing over the same screen does nothing. Otherwise the old screen is detached before
            // it is replaced.
            if (screen != currentScreen)
            {
                if (currentScreen != null)
                {
                    currentScreen.onDetached();
                }

                preferenceManager.preferenceScreen = screen;
                if (screen != null)
                {
                    // Once setup is done, this queues message 1 on the handler, and hasMessages
                    // stops a second copy from being queued.
                    this.havePreferences = true;
                    if (this.initDone)
                    {
                        if (!this.handler.hasMessages(1))
                        {
                            this.handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }

            // The quick-launch key must exist in the installed screen, because the result is used
            // without a null check.
            var preference = this.preferenceRegistry != null && this.preferenceRegistry.preferenceScreen != null
                    ? this.preferenceRegistry.preferenceScreen.findPreference(this.quickLaunchKey)
                    : null;

            preference.onChangeListener = new QuickLaunchToggleListener(this);
        } finally
        {
            // The parser is closed whether inflation succeeds or throws.
            parser.close();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base preference view is created with the frame as its parent, then added to the
        // frame, and the outer layout is returned.
        var parent = inflater.inflate(R.layout.screen_with_frame, container, false);
        var frame = (FrameLayout)parent.findViewById(R.id.frame);
        var prefView = super.onCreateView(inflater, frame, savedInstanceState);
        frame.addView(prefView);
        return parent;
    }
}
