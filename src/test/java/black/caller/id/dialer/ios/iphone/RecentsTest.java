/*
 * Robolectric tests that drive the Recents page of Starting_Activity and the call-detail, history,
 * report and CSV activities against a call log served by HostProvider, checking views, started
 * intents, provider rows and written files. Every test starts from the two rows putCalls inserts
 * (a missed call at "now" and a 65-second incoming call one minute earlier), opens the screen
 * under test, clicks views, then drains the main looper before asserting. The helpers share the
 * resolver, the "now" timestamp and the activity last built by recents(), so nextStarted only
 * works after recents() has run. AsyncTask bodies run inline, so background loads finish at once
 * and only their posted results wait for idle().
 */
package black.caller.id.dialer.ios.iphone;

import static black.caller.id.dialer.ios.iphone.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import black.caller.id.dialer.ios.iphone.hoststubs.HostProvider;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Recents: tabs, edit/delete, row taps, the call detail, per-number history, report and CSV exports. */
@RunWith(RobolectricTestRunner.class)
public class RecentsTest {
    /**
     * The application's resolver, bound after HostProvider is registered, so every insert, count
     * and query in these tests reaches that provider.
     */
    private ContentResolver resolver;
    /**
     * Captured once per test; rows are dated relative to it so their order and the CSV date range
     * (two days back to today) include them.
     */
    private long now;

    @Before
    public void putCalls() {
        // Must run before the resolver is used, otherwise CallLog.Calls.CONTENT_URI would have no
        // provider behind it.
        Robolectric.setupContentProvider(HostProvider.class, HostProvider.AUTHORITIES);
        // Without this, background loads would sit on an executor the looper helpers never drain,
        // and lists would stay empty.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        now = System.currentTimeMillis();
        // The missed row is newest and lasts 0 s; the incoming row lasts 65 s, which the detail
        // shows as 01:05 and the report sums to 65 / 60 ≈ 1.083 minutes.
        call("5559876", CallLog.Calls.MISSED_TYPE, 0, now);
        call("5550001", CallLog.Calls.INCOMING_TYPE, 65, now - 60000);
    }

