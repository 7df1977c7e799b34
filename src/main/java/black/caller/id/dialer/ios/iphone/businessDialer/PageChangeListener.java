package black.caller.id.dialer.ios.iphone.businessDialer;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import black.caller.id.dialer.ios.iphone.R;

/**
 * Reloads the list of the tab just selected, so a favorite set on one tab shows on the other.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BusinessDialerMainActivity activity;

    PageChangeListener(BusinessDialerMainActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Looks the page up by the tag FragmentPagerAdapter gives it, which also finds pages restored
     * by the fragment manager.
     */
    public void onPageSelected(int position) {
        // FragmentPagerAdapter tags pages as "android:switcher:<pager id>:<position>". This lookup
        // depends on that adapter.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.groupPager + ":" + position);
        // A page not yet created is null and is skipped.
        if (page instanceof GroupListFragment) {
            ((GroupListFragment) page).refreshList();
        } else if (page instanceof FavoriteGroupFragment) {
            ((FavoriteGroupFragment) page).refreshList();
        }
    }
}
