/*
 * Robolectric tests that drive the dialer's main pager activity, its settings page and the screens
 * that page opens, the child-lock passcode flow, and the notification and push services. Results
 * are checked through shared preferences, started intents, sent broadcasts, toasts, dialogs and
 * posted notifications. setUp registers the host content provider and clears the first-screen flag
 * before any activity is built. The helpers build the shell through its full lifecycle and drain
 * the main looper, because clicks, broadcasts and network replies post work there that has to run
 * before an assertion can see it. Started intents come from a queue that each
 * getNextStartedActivity call consumes, so tests read them in click order.
 */
package black.caller.id.dialer.ios.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.provider.CallLog;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import black.caller.id.dialer.ios.iphone.hoststubs.HostProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area 1: the shell's pages and links, the settings page and its screens, notifications and pushes. */
@RunWith(RobolectricTestRunner.class)
public class ShellSettingsTest {

    /**
     * Application context, used for every preference file, resolver and system service the tests
     * touch.
     */
    private Context context;
    /**
     * The "settings" preference file that the screens write to; most assertions read their toggle
     * and delay values back from here.
     */
    private SharedPreferences settings;

    @Before
    public void setUp() {
        // Registers HostProvider under its authorities, so resolver calls to those authorities,
        // such as the call-log rows inserted by putNewMissedCall, reach it.
        Robolectric.setupContentProvider(HostProvider.class, HostProvider.AUTHORITIES);
        context = RuntimeEnvironment.getApplication();
        settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Every test starts with first_screen false; only the getting-started test sets it to true
        // to reach the permission prompt.
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("first_screen", false).commit();
    }

    // ---- shell ----

