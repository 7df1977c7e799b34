/*
 * Hosts the recent-calls screen, whose container swaps between an all-calls list, a missed-calls
 * list and an edit list, with theme-driven colours, drawables and strings. onCreateView shows
 * CallLogFragment first, sends two command broadcasts, styles the header, and wires the tab and
 * edit listeners. Those listeners read and write this fragment's package-private fields directly.
 * onResume shows a notification-access prompt when access is missing, and updateTabColors marks
 * this tab as selected in the host activity. onStop removes the child fragments only when this
 * fragment itself is being removed, and onDestroy drops the theme references.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CallHistoryFragment extends android.support.v4.app.Fragment
{
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated with a null parent, so no layout params from the container are
        // applied to its root.
        View v = inflater.inflate(R.layout.misscall_container,null);
        fragmentManager = getActivity().getSupportFragmentManager();
        // A new CallLogFragment is created on every view creation and stored so
        // AllTabClickListener can reuse it.
        callLogFragment = new CallLogFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.viewfragmiss, callLogFragment);
        // commitAllowingStateLoss lets this transaction run even after the activity has saved its
        // state.
        fragmentTransaction.commitAllowingStateLoss();
        // Both broadcasts use the same action and differ only in the "command" extra, which the
        // receiver for this action interprets.
        Intent textServer = new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        textServer.putExtra("command","read_notification");
        getActivity().sendBroadcast(textServer);
        Intent intent = new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        intent.putExtra("command", "remove_own_notification");
        getActivity().sendBroadcast(intent);
        // ThemeManager supplies the Resources used for every themed lookup below, so it must exist
        // before any view is styled.
        themeHelper = new ThemeManager(getActivity());
        resources = themeHelper.getResources();
        introLayout = (RelativeLayout) v.findViewById(R.id.intro_for_recent);
        introFrame = (FrameLayout) v.findViewById(R.id.frame_for_intro);
        introImage = (ImageView) v.findViewById(R.id.introimg);
        introImage.setImageDrawable(themeHelper.getDrawableByName("finger_to_swipe", resources));
        introText = (TextView) v.findViewById(R.id.introimg_txt);
        introText.setTextColor(themeHelper.getColorByName("intro_color", resources));
        dividerView = v.findViewById(R.id.view1);
        dividerView.setBackgroundColor(themeHelper.getColorByName("divider_color", resources));
        tagNumberView = (TextView) v.findViewById(R.id.tag_number_view);
        tagNumberView.setTextColor(themeHelper.getColorByName("call_log_edit_btn_clr", resources));
        missedBorderLayout = (LinearLayout) v.findViewById(R.id.border_for_all_miss);
        missedBorderLayout.setBackground(themeHelper.getDrawableByName("button_all_misscall_border", resources));
        accessLayout = (LinearLayout) v.findViewById(R.id.checkaccess);
        permissionText = (TextView) v.findViewById(R.id.ask_permission);
        cancelTextView = (TextView) v.findViewById(R.id.calllog_btn_Cancel);
        editTextView = (TextView) v.findViewById(R.id.btn_edit);
        editTextView.setText(themeHelper.getStringByName("edit_text", resources));
        editTextView.setTextColor(themeHelper.getColorByName("call_log_edit_btn_clr", resources));
        // The initial header state shows Edit and hides Cancel, matching the All tab's look that
        // AllTabClickListener restores.
        cancelTextView.setVisibility(View.GONE);
        allButton = (Button) v.findViewById(R.id.allapps);
        allButton.setTextColor(themeHelper.getColorByName("all_color", resources));
        allButton.setBackground(themeHelper.getDrawableByName("button_all", resources));
        allButton.setText(themeHelper.getStringByName("all_text",resources));
        allButton.setOnClickListener(new AllTabClickListener(this));
        missedButton = (Button) v.findViewById(R.id.misscall);
        missedButton.setBackground(themeHelper.getDrawableByName("button_misscall", resources));
        missedButton.setTextColor(themeHelper.getColorByName("missed_call_color", resources));
        missedButton.setText(themeHelper.getStringByName("missed_call_text",resources));
        missedButton.setOnClickListener(new MissedTabClickListener(this));
        // A null transformation method keeps the tab labels in the theme string's own case instead
        // of any all-caps button styling.
        allButton.setTransformationMethod(null);
        missedButton.setTransformationMethod(null);
        // Tapping the tag view enters edit mode, which replaces the list with CallLogFragment2.
        tagNumberView.setOnClickListener(new EditModeClickListener(this));
        return v;
    }
    /**
     * Shows the swipe intro only once. The flag defaults to true, is cleared on first display, and
     * apply() saves it asynchronously.
     */
    private void showIntroIfFirstTime()
    {
        SharedPreferences.Editor editor;
        Context context = getActivity().getApplicationContext();
        introPreferences = context.getSharedPreferences("loadintro", Context.MODE_PRIVATE);
        if (introPreferences.getBoolean("recent_intro", true)) {
            introLayout.setVisibility(View.VISIBLE);
            editor = introPreferences.edit();
            editor.putBoolean("recent_intro", false);
            editor.apply();
        }
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    @Override
    public void onStop()
    {
        super.onStop();
        // Child fragments are removed only when this fragment itself is being removed, not on an
        // ordinary stop.
        if (isRemoving())
        {
            try
            {
                // Uses the fragment manager saved in onCreateView or by a tab listener.
                // contactsFragment stays null until the Missed tab is first opened, hence the null
                // checks.
                fragmentTransaction = fragmentManager.beginTransaction();
                if (callLogFragment != null)
                {
                    fragmentTransaction.remove(callLogFragment);
                }
                if (contactsFragment != null)
                {
                    fragmentTransaction.remove(contactsFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                fragmentTransaction = null;
                // This fragment then removes itself in a second transaction. Any exception from
                // either step is logged and does not propagate.
                android.support.v4.app.FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                trans.remove(this).commitAllowingStateLoss();
            }
            catch (Exception ex)
            {
                Log.d("_!Error call_log", " = " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Drops the image and theme references held by the fragment. Exceptions, such as a
            // null field when onCreateView never ran, are ignored.
            introImage.setImageBitmap(null);
            themeHelper.reset();
            themeHelper = null;
            resources = null;
        }
        catch (Exception ex)
        {

        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // The prompt is hidden first and shown again only when the setting is non-null and lacks
        // this package name. For example, a list naming only other packages shows it, while a null
        // setting leaves it hidden.
        accessLayout.setVisibility(View.GONE);
        // Offer the notification access settings while this app is not an enabled listener
        if(Settings.Secure.getString(getActivity().getApplication().getContentResolver(), "enabled_notification_listeners")!= null && !Settings.Secure.getString(getActivity().getApplication().getContentResolver(), "enabled_notification_listeners").contains(getActivity().getApplication().getPackageName())) {
            accessLayout.setVisibility(View.VISIBLE);
            accessLayout.setOnClickListener(new NotificationSettingsClickListener(this));
        }
    }
    @Override
    public void onStart()
    {
        super.onStart();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    /**
     * Marks the recents tab as active in Starting_Activity. It shows the intro once, clears the
     * host's animated view, calls notificationHelper.refresh when access is granted on API 18 and
     * above, sets the AppFlags pair, and gives only the recents tab its hover drawable. The cast
     * requires the host to be Starting_Activity, and any exception, including a failed cast, is
     * dropped silently.
     */
    void updateTabColors()
    {
        try {
            showIntroIfFirstTime();
            Starting_Activity activity = (Starting_Activity) getActivity();
            activity.animatedView.setAnimation(null);
            activity.animatedView.setVisibility(View.GONE);
            // The version check is evaluated first, so on devices below API 18 the setting is
            // never read.
            if ((Build.VERSION.SDK_INT >= 18) && Settings.Secure.getString(getActivity().getApplication().getContentResolver(), "enabled_notification_listeners")!= null && Settings.Secure.getString(getActivity().getApplication().getContentResolver(), "enabled_notification_listeners").contains(getActivity().getApplication().getPackageName())) {
                ((Starting_Activity) getActivity()).notificationHelper.refresh();
            }
            // The shared AppFlags are set as a pair here, with secondFlag on and firstFlag off.
            AppFlags.secondFlag = true;
            AppFlags.firstFlag = false;
            activity.hintContainer.setVisibility(View.VISIBLE);
            activity.keypadTab.setBackground(themeHelper.getDrawableByName("keypad", resources));
            activity.recentCallsTab.setBackground(themeHelper.getDrawableByName("recentscallshover", resources));
            activity.favoritesTab.setBackground(themeHelper.getDrawableByName("favorites", resources));
            activity.contactsTab.setBackground(themeHelper.getDrawableByName("contacts", resources));
            activity.voicemailTab.setBackground(themeHelper.getDrawableByName("voicemailsettings", resources));
        }
        catch (Exception ex)
        {

        }
    }
    /**
     * These fields are shared with the tab and edit listeners, which replace the child fragment in
     * R.id.viewfragmiss through them.
     */
    android.support.v4.app.FragmentManager fragmentManager;
    CallLogFragment callLogFragment;
    /**
     * Holds the CallLogFragment3 shown by the Missed tab. It is null until that tab is first
     * opened.
     */
    CallLogFragment3 contactsFragment;
    android.support.v4.app.FragmentTransaction fragmentTransaction;
    TextView editTextView;
    TextView cancelTextView;
    LinearLayout accessLayout;
    TextView permissionText;
    FrameLayout introFrame;
    SharedPreferences introPreferences;
    RelativeLayout introLayout;
    LinearLayout missedBorderLayout;
    ImageView introImage;
    TextView introText;
    TextView tagNumberView;
    View dividerView;
    Button missedButton;
    Button allButton;
    /**
     * Set in onCreateView and cleared in onDestroy. It is the source of every themed colour,
     * drawable and string on this screen.
     */
    ThemeManager themeHelper;
    Resources resources;
}
