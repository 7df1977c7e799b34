package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a pager of the five main pages (favorites, recents, contacts, keypad, settings)
 * over a bottom tab bar. Shortcuts, notifications and tel: links pick the page through the intent.
 */
public class Starting_Activity extends AppCompatActivity {

    /**
     * The field is static so other classes can reach the pager without holding this activity. It
     * points at the pager of the most recently created instance.
     */
    static ViewPager viewPager;
    public static FirebaseAnalytics tracker;

    View tabBar;
    View favoritesTab, recentCallsTab, contactsTab, keypadTab, voicemailTab;
    View animatedView, hintContainer;
    boolean pageChanged;
    int transitionEffect;
    RateAppDialog ratingDialog;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    NotificationHelper notificationHelper = new NotificationHelper();
    FavoriteFragment favoriteFragment;
    CallHistoryFragment callHistoryFragment;
    ContactListFragment contactListFragment;
    DialpadFragment dialpadFragment;
    SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);
        tracker = FirebaseAnalytics.getInstance(this);
        ratingDialog = new RateAppDialog(this, getString(R.string.support_mail));
        // FavoriteFragment loads this ad in its onCreate, so it must exist before the pages do.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_favorite_id));

        tabBar = findViewById(R.id.tab_bar);
        favoritesTab = findViewById(R.id.tab_favorites);
        recentCallsTab = findViewById(R.id.tab_recents);
        contactsTab = findViewById(R.id.tab_contacts);
        keypadTab = findViewById(R.id.tab_keypad);
        // The voicemailTab field holds the settings tab (tab_settings).
        voicemailTab = findViewById(R.id.tab_settings);
        animatedView = findViewById(R.id.hint_view);
        hintContainer = findViewById(R.id.hint_container);

        // Pages in tab order.
        List<Fragment> pages = new ArrayList<Fragment>();
        pages.add(new FavoriteFragment());
        pages.add(new CallHistoryFragment());
        pages.add(new ContactListFragment());
        pages.add(new DialpadFragment());
        pages.add(new SettingsFragment());
        viewPager = (ViewPager) findViewById(R.id.starting_view_pager);
        // The page order here must match the indices returned by startPage and the targets of the
        // tab listeners.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages));
        viewPager.setPageTransformer(true, new StartingPageTransformer(this));
        // Jumping without a smooth scroll shows the start page without running a transition.
        viewPager.setCurrentItem(startPage(getIntent()), false);
        // Added after the first page is set: the listener looks the page fragments up, and they
        // exist only once the pager has laid them out. The pager reports no selection for the
        // first page, so it is passed on once the pages are there.
        StartingPageChangeListener pageChangeListener = new StartingPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.post(new FirstPageSelectedRunnable(pageChangeListener));

        favoritesTab.setOnClickListener(new FavoriteClickListener2(this));
        recentCallsTab.setOnClickListener(new RecentClickListener(this));
        contactsTab.setOnClickListener(new ContactsClickListener(this));
        keypadTab.setOnClickListener(new DialPadClickListener(this));
        voicemailTab.setOnClickListener(new SettingsClickListener(this));

        // The flag defaults to true, so the getting-started screen opens on every launch until
        // "first_screen" is stored as false.
        if (getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("first_screen", true)) {
            startActivity(new Intent(this, Getting_start.class));
        }
    }

    /**
     * "GoTo" comes from home-screen shortcuts, "OwnNotification" from the missed-call notification.
     * Anything else, including "callbackno" and tel: data that the keypad reads itself, opens the
     * keypad. "ShortcutGroup" is read by ContactListFragment.
     */
    static int startPage(Intent intent) {
        String goTo = intent.getStringExtra("GoTo");
        // Putting the constant first makes a missing extra fall through instead of throwing.
        if ("GoToFavourite".equals(goTo)) {
            return 0;
        }
        // The notification extra wins over any GoTo other than GoToFavourite. For example, GoTo
        // "GoToContacts" with OwnNotification "GotoCallLog" opens page 1.
        if ("GoToRecent".equals(goTo) || "GotoCallLog".equals(intent.getStringExtra("OwnNotification"))) {
            return 1;
        }
        if ("GoToContacts".equals(goTo)) {
            return 2;
        }
        // Page 4 (settings) is never a start page.
        return 3;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, as the transition picker in settings may have changed it.
        transitionEffect = getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("transition_effect", 0);
    }

    /**
     * Called once the selected page has re-themed the tabs (updateBackgrounds for the keypad page);
     * the tab views hold no other state, so nothing is left to do.
     */
    void updateTabs() {
    }

    /**
     * Left empty, like updateTabs.
     */
    void updateBackgrounds() {
    }

    // Page transitions; position is -1 (left of screen) to 1 (right of screen), 0 when centred.

    void fadeTransform(View page, float position) {
        defaultTransform(page, position);
        // Pages stay in place and cross-fade.
        page.setTranslationX(page.getWidth() * -position);
        // At position 0.25 alpha is 0.75, and at ±1 it reaches 0.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }

    void depthTransform(View page, float position) {
        defaultTransform(page, position);
        // The leaving page slides left; the next one rises from behind it.
        if (position > 0 && position < 1) {
            // Scale goes from 1 at position 0 to 0.75 at position 1. For example, position 0.5
            // gives 0.875.
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    void zoomOutTransform(View page, float position) {
        defaultTransform(page, position);
        // Both pages shrink to 85% while sliding and fade to half.
        if (position > -1 && position < 1) {
            // Scale is 1 − |position|, floored at 0.85. For example, 0.1 gives 0.9, and any
            // |position| from 0.15 upward gives 0.85.
            float scale = Math.max(0.85f, 1 - Math.abs(position));
            // These are the margins lost by scaling on each side. They shift the shrunken page
            // toward the centre line.
            float vertMargin = page.getHeight() * (1 - scale) / 2;
            float horzMargin = page.getWidth() * (1 - scale) / 2;
            page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Maps scale 0.85..1 to alpha 0.5..1. A scale of 0.9 gives about 0.667.
            page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }
    }

    void bookTransform(View page, float position) {
        defaultTransform(page, position);
        // The leaving page turns over its left edge like a book page; the next one waits below.
        if (position > -1 && position < 1) {
            page.setTranslationX(page.getWidth() * -position);
        }
        if (position > -1 && position < 0) {
            // The page turns about its left edge. At position −0.5 it is rotated −45 degrees.
            page.setPivotX(0);
            page.setRotationY(90 * position);
        }
    }

    /**
     * The pager's plain slide; also undoes what another effect left on the page.
     */
    void defaultTransform(View page, float position) {
        // Every effect calls this first, so switching effects never leaves a stale alpha, scale,
        // rotation or pivot on a page.
        page.setAlpha(1);
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setRotationY(0);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
    }

    /**
     * Sends NotificationService the commands the recents page sends when it opens: mark missed
     * calls read and drop the app's own missed-call notification.
     */
    class NotificationHelper {
        void refresh() {
            for (String command : new String[]{"read_notification", "remove_own_notification"}) {
                // The action string must match the receiving service's filter exactly. Each
                // command is sent in its own broadcast.
                Intent intent = new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
                intent.putExtra("command", command);
                sendBroadcast(intent);
            }
        }
    }
}
