/*
 * Makes SIM 1 the only selected dial choice. A click sets the host's sim1On flag, clears
 * alwaysAskOn and sim2On, commits all three to the host preferences and shows the selected radio
 * image only on the SIM 1 button.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

/**
 * @class Sim1ClickListener
 * Listens for a click on sim1 toggle button.
 */


class Sim1ClickListener implements View.OnClickListener {
    final DualSimSetupActivity host;

    Sim1ClickListener(DualSimSetupActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Clicking SIM 1 while it is already selected is ignored, so this button cannot turn it
        // off; only a click on another option clears it.
        if (!host.sim1On) {
            host.sim1On = true;
            host.alwaysAskOn = false;
            host.sim2On = false;
            SharedPreferences.Editor editor = host.preferences.edit();
            editor.putBoolean("offonsim1", host.sim1On
            );
            editor.putBoolean("offonalwaysask", host.alwaysAskOn
            );
            editor.putBoolean("offonsim2", host.sim2On
            );
            editor.commit();
            host.sim1Button.setImageDrawable(host.themeHelper.getDrawableByName("radiobtnon",
                    host.resources));
            host.alwaysAskButton.setImageDrawable(host.themeHelper.getDrawableByName(
                    "radiobtnoff", host.resources));
            host.sim2Button.setImageDrawable(host.themeHelper.getDrawableByName("radiobtnoff",
                    host.resources));
        }
    }
}

// end class
