/*
 * Robolectric tests that drive the dialer through its pager pages, the speed-dial screens, the
 * outgoing and ringing broadcasts, the call screens and call recording, then check the intents,
 * preferences and views that result. Each test builds activities or services directly, clicks or
 * touches their views, and reads what the shadow application recorded as started. The setup step
 * registers the stub contacts provider and seeds one starred contact, which most number and name
 * assertions rely on. page() builds a fresh main activity and waits for the contact list to load
 * before returning a pager page. next() and nextCall() consume started intents from a shared
 * queue, so the order in which a test calls them matters.
 */
package black.caller.id.dialer.ios.iphone;

import static black.caller.id.dialer.ios.iphone.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import black.caller.id.dialer.ios.iphone.hoststubs.HostProvider;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Area 2: dial pad, speed dial, favourites and the call screens. */
@RunWith(RobolectricTestRunner.class)
public class DialCallsTest {

    /**
     * The application context, reassigned before every test; all preference files and the content
     * resolver come from it.
     */
    private Context context;

    @Before
    public void putContact() {
        context = RuntimeEnvironment.getApplication();
        // Must run before putContact, or the contact inserts on the next line would have no
        // provider to reach.
        Robolectric.setupContentProvider(HostProvider.class, HostProvider.AUTHORITIES);
        ContentResolver resolver = context.getContentResolver();
        // The final true stars Ann Smith, which is why she appears on the favourites page without
        // further setup; tests that add unstarred contacts pass false.
        Screens.putContact(resolver, "Ann Smith", "5551234", true);
        // commit() writes synchronously, so the flag is already stored when any activity below is
        // set up.
        context.getSharedPreferences("preferences", 0).edit().putBoolean("first_screen", false).commit();
        // The host has no codecs: every key tone counts as a playable clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void typingDigitsShowsNumberAndT9Name() {
        // Pager position 3 holds the keypad fragment.
        View pad = page(3);
        for (int id : new int[]{R.id.button2, R.id.button6, R.id.button6}) {
            pad.findViewById(id).performClick();
        }
        // On a phone keypad A is 2 and both n's are 6, so 2-6-6 spells the start of "Ann" and the
        // matcher fills in her name.
        assertEquals("266", text(pad, R.id.numberTextView));
        assertEquals("Ann Smith", text(pad, R.id.nameTextView));
    }

    @Test
    public void tappingTheNumberCyclesOnlyThroughTheMatches() {
        // Bob's 555 number gives Ann a second match for "555", while Carl's 777 number matches
        // nothing typed here.
        Screens.putContact(context.getContentResolver(), "Bob Jones", "5559876", false);
        Screens.putContact(context.getContentResolver(), "Carl White", "7770000", false);
        View pad = page(3);
        // Three 5s type "555", then three taps on the name step through the matches, wrapping at
        // least once with only two of them.
        for (int id : new int[]{R.id.button5, R.id.button5, R.id.button5, R.id.nameTextView, R.id.nameTextView,
                R.id.nameTextView}) {
            pad.findViewById(id).performClick();
        }
        // Only the final number is checked: it must still begin with 555, so stepping onto Carl's
        // 777 number would fail the test.
        assertTrue(text(pad, R.id.numberTextView).startsWith("555"));
    }

