/*
 * Handles the getting-started button by checking whether this package appears in the secure
 * setting that lists enabled notification listeners. If it is missing, API 18 and above show an
 * explanation and open the listener settings. The activity then finishes without touching
 * first_screen. If the package is listed, or the setting is null, the activity finishes and stores
 * first_screen=false.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

class GetStartClickListener implements View.OnClickListener {
    final Getting_start activity;
    GetStartClickListener(Getting_start activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The setting is read twice; a null value skips the access prompt entirely and marks the
        // first screen done.
        if (Settings.Secure.getString(activity.getApplication().getContentResolver(), "enabled_notification_listeners") != null) {
            String enabledNotificationListeners =
                    Settings.Secure.getString(activity.getApplication().getContentResolver(), "enabled_notification_listeners");
            // contains is a substring test on the colon-separated component list, so any entry
            // containing the package name counts as enabled.
            if (!enabledNotificationListeners.contains(activity.getApplication().getPackageName())) {

                if (Build.VERSION.SDK_INT >= 18) {
                    Toast.makeText(activity.getApplicationContext(), "To answer calls and to remove system missed calls, give notification access. ", Toast.LENGTH_LONG).show();

                    Intent intent2 = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    activity.startActivity(intent2);
                    activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
                }

                // This finish also runs below API 18, where the activity just closes with no
                // prompt and first_screen is left unchanged.
                activity.finish();
            } else {
                activity.finish();
                // commit writes synchronously, after finish has already been requested.
                final SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putBoolean("first_screen", false);
                editor.commit();
            }
        } else {
            activity.finish();
            final SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean("first_screen", false);
            editor.commit();
        }
    }

}
