/*
 * Opens the system notification-listener access settings from the fragment, so the user can grant
 * the access that CallHistoryFragment checks in onResume.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class NotificationSettingsClickListener implements View.OnClickListener
{
    final CallHistoryFragment owner;

    NotificationSettingsClickListener(CallHistoryFragment callHistoryFragment)
    {
        owner = callHistoryFragment;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        owner.startActivity(intent);
    }
}
