/*
 * Builds the settings page from the "settings" preferences. Nine caller-screen flags are read,
 * each is drawn as a themed on/off image, and each image gets its own click listener. Every other
 * row gets a listener that opens another screen. All listeners are handed this fragment, so the
 * flags, their buttons and the theme objects live in package-visible fields that onCreateView must
 * fill first. The class also holds helpers for showing an interstitial, checking connectivity and
 * re-theming the host activity's tab bar.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.heyzap.sdk.ads.InterstitialAd;

/**
 * The settings page (page 4): caller-screen toggles kept in the "settings" preferences, and rows
 * that open the other settings screens.
 */
public class SettingsFragment extends Fragment {

    /**
     * This is the same "settings" file that Starting_Activity reads the transition effect from.
     */
    SharedPreferences settings;
    /**
     * themeHelper and themeResources together resolve drawables and colors by name for the current
     * theme. Both are set before the first toggle is drawn.
     */
    ThemeManager themeHelper;
    Resources themeResources;
    String emptyText;
    /**
     * These hold the current flag values, each starting from the stored preference, so that code
     * holding this fragment can read them.
     */
    boolean incomingOn, callReceivedOn, fullScreenIdOn, hideIdOn, hideAllIdOn, blockIdOn, keypadSoundOn, quickToolOn, callRecordOn;
    /**
     * These buttons pair with the flags above in the same order; for example, recordButton shows
     * callRecordOn.
     */
    ImageView offOnButton, callReceivedButton, fullScreenIdButton, hideIdButton, hideAllIdButton, blockIdButton, touchSoundButton, quickBubbleButton, recordButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // With no parent given, the layout's root layout parameters are not applied until the
        // returned view is attached.
        View view = inflater.inflate(R.layout.settings_fragment, null);
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        themeHelper = new ThemeManager(getActivity());
        // This is fetched once and passed to every getDrawableByName call on this page.
        themeResources = themeHelper.getResources();

        // Defaults are the ones DialpadFragment seeds on first run.
        incomingOn = settings.getBoolean("offonincoming", true);
        offOnButton = toggle(view, R.id.settings_incoming_button, incomingOn, new OffOnIncomingToggleListener(this));
        callReceivedOn = settings.getBoolean("offoncallreceived", true);
        callReceivedButton = toggle(view, R.id.settings_call_received_button, callReceivedOn, new CallReceivedToggleListener(this));
        fullScreenIdOn = settings.getBoolean("offonfullscreenid", true);
        fullScreenIdButton = toggle(view, R.id.settings_full_screen_id_button, fullScreenIdOn, new FullscreenIdToggleListener(this));
        hideIdOn = settings.getBoolean("hideid", true);
        hideIdButton = toggle(view, R.id.settings_hide_id_button, hideIdOn, new HideIdToggleListener(this));
        // hideallid and callRecord default to off when nothing is stored; the other seven flags
        // default to on.
        hideAllIdOn = settings.getBoolean("hideallid", false);
        hideAllIdButton = toggle(view, R.id.settings_hide_all_id_button, hideAllIdOn, new HideAllIdToggleListener(this));
        blockIdOn = settings.getBoolean("blockid", true);
        blockIdButton = toggle(view, R.id.settings_block_id_button, blockIdOn, new BlockIdToggleListener(this));
        keypadSoundOn = settings.getBoolean("keypadsound", true);
        touchSoundButton = toggle(view, R.id.settings_touch_sound_button, keypadSoundOn, new KeypadSoundToggleListener(this));
        quickToolOn = settings.getBoolean("quickTool", true);
        quickBubbleButton = toggle(view, R.id.settings_quick_bubble_button, quickToolOn, new QuickToolToggleListener(this));
        callRecordOn = settings.getBoolean("callRecord", false);
        recordButton = toggle(view, R.id.settings_record_button, callRecordOn, new CallRecordToggleListener(this));

