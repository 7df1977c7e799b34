/*
 * Hosts the contacts tab: it inflates a themed header with a search box, an add button and a group
 * picker, and puts either an all-contacts list or a single-group list into the listcontact
 * container. The saved "group_by" setting picks the list, and a "ShortcutGroup" extra on the
 * launching intent can override it. Listener classes read and write this fragment's
 * package-private fields directly: the search listeners share searching, searchIdle and the saved
 * sizes, and the group menu swaps the child list and stores the choice. Wherever a list is shown,
 * its field is set and the other list field is nulled.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class ContactListFragment extends android.support.v4.app.Fragment {

    View dividerView;
    EditText searchEditText;
    LinearLayout backToSearchLayout;
    LinearLayout listContainer;
    android.support.v4.app.FragmentManager fragmentManager;
    android.support.v4.app.FragmentTransaction fragmentTransaction;
    LinearLayout contactLayout;
    /**
     * Other code picks the active list by testing which of these two fields is null, so both must
     * not be set at once while a list is shown.
     */
    ContactsFragment allContactsFragment;
    GroupContactsFragment groupListFragment;
    ImageButton addButton;
    ImageView groupOptionView;
    PopupMenu groupPopupMenu;
    /**
     * Fetched again from the system service wherever it is needed, and nulled in onDestroy.
     */
    InputMethodManager inputMethodManager;
    /**
     * Trimmed search box text, rewritten by SearchTextWatcher on every text change.
     */
    String searchText = "";
    TextView titleText;
    /**
     * Search box width saved when search starts, which BackToSearchClickListener animates back to.
     */
    int searchWidth;
    /**
     * Width of the cancel area; the search box shrinks by this much while searching.
     */
    int backToSearchWidth;
    /**
     * Header height saved before it collapses to zero for search, and the target when search is
     * cancelled.
     */
    int contactLayoutHeight;
    TextView cancelText;
    /**
     * True while search mode is on; SearchTextWatcher ignores text changes when this is false.
     */
    Boolean searching = false;
    /**
     * True when the box shows its idle hint; a tap runs the enter-search animation only while this
     * is true.
     */
    Boolean searchIdle = true;
    Resources resources;
    Drawable backgroundDrawable = null;
    Intent intent;
    long lastClickTime = 0;

    ThemeManager themeHelper;

    SharedPreferences settings;
    SharedPreferences.Editor settingsEditor;

    /**
     * Static, so it is shared by every instance; onPause reads it and resets it.
     */
    static Boolean returnedFromSearch = false;


    /**
     * Left empty, so this fragment puts nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.contactcontaner, null);


        fragmentManager = getActivity().getSupportFragmentManager();

        allContactsFragment = new ContactsFragment();

        themeHelper = new ThemeManager(getActivity());
        resources = themeHelper.getResources();

        titleText = (TextView) v.findViewById(R.id.allcontactstext);
        // Colors, strings and drawables are looked up by name through ThemeManager against the
        // resources it supplied.
        titleText.setTextColor(themeHelper.getColorByName("allcontactstext", resources));
        titleText.setText(themeHelper.getStringByName("all_contacts_text", resources));

        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);


        // 999 means all contacts, the same id the group popup uses for its All Contacts entry. A
        // missing key also defaults to 999, so a first run shows all contacts.
        if (settings.getInt("group_by", 999) == 999) {
            groupListFragment = null;
            allContactsFragment = new ContactsFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.listcontact, allContactsFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // The key holds a group id here, so the default of 1 does not apply.
            int groupId = settings.getInt("group_by", 1);
            allContactsFragment = null;
            groupListFragment = new GroupContactsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("group_id", groupId);
            groupListFragment.setArguments(bundle);
            // Reads the group's title for the header. If no row matches, the header keeps the
            // all-contacts text set above.
            Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Groups.CONTENT_URI, new String[]{Groups._ID, Groups.TITLE}, Groups._ID + " = " + groupId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                titleText.setText(cursor.getString(1));
            }
            if (cursor != null) {
                cursor.close();
            }

            // If adding the group list throws, the code falls back to the all-contacts list so the
            // container still gets a list.
            try {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.listcontact, groupListFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception ignored) {
                groupListFragment = null;
                allContactsFragment = new ContactsFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.listcontact, allContactsFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

        // This runs after the setting-based list is added, so a ShortcutGroup extra replaces that
        // list.
        applyShortcutGroup();

        // GroupMenuItemClickListener uses this editor to store the chosen group_by.
        settingsEditor = settings.edit();

        contactLayout = (LinearLayout) v.findViewById(R.id.contactlayout);

        addButton = (ImageButton) v.findViewById(R.id.addcontacts);
        addButton.setBackground(themeHelper.getDrawableByName("addcontact", resources));

        cancelText = (TextView) v.findViewById(R.id.backtosearch_text);
        cancelText.setTextColor(themeHelper.getColorByName("backtosearch_text", resources));
        cancelText.setBackgroundColor(themeHelper.getColorByName("backtosearch_background", resources));
        cancelText.setText(themeHelper.getStringByName("cancel_text", resources));

        backToSearchLayout = (LinearLayout) v.findViewById(R.id.backtosearch);

        searchEditText = (EditText) v.findViewById(R.id.touchforsearch);
        listContainer = (LinearLayout) v.findViewById(R.id.listcontact);
        searchEditText.setBackground(themeHelper.getDrawableByName("search_box", resources));
        searchEditText.setHint(themeHelper.getStringByName("hint_search_text", resources));
        searchEditText.setHintTextColor(themeHelper.getColorByName("hint_search_text_color", resources));

        dividerView = v.findViewById(R.id.view1);
        dividerView.setBackgroundColor(themeHelper.getColorByName("divider_color", resources));

        groupOptionView = (ImageView) v.findViewById(R.id.groupoption);
        // The popup is anchored to the group option icon, and onResume fills in its entries.
        groupPopupMenu = new PopupMenu(getActivity(), groupOptionView);

        // Each new view starts idle and not searching. The text watcher is attached only at the
        // end, so this clear triggers no search.
        searchIdle = true;

        searchEditText.setText("");
        searchEditText.setHint(themeHelper.getStringByName("hint_search_text", resources));
        searching = false;


        // Each listener keeps this fragment and works on its fields directly.
        addButton.setOnClickListener(new AddContactClickListener2(this));
        searchEditText.setOnClickListener(new SearchClickListener(this));
        backToSearchLayout.setOnClickListener(new BackToSearchClickListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        groupOptionView.setOnClickListener(new GroupMenuClickListener(this));

        return v;
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 so the int cast rounds to nearest. For
     * example, 17 dp at density 2.625 gives 44.625 + 0.5 = 45.125, which becomes 45 px.
     */
    public int dpToPx(int dp) {
        return (int) (getActivity().getResources().getDisplayMetrics().density * dp + 0.5);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The query survives only when a return from search was flagged while search mode is on,
        // and the flag is cleared so this happens once. Otherwise the box is cleared; with
        // searching still true, that fires an empty search through SearchTextWatcher.
        if (returnedFromSearch && searching) {
            returnedFromSearch = false;
            searchIdle = false;
            searching = true;
        } else {
            searchEditText.setText("");
            searchEditText.setHint(themeHelper.getStringByName("hint_search_text", resources));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the group popup on every resume so its counts are current. The first entry is
        // All Contacts with id 999, followed by one entry per titled group.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Groups.CONTENT_URI, new String[]{Groups._ID, Groups.TITLE}, null, null, null);
        groupPopupMenu.getMenu().clear();

        // The all-contacts count uses the projection, selection and sort order defined in
        // ContactsFragment.ContactsQuery.
        Cursor allCursor = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, ContactsFragment.ContactsQuery.projection, ContactsFragment.ContactsQuery.selection, null, ContactsFragment.ContactsQuery.sortOrder);

        groupPopupMenu.getMenu().add(0, 999, 0, "All Contacts (" + allCursor.getCount() + ")");
        allCursor.close();
        while (cursor.moveToNext()) {
            String[] projection = {
                    Phone.DISPLAY_NAME,
                    Phone.CONTACT_ID
            };
            // Counts the group-membership data rows whose group id column equals this group's id,
            // giving labels such as "Friends (12)".
            Cursor groupCursor = getActivity().getContentResolver().query(Data.CONTENT_URI, projection, Phone.DATA1 + "= ? AND " + Data.MIMETYPE + "='" + GroupMembership.CONTENT_ITEM_TYPE + "'", new String[]{String.valueOf(cursor.getString(0))}, null);
            // The group's row id becomes the menu item id, so GroupMenuItemClickListener can pass
            // it straight on as group_id.
            int id = Integer.valueOf(cursor.getString(0));
            // Groups with a null or empty title are left out of the menu but still queried.
            if (cursor.getString(1) != null && !cursor.getString(1).equals("")) {
                groupPopupMenu.getMenu().add(0, id, 0, cursor.getString(1) + " (" + groupCursor.getCount() + ")");
            }
            groupCursor.close();
        }
        cursor.close();
    }


    @Override
    public void onDestroy() {
        // Drops view and menu references; any exception raised while doing so is logged, not
        // rethrown.
        super.onDestroy();
        try {
            groupPopupMenu = null;
            inputMethodManager = null;
            addButton.setImageBitmap(null);
            addButton = null;
            searchEditText.addTextChangedListener(null);
            groupOptionView.setImageBitmap(null);
            groupOptionView = null;
            searchEditText = null;

        } catch (Exception e) {
            Log.d("_!Error contact_list", " = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the fragment stops, if it is accepting text.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        AppFlags.firstFlag = false;

        // Runs only while this fragment is being removed. It takes out whichever child list is
        // set, then takes out this fragment, using commits that allow state loss.
        if (isRemoving()) {
            Log.e("_!onStop contact", " = " + inputMethodManager);
            try {
                fragmentTransaction = fragmentManager.beginTransaction();
                // The field is nulled right after the transaction starts, so the removal of this
                // fragment below goes through the activity's manager instead.
                fragmentManager = null;


                if (groupListFragment != null) {
                    fragmentTransaction.remove(groupListFragment);
                }
                if (allContactsFragment != null) {
                    fragmentTransaction.remove(allContactsFragment);
                }
                allContactsFragment = null;
                groupListFragment = null;
                fragmentTransaction.commitAllowingStateLoss();
                fragmentTransaction = null;

                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                groupPopupMenu.setOnMenuItemClickListener(null);

            } catch (Exception e) {
                Log.e("_!onDestroyView contact", " = " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Shows the contacts tab as selected: it hides the activity's animated view and gives each
     * bottom tab its themed drawable, with contacts_s for the contacts tab. If the host is not a
     * Starting_Activity, the cast throws and the exception is ignored.
     */
    void applyTabBackgrounds() {
        try {
            Starting_Activity activity = (Starting_Activity) getActivity();

            activity.animatedView.setAnimation(null);
            activity.animatedView.setVisibility(View.GONE);
            AppFlags.secondFlag = true;

            activity.keypadTab.setBackground(themeHelper.getDrawableByName("keypad", resources));
            activity.recentCallsTab.setBackground(themeHelper.getDrawableByName("recentcalls", resources));
            activity.favoritesTab.setBackground(themeHelper.getDrawableByName("favorites", resources));
            activity.contactsTab.setBackground(themeHelper.getDrawableByName("contacts_s", resources));
            activity.voicemailTab.setBackground(themeHelper.getDrawableByName("voicemailsettings", resources));

        } catch (Exception ignored) {

        }
    }

    /**
     * Lets the launching intent choose a group. A ShortcutGroup extra other than the 999 default
     * swaps the list for that group's list; without the extra, nothing changes.
     */
    void applyShortcutGroup() {
        intent = getActivity().getIntent();
        if (intent != null) {

            android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            if (intent.getIntExtra("ShortcutGroup", 999) != 999) {
                int groupId = intent.getIntExtra("ShortcutGroup", 999);
                allContactsFragment = null;
                groupListFragment = new GroupContactsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("group_id", groupId);
                groupListFragment.setArguments(bundle);

                try {
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Uses replace rather than add because onCreateView has already put a list
                    // into the same container.
                    fragmentTransaction.replace(R.id.listcontact, groupListFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception ignored) {
                    groupListFragment = null;
                    allContactsFragment = new ContactsFragment();

                    android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.listcontact, allContactsFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }


            }
        }
    }

}
