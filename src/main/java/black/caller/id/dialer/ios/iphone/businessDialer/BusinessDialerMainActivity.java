/*
 * Hosts the business dialer's two tabs, a group list and a favorites list, in a ViewPager linked
 * to a TabLayout. onCreate logs an access event to Firebase Analytics. It then creates both
 * fragments, wraps them in a TabPagerAdapter with the titles "Groups" and "Favorites", and
 * attaches a page-change listener. onDestroy drops the fragment list and view references.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import black.caller.id.dialer.ios.iphone.Analytics;
import black.caller.id.dialer.ios.iphone.R;
import black.caller.id.dialer.ios.iphone.Starting_Activity;
import black.caller.id.dialer.ios.iphone.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessDialerMainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    ViewPager viewPager;
    List<Fragment> fragments;
    GroupListFragment firstTabFragment;
    FavoriteGroupFragment secondTabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_dialer_main);
        Analytics.logFirebaseEvent(getString(R.string.business_dialer), getString(R.string.business_dialer_activity), "Access", com.google.firebase.analytics.FirebaseAnalytics.getInstance(this));
        viewPager = (ViewPager) findViewById(R.id.groupPager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Business Dialer");
        setSupportActionBar(toolbar);
        fragments = new ArrayList<>();
        // Fragments are created by class name. List order sets tab order: index 0 is Groups, index
        // 1 is Favorites.
        firstTabFragment = (GroupListFragment) Fragment.instantiate(getBaseContext(), GroupListFragment.class.getName());
        secondTabFragment = (FavoriteGroupFragment) Fragment.instantiate(getBaseContext(), FavoriteGroupFragment.class.getName());
        fragments.add(firstTabFragment);
        fragments.add(secondTabFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        // Titles are set before the adapter is attached. setupWithViewPager, called below, reads
        // the tab labels from the adapter.
        adapter.titles = new CharSequence[]{"Groups", "Favorites"};
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        try {
            // Removing the toolbar elevation lets it join the tab strip without a shadow line. The
            // call exists only from Lollipop on, so it is guarded by an SDK check.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(0);
            }
            } catch (Exception ignored) {}

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each step here can fail if onCreate did not finish. The exception is swallowed, so
        // cleanup steps after the failing one are skipped.
        try {
            fragments.clear();
            viewPager.addOnPageChangeListener(null);
            viewPager.destroyDrawingCache();
            viewPager.removeAllViewsInLayout();
            viewPager = null;
            secondTabFragment = null;
            toolbar = null;
            tabLayout = null;
            firstTabFragment = null;
        } catch (Exception ignored) {
        }
    }
}
