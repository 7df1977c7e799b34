/*
 * Opens the system notification-listener settings screen by its action string, then applies the
 * slide-left and hold transition on the host activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class NotificationSettingsOpenListener implements View.OnClickListener {
    final SettingsFragment fragment;

    NotificationSettingsOpenListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // An implicit intent by action, so the system picks the settings activity that handles it.
        Intent i = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        fragment.startActivity(i);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