    @Test
    public void selectingRecentsRethemesTabsAndRefreshesMissedCalls() {
        // Lists this package's NotificationService as an enabled listener, so the app finds it has
        // notification access; the test expects this to lead to the read_notification broadcast.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", context.getPackageName() + "/.NotificationService");
        Starting_Activity activity = shell(new Intent(Intent.ACTION_MAIN));
        // viewPager is a static field, so each shell() call replaces it; it is read right after
        // the activity that set it is built. Page 1 is the recents page.
        Starting_Activity.viewPager.setCurrentItem(1);
        // The page change posts work to the main looper; without draining it the tab backgrounds
        // and broadcasts would not be there yet.
        idle();
        assertEquals(View.VISIBLE, activity.tabBar.getVisibility());
        assertEquals(View.GONE, activity.animatedView.getVisibility());
        // The recents tab shows its highlighted drawable while the keypad tab keeps its plain one.
        assertEquals(R.drawable.recentscallshover, resId(activity.recentCallsTab.getBackground()));
        assertEquals(R.drawable.keypad, resId(activity.keypadTab.getBackground()));
        boolean refreshed = false;
        // Any one broadcast with command read_notification is enough; the |= keeps the flag true
        // once a match is seen.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            refreshed |= "read_notification".equals(sent.getStringExtra("command"));
        }
        assertTrue(refreshed);
    }

    @Test
    public void transitionPickerSetsTheShellsPageAnimation() {
        // Choosing "depth" stores 1 under transition_effect and moves the radio mark to that row.
        SelectTransitionEffect picker = Robolectric.buildActivity(SelectTransitionEffect.class).setup().get();
        picker.findViewById(R.id.depth).performClick();
        assertEquals(1, settings.getInt("transition_effect", 0));
        assertEquals(R.drawable.radiobtnon, resId(((ImageView) picker.findViewById(R.id.depthbtn)).getDrawable()));

        Starting_Activity activity = shell(new Intent(Intent.ACTION_MAIN));
        View page = new View(activity);
        // A new transformer reads the stored effect; at an offset of half a page the depth effect
        // is expected to give a scale of 0.875 and an alpha of 0.5.
        new StartingPageTransformer(activity).transformPage(page, 0.5f);
        assertEquals(0.875f, page.getScaleX(), 0.001f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
    }

    @Test
    public void deepLinksPickThePageAndCallbackDials() {
        // The GoTo extra GoToFavourite opens page 0, and the OwnNotification extra GotoCallLog
        // opens page 1.
        shell(new Intent(Intent.ACTION_MAIN).putExtra("GoTo", "GoToFavourite"));
        assertEquals(0, Starting_Activity.viewPager.getCurrentItem());
        shell(new Intent(Intent.ACTION_MAIN).putExtra("OwnNotification", "GotoCallLog"));
        assertEquals(1, Starting_Activity.viewPager.getCurrentItem());

        // The callback number has spaces around it; the test expects them trimmed, so " 5551234 "
        // dials tel:5551234 and the pager moves to page 3.
        Starting_Activity activity = shell(new Intent(Intent.ACTION_MAIN).putExtra("callbackno", " 5551234 "));
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
    }

    @Test
    public void gettingStartedAsksForNotificationAccessThenFinishes() {
        // Only another app is listed as a listener, so access is missing and the button is
        // expected to read GIVE PERMISSION.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", "other.app/.Listener");
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("first_screen", true).commit();
        Getting_start start = Robolectric.buildActivity(Getting_start.class).setup().get();
        TextView button = (TextView) start.findViewById(R.id.get_start);
        assertEquals("GIVE PERMISSION", button.getText().toString());
        button.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(start).getNextStartedActivity().getAction());
        // With access missing, the click opens the listener settings screen, finishes, and leaves
        // first_screen true so the prompt shows again next time.
        assertTrue(start.isFinishing());
        assertTrue(context.getSharedPreferences("preferences", 0).getBoolean("first_screen", false));

        // Once access is granted, the same click only finishes the activity and clears
        // first_screen.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", context.getPackageName() + "/.NotificationService");
        start = Robolectric.buildActivity(Getting_start.class).setup().get();
        start.findViewById(R.id.get_start).performClick();
        assertTrue(start.isFinishing());
        assertFalse(context.getSharedPreferences("preferences", 0).getBoolean("first_screen", true));
    }

    // ---- settings page ----

    @Test
    public void settingsTogglesWriteTheirPrefsAndRedraw() {
        View page = settingsPage();
        // keys, ids and defaults are parallel arrays; entry i is one toggle's preference key, its
        // button and the value it has before any click.
        String[] keys = {"offonfullscreenid", "hideid", "blockid", "keypadsound", "quickTool", "callRecord"};
        int[] ids = {R.id.settings_full_screen_id_button, R.id.settings_hide_id_button, R.id.settings_block_id_button,
                R.id.settings_touch_sound_button, R.id.settings_quick_bubble_button, R.id.settings_record_button};
        // callRecord is the only toggle that starts off, so its first click turns it on; the
        // others start on and are turned off.
        boolean[] defaults = {true, true, true, true, true, false};
        for (int i = 0; i < keys.length; i++) {
            ImageView button = (ImageView) page.findViewById(ids[i]);
            button.performClick();
            // The key is the assertion message, so a failure names the toggle that broke; each
            // click is expected to store the opposite of the default.
            assertEquals(keys[i], !defaults[i], settings.getBoolean(keys[i], defaults[i]));
            // The button redraws to match: a default of true becomes button_off after the click,
            // and false becomes button_on.
            assertEquals(keys[i], defaults[i] ? R.drawable.button_off : R.drawable.button_on, resId(button.getDrawable()));
        }
    }

    @Test
    public void linkedSettingsTogglesKeepTheirRules() {
        View page = settingsPage();
        // Turning incoming calls off is expected to switch call-received off as well and redraw
        // that button.
        page.findViewById(R.id.settings_incoming_button).performClick();
        assertFalse(settings.getBoolean("offonincoming", true));
        assertFalse(settings.getBoolean("offoncallreceived", true));
        assertEquals(R.drawable.button_off, resId(((ImageView) page.findViewById(R.id.settings_call_received_button)).getDrawable()));

        // In the other direction, turning call-received back on also turns incoming back on.
        page.findViewById(R.id.settings_call_received_button).performClick();
        assertTrue(settings.getBoolean("offoncallreceived", false));
        assertTrue(settings.getBoolean("offonincoming", false));
        assertEquals(R.drawable.button_on, resId(((ImageView) page.findViewById(R.id.settings_incoming_button)).getDrawable()));

        // hideid starts true, so this first click turns it off; the next click, on hide-all, is
        // expected to force hideid back on.
        page.findViewById(R.id.settings_hide_id_button).performClick();
        page.findViewById(R.id.settings_hide_all_id_button).performClick();
        assertTrue(settings.getBoolean("hideallid", false));
        assertTrue(settings.getBoolean("hideid", false));
        assertEquals(R.drawable.button_on, resId(((ImageView) page.findViewById(R.id.settings_hide_id_button)).getDrawable()));
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        View page = settingsPage();
        Activity activity = (Activity) page.getContext();
        // rows and screens are parallel; clicking row i must start the activity class at
        // screens[i].
        int[] rows = {R.id.settings_lock, R.id.settings_dual_sim, R.id.settings_screen_delay, R.id.settings_transition,
                R.id.settings_speed_dial, R.id.settings_speed_dial_apps, R.id.settings_sms, R.id.settings_icon_create,
                R.id.settings_icon_create_group, R.id.settings_business_dialer, R.id.settings_call_history_csv,
                R.id.settings_contact_vcf, R.id.settings_facebook, R.id.settings_readme, R.id.settings_about,
                R.id.settings_more_apps};
        Class<?>[] screens = {Lockdetail.class, DualSimSetupActivity.class, ScreenDelayActivity.class, SelectTransitionEffect.class,
                SpeedDialActivity.class, SpeedDialForApps.class, SmsActivity.class, Icon_Create.class,
                Icon_Create_Group.class, BusinessDialer.class, CreateCallHistoryCSV.class,
                CreateAllContactVcf.class, FacebookLoginClass.class, Readme.class, About.class,
                MoreApps.class};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            // Each click leaves exactly one intent to consume, so the queue stays in step with the
            // loop.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Two rows open system or web targets rather than app screens: notification access opens
        // the listener settings action, and rate opens the store page over https.
        page.findViewById(R.id.settings_notification_access).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        page.findViewById(R.id.settings_rate).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    // ---- child lock ----

    @Test
    public void lockDetailShowsOnlySetRowUntilPasscodeThenTogglesLock() {
        // With no ChildLock_password stored, only the set-passcode row is shown and the lock row
        // stays hidden.
        Lockdetail detail = Robolectric.buildActivity(Lockdetail.class).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.setpassword).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.childlockid).getVisibility());

        // Once a passcode exists, a new activity hides the set row and shows the lock row.
        settings.edit().putString("ChildLock_password", "1234").commit();
        detail = Robolectric.buildActivity(Lockdetail.class).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.setpassword).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.childlockid).getVisibility());
        // Two clicks turn childlock on and then off; after it is turned off, vibrate also reads
        // false and its button shows off.
        detail.findViewById(R.id.childlockbutton).performClick();
        assertTrue(settings.getBoolean("childlock", false));
        detail.findViewById(R.id.childlockbutton).performClick();
        assertFalse(settings.getBoolean("childlock", true));
        assertFalse(settings.getBoolean("vibrate", true));
        assertEquals(R.drawable.button_off, resId(((ImageView) detail.findViewById(R.id.vibrate_button)).getDrawable()));
    }

    @Test
    public void setPasscodeAsksTwiceThenSavesAndLocks() {
        Lockdetail detail = Robolectric.buildActivity(Lockdetail.class).setup().get();
        detail.findViewById(R.id.setpassword).performClick();
        Intent first = shadowOf(detail).getNextStartedActivity();
        // The set row sends the literal string "null" as setpass, which marks the first entry of a
        // new passcode.
        assertEquals("null", first.getStringExtra("setpass"));

        Childlock set = Robolectric.buildActivity(Childlock.class, first).setup().get();
        // After the four digits, the first screen does not save anything; it starts a confirm
        // screen that carries the digits as temppassword.
        type(set, "1234");
        Intent confirm = shadowOf(set).getNextStartedActivity();
        assertEquals("confirmpassword", confirm.getStringExtra("confpass"));
        assertEquals("1234", confirm.getStringExtra("temppassword"));

        // Feeding the confirm intent to a new Childlock and typing the same digits saves the
        // passcode, turns the lock on and toasts it.
        Childlock again = Robolectric.buildActivity(Childlock.class, confirm).setup().get();
        type(again, "1234");
        assertEquals("1234", settings.getString("ChildLock_password", "empty"));
        assertTrue(settings.getBoolean("childlock", false));
        assertEquals("Passcode Set : 1234", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(Starting_Activity.class.getName(), home.getComponent().getClassName());
        // The return to the shell carries EXIT=true.
        assertTrue(home.getBooleanExtra("EXIT", false));
    }

    @Test
    public void outgoingCallGateCallsOnlyWithTheRightPasscode() {
        // correct=true and a stored passcode of 1234 set up the gate for a call to phoneNo.
        settings.edit().putString("ChildLock_password", "1234").putBoolean("correct", true).commit();
        Intent gate = new Intent(context, Childlock.class).putExtra("phoneNo", "5551234");
        Childlock lock = Robolectric.buildActivity(Childlock.class, gate).setup().get();
        assertEquals(context.getString(R.string.enter_passcode_to_call), ((TextView) lock.findViewById(R.id.numberTextView)).getText().toString());
        // A wrong code shows a toast and starts nothing, so the queue is still empty.
        type(lock, "1111");
        assertEquals("Wrong Passcode! Try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());

        // The right code dials, saves lastdialednumber, resets correct to false and finishes the
        // gate.
        type(lock, "1234");
        Intent call = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        assertEquals("5551234", settings.getString("lastdialednumber", null));
        assertFalse(settings.getBoolean("correct", true));
        assertTrue(lock.isFinishing());

        // A fresh gate on the same intent checks that backing out finishes the activity without
        // any code typed.
        Childlock backedOut = Robolectric.buildActivity(Childlock.class, gate).setup().get();
        backedOut.onBackPressed();
        assertTrue(backedOut.isFinishing());
    }

    // ---- other settings screens ----

    @Test
    public void dualSimSetupWritesServiceAndSlot() {
        DualSimSetupActivity setup = Robolectric.buildActivity(DualSimSetupActivity.class).setup().get();
        // Turning the dual-SIM service on and choosing SIM 1 behaves like a radio group:
        // always-ask and SIM 2 are both stored as false.
        setup.findViewById(R.id.dualsimservice).performClick();
        setup.findViewById(R.id.sim1).performClick();
        assertTrue(settings.getBoolean("offondualsimservice", false));
        assertTrue(settings.getBoolean("offonsim1", false));
        assertFalse(settings.getBoolean("offonalwaysask", true));
        assertFalse(settings.getBoolean("offonsim2", true));
        assertEquals(R.drawable.radiobtnon, resId(((ImageView) setup.findViewById(R.id.sim1btn)).getDrawable()));
    }

    @Test
    public void screenDelaySavesClampedIncomingDelay() {
        ScreenDelayActivity delay = Robolectric.buildActivity(ScreenDelayActivity.class).setup().get();
        // The outgoing delay field starts hidden here, but setText and the outgoing button are
        // still driven in the next test.
        assertEquals(View.GONE, delay.findViewById(R.id.outgoingdelayedit).getVisibility());
        ((EditText) delay.findViewById(R.id.incomingdelayedit)).setText("5000");
        delay.findViewById(R.id.incomingdelaybtn).performClick();
        // 5000 is above the incoming limit, so the saved value is expected to be the cap, 1000.
        assertEquals(1000, settings.getInt("incomingdelay", 0));
        assertEquals("Incoming delay updated!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenDelayClampsADelayTooLongForAnInt() {
        ScreenDelayActivity delay = Robolectric.buildActivity(ScreenDelayActivity.class).setup().get();
        ((EditText) delay.findViewById(R.id.outgoingdelayedit)).setText("99999999999");
        delay.findViewById(R.id.outgoingdelaybtn).performClick();
        ((EditText) delay.findViewById(R.id.incomingdelayedit)).setText("99999999999");
        delay.findViewById(R.id.incomingdelaybtn).performClick();
        assertEquals(1500, settings.getInt("outgoingdelay", 0));
        assertEquals(1000, settings.getInt("incomingdelay", 0));
    }

    @Test
    public void homeShortcutBroadcastOpensItsPage() {
        Icon_Create create = Robolectric.buildActivity(Icon_Create.class).setup().get();
        create.findViewById(R.id.recent_shortcut).performClick();
        // The shortcut is sent as a launcher INSTALL_SHORTCUT broadcast; its EXTRA_SHORTCUT_INTENT
        // is the intent the home screen will fire.
        Intent target = lastInstallShortcut().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Starting_Activity.class.getName(), target.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, target.getAction());
        // startPage maps the shortcut intent to page 1, the recents page.
        assertEquals(1, Starting_Activity.startPage(target));
        assertEquals("\"Recent\" Shortcut is added to home screen.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutLinksToPolicyAndReadmeShowsItsText() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.terms_of_service).performClick();
        // The terms-of-service link opens Privacy_policy, and the readme screen shows the
        // readmetext string as it is.
        assertEquals(Privacy_policy.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        Readme readme = Robolectric.buildActivity(Readme.class).setup().get();
        assertEquals(context.getString(R.string.readmetext), ((TextView) readme.findViewById(R.id.note_value_txt)).getText().toString());
    }

    /** The real Volley request, served by a local server that the moreapps_url setting points at. */
    @Test
    public void moreAppsListsOtherAppsAndOpensTheirLink() throws Exception {
        // Three apps are served, one of them with this app's own package; the test expects that
        // entry to be left out of the list.
        byte[] body = ("{\"Application\":["
                + "{\"name\":\"Other\",\"link\":\"market://details?id=com.example.other\",\"icon\":\"\",\"subtitle\":\"s\",\"package\":\"com.example.other\"},"
                + "{\"name\":\"Self\",\"link\":\"x\",\"icon\":\"\",\"subtitle\":\"s\",\"package\":\"" + context.getPackageName() + "\"},"
                + "{\"name\":\"Third\",\"link\":\"market://details?id=com.example.third\",\"icon\":\"\",\"subtitle\":\"t\",\"package\":\"com.example.third\"}]}")
                .getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back below to build moreapps_url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // MoreApps reads its request address from this preference, so it has to be committed
            // before the activity is built.
            settings.edit().putString("moreapps_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/apps").commit();
            MoreApps moreApps = Robolectric.buildActivity(MoreApps.class).setup().get();
            ListView list = (ListView) moreApps.findViewById(R.id.listview);
            // The reply comes back on another thread and is delivered through the main looper. The
            // loop waits up to 100 × 50 ms = 5 s, draining the looper each time, and stops once
            // the adapter is set.
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            // Two rows are left after the own package is dropped, so row 1 is "Third", the third
            // entry in the JSON.
            assertEquals(2, list.getAdapter().getCount());
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("Third", ((TextView) row.findViewById(R.id.name)).getText().toString());
            row.performClick();
            assertEquals("market://details?id=com.example.third", shadowOf(moreApps).getNextStartedActivity().getDataString());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void ratingPromptSendsHighRatingsToTheStore() {
        // numOfAccess is stored as 1 in the package-named preference file; with it set, building
        // the shell is expected to show the rating dialog.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("numOfAccess", 1).commit();
        shell(new Intent(Intent.ACTION_MAIN));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A rating of 5 and the positive button send the user to the store page for this package
        // and set disabled to true, so the prompt stops.
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The store intent is read from the application, not the activity.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        assertTrue(context.getSharedPreferences(context.getPackageName(), 0).getBoolean("disabled", false));
    }

    // ---- notifications and push ----

    @Test
    public void missedCallIsClearedReadAndShownAsOwnNotification() {
        ContentResolver resolver = putNewMissedCall();
        // missedCallCount is static and can keep a value from an earlier test, so it is reset
        // before the service is built.
        NotificationService.missedCallCount = 0;
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // The idle phone-state broadcast supplies 5559876, the number that the own notification is
        // expected to show.
        context.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", "IDLE").putExtra("incoming_number", "5559876"));
        idle();

        Notification system = new Notification.Builder(context, "calls").setContentTitle("Missed call").build();
        // A "Missed call" notification posted by the telecom package is what triggers the
        // service's own notification.
        service.onNotificationPosted(new StatusBarNotification("com.android.server.telecom", "com.android.server.telecom",
                1, null, 0, 0, system, Process.myUserHandle(), null, System.currentTimeMillis()));
        idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 9999 is the id the service posts its own missed-call notification under.
        Notification own = shadowOf(manager).getNotification(9999);
        assertNotNull(own);
        assertEquals("5559876", own.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, context.getSharedPreferences("missedcall_counter", 0).getInt("number_missed_call", 0));
        // The service is also expected to mark the call-log row read and to set the missed-call
        // counter to 1.
        Cursor unread = resolver.query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.IS_READ + " = 0", null, null);
        assertEquals(0, unread.getCount());
        unread.close();

        // The remove_own_notification command cancels notification 9999 and resets the counter to
        // 0.
        context.sendBroadcast(new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE").putExtra("command", "remove_own_notification"));
        idle();
        assertNull(shadowOf(manager).getNotification(9999));
        assertEquals(0, context.getSharedPreferences("missedcall_counter", 0).getInt("number_missed_call", -1));
    }

    @Test
    public void notificationCommandsFromASenderWithoutThePermissionAreIgnored() {
        // The counter starts at 3, so any command that got through would change it.
        context.getSharedPreferences("missedcall_counter", 0).edit().putInt("number_missed_call", 3).commit();
        Robolectric.buildService(NotificationService.class).create();
        String permission = "black.caller.id.dialer.ios.iphone.permission.NOTIFICATION_COMMAND";
        // Emptying requestedPermissions and denying the command permission makes the package lack
        // it. Neither broadcast, one with a command and one without, may change the counter.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).requestedPermissions = new String[0];
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
        context.sendBroadcast(new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE").putExtra("command", "remove_own_notification"));
        context.sendBroadcast(new Intent("black.caller.id.dialer.ios.iphone.NOTIFICATION_LISTENER_SERVICE_EXAMPLE"));
        idle();
        assertEquals(3, context.getSharedPreferences("missedcall_counter", 0).getInt("number_missed_call", 0));
    }

    @Test
    public void untitledNotificationsAndAnUnknownCallerStillGiveTheOwnMissedCallNotification() {
        NotificationService.missedCallCount = 0;
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // An untitled notification from another app comes first. The service must get past it, and
        // then build the own notification from the missed-call one even though no phone-state
        // broadcast gave a number.
        Notification untitled = new Notification.Builder(context, "other").build();
        service.onNotificationPosted(new StatusBarNotification("other.app", "other.app",
                1, null, 0, 0, untitled, Process.myUserHandle(), null, System.currentTimeMillis()));
        Notification system = new Notification.Builder(context, "calls").setContentTitle("Missed call").build();
        service.onNotificationPosted(new StatusBarNotification("com.android.server.telecom", "com.android.server.telecom",
                1, null, 0, 0, system, Process.myUserHandle(), null, System.currentTimeMillis()));
        idle();
        Notification own = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9999);
        assertEquals("Missed call", own.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void startingOnTheKeypadLeavesMissedCallsUnread() {
        ContentResolver resolver = putNewMissedCall();
        Robolectric.buildService(NotificationService.class).create();
        // A tel: VIEW intent opens the keypad page (3). Unlike selecting recents, this must leave
        // the missed call unread.
        shell(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("tel:5551234")));
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        Cursor unread = resolver.query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.IS_READ + " = 0", null, null);
        assertEquals(1, unread.getCount());
        unread.close();
    }

    @Test
    public void pushPromoNotifiesAndOpensTheStore() {
        // The push data names the promoted package, a small icon by resource name and its
        // background color, and a title and body. The large icon is empty.
        Map<String, String> data = new HashMap<>();
        data.put("package", "com.example.promoted");
        data.put("small_icon", "stat_notify_missed_call");
        data.put("small_icon_bgcolor", "4eda5f");
        data.put("body", "Try our other app");
        data.put("title", "New app");
        data.put("large_icon", "");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The promo is posted under id 99. Its content intent opens
        // NotificationTransparentActivity, which is expected to send the user to the store page of
        // the promoted package.
        Notification promo = shadowOf(manager).getNotification(99);
        assertEquals("New app", promo.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(promo.contentIntent).getSavedIntent();
        NotificationTransparentActivity activity = Robolectric.buildActivity(NotificationTransparentActivity.class, open).setup().get();
        assertEquals("market://details?id=com.example.promoted", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // ---- helpers ----

    /** A new, unread missed call from 5559876 in the host's call log. */
    private ContentResolver putNewMissedCall() {
        // NEW=1 together with IS_READ=0 makes the row match the "is_read = 0" queries the tests
        // run.
        ContentResolver resolver = context.getContentResolver();
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "5559876");
        call.put(CallLog.Calls.DATE, System.currentTimeMillis());
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        call.put(CallLog.Calls.NEW, 1);
        call.put(CallLog.Calls.IS_READ, 0);
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
        return resolver;
    }

    private Starting_Activity shell(Intent intent) {
        // visible() attaches the window so views are laid out, and the idle below runs the work
        // that creating the activity posts.
        Starting_Activity activity = Robolectric.buildActivity(Starting_Activity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    private View settingsPage() {
        Starting_Activity activity = shell(new Intent(Intent.ACTION_MAIN));
        // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>", so
        // this is the settings fragment at position 4. It relies on the pager having created that
        // fragment.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":4");
        return page.getView();
    }

    private static void type(Childlock lock, String digits) {
        // Index i holds the id of the key for digit i.
        int[] buttons = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a character into its key index, so '7' gives 7. A character that
            // is not a digit would index outside the array.
            lock.findViewById(buttons[digit - '0']).performClick();
        }
    }

    private Intent lastInstallShortcut() {
        Intent found = null;
        // Keeps the last matching broadcast, so an earlier shortcut from the same test is not
        // returned; null if none was sent.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                found = sent;
            }
        }
        return found;
    }

    private static int resId(Drawable drawable) {
        // Gives the drawable resource id the drawable was loaded from, so it can be compared with
        // R.drawable values.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void idle() {
        // Runs every task queued on the main looper. Tests call it after clicks, broadcasts and
        // service calls so posted work is done before they assert.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
