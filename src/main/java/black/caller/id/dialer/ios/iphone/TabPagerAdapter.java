/*
 * Supplies a fixed list of support-library fragments to a ViewPager in list order, with optional
 * page titles.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    List<android.support.v4.app.Fragment> fragments;
    /** Tab titles for a TabLayout set up with the pager; none by default. */
    public CharSequence[] titles;

    public TabPagerAdapter(android.support.v4.app.FragmentManager fm,List<android.support.v4.app.Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
	public void startUpdate(ViewGroup container) {
    	super.startUpdate(container);
	}

	@Override
    public android.support.v4.app.Fragment getItem(int i) {
        // Pager positions map straight to list indexes; a position past the end of the list throws
        // IndexOutOfBoundsException.
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Once titles is set, it needs at least as many entries as there are fragments, or this
        // lookup throws.
        return titles == null ? null : titles[position];
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so the pager only sees a change to the list
        // after notifyDataSetChanged.
        return fragments.size();
    }

    // POSITION_NONE: pages are always recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
	public void destroyItem(ViewGroup container, int position, Object object) {
    	super.destroyItem(container,position,object);
	}
}
