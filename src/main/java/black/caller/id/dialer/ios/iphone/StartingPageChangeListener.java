/*
 * Reacts when the main pager settles on a page. It shows the tab bar, clears pageChanged, and has
 * that page's fragment refresh its look before the tabs are restyled. Each fragment reference is
 * looked up from the FragmentManager the first time its page is selected and then kept on the
 * activity. The scroll callbacks do nothing.
 */
package black.caller.id.dialer.ios.iphone;

import android.support.v4.view.ViewPager;
import android.view.View;

class StartingPageChangeListener implements ViewPager.OnPageChangeListener {
    final Starting_Activity activity;

    StartingPageChangeListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        activity.tabBar.setVisibility(View.VISIBLE);
        activity.pageChanged = false;
        // Positions match the tab buttons: 0 favorites, 1 recents, 2 contacts, 3 dialpad, 4
        // settings. Any other position only shows the tab bar and clears pageChanged.
        switch (position) {
            case 0:
                if (activity.favoriteFragment == null) {
                    // The tag matches the format FragmentPagerAdapter gives its fragments,
                    // "android:switcher:<pager id>:<position>". For position 0 it is
                    // "android:switcher:" + starting_view_pager + ":0".
                    activity.favoriteFragment = (FavoriteFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":" + position);
                }
                activity.favoriteFragment.refresh();
                activity.updateTabs();
                break;
            case 1:
                if (activity.callHistoryFragment == null) {
                    activity.callHistoryFragment = (CallHistoryFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":" + position);
                }
                activity.callHistoryFragment.updateTabColors();
                activity.updateTabs();
                break;
            case 2:
                if (activity.contactListFragment == null) {
                    activity.contactListFragment = (ContactListFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":" + position);
                }
                activity.contactListFragment.applyTabBackgrounds();
                activity.updateTabs();
                break;
            case 3:
                if (activity.dialpadFragment == null) {
                    activity.dialpadFragment = (DialpadFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":" + position);
                }
                activity.dialpadFragment.resetTabBackgrounds();
                // The dialpad page calls updateBackgrounds, while every other page calls
                // updateTabs.
                activity.updateBackgrounds();
                break;
            case 4:
                if (activity.settingsFragment == null) {
                    activity.settingsFragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":" + position);
                }
                activity.settingsFragment.applyThemeBackgrounds();
                activity.updateTabs();
                break;
        }
    }
}
