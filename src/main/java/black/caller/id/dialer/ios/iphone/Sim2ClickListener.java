/*
 * Makes SIM 2 the only selected dial choice. A click sets the host's sim2On flag, clears
 * alwaysAskOn and sim1On, commits all three flags to the host preferences and gives only the SIM 2
 * button the selected radio image.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

/**
 * @class Sim2ClickListener
 * Listens for a click on sim2 toggle button.
 */

class Sim2ClickListener implements View.OnClickListener {
    final DualSimSetupActivity host;

    Sim2ClickListener(DualSimSetupActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when SIM 2 is already selected. Otherwise all three flags are rewritten
        // together, so after this click only the SIM 2 flag is stored as true.
        if (!host.sim2On) {
            host.sim2On = true;
            host.alwaysAskOn = false;
            host.sim1On = false;
            SharedPreferences.Editor editor = host.preferences.edit();
            editor.putBoolean("offonsim2", host.sim2On
            );
            editor.putBoolean("offonalwaysask", host.alwaysAskOn
            );
            editor.putBoolean("offonsim1", host.sim1On
            );
            editor.commit();
            host.sim2Button.setImageDrawable(host.themeHelper.getDrawableByName("radiobtnon",
                    host.resources));
            host.alwaysAskButton.setImageDrawable(host.themeHelper.getDrawableByName(
                    "radiobtnoff", host.resources));
            host.sim1Button.setImageDrawable(host.themeHelper.getDrawableByName("radiobtnoff",
                    host.resources));
        }

    }

}

// end class
