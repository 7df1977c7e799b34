/*
 * Robolectric tests that drive the contacts screens end to end against rows the test inserts
 * through HostProvider. They cover the contacts page with its search and group menu, the contact
 * detail and its actions, adding a contact, group shortcuts, VCF export and Facebook photo sync.
 * Before each test, putRows creates one group, Friends, and two contacts: Ann with email, address
 * and Friends membership, and Bob with a number only. Helpers open the screens, run the main
 * looper with idle, read Ann's Contacts columns with column and fetch launcher broadcasts with
 * broadcast. Most assertions check started intents, toasts, shared preferences or provider rows.
 */
package black.caller.id.dialer.ios.iphone;

import static black.caller.id.dialer.ios.iphone.Screens.find;
import static black.caller.id.dialer.ios.iphone.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import black.caller.id.dialer.ios.iphone.cropimage.CropImage;
import black.caller.id.dialer.ios.iphone.hoststubs.HostProvider;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Contacts: search, groups, detail, add, delete, favourites, share, VCF export, Facebook photo sync. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Application content resolver, bound to HostProvider in putRows; every insert, query and
     * helper in the tests goes through it.
     */
    ContentResolver resolver;
    /**
     * Aggregate contact ids, not raw-contact ids, because Contacts URIs, detail and column all key
     * on the contact id.
     */
    long annId;
    long bobId;
    /**
     * Row id of the Friends group. Tests cast it to int for menu item ids and the ShortcutGroup
     * extra, so it must fit in an int.
     */
    long groupId;

    @Before
    public void putRows() {
        // Registering the provider first makes the contacts authorities resolve to HostProvider
        // for every query that follows.
        Robolectric.setupContentProvider(HostProvider.class, HostProvider.AUTHORITIES);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Groups.TITLE, "Friends");
        // The new group's id is the last path segment of the returned URI; for example, a URI
        // ending in /groups/1 gives 1.
        groupId = Long.parseLong(resolver.insert(ContactsContract.Groups.CONTENT_URI, values).getLastPathSegment());
        // Only Ann gets details and membership, so group-filtered screens are expected to show Ann
        // and hide Bob.
        annId = contact("Ann Smith", "5551234", true);
        bobId = contact("Bob Jones", "5557777", false);
    }

    /**
     * Inserts a raw contact with a null account type, adds its name and mobile number as data
     * rows, and optionally adds email, address and Friends membership. It returns the aggregate
     * contact id read back from the raw contact's row.
     */
    long contact(String name, String number, boolean withDetails) {
        ContentValues values = new ContentValues();
        values.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
        long rawId = Long.parseLong(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values).getLastPathSegment());
        data(rawId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name);
        data(rawId, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, number, Phone.TYPE, "" + Phone.TYPE_MOBILE);
        if (withDetails) {
            data(rawId, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "ann@example.org");
            data(rawId, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, "1 Main St");
            // Membership stores the group's row id as text; this row is what puts Ann, and only
            // Ann, in Friends.
            data(rawId, GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID, "" + groupId);
        }
        // The aggregate id is read from the raw contact's own URI, built by appending rawId to
        // RawContacts.CONTENT_URI.
        Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendPath("" + rawId).build(),
                new String[]{ContactsContract.RawContacts.CONTACT_ID}, null, null, null);
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    /**
     * Inserts one data row with the given MIME type. keyValues alternates column and value, so it
     * needs an even length; for example, (Phone.NUMBER, "5551234", Phone.TYPE, "2") sets two
     * columns.
     */
    void data(long rawId, String mime, String... keyValues) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, mime);
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    // ---- contacts page

    ContactListFragment contactsPage(Intent intent) {
        // Starts the main activity with GoTo=GoToContacts plus the caller's extras. It then
        // fetches the contacts page by the tag FragmentPagerAdapter gives page fragments,
        // "android:switcher:<pager id>:<position>", here position 2.
        Starting_Activity activity = Robolectric.buildActivity(Starting_Activity.class,
                intent.setAction(Intent.ACTION_MAIN).putExtra("GoTo", "GoToContacts")).setup().visible().get();
        // Runs the pending main-thread work so the list has loaded before the test touches the
        // fragment.
        idle();
        return (ContactListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":2");
    }

    @Test
    public void searchListsOnlyMatchingContacts() {
        ContactListFragment page = contactsPage(new Intent());
        // The field is tapped first so the page is in search mode before text is typed.
        page.searchEditText.performClick();
        page.searchEditText.setText("Bob");
        idle();
        assertTrue(shows(page.listContainer, "Bob Jones"));
        assertFalse(shows(page.listContainer, "Ann Smith"));
        page.searchEditText.setText("Zed");
        idle();
        // With no match, the whole list container is hidden rather than left showing an empty
        // list.
        assertEquals(View.GONE, page.listContainer.getVisibility());
        // Leaving search must clear the query and bring back the full list, Ann included.
        page.backToSearchLayout.performClick();
        idle();
        assertEquals("", page.searchEditText.getText().toString());
        assertTrue(shows(page.listContainer, "Ann Smith"));
    }

    @Test
    public void groupMenuShowsTheChosenGroup() {
        ContactListFragment page = contactsPage(new Intent());
        page.groupOptionView.performClick();
        idle();
        // The menu item id is the group's row id. Its title starts with the name and member count:
        // Friends (1), since only Ann is a member.
        assertTrue(page.groupPopupMenu.getMenu().findItem((int) groupId).getTitle().toString().startsWith("Friends (1)"));
        // The popup's listener is taken from its shadow and called directly with the Friends item.
        shadowOf(page.groupPopupMenu).getOnMenuItemClickListener()
                .onMenuItemClick(page.groupPopupMenu.getMenu().findItem((int) groupId));
        idle();
        assertEquals("Friends", page.titleText.getText().toString());
        assertTrue(shows(page.listContainer, "Ann Smith"));
        assertFalse(shows(page.listContainer, "Bob Jones"));
        // The choice is stored as group_by in settings; the default 999 only makes a missing key
        // fail the assertion.
        assertEquals(groupId, page.getActivity().getSharedPreferences("settings", 0).getInt("group_by", 999));
        // As the fragment manager brings the group list back when the activity is re-created.
        Fragment restored = Fragment.instantiate(page.getActivity(), GroupContactsFragment.class.getName(), page.groupListFragment.getArguments());
        // Replacing the list with a new instance built from the old one's arguments checks that
        // the group filter survives on arguments alone.
        page.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.listcontact, restored).commit();
        idle();
        assertTrue(shows(page.listContainer, "Ann Smith"));
        assertFalse(shows(page.listContainer, "Bob Jones"));
    }

    @Test
    public void groupShortcutOpensThatGroup() {
        // The ShortcutGroup extra, as a launcher group shortcut carries it, must open the page
        // already filtered to Friends.
        ContactListFragment page = contactsPage(new Intent().putExtra("ShortcutGroup", (int) groupId));
        assertTrue(shows(page.listContainer, "Ann Smith"));
        assertFalse(shows(page.listContainer, "Bob Jones"));
    }

    @Test
    public void searchHighlightsTheMatchWhereLowercasingLengthensTheName() {
        contact("\u0130smail Kaya", "5550000", true);
        // "kaya" starts at 8 in the lowercased name but at 7 in the shown name, after six letters
        // and a space, so the highlight must use the shown index. The same must hold on the group
        // page.
        assertEquals(7, highlightStart(contactsPage(new Intent()), "kaya"));
        assertEquals(7, highlightStart(contactsPage(new Intent().putExtra("ShortcutGroup", (int) groupId)), "kaya"));
    }

    /**
     * Types the query, finds the row text containing Kaya, and returns where its first
     * ForegroundColorSpan starts. A row without any highlight span throws on the empty array.
     */
    int highlightStart(ContactListFragment page, String query) {
        page.searchEditText.performClick();
        page.searchEditText.setText(query);
        idle();
        Spanned name = (Spanned) ((TextView) find(page.listContainer, "Kaya")).getText();
        return name.getSpanStart(name.getSpans(0, name.length(), ForegroundColorSpan.class)[0]);
    }

    @Test
    public void addButtonOpensAddContact() {
        ContactListFragment page = contactsPage(new Intent());
        page.addButton.performClick();
        // getNextStartedActivity pops started intents in order, so this is the one the add button
        // started.
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(AddNewContactActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tappingARowOpensTheContactDetail() {
        ContactListFragment page = contactsPage(new Intent());
        ListView list = (ListView) page.listContainer.findViewById(android.R.id.list);
        // find returns the name TextView, and its parent is the row. The row's index among the
        // list children serves as the item position while all rows are on screen.
        int row = list.indexOfChild((View) find(list, "Bob Jones").getParent());
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail receives the name of the page it was opened from as backlabel.
        assertEquals("Contacts", started.getStringExtra("backlabel"));
        // The intent data must be a contact URI that resolves back to Bob's name.
        assertEquals("Bob Jones", nameOf(started.getData()));
    }

    /**
     * Reads DISPLAY_NAME for any contact URI, returning null when the URI matches no row.
     */
    String nameOf(Uri contactUri) {
        Cursor c = resolver.query(contactUri, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        String name = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return name;
    }

    // ---- contact detail

    ContactDetailActivity detail(String backlabel) {
        // Opens Ann's detail with only a backlabel extra.
        return detail(new Intent().putExtra("backlabel", backlabel), annId);
    }

    /**
     * Opens the detail of contact id through its lookup URI, keeping the caller's extras, then
     * runs the looper so loading has finished.
     */
    ContactDetailActivity detail(Intent intent, long id) {
        // getLookupUri turns the plain id URI into a lookup-key URI; the detail is always given
        // that form here.
        Uri uri = ContactsContract.Contacts.getLookupUri(resolver,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class,
                intent.setData(uri)).setup().visible().get();
        idle();
        return activity;
    }

    /**
     * Clicks a view by id, then runs the looper so dialogs, toasts and provider writes exist
     * before the assertions.
     */
    void click(ContactDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void detailShowsTheContact() {
        ContactDetailActivity activity = detail("Contacts");
        // The fragment is found by the tag ContactDetailActivity gives it.
        ContactDetailFragment fragment = (ContactDetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ContactDetailActivity");
        assertEquals("Ann Smith", fragment.collapsingToolbar.getTitle().toString());
        assertTrue(shows(activity.findViewById(R.id.addnumbers), "5551234"));
    }

    @Test
    public void eachNumberShowsItsOwnType() {
        // Gives Ann's only raw contact a second, home-typed number, so each row must show its own
        // type label and not the first number's.
        Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{"" + annId}, null);
        c.moveToFirst();
        data(c.getLong(0), Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "5550001", Phone.TYPE, "" + Phone.TYPE_HOME);
        c.close();
        View numbers = detail("Contacts").findViewById(R.id.addnumbers);
        // The parent of each number's text is its row, which must read Mobile for the first number
        // and Home for the second.
        assertTrue(shows((View) find(numbers, "5551234").getParent(), "Mobile"));
        assertTrue(shows((View) find(numbers, "5550001").getParent(), "Home"));
    }

    @Test
    public void favouriteToggleStarsAndUnstars() {
        ContactDetailActivity activity = detail("Contacts");
        // The same view toggles the star: the first click stars Ann and shows a toast, the second
        // unstars her. column reads STARRED as the text "1" or "0".
        click(activity, R.id.addTofavoriteTextView);
        assertEquals("Favorite Saved!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", column(ContactsContract.Contacts.STARRED));
        click(activity, R.id.addTofavoriteTextView);
        assertEquals("0", column(ContactsContract.Contacts.STARRED));
    }

    @Test
    public void deleteRemovesTheContactAndReturnsToContacts() {
        ContactDetailActivity activity = detail("Contacts");
        click(activity, R.id.deleteContactTextView);
        // Deleting asks for confirmation, and only the positive button performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once Ann's contact row is gone, column finds nothing and returns null.
        assertEquals(null, column(ContactsContract.Contacts.DISPLAY_NAME));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The screen then returns to the main activity on its contacts page.
        assertEquals(Starting_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("GoToContacts", started.getStringExtra("GoTo"));
    }

    @Test
    public void shareSendsAVcard() throws Exception {
        ContactDetailActivity activity = detail("Contacts");
        click(activity, R.id.shareVcard);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("text/x-vcard", started.getType());
        // The vCard is shared as a file URI in EXTRA_STREAM, and the test reads that file straight
        // from disk.
        File file = new File(((Uri) started.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        String card = new String(Files.readAllBytes(file.toPath()));
        assertTrue(card.contains("FN:Ann Smith"));
        assertTrue(card.contains("5551234"));
    }

    @Test
    public void editOpensTheHostEditor() {
        ContactDetailActivity activity = detail("Contacts");
        click(activity, R.id.contact_edit);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Editing is handed to the system editor as ACTION_EDIT on Ann's contact, and the detail
        // finishes itself.
        assertEquals(Intent.ACTION_EDIT, started.getAction());
        // parseId reads the trailing id of the data URI, which must be Ann's contact id.
        assertEquals(annId, ContentUris.parseId(started.getData()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingANumberCallsIt() {
        ContactDetailActivity activity = detail("Contacts");
        find(activity.findViewById(R.id.addnumbers), "5551234").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // ACTION_CALL dials at once, and the number is also saved as lastdialednumber in settings.
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:5551234", started.getDataString());
        assertEquals("5551234", activity.getSharedPreferences("settings", 0).getString("lastdialednumber", null));
    }

    @Test
    public void blockAndHideToggleTheNumbersPrefs() {
        ContactDetailActivity activity = detail("Contacts");
        click(activity, R.id.blockContactTextView);
        // Blocking is stored in settings as a boolean keyed by the bare number. Each read uses the
        // default opposite to the expected value, so a missing key fails.
        assertTrue(activity.getSharedPreferences("settings", 0).getBoolean("5551234", false));
        click(activity, R.id.blockContactTextView);
        assertFalse(activity.getSharedPreferences("settings", 0).getBoolean("5551234", true));
        click(activity, R.id.hideContactTextView);
        // Hiding is kept in a separate preferences file, hidecallerid, keyed the same way.
        assertTrue(activity.getSharedPreferences("hidecallerid", 0).getBoolean("5551234", false));
    }

    @Test
    public void homeShortcutInstallsTheContact() {
        ContactDetailActivity activity = detail("Contacts");
        click(activity, R.id.createshortcut);
        // The shortcut is sent as the launcher INSTALL_SHORTCUT broadcast; broadcast returns the
        // last one sent with that action.
        Intent sent = broadcast("com.android.launcher.action.INSTALL_SHORTCUT");
        assertEquals("Ann Smith", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ContactDetailActivity.class.getName(), shortcut.getComponent().getClassName());
        // The shortcut reopens this same detail with backlabel set to Back.
        assertEquals("Back", shortcut.getStringExtra("backlabel"));
    }

    @Test
    @Config(shadows = GraphAnswer.class, instrumentedPackages = "com.facebook")
    public void facebookPhotoForOneContactStoresThePickedFriendsPicture() throws Exception {
        // fb_login is set in facebook_pref before the detail is built, so the screen starts in the
        // signed-in state.
        RuntimeEnvironment.getApplication().getSharedPreferences("facebook_pref", 0).edit().putBoolean("fb_login", true).commit();
        ContactDetailActivity activity = detail("Contacts");
        click(activity, R.id.single_photo_sync);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListOfFacebookFriend.class.getName(), started.getComponent().getClassName());
        // Both sides are turned into text, so the check passes whether contact_id was put as a
        // number or as a String.
        assertEquals("" + annId, "" + started.getExtras().get("contact_id"));

        // AsyncTasks now run inline on the calling thread, so the friend list loads during setup
        // and idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A current access token is set before the friend list opens; GraphAnswer supplies the
        // answer to its request.
        AccessToken.setCurrentAccessToken(new AccessToken());
        // Zed comes from invitable_friends with a blue silhouette picture, and Ann Smith comes
        // from friends with a red one. Only Ann's picture is red, so a red stored photo proves
        // hers was saved.
        GraphAnswer.me = new JSONObject()
                .put("invitable_friends", new JSONObject().put("data", new JSONArray().put(friend("Zed Grey", Color.BLUE, true))))
                .put("friends", new JSONObject().put("data", new JSONArray().put(friend("Ann Smith", Color.RED, false))));
        ListOfFacebookFriend friends = Robolectric.buildActivity(ListOfFacebookFriend.class, started).setup().visible().get();
        idle();
        // Taps the pick view in the first visible row.
        friends.listView.getChildAt(0).findViewById(R.id.single_friend).performClick();
        idle();
        // Reads back Ann's photo data row; decoding it and checking pixel (0,0) tells whose
        // picture was stored.
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{Photo.PHOTO},
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{"" + annId, Photo.CONTENT_ITEM_TYPE}, null);
        assertTrue(c.moveToFirst());
        byte[] photo = c.getBlob(0);
        c.close();
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(photo, 0, photo.length).getPixel(0, 0));
        assertTrue(friends.isFinishing());
    }

    /** A friend as the Graph API lists one, with a picture of one colour. */
    JSONObject friend(String name, int color, boolean silhouette) throws Exception {
        // Writes a 20x20 PNG filled with color to the cache dir and returns one friend's JSON. The
        // name is split at spaces into first and last name, so it needs at least one space; the id
        // equals the name, and picture.data holds the file URI and is_silhouette.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return new JSONObject().put("name", name).put("first_name", name.split(" ")[0]).put("last_name", name.split(" ")[1])
                .put("id", name).put("picture", new JSONObject().put("data",
                        new JSONObject().put("url", png.toURI().toString()).put("is_silhouette", silhouette)));
    }

    /** Facebook's Graph API answering with the friends a test gives (the stand-in answers every request with an error). */
    @Implements(GraphRequest.class)
    public static class GraphAnswer {
        /**
         * JSON handed to every answered request. It is static, so a test sets it before the
         * request runs.
         */
        static JSONObject me;
        /**
         * The real GraphRequest behind this shadow, whose private callback field is read.
         */
        @RealObject
        GraphRequest request;

        /**
         * Replaces network access: executeAsync completes synchronously on the calling thread.
         */
        @Implementation
        protected void executeAsync() {
            // The callback must be a GraphJSONObjectCallback, or this assignment throws. It is
            // called with me and a GraphResponse built reflectively through its FacebookException
            // constructor, given null.
            GraphRequest.GraphJSONObjectCallback callback = ReflectionHelpers.getField(request, "callback");
            callback.onCompleted(me, ReflectionHelpers.callConstructor(GraphResponse.class,
                    ReflectionHelpers.ClassParameter.from(FacebookException.class, null)));
        }
    }

    @Test
    public void firstRunRowTapPicksAFavourite() {
        ContactListFragment page = contactsPage(new Intent());
        // firstFlag is a static set after the page is up. With it set, a row tap is expected to
        // star the contact, show a toast and switch the pager to page 0.
        AppFlags.firstFlag = true;
        ListView list = (ListView) page.listContainer.findViewById(android.R.id.list);
        int row = list.indexOfChild((View) find(list, "Ann Smith").getParent());
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        idle();
        assertEquals("Ann Smith Added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals("1", column(ContactsContract.Contacts.STARRED));
        assertEquals(0, Starting_Activity.viewPager.getCurrentItem());
    }

    @Test
    public void groupsDialogPutsTheContactInTheChosenGroup() {
        // Bob starts in no group, so any membership he has afterwards must come from the dialog.
        ContactDetailActivity activity = detail(new Intent().putExtra("backlabel", "Contacts"), bobId);
        click(activity, R.id.addGroupLayout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is Friends, the only group. Choosing it and confirming must write a membership
        // row for Bob.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{GroupMembership.GROUP_ROW_ID},
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{"" + bobId, GroupMembership.CONTENT_ITEM_TYPE}, null);
        // Bob may hold several membership rows, and the loop accepts any that points at Friends.
        boolean inFriends = false;
        while (c.moveToNext()) inFriends |= c.getLong(0) == groupId;
        c.close();
        assertTrue(inFriends);
        assertEquals("Friends", ((TextView) activity.findViewById(R.id.addGroupValue)).getText().toString());
    }

    @Test
    public void recentsDetailOpensTheCallHistory() {
        // With backlabel Recents and a number extra, the detail offers the call history of that
        // number.
        ContactDetailActivity activity = detail(new Intent().putExtra("backlabel", "Recents").putExtra("number", "5551234"), annId);
        click(activity, R.id.all_callHistory);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewAllCallHistory.class.getName(), started.getComponent().getClassName());
        assertEquals("5551234", started.getStringExtra("number"));
    }

    @Test
    public void favouritesDetailRemovesTheDefaultNumber() {
        // Default numbers are stored per contact under default_number followed by the contact id;
        // for example, contact 1 uses default_number1.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("set_default_fav", 0);
        prefs.edit().putString("default_number" + annId, "5551234").commit();
        ContactDetailActivity activity = detail("Favorites");
        click(activity, R.id.set_as_default_number);
        // Removal writes the text "empty" instead of deleting the key, and it hides the button.
        assertEquals("empty", prefs.getString("default_number" + annId, null));
        assertEquals(View.GONE, activity.findViewById(R.id.set_as_default_number).getVisibility());
    }

    @Test
    public void emailRowWritesAMail() {
        // The parent of the email text is its row, which carries the click and must start SENDTO
        // mailto:.
        ContactDetailActivity activity = detail("Contacts");
        ((View) find(activity.getWindow().getDecorView(), "ann@example.org").getParent()).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto:ann@example.org", started.getDataString());
    }

    @Test
    public void addressRowOpensMaps() {
        // Registers a resolvable activity for a maps intent pinned to that package, so the detail
        // finds a maps app installed. The address goes unencoded into the geo: query, the same
        // form the test expects back.
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=1 Main St")).setPackage("com.google.android.apps.maps");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.apps.maps";
        info.activityInfo.name = "Maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(maps, info);
        ContactDetailActivity activity = detail("Contacts");
        ((View) find(activity.getWindow().getDecorView(), "1 Main St").getParent()).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("geo:0,0?q=1 Main St", started.getDataString());
    }

    @Test
    public void numberRowIconsOpenSmsAndWhatsApp() {
        ContactDetailActivity activity = detail("Contacts");
        // Clicks every clickable image under the numbers area and records each started intent as
        // "action data", so the order of the icons does not matter.
        List<View> icons = new ArrayList<View>();
        collectClickableImages(activity.findViewById(R.id.addnumbers), icons);
        Set<String> started = new HashSet<String>();
        for (View icon : icons) {
            icon.performClick();
            idle();
            // Drains every intent the click started, not just the first.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.add(i.getAction() + " " + i.getDataString());
            }
        }
        assertTrue(started.contains(Intent.ACTION_SENDTO + " smsto:5551234"));
        assertTrue(started.contains(Intent.ACTION_VIEW + " market://details?id=com.whatsapp"));
    }

    /**
     * Depth-first walk that adds each ImageView that has a click listener, visiting a view before
     * its children in child order.
     */
    static void collectClickableImages(View view, List<View> out) {
        if (view instanceof ImageView && view.hasOnClickListeners()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectClickableImages(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void searchInAGroupMatchesOnlyItsMembers() {
        // The page opens on Friends through the shortcut extra.
        ContactListFragment page = contactsPage(new Intent().putExtra("ShortcutGroup", (int) groupId));
        page.searchEditText.performClick();
        page.searchEditText.setText("Ann");
        idle();
        assertTrue(shows(page.listContainer, "Ann Smith"));
        page.searchEditText.setText("Bob");
        idle();
        // Bob is not in Friends, so searching for him on the group page matches nothing and hides
        // the list.
        assertEquals(View.GONE, page.listContainer.getVisibility());
    }

    // ---- add contact, group shortcut, VCF export, Facebook

    @Test
    public void addContactSaveWritesTheContact() {
        // The activity is set up but not made visible; the fields are filled through their
        // EditText ids.
        AddNewContactActivity activity = Robolectric.buildActivity(AddNewContactActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("Cara");
        ((EditText) activity.findViewById(R.id.last_name)).setText("Lee");
        ((EditText) activity.findViewById(R.id.number)).setText("5550000");
        ((EditText) activity.findViewById(R.id.email)).setText("cara@example.org");
        activity.findViewById(R.id.dob).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picks 20 May 1985. Calendar months are zero-based, so MAY is 4, yet the stored start
        // date reads 20/5/1985, as day/month/year without padding.
        dob.updateDate(1985, Calendar.MAY, 20);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.buttonInsert).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The saved contact is found by the display name Cara Lee, first and last name joined by a
        // space.
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DATA1},
                ContactsContract.Data.DISPLAY_NAME + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{"Cara Lee", Phone.CONTENT_ITEM_TYPE}, null);
        assertTrue(c.moveToFirst());
        assertEquals("5550000", c.getString(0));
        c.close();
        c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{Event.START_DATE},
                ContactsContract.Data.DISPLAY_NAME + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{"Cara Lee", Event.CONTENT_ITEM_TYPE}, null);
        assertTrue(c.moveToFirst());
        assertEquals("20/5/1985", c.getString(0));
        c.close();
    }

    @Test
    public void addedNoteFieldIsSaved() {
        AddNewContactActivity activity = Robolectric.buildActivity(AddNewContactActivity.class, new Intent()).setup().visible().get();
        ((EditText) activity.findViewById(R.id.name)).setText("Dan");
        // Opens the extra-field chooser, then picks its notes entry.
        activity.findViewById(R.id.add_another_field).performClick();
        activity.notesView.performClick();
        // After idle, the new note field exists, tagged with the notes entry's text, which is how
        // it is found.
        idle();
        ((EditText) activity.addedFieldsLayout.findViewWithTag("" + activity.notesView.getText())).setText("met at work");
        activity.findViewById(R.id.buttonInsert).performClick();
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DATA1},
                ContactsContract.Data.DISPLAY_NAME + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{"Dan", Note.CONTENT_ITEM_TYPE}, null);
        assertTrue(c.moveToFirst());
        assertEquals("met at work", c.getString(0));
        c.close();
    }

    @Test
    public void galleryPhotoIsCroppedAndSaved() throws Exception {
        AddNewContactActivity activity = Robolectric.buildActivity(AddNewContactActivity.class, new Intent()).setup().visible().get();
        ((EditText) activity.findViewById(R.id.name)).setText("Eve");
        // Tapping the photo opens a source dialog, where item 1 must start a gallery ACTION_PICK.
        activity.findViewById(R.id.addcontimg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40x60 PNG is returned as the pick; because it is not square, a square result shows
        // that cropping happened.
        File png = new File(activity.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // The crop screen is built from the intent the activity started, saved, and its result fed
        // back before inserting.
        CropImage cropScreen = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        cropScreen.findViewById(R.id.crop_save).performClick();
        shadowOf(activity).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        activity.findViewById(R.id.buttonInsert).performClick();
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{Photo.PHOTO},
                ContactsContract.Data.DISPLAY_NAME + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{"Eve", Photo.CONTENT_ITEM_TYPE}, null);
        assertTrue(c.moveToFirst());
        Bitmap saved = BitmapFactory.decodeByteArray(c.getBlob(0), 0, c.getBlob(0).length);
        c.close();
        // Cropped square, at the largest photo size the host's provider gives.
        int size = AddNewContactActivity.getPhotoDimension(activity);
        assertEquals(size, saved.getWidth());
        assertEquals(size, saved.getHeight());
    }

    @Test
    public void groupShortcutButtonInstallsALauncherShortcut() {
        Icon_Create_Group activity = Robolectric.buildActivity(Icon_Create_Group.class).setup().visible().get();
        idle();
        ListView list = (ListView) activity.findViewById(R.id.shortcut_group_list);
        // Row 0 is Friends, the only group, and its button sends the install broadcast.
        list.getChildAt(0).findViewById(R.id.group_shortcut_btn).performClick();
        Intent sent = broadcast("com.android.launcher.action.INSTALL_SHORTCUT");
        assertEquals("Friends", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("GoToContacts", shortcut.getStringExtra("GoTo"));
        // The shortcut carries GoToContacts and the group id as the int ShortcutGroup extra, the
        // same pair groupShortcutOpensThatGroup feeds in.
        assertEquals(groupId, shortcut.getIntExtra("ShortcutGroup", 999));
    }

    @Test
    public void groupWithoutTitleIsLeftOutOfGroupLists() {
        // Adds a group with a null title next to Friends.
        ContentValues untitled = new ContentValues();
        untitled.putNull(ContactsContract.Groups.TITLE);
        resolver.insert(ContactsContract.Groups.CONTENT_URI, untitled);
        Icon_Create_Group shortcuts = Robolectric.buildActivity(Icon_Create_Group.class).setup().get();
        // The shortcut list and the spinner each hold one entry, Friends, so the untitled group is
        // skipped in both.
        assertEquals(1, ((ListView) shortcuts.findViewById(R.id.shortcut_group_list)).getAdapter().getCount());
        AddNewContactActivity add = Robolectric.buildActivity(AddNewContactActivity.class, new Intent()).setup().get();
        assertEquals(1, ((Spinner) add.findViewById(R.id.group)).getAdapter().getCount());
        // The popup holds two items, Friends plus one other entry, so the untitled group adds none
        // here either.
        assertEquals(2, contactsPage(new Intent()).groupPopupMenu.getMenu().size());
        ContactDetailFragment fragment = (ContactDetailFragment) detail("Contacts").getSupportFragmentManager()
                .findFragmentByTag("ContactDetailActivity");
        assertEquals(Arrays.asList("Friends"), fragment.groupNames);
    }

    @Test
    public void vcfExportWritesAFileAndListsIt() throws Exception {
        CreateAllContactVcf activity = Robolectric.buildActivity(CreateAllContactVcf.class).setup().visible().get();
        // Export runs off the main thread. The loop polls up to 100 times, 50 ms apart (about 5
        // s), running the looper until a row appears.
        activity.findViewById(R.id.add_vcf).performClick();
        ListView list = (ListView) activity.findViewById(R.id.vcf_files);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        // Adapter items are cursor rows, and the written file's path is in the vcf_path column.
        Cursor row = (Cursor) list.getAdapter().getItem(0);
        File file = new File(row.getString(row.getColumnIndex("vcf_path")));
        String cards = new String(Files.readAllBytes(file.toPath()));
        assertTrue(cards.contains("Ann Smith"));
        assertTrue(cards.contains("5557777"));
    }

    @Test
    public void vcfExportRowsOpenAndDelete() throws Exception {
        // A one-card VCF is written and registered in the app database directly, so the list has a
        // row without running an export.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Contacts_1.vcf");
        Files.write(file.toPath(), "BEGIN:VCARD\r\nEND:VCARD\r\n".getBytes());
        new CallDatabaseHelper(RuntimeEnvironment.getApplication()).insertContactsVcf("Contacts_1", file.getAbsolutePath(), "1");
        CreateAllContactVcf activity = Robolectric.buildActivity(CreateAllContactVcf.class).setup().visible().get();
        idle();
        ListView list = (ListView) activity.findViewById(R.id.vcf_files);
        assertTrue(shows(list, "Contacts_1"));
        // Tapping a row opens a chooser wrapping an ACTION_VIEW on the file's path.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getAbsolutePath(), view.getData().getPath());
        // A long press asks before deleting; confirming removes both the file and its list row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Opens the photo sync with one friend, Ann Smith, whose picture lies at the given file. */
    SyncContactPhotos syncPhotosOfAnn(File picture) {
        // Builds the data extra the sync screen receives: a list holding one list of friend maps
        // with name and image URI. The single friend is named exactly as Ann's contact.
        HashMap<String, String> friend = new HashMap<String, String>();
        friend.put("name", "Ann Smith");
        friend.put("image", picture.toURI().toString());
        ArrayList<HashMap<String, String>> match = new ArrayList<HashMap<String, String>>();
        match.add(friend);
        ArrayList<Object> data = new ArrayList<Object>();
        data.add(match);
        return Robolectric.buildActivity(SyncContactPhotos.class,
                new Intent().putExtra("data", data)).setup().visible().get();
    }

    @Test
    public void syncPhotosStoresTheFriendsPictureOnTheContact() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "friend.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        SyncContactPhotos activity = syncPhotosOfAnn(png);
        // Polls for about 5 s at most until Ann's contact gets a PHOTO_ID.
        for (int i = 0; i < 100 && column(ContactsContract.Contacts.PHOTO_ID) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(column(ContactsContract.Contacts.PHOTO_ID) != null);
        assertEquals("Ann Smith", ((TextView) activity.findViewById(R.id.contact_name)).getText().toString());
    }

    @Test
    public void syncPhotosGoesOnWhenAPictureFailsToLoad() throws Exception {
        // The picture file is never written, so loading fails; the sync must still reach Completed
        // and leave Ann without a photo.
        SyncContactPhotos activity = syncPhotosOfAnn(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png"));
        TextView syncText = (TextView) activity.findViewById(R.id.synctext);
        for (int i = 0; i < 100 && !"Completed".equals(syncText.getText().toString()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Completed", syncText.getText().toString());
        assertEquals(null, column(ContactsContract.Contacts.PHOTO_ID));
    }

    @Test
    public void facebookSyncOpensFromSettingsAndSurvivesAFailedSignIn() {
        Starting_Activity start = Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        // Page 4 of the pager holds the settings view with the Facebook entry.
        Starting_Activity.viewPager.setCurrentItem(4);
        idle();
        start.findViewById(R.id.settings_facebook).performClick();
        Intent started = shadowOf(start).getNextStartedActivity();
        // Other activities may start first, so intents are popped until the login one turns up.
        while (!FacebookLoginClass.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(start).getNextStartedActivity();
        }
        FacebookLoginClass activity = Robolectric.buildActivity(FacebookLoginClass.class, started).setup().visible().get();
        activity.loginButton.performClick();
        // The button is disabled while sign-in runs and enabled again once the looper has run, and
        // fb_login stays false.
        assertFalse(activity.loginButton.isEnabled());
        idle();
        assertTrue(activity.loginButton.isEnabled());
        assertFalse(activity.getSharedPreferences("facebook_pref", 0).getBoolean("fb_login", false));
    }

    /**
     * Reads one column of Ann's Contacts row as text, returning null when her row is gone.
     */
    String column(String column) {
        Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{column}, "_id = ?", new String[]{"" + annId}, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    /**
     * Scans every broadcast sent so far and returns the last one with this action, or null when
     * none matches.
     */
    static Intent broadcast(String action) {
        Intent sent = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) sent = i;
        }
        return sent;
    }

    /**
     * Runs the main looper's pending tasks, so posted UI work and callbacks finish before
     * assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
