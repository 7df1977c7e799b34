/*
 * Flips the host's dual SIM service flag on each click. The new value is saved under the
 * offondualsimservice preference key with a synchronous commit, and the matching on or off switch
 * image is shown.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

/**
 * @class DualSimToggleClickListener
 * Listens for a click on "dual sim setup" main switch.
 */

class DualSimToggleClickListener implements View.OnClickListener {
    final DualSimSetupActivity host;

    DualSimToggleClickListener(DualSimSetupActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Both branches write the same key and differ only in the stored value and the image name,
        // so the saved flag and the switch image agree after every click.
        if (!host.dualSimOn) {
            host.dualSimOn = true;
            SharedPreferences.Editor editor = host.preferences.edit();
            editor.putBoolean("offondualsimservice",
                    host.dualSimOn);
            editor.commit();
            host.dualSimButton.setImageDrawable(host.themeHelper.getDrawableByName(
                    "button_on", host.resources));
        } else {
            host.dualSimOn = false;
            SharedPreferences.Editor editor = host.preferences.edit();
            editor.putBoolean("offondualsimservice",
                    host.dualSimOn);
            editor.commit();
            host.dualSimButton.setImageDrawable(host.themeHelper.getDrawableByName(
                    "button_off", host.resources));
        }
    }
}

//end class