    @Test
    public void callButtonStartsActionCallOnTheChosenSim() {
        // These three settings flags put the call on a chosen SIM; the next test leaves them unset
        // and gets no slot extra.
        context.getSharedPreferences("settings", 0).edit().putBoolean("test", true)
                .putBoolean("offondualsimservice", true).putBoolean("offonsim1", true).commit();
        // One active subscription with id 7 in slot 0; the assertions below expect slot 0 and a
        // phone account handle whose id is that same 7.
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).buildSubscriptionInfo());
        View pad = page(3);
        pad.findViewById(R.id.button5).performClick();
        pad.findViewById(R.id.button1).performClick();
        pad.findViewById(R.id.buttonCall).performClick();
        // Other screens may be started before the call, so nextCall() skips to the first
        // ACTION_CALL intent.
        Intent call = nextCall();
        // Keys 5 then 1 build the number 51.
        assertEquals(Uri.parse("tel:51"), call.getData());
        assertEquals(0, call.getIntExtra("com.android.phone.extra.slot", -1));
        assertEquals("7", ((PhoneAccountHandle) call.getParcelableExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE")).getId());
    }

    @Test
    public void callButtonWithDualSimOffLeavesTheSimToTheSystem() {
        View pad = page(3);
        pad.findViewById(R.id.button5).performClick();
        pad.findViewById(R.id.buttonCall).performClick();
        Intent call = nextCall();
        assertEquals(Uri.parse("tel:5"), call.getData());
        assertFalse(call.hasExtra("com.android.phone.extra.slot"));
    }

    @Test
    public void dialIntentFillsTheKeypadWithTheDecodedNumber() {
        // Uri.fromParts encodes the plus sign, so the keypad only shows "+15551234" if the number
        // is decoded again.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+15551234", null));
        // Built with the dial intent itself rather than through page(), because page() always
        // starts from ACTION_MAIN.
        Starting_Activity activity = Robolectric.buildActivity(Starting_Activity.class, dial).setup().visible().get();
        // Runs the posted work that selects the keypad page and fills in the number.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page fragment as "android:switcher:" plus the pager id
        // and the position; position 3 is the keypad.
        View pad = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":3").getView();
        assertEquals("+15551234", text(pad, R.id.numberTextView));
    }

    @Test
    public void longPressOnDigitFillsItsSpeedDialNumber() {
        // Speed dial is stored in its own preference file, keyed by the digit as a string.
        context.getSharedPreferences("speeddialpref", 0).edit().putString("2", "5551234").commit();
        View pad = page(3);
        // The long press reads slot "2" and fills in the number, and the name lookup then finds
        // Ann.
        pad.findViewById(R.id.button2).performLongClick();
        assertEquals("5551234", text(pad, R.id.numberTextView));
        assertEquals("Ann Smith", text(pad, R.id.nameTextView));
    }

    @Test
    public void speedDialSetupStoresThePickedNumber() {
        // Long-pressing the hash key is expected to open the speed-dial setup screen; next() fails
        // with a null intent if it does not.
        page(3).findViewById(R.id.buttonHash).performLongClick();
        Intent open = next(SpeedDialActivity.class);
        SpeedDialActivity activity = Robolectric.buildActivity(SpeedDialActivity.class, open).setup().get();
        // Slot views are found by tag, so the digit string "4" picks the fourth slot.
        activity.findViewById(R.id.speed_dial_slots).findViewWithTag("4").performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The pick request asks the contact picker for phone rows only.
        assertEquals("vnd.android.cursor.dir/phone_v2", pick.getType());
        Uri phone;
        // Reads the id of Ann's phone row from the stub provider so the fake result can point at a
        // real data row.
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID}, null, null, null);
        c.moveToFirst();
        phone = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, c.getString(0));
        c.close();
        // Hands the activity the phone row URI as a picker would; the activity must resolve that
        // row to its number.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(phone));
        // The number is stored under the slot's tag, "4", the same key format the keypad reads on
        // a long press.
        assertEquals("5551234", context.getSharedPreferences("speeddialpref", 0).getString("4", ""));
    }

    @Test
    public void speedDialForAppsSwapsTwoSlots() {
        // The star key's long press opens the app speed-dial screen instead of the number
        // speed-dial one.
        page(3).findViewById(R.id.buttonStar).performLongClick();
        Intent open = next(SpeedDialForApps.class);
        SpeedDialForApps activity = Robolectric.buildActivity(SpeedDialForApps.class, open).setup().get();
        activity.findViewById(R.id.pos1).performClick();
        // The popup window appears only after posted work runs, so the latest popup is read after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.skype).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Skype sat in slot index 3 by default (see the next test), so picking it for slot 0 swaps
        // the two: Skype moves to app_pos0 and Whatsapp, the old slot 0 app, moves to app_pos3.
        assertEquals("Skype", context.getSharedPreferences("settings", 0).getString("app_pos0", ""));
        assertEquals("Whatsapp", context.getSharedPreferences("settings", 0).getString("app_pos3", ""));
    }

    @Test
    public void speedDialForAppsShowsTheDefaultIconsOnFirstOpen() {
        page(3).findViewById(R.id.buttonStar).performLongClick();
        Activity activity = Robolectric.buildActivity(SpeedDialForApps.class, next(SpeedDialForApps.class)).setup().get();
        // No app_pos keys are saved yet, so each of the six slots must show its default icon.
        int[] slots = {R.id.pos1, R.id.pos2, R.id.pos3, R.id.pos4, R.id.pos5, R.id.pos6};
        int[] icons = {R.drawable.whatsapp_speeddial, R.drawable.hike_speeddial, R.drawable.viber_icon_png,
                R.drawable.skype_icon_png, R.drawable.whatsapp_call_icon, R.drawable.msg_speeddial};
        for (int i = 0; i < 6; i++) {
            ImageView slot = (ImageView) activity.findViewById(slots[i]);
            // Compares the resource id each drawable was created from, not the bitmap.
            assertEquals(icons[i], shadowOf(slot.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void favouritesPageListsStarredContacts() {
        // Position 0 is the favourites page; only Ann is starred.
        View page = page(0);
        assertTrue(shows(page, "Ann Smith"));
    }

    @Test
    public void reboundFavouriteRowClosesItsEarlierPhoneCursorAndStillDials() {
        View row = Screens.find(page(0), "Ann Smith");
        // Climbs from the matching text view to the row that is a direct child of the list, since
        // getView needs the whole row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        View favourite = row.findViewById(R.id.single_fav_layout);
        // Keeps the phone cursor the row's click listener held before the row is bound again.
        android.database.Cursor first = ((CallClickListener) shadowOf(favourite).getOnClickListener()).cursor;
        int position = list.getPositionForView(row);
        // Passing the row back as convertView makes the adapter rebind it as list recycling would,
        // which must close the earlier cursor.
        list.getAdapter().getView(position, row, list);
        assertTrue(first.isClosed());
        // The click must still place a call, so the listener bound on rebinding holds a cursor
        // that is still open.
        favourite.performClick();
        Intent call = nextCall();
        assertNotNull(call);
    }

    @Test
    public void favouriteAddedThroughTheContactsPageIsListedOnReturn() {
        // Bob is added unstarred, so he only reaches the favourites page through the add flow.
        Screens.putContact(context.getContentResolver(), "Bob Jones", "5559876", false);
        View favourites = page(0);
        Starting_Activity activity = (Starting_Activity) favourites.getContext();
        activity.findViewById(R.id.addFavoriteContact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 of the pager is the contacts list fragment, whose listContainer holds the
        // list view.
        ListView list = (ListView) ((ContactListFragment) activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.starting_view_pager + ":2")).listContainer.findViewById(android.R.id.list);
        // The row is the list child that contains Bob's text view's parent.
        int row = list.indexOfChild((View) Screens.find(list, "Bob Jones").getParent());
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        // A full second of looper time lets delayed work after the tap, including the return to
        // favourites, finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(favourites, "Bob Jones"));
    }

    @Test
    public void favouriteWithoutNumberIsShownOnceItHasOne() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // A null account type makes this a local raw contact with no account.
        values.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
        values.put(ContactsContract.RawContacts.STARRED, 1);
        // The inserted URI ends in the new raw contact id.
        long rawId = Long.parseLong(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values).getLastPathSegment());
        values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Al Brown");
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        // Built only after Al exists, so the first load sees a starred contact with no phone
        // number.
        ActivityController<Starting_Activity> controller = Robolectric.buildActivity(Starting_Activity.class,
                new Intent(Intent.ACTION_MAIN)).setup().visible();
        Starting_Activity.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Al gets a number and another contact is starred, so the list reloads on return.
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "5550000");
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        Screens.putContact(resolver, "Bob Jones", "5559876", true);
        // Pausing and resuming triggers the reload on return.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(controller.get().findViewById(R.id.favorite_list), "Al Brown"));
    }

    @Test
    public void outgoingCallBroadcastOpensTheOutgoingScreen() {
        // The outgoing screen is opened only when this setting is on.
        context.getSharedPreferences("settings", 0).edit().putBoolean("offonoutgoing", true).commit();
        Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234");
        // The last argument before the extras is the ordered broadcast's initial result data,
        // which carries the number just as the extra does.
        context.sendOrderedBroadcast(outgoing, null, null, null, Activity.RESULT_OK, "5551234", null);
        // The screen is started after a delay, so one second of looper time is run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OutgoingCallerScreen.class.getName(), screen.getComponent().getClassName());
        // Building the screen from the recorded intent proves the intent alone carries enough to
        // show the caller.
        Activity activity = Robolectric.buildActivity(OutgoingCallerScreen.class, screen).setup().get();
        assertEquals("5551234", text(activity.getWindow().getDecorView(), R.id.Number_txt));
        // The name comes from the seeded contact, looked up by the number.
        assertEquals("Ann Smith", text(activity.getWindow().getDecorView(), R.id.name_txt));
    }

    @Test
    public void ringingBroadcastOpensTheIncomingScreenWithTheCaller() {
        // The incoming screen is opened only when this setting is on.
        context.getSharedPreferences("settings", 0).edit().putBoolean("offonincoming", true).commit();
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra("incoming_number", "5551234");
        context.sendBroadcast(ringing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IncomingCallerScreen.class.getName(), screen.getComponent().getClassName());
        IncomingCallerScreen activity = Robolectric.buildActivity(IncomingCallerScreen.class, screen).setup().get();
        // The incoming screen draws into overlayView, so views are looked up there rather than in
        // the window.
        assertEquals("5551234", text(activity.overlayView, R.id.Number_txt));
        assertEquals("Ann Smith", text(activity.overlayView, R.id.name_txt));
    }

    @Test
    public void ringingHiddenCallerIsShownAndRecordedWhileABlockedOneIsEnded() {
        // hideid, blockid and callRecord are turned on, and 5559876 is marked with a key of its
        // own number in the settings file.
        context.getSharedPreferences("settings", 0).edit().putBoolean("hideid", true).putBoolean("blockid", true)
                .putBoolean("callRecord", true).putBoolean("5559876", true).commit();
        // 5551234 is marked in a separate file named for hidden caller ids.
        context.getSharedPreferences("hidecallerid", 0).edit().putBoolean("5551234", true).commit();
        for (String number : new String[]{"5551234", "5559876"}) {
            // The call state is set before each broadcast so the telephony manager reports the
            // same ringing number the broadcast carries.
            shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
            context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                    .putExtra("incoming_number", number));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Only the hidden caller is recorded (a blocked one is ended instead) and shown.
        assertEquals("5551234", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("number"));
        // The queue must be empty after the first service, so nothing was started for the blocked
        // number.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("5551234", next(IncomingCallerScreen.class).getStringExtra("incoming_phone_number"));
        // Likewise only one incoming screen was started, for the hidden caller.
        assertNull(next(IncomingCallerScreen.class));
    }

    @Test
    public void withBlockingOffAMarkedNumberRingsAndIsRecorded() {
        // Without blockid, the marked number rings normally and is recorded.
        context.getSharedPreferences("settings", 0).edit().putBoolean("callRecord", true).putBoolean("5559876", true).commit();
        shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5559876");
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra("incoming_number", "5559876"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("5559876", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("number"));
    }

    @Test
    public void replyBySmsTextsTheCallerAndCloses() {
        // Without a ringing call state the screen would not stay up for the clicks below.
        ring();
        Intent screen = new Intent(context, IncomingCallerScreen.class).putExtra("incoming_phone_number", "5551234");
        IncomingCallerScreen activity = Robolectric.buildActivity(IncomingCallerScreen.class, screen).setup().get();
        // The message button opens a popup menu of canned replies.
        activity.overlayView.findViewById(R.id.incoming_message).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // Item 1 is chosen by calling the menu's listener directly, which is how ShadowPopupMenu
        // exposes the click.
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(1));
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", sms.getDestinationAddress());
        assertEquals("I'm on my way.", sms.getText());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incomingScreenDeclinesOnLongPressOrLockedTapAndDismissesOnSlide() {
        ring();
        Intent screen = new Intent(context, IncomingCallerScreen.class).putExtra("incoming_phone_number", "5551234");
        IncomingCallerScreen open = Robolectric.buildActivity(IncomingCallerScreen.class, screen).setup().get();
        // A long press on decline ends the call and closes the screen.
        open.overlayView.findViewById(R.id.incoming_decline).performLongClick();
        assertTrue(open.isFinishing());
        // With wasScreenOn set, decline is visible and a plain tap closes the screen too.
        IncomingCallerScreen locked = Robolectric.buildActivity(IncomingCallerScreen.class,
                new Intent(screen).putExtra("wasScreenOn", true)).setup().get();
        View decline = locked.overlayView.findViewById(R.id.incoming_decline);
        assertTrue(decline.isShown());
        decline.performClick();
        assertTrue(locked.isFinishing());
        // Without wasScreenOn, sliding the bar the full width only closes the screen; the
        // assertion below checks that it starts no activity.
        IncomingCallerScreen slide = Robolectric.buildActivity(IncomingCallerScreen.class, screen).setup().get();
        View bar = slide.overlayView.findViewById(R.id.incoming_unlock);
        slide(bar, bar.getWidth());
        assertTrue(slide.isFinishing());
        assertNull(shadowOf(slide).getNextStartedActivity());
    }

    @Test
    public void callReceivedScreenShowsTheCaller() {
        // The call-received screen opens only when this setting is on.
        context.getSharedPreferences("settings", 0).edit().putBoolean("offoncallreceived", true).commit();
        ring();
        Intent incoming = new Intent(context, IncomingCallerScreen.class).putExtra("incoming_phone_number", "5551234");
        IncomingCallerScreen ringing = Robolectric.buildActivity(IncomingCallerScreen.class, incoming).setup().get();
        ringing.overlayView.findViewById(R.id.incoming_answer).performClick();
        // Answering starts the next screen from the ringing activity itself, so its own shadow is
        // read.
        Intent screen = shadowOf(ringing).getNextStartedActivity();
        assertEquals(CallReceivedScreen.class.getName(), screen.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(CallReceivedScreen.class, screen).setup().get();
        assertEquals("5551234", text(activity.getWindow().getDecorView(), R.id.Number_txt));
        assertEquals("Ann Smith", text(activity.getWindow().getDecorView(), R.id.name_txt));
    }

    @Test
    public void slidingTheUnlockBarToTheEndAnswers() {
        ring();
        Intent incoming = new Intent(context, IncomingCallerScreen.class)
                .putExtra("incoming_phone_number", "5551234").putExtra("wasScreenOn", true);
        IncomingCallerScreen screen = Robolectric.buildActivity(IncomingCallerScreen.class, incoming).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UnlockBar bar = (UnlockBar) screen.overlayView.findViewById(R.id.incoming_unlock);
        // With wasScreenOn set, the answer button is hidden and the unlock bar is used instead.
        assertEquals(View.GONE, screen.overlayView.findViewById(R.id.incoming_answer).getVisibility());
        // A slide to half the width, followed by two seconds of looper time, must start nothing.
        slide(bar, bar.getWidth() / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // Only a slide to the full width answers, sending CALL_BUTTON and closing the screen.
        slide(bar, bar.getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("android.intent.action.CALL_BUTTON", shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    /** The phone rings: the incoming screen stays up until the line goes idle. */
    private void ring() {
        // The shadow telephony manager keeps this state until a test changes it, so any code that
        // checks it during the test sees a ringing call.
        shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
    }

    /** Drags the handle from its start to x and lets go. */
    private static void slide(View bar, float x) {
        // The gesture runs along the bar's vertical middle.
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events share one time stamp; the drag starts at x = 1 so it begins on the
        // handle at the left edge, and the metaState of 0 means no modifier keys.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void recordedCallIsListedAndPlayed() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1, which begins recording for the
        // number.
        ServiceController<CallRecordService> service = Robolectric.buildService(CallRecordService.class,
                new Intent().putExtra("number", "5551234")).create().startCommand(0, 1);
        // One second of looper time lets the recording start before the service is destroyed,
        // which stops it and leaves a row in the call database.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.destroy();
        Cursor row = new CallDatabaseHelper(context).queryCallRecordsByNumber("5551234");
        assertTrue(row.moveToFirst());
        File recording = new File(row.getString(row.getColumnIndex("record_path")));
        // The file name begins with the contact's name, its space turned into an underscore.
        assertTrue(recording.getName().startsWith("Ann_Smith_"));
        // The host's MediaRecorder writes no file; the list hides rows whose file is gone.
        assertTrue(recording.createNewFile());
        ArrayList<String> numbers = new ArrayList<String>();
        numbers.add("5551234");
        // The list screen takes its numbers as a string list inside a bundle extra.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("all_number", numbers);
        Activity list = Robolectric.buildActivity(ContactCallRecording.class,
                new Intent(context, ContactCallRecording.class).putExtra("numbers", bundle)).setup().visible().get();
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // Exactly one row is listed, and only because the file was created above.
        assertEquals(1, listView.getAdapter().getCount());
        shadowOf(listView).performItemClick(0);
        // The started intent wraps the view intent in EXTRA_INTENT, the way a chooser intent does,
        // so the inner intent is the one checked.
        Intent play = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getType().startsWith("audio/"));
        // The data is the recording's own file URI.
        assertEquals(Uri.fromFile(recording), play.getData());
    }

    /**
     * Builds a new main activity on every call; the view pager is a static field of that activity,
     * so it is the one just created.
     */
    private View page(int position) {
        Starting_Activity activity = Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN))
                .setup().visible().get();
        Starting_Activity.viewPager.setCurrentItem(position);
        // Tries up to 50 times, idling the main looper and sleeping 20 ms between tries, about one
        // second in all, until the contact list manager has records; the sleep lets work on other
        // threads progress between idles.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (black.caller.id.dialer.ios.iphone.a.ContactListManager.getInstance(context).getRecords().size() > 0) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt stops the waiting early; the page is returned whether or not the
                // contacts loaded.
                break;
            }
        }
        // The page view is found through the pager adapter's fragment tag for the given position.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":" + position).getView();
    }

    /** The next started intent for the class, skipping others (a first-run screen may come first). */
    private static Intent next(Class<?> target) {
        // Each call removes intents from the shadow application's queue, so those skipped here are
        // gone for later calls; null means none matched.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !target.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    /** The next started call intent, skipping the screens started before it. */
    private static Intent nextCall() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_CALL.equals(intent.getAction()));
        return intent;
    }

    private static String text(View root, int id) {
        // The view must be a TextView; a missing id or another view type fails the test with an
        // exception.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