    /**
     * Inserts one call-log row: number, date in epoch milliseconds, duration in seconds and a
     * CallLog.Calls type constant.
     */
    private void call(String number, int type, int duration, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.TYPE, type);
        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Test
    public void notificationAccessBannerOpensTheListenerSettings() {
        // The listener list names only another package, so the app counts as lacking notification
        // access and the banner must be visible.
        android.provider.Settings.Secure.putString(resolver, "enabled_notification_listeners", "other.app/.Listener");
        View page = recents();
        View banner = page.findViewById(R.id.checkaccess);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted(page).getAction());
    }

    @Test
    public void missedTabListsOnlyMissedCalls() {
        View page = recents();
        page.findViewById(R.id.misscall).performClick();
        // The tab click reloads the list through posted work, so the looper is drained before
        // checking what the page shows.
        idle();
        assertTrue(shows(page, "5559876"));
        assertFalse(shows(page, "5550001"));
    }

    @Test
    public void missedTabListsMissedCallsAgainAfterLeavingRecents() {
        recents().findViewById(R.id.misscall).performClick();
        idle();
        // Moving the pager to page 3 and back makes Recents be left and re-entered; the page view
        // is then fetched again by tag rather than reused.
        Starting_Activity.viewPager.setCurrentItem(3, false);
        idle();
        Starting_Activity.viewPager.setCurrentItem(1, false);
        idle();
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form,
        // and position 1 is the Recents page.
        View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":1").getView();
        page.findViewById(R.id.misscall).performClick();
        idle();
        assertTrue(shows(page, "5559876"));
    }

    @Test
    public void editModeDeletesANumber() {
        View page = recents();
        page.findViewById(R.id.btn_edit).performClick();
        idle();
        row(page, "5550001").findViewById(R.id.delete_layout).performClick();
        // idleFor advances the clock by one second so delayed posts, such as the row removal, also
        // run; idle() alone runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, count("number=?", "5550001"));
        assertFalse(shows(page, "5550001"));
    }

    @Test
    public void missedTabEditModeDeletesOnlyTheMissedCalls() {
        // Adds an incoming row for the missed number three minutes back, so deleting in the missed
        // tab must remove only the type 3 row: 0 missed and 1 total left.
        call("5559876", CallLog.Calls.INCOMING_TYPE, 5, now - 180000);
        View page = recents();
        page.findViewById(R.id.misscall).performClick();
        idle();
        // In the missed tab this test enters edit mode through button_edit_done, not btn_edit.
        page.findViewById(R.id.button_edit_done).performClick();
        idle();
        row(page, "5559876").findViewById(R.id.delete_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, count("number=? AND type=3", "5559876"));
        assertEquals(1, count("number=?", "5559876"));
        assertFalse(shows(page, "5559876"));
    }

    @Test
    public void clearInEditModeEmptiesTheLog() {
        View page = recents();
        page.findViewById(R.id.btn_edit).performClick();
        idle();
        page.findViewById(R.id.calllog_btn_Cancel).performClick();
        idle();
        // Confirms the dialog opened by the clear button; count(null, null) then counts every row,
        // so 0 means the whole log is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallary).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, count(null, null));
        assertFalse(shows(page, "5559876"));
    }

    @Test
    public void allTabListsTheLogWhenTheProviderRejectsSubqueries() {
        // Re-registers the authority with the rejecting subclass, so the all tab must still list
        // the number when any selection holding a subquery fails.
        Robolectric.setupContentProvider(SubqueryRejectingProvider.class, HostProvider.AUTHORITIES);
        call("5550001", CallLog.Calls.INCOMING_TYPE, 65, now);
        assertTrue(shows(recents(), "5550001"));
    }

    /** A call log that, like newer hosts, refuses a selection holding a SELECT. */
    public static class SubqueryRejectingProvider extends HostProvider {
        @Override
        public Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The match is case-sensitive on the substring SELECT; null and other selections pass
            // through to HostProvider unchanged.
            if (selection != null && selection.contains("SELECT")) {
                throw new IllegalArgumentException("Invalid token SELECT");
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    @Test
    public void tappingARowDials() {
        View page = recents();
        // The logview area of a row dials; the about icon on the same row opens the detail
        // instead.
        row(page, "5550001").findViewById(R.id.logview).performClick();
        Intent call = nextStarted(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550001", call.getDataString());
    }

    @Test
    public void tappingRowInfoOpensTheCallDetail() {
        View page = recents();
        row(page, "5550001").findViewById(R.id.about).performClick();
        Intent detail = nextStarted(page);
        assertEquals(CalllogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5550001", detail.getStringExtra("number"));
        assertEquals("Incoming Call", detail.getStringExtra("calltype"));
        // The 65-second duration from putCalls reaches the detail already formatted as minutes and
        // seconds.
        assertEquals("01:05", detail.getStringExtra("call_dur"));
    }

    @Test
    public void longPressShowsTheAppShortcutsAndSmsOpensMessaging() {
        View page = recents();
        row(page, "5550001").findViewById(R.id.logview).performLongClick();
        idle();
        // Reads the most recent popup window the long press showed; its header must carry the
        // pressed number.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("5550001", ((TextView) popup.findViewById(R.id.numbertext)).getText().toString());
        // The app6 shortcut must open messaging with an ACTION_SENDTO whose data holds the number.
        popup.findViewById(R.id.app6).performClick();
        Intent sms = nextStarted(page);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getDataString().contains("5550001"));
    }

    @Test
    public void listLongPressCallsWithoutForcingASim() {
        View page = recents();
        View row = row(page, "5550001");
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // Calls the list's own long-click listener with the row's adapter position and id, rather
        // than the row view's long click used in the previous test.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.calltolog).performClick();
        Intent call = nextStarted(page);
        assertEquals("tel:5550001", call.getDataString());
        // Dialing from this popup must leave out the SIM slot extra, so the system picks the SIM.
        assertFalse(call.hasExtra("com.android.phone.extra.slot"));
    }

    @Test
    public void callDetailShowsTheCallAndOpensItsLinks() {
        // The detail is built straight from detailIntent extras, without going through Recents.
        Activity detail = Robolectric.buildActivity(CalllogDetailActivity.class, detailIntent()).setup().get();
        assertEquals("Incoming Call", ((TextView) detail.findViewById(R.id.calltype)).getText().toString());
        assertEquals("01:05", ((TextView) detail.findViewById(R.id.callduration)).getText().toString());
        detail.findViewById(R.id.all_callHistory).performClick();
        Intent history = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewAllCallHistory.class.getName(), history.getComponent().getClassName());
        assertEquals("5550001", history.getStringExtra("number"));
        detail.findViewById(R.id.call_log_report).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportForContactLog.class.getName(), report.getComponent().getClassName());
        assertEquals("5550001", report.getStringExtra("number"));
        detail.findViewById(R.id.note_layout).performClick();
        Intent notes = shadowOf(detail).getNextStartedActivity();
        assertEquals(black.caller.id.dialer.ios.iphone.quickbubble.ViewContactNote.class.getName(), notes.getComponent().getClassName());
        // Notes and recordings both take the number inside the "numbers" bundle as the first item
        // of the "all_number" list.
        assertEquals("5550001", notes.getBundleExtra("numbers").getStringArrayList("all_number").get(0));
        detail.findViewById(R.id.call_recording_lay).performClick();
        Intent recordings = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContactCallRecording.class.getName(), recordings.getComponent().getClassName());
        assertEquals("5550001", recordings.getBundleExtra("numbers").getStringArrayList("all_number").get(0));
    }

    @Test
    public void flaggingOnTheDetailListsTheNumberUnderTheFlaggedTab() {
        Activity detail = Robolectric.buildActivity(CalllogDetailActivity.class, detailIntent()).setup().get();
        // set_flag toggles; its label turning to Remove Flag marks the flagged state, which a
        // freshly built Recents page must then see.
        detail.findViewById(R.id.set_flag).performClick();
        assertEquals("Remove Flag", ((TextView) detail.findViewById(R.id.set_flag)).getText().toString());
        View page = recents();
        page.findViewById(R.id.tag_number_view).performClick();
        idle();
        assertTrue(shows(page, "5550001"));
        assertFalse(shows(page, "5559876"));
    }

    @Test
    public void flaggedTabDialsTheRemainingNumberAfterARemoval() {
        // Flags both numbers through two separate detail activities, so the flagged tab starts
        // with two rows.
        for (String number : new String[] {"5550001", "5559876"}) {
            Robolectric.buildActivity(CalllogDetailActivity.class, detailIntent().putExtra("number", number)).setup().get()
                    .findViewById(R.id.set_flag).performClick();
        }
        View page = recents();
        page.findViewById(R.id.tag_number_view).performClick();
        idle();
        // info_image on a flagged row removes that number; the delayed update runs, and the
        // remaining row, now first in the list, must dial 5559876.
        row(page, "5550001").findViewById(R.id.info_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list is found through the surviving row because row() matches by shown number, not
        // by position.
        ListView flagged = (ListView) row(page, "5559876").getParent();
        flagged.performItemClick(flagged.getChildAt(0), 0, flagged.getItemIdAtPosition(0));
        assertEquals("tel:5559876", nextStarted(page).getDataString());
    }

    @Test
    public void savingAnUnknownNumberOpensTheNewContactForm() {
        Activity detail = Robolectric.buildActivity(CalllogDetailActivity.class, detailIntent()).setup().get();
        detail.findViewById(R.id.edit).performClick();
        // Choosing createcontact in the edit dialog starts AddNewContactActivity with the number
        // and finishes the detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.createcontact).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddNewContactActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("5550001", add.getStringExtra("number"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void blockingOnTheDetailStoresTheNumber() {
        Activity detail = Robolectric.buildActivity(CalllogDetailActivity.class, detailIntent()).setup().get();
        detail.findViewById(R.id.blockContactTextView).performClick();
        // A block is stored as a true boolean keyed by the number in the "settings" preferences.
        assertTrue(detail.getSharedPreferences("settings", 0).getBoolean("5550001", false));
    }

    @Test
    public void viewAllHistoryListsTheNumbersCalls() {
        // An outgoing row for the same number two minutes back, so the history counts 2 calls
        // while the missed row of the other number stays out.
        call("5550001", CallLog.Calls.OUTGOING_TYPE, 10, now - 120000);
        Activity history = Robolectric.buildActivity(ViewAllCallHistory.class,
                new Intent().putExtra("number", "5550001")).setup().get();
        assertEquals("2 Recent Call(s)", ((TextView) history.findViewById(R.id.totalCalls)).getText().toString());
        assertEquals(2, ((ListView) history.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void viewAllHistoryRowDialsAndItsIconDeletesThatCall() {
        call("5550001", CallLog.Calls.OUTGOING_TYPE, 10, now - 120000);
        Activity history = Robolectric.buildActivity(ViewAllCallHistory.class,
                new Intent().putExtra("number", "5550001")).setup().visible().get();
        idle();
        ListView list = (ListView) history.findViewById(R.id.listview);
        // Position 1 is the older outgoing row; clicking it must dial the number.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent dial = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550001", dial.getDataString());
        // The about icon of child 0 deletes that call; the surviving row being OUTGOING shows
        // child 0 was the newer incoming row, so the list runs newest first.
        list.getChildAt(0).findViewById(R.id.about).performClick();
        idle();
        assertEquals("1 Recent Call(s)", ((TextView) history.findViewById(R.id.totalCalls)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        Cursor left = resolver.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.TYPE},
                CallLog.Calls.NUMBER + " = ?", new String[]{"5550001"}, null);
        assertTrue(left.moveToFirst());
        assertEquals(CallLog.Calls.OUTGOING_TYPE, left.getInt(0));
        assertEquals(1, left.getCount());
        left.close();
    }

    @Test
    public void reportChartsTheNumbersCallDurations() {
        ReportForContactLog report = Robolectric.buildActivity(ReportForContactLog.class,
                new Intent().putExtra("name", "Unknown").putExtra("number", "5550001")).setup().get();
        idle();
        // submit draws the chart; summing Y over the first data set gives minutes, and only the
        // 65-second incoming row adds to it: 65 / 60 ≈ 1.0833, within 0.001.
        report.findViewById(R.id.submit).performClick();
        float minutes = 0;
        for (com.github.mikephil.charting.data.Entry entry : report.lineChart.getData().getDataSets().get(0).getEntries()) {
            minutes += entry.getY();
        }
        assertEquals(65 / 60f, minutes, 0.001f);
    }

    @Test
    public void exportingTheWholeLogWritesACsvAndListsIt() {
        CreateCallHistoryCSV csv = Robolectric.buildActivity(CreateCallHistoryCSV.class).setup().get();
        // add_csv opens a date picker twice: first the start date two days back, then the end date
        // today.
        csv.findViewById(R.id.add_csv).performClick();
        pickDate(-2);
        pickDate(0);
        idle();
        // Export files go to CSDLogFiles under external storage; exactly one file and one listed
        // entry are expected.
        File[] files = new File(android.os.Environment.getExternalStorageDirectory(), "CSDLogFiles").listFiles();
        assertEquals(1, files.length);
        assertEquals(1, ((ListView) csv.findViewById(R.id.csv_files)).getAdapter().getCount());
    }

    @Test
    public void exportingOneNumberWritesACsvAndListsIt() throws Exception {
        CreateSingleCallHistoryCSV csv = Robolectric.buildActivity(CreateSingleCallHistoryCSV.class,
                new Intent().putExtra("number", "5550001")).setup().get();
        csv.findViewById(R.id.add_csv).performClick();
        pickDate(-2);
        pickDate(0);
        idle();
        File[] files = new File(android.os.Environment.getExternalStorageDirectory(), "CSDLogFiles").listFiles();
        assertEquals(1, files.length);
        String text = new String(java.nio.file.Files.readAllBytes(files[0].toPath()));
        // The single-number export holds a row beginning "5550001,Incoming" and no row for the
        // other number.
        assertTrue(text.contains("5550001,Incoming"));
        assertFalse(text.contains("5559876"));
        assertEquals(1, ((ListView) csv.findViewById(R.id.csv_files)).getAdapter().getCount());
    }

    /**
     * Sets the latest dialog, which must be a DatePickerDialog, to today plus the offset and
     * presses OK; Calendar months are 0-based, as updateDate expects, so the month passes
     * unchanged.
     */
    private void pickDate(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drained so the next picker, or the export it triggers, is shown before the caller goes
        // on.
        idle();
    }

    /**
     * Extras that describe the fixture's incoming call; the time and date strings are only display
     * text for the detail.
     */
    private Intent detailIntent() {
        return new Intent().putExtra("name", "Unknown").putExtra("number", "5550001").putExtra("con_id", "2")
                .putExtra("call_dur", "01:05").putExtra("calltype", "Incoming Call")
                .putExtra("conConnectTime", "10:00 AM").putExtra("conConnectDate", "14-Dec-2026");
    }

    /**
     * Counts call-log rows matching selection; a null arg passes no selection arguments, and a
     * null selection counts the whole log.
     */
    private int count(String selection, String arg) {
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, selection, arg == null ? null : new String[] {arg}, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    private static void idle() {
        // Runs main-looper tasks due at the current clock without advancing it, so delayed posts
        // need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Starting_Activity built by the latest recents() call; nextStarted reads the intents it
     * started.
     */
    private Starting_Activity activity;

    private View recents() {
        // The GoTo extra opens the activity on the Recents page; visible() attaches the window so
        // the lists lay out rows that row() can find.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("GoTo", "GoToRecent");
        activity = Robolectric.buildActivity(Starting_Activity.class, intent).setup().visible().get();
        idle();
        View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":1").getView();
        // Drops intents fired during startup so nextStarted returns only what the test's own click
        // caused.
        shadowOf(activity).clearNextStartedActivities();
        return page;
    }

    private Intent nextStarted(View page) {
        // Drains the looper first so a click that posts its startActivity has fired it before the
        // intent is read.
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The list row (the one holding a logview) that shows the number. */
    private static View row(View view, String number) {
        // Depth-first in child order: a view qualifies when its parent is a ListView, it holds a
        // logview and it shows the number; the first such view is returned, else null.
        if (view.getParent() instanceof ListView && view.findViewById(R.id.logview) != null && shows(view, number)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), number);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