        // Each row below opens its own screen through a separate listener, and every listener
        // receives this fragment.
        view.findViewById(R.id.settings_lock).setOnClickListener(new LockDetailOpenListener(this));
        view.findViewById(R.id.settings_dual_sim).setOnClickListener(new DualSimSetupOpenListener(this));
        view.findViewById(R.id.settings_screen_delay).setOnClickListener(new ScreenDelayOpenListener(this));
        view.findViewById(R.id.settings_transition).setOnClickListener(new TransitionEffectOpenListener(this));
        view.findViewById(R.id.settings_speed_dial).setOnClickListener(new SpeedDialOpenListener(this));
        view.findViewById(R.id.settings_speed_dial_apps).setOnClickListener(new SpeedDialForAppsOpenListener(this));
        view.findViewById(R.id.settings_sms).setOnClickListener(new SmsOpenListener(this));
        view.findViewById(R.id.settings_icon_create).setOnClickListener(new IconCreateOpenListener(this));
        view.findViewById(R.id.settings_icon_create_group).setOnClickListener(new IconCreateGroupOpenListener(this));
        view.findViewById(R.id.settings_business_dialer).setOnClickListener(new BusinessDialerOpenListener(this));
        view.findViewById(R.id.settings_call_history_csv).setOnClickListener(new CallHistoryCsvOpenListener(this));
        view.findViewById(R.id.settings_contact_vcf).setOnClickListener(new ContactVcfOpenListener(this));
        view.findViewById(R.id.settings_facebook).setOnClickListener(new FacebookLoginOpenListener(this));
        view.findViewById(R.id.settings_notification_access).setOnClickListener(new NotificationSettingsOpenListener(this));
        view.findViewById(R.id.settings_readme).setOnClickListener(new ReadmeOpenListener(this));
        view.findViewById(R.id.settings_about).setOnClickListener(new AboutOpenListener(this));
        view.findViewById(R.id.settings_more_apps).setOnClickListener(new MoreAppsOpenListener(this));
        view.findViewById(R.id.settings_rate).setOnClickListener(new RateAppClickListener(this));
        return view;
    }

    /**
     * Looks up the image by id and shows "button_on" or "button_off" from the current theme,
     * according to on. It then attaches the listener and returns the view so the caller can keep
     * it for later redraws. An id missing from the layout makes the cast view null, and the next
     * line throws.
     */
    ImageView toggle(View view, int id, boolean on, View.OnClickListener listener) {
        ImageView button = (ImageView) view.findViewById(id);
        button.setImageDrawable(themeHelper.getDrawableByName(on ? "button_on" : "button_off", themeResources));
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Called by the toggles before the ad when a setting is turned on; it does nothing.
     */
    void placeholder() {
    }

    /**
     * Same as FavoriteFragment's: the Heyzap interstitial, then the shell's Google one if loaded,
     * then the next load. All failures are swallowed.
     */
    void showInterstitialAd() {
        // The whole sequence shares one try. If the host is not a Starting_Activity or getActivity
        // returns null, every step after the failing one is skipped silently.
        try {
            InterstitialAd.display(getActivity());
            Starting_Activity activity = (Starting_Activity) getActivity();
            // The host's interstitial is shown only when it has finished loading; otherwise this
            // step is skipped and only the reload below runs.
            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
            }
            // A fresh request replaces the one stored in the host, so the next show has an ad
            // loading. The string resource adds one more test device.
            activity.adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(getResources().getString(R.string.deviceid))
                    .build();
            activity.interstitialAd.loadAd(activity.adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, and the first check covers that
     * case. The result is true only when the active network is connected and available.
     */
    boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isAvailable() && netInfo.isConnected();
    }

    /**
     * Hides the hint, gives the other tabs their plain drawables and the settings tab its selected
     * one. Failures are swallowed as on the other pages.
     */
    void applyThemeBackgrounds() {
        // The host's hint animation is cleared and its view hidden before the tabs are redrawn, so
        // the hint does not stay over this page.
        try {
            Starting_Activity activity = (Starting_Activity) getActivity();
            activity.animatedView.setAnimation(null);
            activity.animatedView.setVisibility(View.GONE);
            activity.keypadTab.setBackground(themeHelper.getDrawableByName("keypad", themeResources));
            activity.recentCallsTab.setBackground(themeHelper.getDrawableByName("recentcalls", themeResources));
            activity.favoritesTab.setBackground(themeHelper.getDrawableByName("favorites", themeResources));
            activity.contactsTab.setBackground(themeHelper.getDrawableByName("contacts", themeResources));
            // The host's voicemailTab field holds the settings tab view, so here it takes the
            // selected "_s" drawable while the other four take plain ones.
            activity.voicemailTab.setBackground(themeHelper.getDrawableByName("voicemailsettings_s", themeResources));
        } catch (Exception e) {
        }
    }
}
