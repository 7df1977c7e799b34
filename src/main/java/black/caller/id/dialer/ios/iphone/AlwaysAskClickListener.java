/*
 * Makes Always Ask the only selected choice among three exclusive dial options on the host setup
 * screen. A click sets the host's alwaysAskOn flag, clears both SIM flags, commits all three to
 * the host's preferences and swaps the three radio button images to match.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

/**
 * @class AlwaysAskClickListener
 * Listens for a click on "Always Ask" toggle button.
 */

class AlwaysAskClickListener implements View.OnClickListener {
    final DualSimSetupActivity host;

    AlwaysAskClickListener(DualSimSetupActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // A click while Always Ask is already selected does nothing, so repeated taps never
        // rewrite the preferences or images.
        if (!host.alwaysAskOn) {
            host.alwaysAskOn = true;
            host.sim1On = false;
            host.sim2On = false;
            SharedPreferences.Editor editor = host.preferences.edit();
            editor.putBoolean("offonalwaysask",
                    host.alwaysAskOn);
            editor.putBoolean("offonsim1",
                    host.sim1On);
            editor.putBoolean("offonsim2",
                    host.sim2On);
            editor.commit();
            host.alwaysAskButton.setImageDrawable(host.themeHelper.getDrawableByName(
                    "radiobtnon", host.resources));
            host.sim1Button.setImageDrawable(host.themeHelper.getDrawableByName(
                    "radiobtnoff", host.resources));
            host.sim2Button.setImageDrawable(host.themeHelper.getDrawableByName(
                    "radiobtnoff", host.resources));
        }
    }
}

// end class
