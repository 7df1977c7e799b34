/*
 * Click handler on the options screen that opens a calendar through up to three attempts, then
 * closes the options screen. The attempts are, in order, the Google calendar app's launch intent,
 * an edit intent for a new calendar event, and a view intent on the calendar time URI.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CalendarLaunchListener implements View.OnClickListener {
    final OptionsActivity activity;

    CalendarLaunchListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Returns null when the package is missing, and the following setFlags then throws,
            // which moves on to the first fallback.
            Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage("com.google.android.calendar");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(launchIntent);
        } catch (Exception e) {
            try {
                // The first fallback asks any app that handles calendar event items to open an
                // edit screen.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("vnd.android.cursor.item/event");
                this.activity.startActivity(intent);
            } catch (Exception e1) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("content://com.android.calendar/time"));
                // Failure of the last attempt is ignored, so a device with no calendar app just
                // sees the options screen close.
                try {
                    this.activity.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        }
        this.activity.onBackPressed();
    }
}
