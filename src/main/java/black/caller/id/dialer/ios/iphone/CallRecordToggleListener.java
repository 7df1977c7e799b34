/*
 * Toggles call recording: each tap inverts callRecordOn, stores it under "callRecord" and swaps
 * the record button to the theme's on or off image.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;

class CallRecordToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    CallRecordToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Neither branch calls placeholder() or shows an interstitial ad.
        if (!fragment.callRecordOn) {
            fragment.callRecordOn = true;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("callRecord", fragment.callRecordOn);
            // commit() writes synchronously before the image change, so anything reading
            // "callRecord" afterwards sees the new value.
            editor.commit();
            fragment.recordButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_on", fragment.themeResources));
        } else {
            fragment.callRecordOn = false;
            SharedPreferences.Editor editor = fragment.settings.edit();
            editor.putBoolean("callRecord", fragment.callRecordOn);
            editor.commit();
            fragment.recordButton.setImageDrawable(fragment.themeHelper.getDrawableByName("button_off", fragment.themeResources));
        }
    }
}
