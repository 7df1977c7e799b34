/*
 * Asks Icon_Create.createShortcut for a favourites shortcut with its label, the fav_shortcut
 * drawable id and the theme bitmap of that name.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class FavShortcutClickListener implements View.OnClickListener {
    final Icon_Create activity;
    FavShortcutClickListener(Icon_Create activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createShortcut(activity.favouriteLabel, R.drawable.fav_shortcut, activity.themeResolver.getBitmapByName("fav_shortcut", activity.resources));
    }
}
