/*
 * Handles a click by moving the activity's static view pager to page index 2, then setting
 * AppFlags.firstFlag to true.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class OpenContactsTabListener implements View.OnClickListener {

    final FavoritesFragment outer;

    OpenContactsTabListener(FavoritesFragment favoritesFragment) {
        this.outer = favoritesFragment;
    }

    @Override
    public void onClick(View view) {
        Starting_Activity.viewPager.setCurrentItem(2);
        AppFlags.firstFlag = true;
    }
}
