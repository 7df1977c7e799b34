/*
 * Robolectric tests for contact reminders and their popup, the floating chat head and contact
 * notes, the business dialer's groups, members and call service, and the SMS screens, plus one
 * touch test of the date scroll layout. The setup step registers the stub contacts provider and
 * inserts one unstarred contact, keeping the id of her phone row for tests that compare picked
 * rows. Most tests build activities or services directly, click their views, run the main looper
 * with idle() so dialogs and lists appear, and then check started intents, scheduled alarms,
 * preferences or database rows. Within a test, the "settings" preferences and the two database
 * helpers hold state shared by every screen it opens.
 */
package black.caller.id.dialer.ios.iphone;

import static black.caller.id.dialer.ios.iphone.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import black.caller.id.dialer.ios.iphone.businessDialer.BusinessCallService;
import black.caller.id.dialer.ios.iphone.businessDialer.BusinessDialerMainActivity;
import black.caller.id.dialer.ios.iphone.businessDialer.CallDbHelper;
import black.caller.id.dialer.ios.iphone.businessDialer.MembersActivity;
import black.caller.id.dialer.ios.iphone.businessDialer.MultiSelectContactActivity;
import black.caller.id.dialer.ios.iphone.datepicker.DateSliderDialog;
import black.caller.id.dialer.ios.iphone.datepicker.ScrollItem;
import black.caller.id.dialer.ios.iphone.datepicker.ScrollLayout;
import black.caller.id.dialer.ios.iphone.hoststubs.HostProvider;
import black.caller.id.dialer.ios.iphone.quickbubble.ChatHeadService;
import black.caller.id.dialer.ios.iphone.quickbubble.OptionsActivity;
import black.caller.id.dialer.ios.iphone.quickbubble.TakeNoteDialogActivity;
import black.caller.id.dialer.ios.iphone.quickbubble.ViewContactNote;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.provider.Settings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** Reminders, the call bubble and notes, the business dialer and SMS. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /**
     * Application used for preferences, system services and started-intent checks.
     */
    private Application app;
    /**
     * The "settings" preference file, where reminder status flags are stored per contact name.
     */
    private SharedPreferences settings;
    /**
     * Id of Ann Smith's phone data row, as returned by putContact.
     */
    private long phoneId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Robolectric.setupContentProvider(HostProvider.class, HostProvider.AUTHORITIES);
        ContentResolver resolver = app.getContentResolver();
        // false leaves Ann unstarred; her phone row id is kept because the picker tests return
        // phone row ids.
        phoneId = Screens.putContact(resolver, "Ann Smith", "5551234", false);
    }

    // ---- reminders ----

    @Test
    public void settingAReminderSchedulesTheAlarm() {
        ContactDetailActivity activity = openContact("Ann Smith");
        // Sets the reminder through the real date and time dialogs and returns the time they were
        // given.
        Calendar when = remind(activity);

        // peek leaves the alarm scheduled, so armed() below still sees it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("Open_Reminder", fired.getAction());
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("Ann Smith", fired.getStringExtra("Contact_Name"));
        assertEquals("5551234", fired.getStringExtra("Contact_Number"));
        // Compared in whole seconds because the expected Calendar keeps the milliseconds of when
        // it was made, for example 10:30:00.000 against 10:30:00.417.
        assertEquals(when.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // The status key is the contact's name followed by "SetReminder_status".
        assertTrue(settings.getBoolean("Ann SmithSetReminder_status", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_reminder).getVisibility());
        Screens.putContact(app.getContentResolver(), "Bob Jones", "5550002", false);
        remind(openContact("Bob Jones"));
        // Both contacts appear, so Bob's alarm is scheduled beside Ann's rather than replacing it.
        assertEquals("{Ann Smith=5551234, Bob Jones=5550002}", armed().toString());
    }

    @Test
    public void reminderArmsTheNumberPickedInTheDialog() {
        // Gives each contact two numbers, so setting a reminder has to ask which one to use.
        addNumber(phoneId, "5550009");
        addNumber(Screens.putContact(app.getContentResolver(), "Bob Jones", "5550002", false), "5550003");
        Map<String, String> picked = new HashMap<String, String>();
        for (String name : new String[] {"Ann Smith", "Bob Jones"}) {
            remind(openContact(name));
            AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
            // Records what the dialog lists first, then taps it; the alarm must carry exactly that
            // number.
            picked.put(name, numbers.getListView().getItemAtPosition(0).toString());
            shadowOf(numbers).clickOnItem(0);
        }
        assertEquals(picked, armed());
    }

    @Test
    public void reminderOnThisDayNextYearShowsItsDate() {
        // The detail fragment is found by the tag it was added under.
        ContactDetailFragment fragment = (ContactDetailFragment) openContact("Ann Smith").getSupportFragmentManager()
                .findFragmentByTag("ContactDetailActivity");
        Calendar when = Calendar.getInstance();
        when.add(Calendar.YEAR, 1);
        // For a time one year ahead, the formatted text must include the year, for example ", Y at
        // " when the year is Y.
        assertTrue(fragment.formatReminderTime(when.getTimeInMillis()).contains(", " + when.get(Calendar.YEAR) + " at "));
    }

    @Test
    public void removingAReminderClearsIt() {
        // The flag is preset so the screen treats Ann as already having a reminder.
        settings.edit().putBoolean("Ann SmithSetReminder_status", true).commit();
        ContactDetailActivity activity = openContact("Ann Smith");
        activity.findViewById(R.id.reminder_text).performClick();
        idle();
        // The dialog's negative button removes the reminder.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(settings.getBoolean("Ann SmithSetReminder_status", true));
        assertEquals(View.GONE, activity.findViewById(R.id.time_reminder).getVisibility());
    }

    @Test
    public void firedReminderOpensThePopup() {
        settings.edit().putBoolean("Ann SmithSetReminder_status", true).commit();
        // Sent straight to the receiver with the same action and extras the scheduled alarm
        // carries.
        app.sendBroadcast(new Intent("Open_Reminder").setClass(app, ReminderReceiver.class)
                .putExtra("Contact_Name", "Ann Smith").putExtra("Contact_Number", "5551234"));
        idle();
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(Reminder_popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("5551234", popup.getStringExtra("Contact_Number"));
        // Firing clears the flag, so the reminder counts as used up.
        assertFalse(settings.getBoolean("Ann SmithSetReminder_status", true));
    }

    @Test
    public void snoozeSetsTheReminderAgain() {
        Reminder_popup popup = openPopup();
        popup.findViewById(R.id.snooze).performClick();
        idle();
        // The first snooze choice is five minutes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();

        // getNextScheduledAlarm removes the alarm from the shadow's list as it returns it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("Ann Smith", fired.getStringExtra("Contact_Name"));
        // The new trigger must be 300000 ms after now, give or take five seconds for the test's
        // own running time.
        assertEquals(5 * 60000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 5000);
        assertTrue(settings.getBoolean("Ann SmithSetReminder_status", false));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void backOnThePopupStopsTheRingtone() {
        // The ringtone plays only while the ring stream is audible.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Reminder_popup popup = openPopup();
        // The popup starts the ringtone as it opens.
        assertTrue(popup.ringtone.isPlaying());
        popup.onBackPressed();
        assertFalse(popup.ringtone.isPlaying());
    }

    @Test
    public void popupCallIconCallsTheContact() {
        Reminder_popup popup = openPopup();
        popup.findViewById(R.id.calltolog).performClick();
        idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getData().toString());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void popupAppSlotOpensWhatsapp() {
        // Registers the Whatsapp package so the app slot finds it installed.
        android.content.pm.PackageInfo whatsapp = new android.content.pm.PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        Reminder_popup popup = openPopup();
        popup.findViewById(R.id.app1).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        // The chat opens through an smsto: URI restricted to that package.
        assertEquals("smsto:5551234", chat.getData().toString());
        assertTrue(popup.isFinishing());
    }

    // ---- quick bubble and notes ----

    @Test
    public void tappingTheChatHeadOpensTheOptions() {
        // startCommand(0, 1) passes no flags and start id 1; the number extra is what the options
        // screen later receives.
        ChatHeadService service = Robolectric.buildService(ChatHeadService.class,
                new Intent(app, ChatHeadService.class).putExtra("number", "5551234")).create().startCommand(0, 1).get();
        // The chat head is a view the service added to the window manager, not part of any
        // activity.
        View head = chatHead(service);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point and time, with no move in between, make a tap rather than
        // a drag.
        head.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        head.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        Intent options = shadowOf(service).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), options.getComponent().getClassName());
        assertEquals("5551234", options.getStringExtra("number"));
    }

    @Test
    public void optionsNoteButtonOpensTheNoteDialog() {
        Intent intent = new Intent(app, OptionsActivity.class).putExtra("number", "5551234");
        ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class, intent).setup();
        controller.get().findViewById(R.id.note).performClick();
        Intent note = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TakeNoteDialogActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("5551234", note.getStringExtra("number"));
        assertTrue(controller.get().isFinishing());
        // Takes the activity through its teardown so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void takenNoteIsSaved() {
        // The number is given with a dash.
        Intent intent = new Intent(app, TakeNoteDialogActivity.class).putExtra("number", "555-1234");
        ActivityController<TakeNoteDialogActivity> controller = Robolectric.buildActivity(TakeNoteDialogActivity.class, intent).setup();
        ((EditText) controller.get().findViewById(R.id.enternote)).setText("call back on Monday");
        // No save button is pressed; pausing the dialog is what stores the note.
        controller.pause();
        // Queried with the plain digits, so saving under "555-1234" and reading under "5551234"
        // must reach the same row.
        Cursor notes = new CallDatabaseHelper(app).queryContactsByNumber("5551234");
        assertTrue(notes.moveToFirst());
        assertEquals("call back on Monday", notes.getString(notes.getColumnIndex("contact_note")));
    }

    @Test
    public void contactNotesAreListedAndRemoved() {
        // The note is written straight to the database before the contact screen opens.
        new CallDatabaseHelper(app).insertContact("5551234", "bring the contract");
        ContactDetailActivity contact = openContact("Ann Smith");
        contact.findViewById(R.id.note_contact).performClick();
        // The note button starts the notes screen, which is then built from that intent.
        Intent intent = shadowOf(contact).getNextStartedActivity();
        ViewContactNote notes = Robolectric.buildActivity(ViewContactNote.class, intent).setup().visible().get();
        idle();
        View list = notes.findViewById(R.id.notes);
        assertTrue(shows(list, "bring the contract"));
        // The remove button of the first (and only) note row.
        list.findViewById(R.id.removeNote).performClick();
        idle();
        assertFalse(shows(list, "bring the contract"));
    }

    @Test
    public void optionsCalendarButtonOpensTheCalendar() {
        ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class,
                new Intent(app, OptionsActivity.class).putExtra("number", "5551234")).setup();
        controller.get().findViewById(R.id.calender).performClick();
        Intent calendar = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        // The MIME type of a single calendar event, given with ACTION_EDIT.
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        controller.pause().stop().destroy();
    }

    // ---- business dialer ----

    @Test
    public void businessDialerShortcutIsOffered() {
        // The main activity is set up first, before the business dialer screen.
        Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup();
        BusinessDialer info = Robolectric.buildActivity(BusinessDialer.class).setup().get();
        info.findViewById(R.id.business_shortcut).performClick();
        // The last recorded broadcast is the install-shortcut request.
        Intent install = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        // The shortcut's target intent travels in EXTRA_SHORTCUT_INTENT.
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(BusinessDialerMainActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void newGroupOpensItsMembers() {
        BusinessDialerMainActivity main = Robolectric.buildActivity(BusinessDialerMainActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        idle();
        main.findViewById(R.id.addGroup).performClick();
        idle();
        View dialogView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialogView, EditText.class)).setText("Sales");
        // Likewise the first Button found is the one that creates the group.
        find(dialogView, Button.class).performClick();
        Intent members = shadowOf(main).getNextStartedActivity();
        assertEquals(MembersActivity.class.getName(), members.getComponent().getClassName());
        // The new group's id comes back through the members screen's intent, and the database must
        // hold a group row for it.
        Cursor group = new CallDbHelper(app).queryGroupInfo(members.getIntExtra("group_id", -1));
        assertTrue(group.moveToFirst());
    }

    @Test
    public void favoriteGroupIsListedOnTheSecondTab() {
        new CallDbHelper(app).createGroup("Sales");
        BusinessDialerMainActivity main = Robolectric.buildActivity(BusinessDialerMainActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        idle();
        ListView groups = (ListView) main.findViewById(R.id.all_group);
        // A long press on the first group row opens its options dialog.
        groups.getChildAt(0).findViewById(R.id.singleGroup).performLongClick();
        idle();
        ListView options = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Option 0 is taken here as marking the group a favourite, which the second tab then
        // shows.
        options.performItemClick(options.getChildAt(0), 0, 0);
        idle();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.groupPager)).setCurrentItem(1);
        idle();
        assertTrue(shows(main.findViewById(R.id.fav_group), "Sales"));
    }

    @Test
    public void pickerReturnsTheCheckedPhoneRows() {
        MultiSelectContactActivity picker = Robolectric.buildActivity(MultiSelectContactActivity.class,
                new Intent(app, MultiSelectContactActivity.class).putExtra("group_id", 1)).setup().visible().get();
        idle();
        ((ListView) picker.findViewById(R.id.addGroup)).getChildAt(0).performClick();
        picker.findViewById(R.id.applyButton).performClick();
        // 123 is the result code the members screen expects back from the picker.
        assertEquals(123, shadowOf(picker).getResultCode());
        ArrayList<?> ids = (ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("all_numbers");
        // The picker returns phone row ids as strings, not numbers.
        assertEquals(String.valueOf(phoneId), ids.get(0));
    }

    @Test
    public void pickedContactsBecomeMembers() {
        int group = (int) new CallDbHelper(app).createGroup("Sales");
        ActivityController<MembersActivity> controller = Robolectric.buildActivity(MembersActivity.class,
                new Intent(app, MembersActivity.class).putExtra("group_id", group)).setup();
        // Setting up the members screen starts the picker for a result at once.
        Intent picker = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(MultiSelectContactActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(String.valueOf(phoneId));
        // Hands back Ann's phone row id with the same result code the picker uses.
        shadowOf(controller.get()).receiveResult(picker, 123, new Intent().putExtra("all_numbers", ids));
        controller.visible();
        idle();
        // The members screen turned the row id into its number, 5551234, before storing it.
        assertTrue(new CallDbHelper(app).isMemberExists(group, "5551234"));
        assertTrue(shows(controller.get().findViewById(R.id.member_list), "5551234"));
    }

    @Test
    public void membersAreDialledInTurn() {
        MembersActivity members = tapFirstMember(DialogInterface.BUTTON_POSITIVE);
        // The positive answer starts the call service to dial the members one after another.
        Intent start = shadowOf(members).getNextStartedService();
        assertEquals(BusinessCallService.class.getName(), start.getComponent().getClassName());

        // The started service is built separately from the recorded intent; Robolectric does not
        // run it by itself.
        BusinessCallService service = Robolectric.buildService(BusinessCallService.class, start).create().startCommand(0, 1).get();
        idle();
        assertEquals("tel:5550001", shadowOf(service).getNextStartedActivity().getData().toString());
        // Going off-hook and then idle makes the first call end.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Eleven seconds of looper time let the wait before the next call run out.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        Intent second = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, second.getAction());
        // The second member, in the order they were added, is dialled next.
        assertEquals("tel:5550002", second.getData().toString());
    }

    @Test
    public void onlyThisMemberIsDialled() {
        // The negative answer dials only the tapped row, with no service.
        MembersActivity members = tapFirstMember(DialogInterface.BUTTON_NEGATIVE);
        Intent call = shadowOf(members).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550001", call.getData().toString());
        assertEquals(null, shadowOf(members).getNextStartedService());
    }

    @Test
    public void memberListFiltersMarkedAndPendingAndFlipsItsOrder() {
        MembersActivity members = openGroupOfTwo();
        ListView list = (ListView) members.findViewById(R.id.member_list);
        // Marks the first member, 5550001.
        list.getChildAt(0).findViewById(R.id.markMember).performClick();
        shadowOf(members).clickMenuItem(R.id.marked);
        // marked shows only the marked member, and pending only the other.
        assertEquals("[5550001]", shownNumbers(list));
        shadowOf(members).clickMenuItem(R.id.pending);
        assertEquals("[5550002]", shownNumbers(list));
        shadowOf(members).clickMenuItem(R.id.show_all);
        // After show_all, sorting reverses the list: 5550001, 5550002 becomes 5550002, 5550001; a
        // second sort restores it.
        shadowOf(members).clickMenuItem(R.id.sorting);
        assertEquals("[5550002, 5550001]", shownNumbers(list));
        shadowOf(members).clickMenuItem(R.id.sorting);
        assertEquals("[5550001, 5550002]", shownNumbers(list));
    }

    private static String shownNumbers(ListView list) {
        // Menu clicks refresh the list through posted work, so the looper runs before children are
        // read.
        idle();
        ArrayList<CharSequence> numbers = new ArrayList<CharSequence>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.memberNumber)).getText());
        }
        return numbers.toString();
    }

    /** A group of two members; the first row is tapped and the given answer chosen. */
    private MembersActivity tapFirstMember(int answer) {
        MembersActivity members = openGroupOfTwo();
        ListView list = (ListView) members.findViewById(R.id.member_list);
        // Tapping a member asks, in a dialog, whether to dial the whole group in turn or just this
        // one.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        idle();
        return members;
    }

    private MembersActivity openGroupOfTwo() {
        CallDbHelper db = new CallDbHelper(app);
        int group = (int) db.createGroup("Sales");
        // Members are added in this order, which is the list's default order.
        db.addMember(group, "5550001", "Al");
        db.addMember(group, "5550002", "Bo");
        MembersActivity members = Robolectric.buildActivity(MembersActivity.class,
                new Intent(app, MembersActivity.class).putExtra("group_id", group)).setup().visible().get();
        idle();
        return members;
    }

    @Test
    public void callProgressReachesOnlyTheOpenMemberScreen() {
        // A member screen for another group is created and destroyed first, so the broadcast below
        // is sent after one screen is already gone.
        Robolectric.buildActivity(MembersActivity.class, new Intent(app, MembersActivity.class)
                .putExtra("group_id", (int) new CallDbHelper(app).createGroup("Left"))).setup().destroy();
        MembersActivity members = openGroupOfTwo();
        // The progress broadcast goes through LocalBroadcastManager with the position and count of
        // the call about to be made.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("beforeNextCall").putExtra("pos", 0).putExtra("count", 2));
        idle();
        // The open screen reacts by enabling the timer spinner.
        assertTrue(members.findViewById(R.id.timerSpinner).isEnabled());
    }

    @Test
    public void clonedGroupGetsTheMembers() {
        MembersActivity members = openGroupOfTwo();
        // Cloning asks for a new group name in a dialog.
        shadowOf(members).clickMenuItem(R.id.clone_group);
        idle();
        View dialogView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialogView, EditText.class)).setText("Sales copy");
        find(dialogView, Button.class).performClick();
        Intent clone = shadowOf(members).getNextStartedActivity();
        assertEquals(MembersActivity.class.getName(), clone.getComponent().getClassName());
        // The clone opens its own members screen, and the new group holds both members.
        assertEquals(2, new CallDbHelper(app).queryAllMembers(clone.getIntExtra("group_id", -1)).getCount());
    }

    // ---- SMS ----

    @Test
    public void presetSmsTextIsSaved() {
        SmsActivity sms = Robolectric.buildActivity(SmsActivity.class).setup().get();
        ((EditText) sms.findViewById(R.id.sms_text_message)).setText("  In a meeting  ");
        sms.findViewById(R.id.sms_text_save).performClick();
        assertEquals("In a meeting", app.getSharedPreferences("trans_call", 0).getString("dangerString", null));
    }

    @Test
    public void sendSmsSendsTheTypedText() throws Exception {
        SendSmsActivity send = Robolectric.buildActivity(SendSmsActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.SMSActivity_number)).setText("5551234");
        ((EditText) send.findViewById(R.id.SMSActivity_message)).setText("On my way");
        send.findViewById(R.id.SMSActivity_btn_Send).performClick();
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent =
                shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", sent.getDestinationAddress());
        assertEquals("On my way", sent.getText());
        // Firing the sent intent with RESULT_OK plays the radio's report that the SMS went out.
        sent.getSentIntent().send(send, android.app.Activity.RESULT_OK, null);
        idle();
        // The report produces this toast and closes the screen.
        assertEquals("SMS has been sent", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isFinishing());
    }

    private ContactDetailActivity openContact(String name) {
        // Finds the contact by display name and builds its lookup URI from the id and lookup key.
        Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY},
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[] {name}, null);
        c.moveToFirst();
        Uri contactUri = ContactsContract.Contacts.getLookupUri(c.getLong(0), c.getString(1));
        c.close();
        // The detail screen is opened by that URI with a back label extra.
        Intent intent = new Intent(app, ContactDetailActivity.class).setData(contactUri).putExtra("backlabel", "Contacts");
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Sets a reminder on the contact's screen for tomorrow at 10:30 and returns that time. */
    private Calendar remind(ContactDetailActivity activity) {
        activity.findViewById(R.id.reminder_text).performClick();
        idle();
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 1);
        // The reminder button opens a date picker first; it is set to tomorrow.
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the date opens a time picker, set to 10:30.
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Matches the returned Calendar to the chosen time, seconds set to zero; its milliseconds
        // are left as they were.
        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        return when;
    }

    /** Contact name to number, for every armed reminder alarm, sorted by name. */
    private Map<String, String> armed() {
        // A TreeMap sorts by contact name so toString() gives a fixed order; two alarms for the
        // same name would keep only the last.
        Map<String, String> armed = new TreeMap<String, String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each alarm's PendingIntent still holds the intent it will fire, with the contact
            // extras.
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            armed.put(fired.getStringExtra("Contact_Name"), fired.getStringExtra("Contact_Number"));
        }
        return armed;
    }

    /** A second number on the contact that holds this phone row. */
    private void addNumber(long phoneRow, String number) {
        // Finds the raw contact that owns the given phone row.
        Cursor c = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data._ID + " = ?", new String[] {"" + phoneRow}, null);
        c.moveToFirst();
        ContentValues values = new ContentValues();
        // The new phone row is attached to that same raw contact, so the contact ends up with two
        // numbers.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, c.getLong(0));
        c.close();
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** As ReminderReceiver starts it; the host's default ringtone is given a playable entry. */
    private Reminder_popup openPopup() {
        // Registered before the popup is built, since the popup starts the ringtone while it is
        // created.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // NEW_TASK matches how the receiver starts the popup from outside an activity.
        Intent intent = new Intent(app, Reminder_popup.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("Contact_Name", "Ann Smith").putExtra("Contact_Number", "5551234");
        return Robolectric.buildActivity(Reminder_popup.class, intent).setup().get();
    }

    @Test
    public void dateScrollLayoutReportsTheTimeUnderItsCentreWhileDragged() {
        // Three one-hour cells starting at minus one hour, zero and plus one hour.
        ScrollLayout layout = new ScrollLayout(app, null);
        for (int i = 0; i < 3; i++) {
            layout.addView(new HourCell(app, (i - 1) * HourCell.HOUR), new LinearLayout.LayoutParams(100, 50));
        }
        // A one-element array lets the lambda store the reported time.
        long[] reported = {-1};
        layout.setOnScrollListener(time -> reported[0] = time);
        // Measured and laid out exactly 100 by 50, so the middle cell, 100 px wide, lies under the
        // centre.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 50);
        long down = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 25, 0));
        // Moving from x = 50 to x = 30 is a 20 px drag.
        layout.onTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 30, 25, 0));
        // The centre cell spans the first hour; a 20 px drag on 100 px cells moves a fifth into it.
        assertEquals(HourCell.HOUR / 5, reported[0]);
    }

    /** A cell of the date scroll layout spanning one hour from its start. */
    static class HourCell extends View implements ScrollItem {
        /**
         * One hour in milliseconds, 3600000; each cell spans exactly this long.
         */
        static final long HOUR = 3600000;
        /**
         * Start time of the cell; getEnd() adds one hour to it.
         */
        long start;

        HourCell(Context context, long start) {
            super(context);
            this.start = start;
        }

        /**
         * The DateCell overload ignores its argument, so only the ScrollItem overload changes the
         * start.
         */
        public void setDateCell(DateSliderDialog.DateCell cell) {
        }

        public void setDateCell(ScrollItem item) {
            // Takes over another item's start, so the cell then covers that item's hour.
            start = item.getStart();
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return start + HOUR;
        }
    }

    private static void idle() {
        // Runs every task already posted to the main looper; delayed tasks need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View chatHead(ChatHeadService service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // Scans every view added to the service's window manager and returns the one holding the
        // chat head image, or null if none does.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.chathead_img) != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, Class<?> type) {
        // Depth-first and pre-order: the view itself is checked before its children, and the first
        // match in tree order wins.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when neither the view nor any descendant is of the type.
        return null;
    }
}
