/*
 * Asks Icon_Create.createShortcut for a dialer shortcut, using the dialer label, the app icon
 * drawable and the theme_icon_shortcut bitmap.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ThemeShortcutClickListener implements View.OnClickListener {
    final Icon_Create activity;
    ThemeShortcutClickListener(Icon_Create activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createShortcut(activity.dialerLabel, R.drawable.icon, activity.themeResolver.getBitmapByName("theme_icon_shortcut", activity.resources));
    }
}
