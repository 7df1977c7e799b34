/*
 * Asks Icon_Create.createShortcut for a recents shortcut, passing the recent label, the
 * recents_shortcut drawable id and the same-named theme bitmap.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class RecentShortcutClickListener implements View.OnClickListener {
    final Icon_Create activity;
    RecentShortcutClickListener(Icon_Create activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createShortcut(activity.recentLabel, R.drawable.recents_shortcut, activity.themeResolver.getBitmapByName("recents_shortcut", activity.resources));
    }
}
