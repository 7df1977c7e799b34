/*
 * Shows the rows of a private SQLite table of saved numbers and names as a list and places phone
 * calls to them. onCreateView opens or creates the database, queries every row into the shared
 * cursor, and caches the column indexes and themed colors and icons that CallLogAdapter.bindView
 * reads later; with no rows it shows the host activity's intro view instead of setting an adapter.
 * onStart then sends row taps to CallLogItemClickListener2, which moves that same cursor and calls
 * callNumber, and sends long presses to a full-screen popup. callNumber saves the last dialed
 * number in the "settings" preferences and chooses a SIM from the same preferences. onDestroy
 * releases the theme objects and closes the cursor.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

import java.io.IOException;
import java.util.Random;

public class CallLogFragment2 extends ListFragment {

    /**
     * The database, table and column names are used both to create the table and to read it, so
     * the index fields below depend on these matching.
     */
    public String dbName = "flag_contacts";
    public String tableName = "flag_numbers";
    public String idColumn = "_id";
    public String numberColumn = "numbers";
    public String nameColumn = "name";

    SQLiteDatabase database;
    /**
     * The adapter reads this cursor, and CallLogItemClickListener2 moves it on each tap, so both
     * see the same row set.
     */
    Cursor cursor;
    CallLogAdapter adapter;

    private LinearLayout editDoneButton;
    boolean showSpeedDial = true;

    ThemeManager theme;
    Resources resources;

    ImageView speedDialImage1, speedDialImage2, speedDialImage3, speedDialImage4,
            speedDialImage5, speedDialImage6, speedDialImage7;

    SharedPreferences prefs;

    /**
     * These column positions are resolved once in onCreateView against the SELECT * cursor.
     * getColumnIndex returns -1 for an absent column.
     */
    public int idIndex;
    public int numberIndex;
    public int nameIndex;

    int missCallTextColor, numberTextColor, dateTextColor, dividerColor, deleteColor;
    Drawable callIncomingIcon, callIcon, contactIcon, unknownIcon;
    /**
     * These are only starting values: callNumber overwrites all four from preferences before each
     * call, with false as the fallback.
     */
    boolean dualSimService = true;
    boolean alwaysAskSim = true;
    boolean preferSim1 = false;
    boolean preferSim2 = false;

    LinearLayout buttonsLayout;
    PopupWindow popup;

    Boolean flagSwitch = true;
    Drawable defaultIcon = null;
    int selectedPosition = 0;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Looks the button up in the host activity's layout, not in the fragment's own view.
        // onStart attaches its click listener.
        editDoneButton = (LinearLayout) getActivity().findViewById(R.id.button_edit_done);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        database = getActivity().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        // The table is created on first use with an autoincrement id, so the query below can find
        // all three columns even on a fresh install.
        database.execSQL("Create table if not exists " + tableName + " (" + idColumn + " integer primary key autoincrement, " + numberColumn + " varchar, " + nameColumn + " varchar); ");
        // Reads every row with no ORDER BY. The cursor stays open for the fragment's lifetime and
        // is closed in onDestroy.
        cursor = database.rawQuery("SELECT * FROM " + tableName, null);
        idIndex = cursor.getColumnIndex(idColumn);
        numberIndex = cursor.getColumnIndex(numberColumn);
        nameIndex = cursor.getColumnIndex(nameColumn);

        theme = new ThemeManager(getActivity());
        resources = theme.getResources();
        dateTextColor = theme.getColorByName("date_time_text", resources);
        dividerColor = theme.getColorByName("divider_color", resources);

        unknownIcon = theme.getDrawableByName("unknownnumber", resources);
        callIncomingIcon = theme.getDrawableByName("callincomingicon", resources);
        callIcon = theme.getDrawableByName("callicon", resources);
        contactIcon = theme.getDrawableByName("contactdetailicon", resources);


        missCallTextColor = theme.getColorByName("miss_call_text_list", resources);
        numberTextColor = theme.getColorByName("in_out_text_list", resources);

        deleteColor = theme.getColorByName("delete_btn_color", resources);

        prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        // With no rows, no adapter is set and the intro view is made visible; the adapter's
        // constructor hides it again when rows exist. Exceptions are swallowed so the fragment
        // still works in a host without that view.
        if (cursor.getCount() > 0) {
            adapter = new CallLogAdapter(getActivity(), cursor);
            setListAdapter(adapter);
        } else {
            try {
                getActivity().findViewById(R.id.flag_intro).setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }

        // Returns ListFragment's default view, which supplies the ListView that onStart
        // configures.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // No menu exists, so this changes nothing.
        setHasOptionsMenu(true);

        getListView().setDrawSelectorOnTop(true);
        getListView().setDivider(null);
        getListView().setItemsCanFocus(false);
        editDoneButton.setOnClickListener(new EditDoneClickListener(this));
        getListView().setOnItemClickListener(new CallLogItemClickListener2(this));

        Context context = getActivity().getBaseContext();
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.recent_popup_apps_second, null);
        // -1 and -1 mean MATCH_PARENT for width and height, and true makes the popup focusable.
        // The same inflated layout is handed to the long-click listener so it can fill the popup's
        // views.
        popup = new PopupWindow(layout, -1, -1, true);
        getListView().setOnItemLongClickListener(new PopupItemLongClickListener(this, layout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each step runs inside the try, so a failure, such as theme still being null because
        // onCreateView never ran, does not stop destruction. The adapter is detached before the
        // cursor it reads is closed.
        try {
            theme.reset();
            theme = null;
            resources = null;
            callIncomingIcon = null;
            callIcon = null;
            contactIcon = null;
            unknownIcon = null;
            setListAdapter((ListAdapter) null);
            cursor.close();
        } catch (Exception ignored) {

        }
    }

    /**
     * Maps a speed dial category label to a themed drawable. Labels are matched exactly and
     * case-sensitively; an unlisted label leaves the ImageView unchanged.
     */
    void setSpeedDialIcon(String category, ImageView imageView) {
        switch (category) {
            case "SMS":
                imageView.setImageDrawable(theme.getDrawableByName("msg_speeddial", resources));
                break;
            case "Whatsapp":
                imageView.setImageDrawable(theme.getDrawableByName("whatsapp_speeddial", resources));
                break;
            case "Whatsapp Call":
                imageView.setImageDrawable(theme.getDrawableByName("whatsapp_call_icon", resources));
                break;
            case "Viber":
                imageView.setImageDrawable(theme.getDrawableByName("viber_icon_png", resources));
                break;
            case "Hike":
                imageView.setImageDrawable(theme.getDrawableByName("hike_speeddial", resources));
                break;
            case "Skype":
                imageView.setImageDrawable(theme.getDrawableByName("skype_icon_png", resources));
                break;
        }
    }

    /**
     * Dispatches the same labels as setSpeedDialIcon to AppLauncher. Both WhatsApp cases first
     * require the number to belong to a saved contact; otherwise they offer to add it through
     * showWhatsappDialog.
     */
    void openApp(String category, String number) {
        switch (category) {
            case "SMS":
                new AppLauncher(getActivity()).sendSms(number);
                break;
            case "Whatsapp":
                if (hasContact(number))
                    new AppLauncher(getActivity()).openWhatsappChat(number);
                else showWhatsappDialog(number);
                break;
            case "Whatsapp Call":
                if (hasContact(number))
                    new AppLauncher(getActivity()).startWhatsappCall(number);
                else showWhatsappDialog(number);
                break;
            case "Viber":
                new AppLauncher(getActivity()).openViberMessage(number);
                break;
            case "Hike":
                new AppLauncher(getActivity()).openHikeMessage(number);
                break;
            case "Skype":
                new AppLauncher(getActivity()).openSkypeMessage(number);
                break;
        }
    }

    /**
     * Explains the contact requirement. Add passes the number to AddContactDialogListener3 and
     * Cancel goes to DismissDialogListener3.
     */
    public void showWhatsappDialog(final String number) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage(getResources().getString(R.string.whatsapp_condition))
                .setPositiveButton("Add", new AddContactDialogListener3(this, number))
                .setNegativeButton("Cancel", new DismissDialogListener3(this))
                .setIcon(theme.getDrawableByName("contactdetailicon", resources));
        AlertDialog alertDialog = builder.show();
        alertDialog.show();
    }

    /**
     * Asks the contacts provider's PhoneLookup filter for contacts matching the number and returns
     * true when at least one row comes back. A null number returns false without running a query.
     */
    public boolean hasContact(String phoneNumber) {
        boolean found = false;
        if (phoneNumber != null) {
            // define the columns I want the query to return
            String[] projection = new String[]{
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.DISPLAY_NAME,};

            // encode the phone number and build the filter URI
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

            Cursor c = getActivity().getContentResolver().query(contactUri, projection, null, null, null);
            try {
                if (c.moveToFirst()) {
                    found = true;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return found;
    }

    // Returns the contact id for the given phoneNumber. If not found, return a random number
    String lookupContactId(String phoneNumber) {
        String encodedPhoneNumber = Uri.encode(phoneNumber);
        String contactId = "";
        int id = new Random().nextInt();
        Uri contactWithIdUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedPhoneNumber);

        Cursor cursor = getActivity().getContentResolver().query(
                contactWithIdUri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup._ID},
                null, null, null);
        // If several contacts match, the loop keeps the id of the last row.
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        }
        cursor.close();
        contactId = "" + id;
        return contactId;
    }

    /**
     * Builds the contact's display_photo URI and decodes the full-size photo. An IOException from
     * opening or reading it propagates to the caller.
     */
    Bitmap loadContactPhoto(Long contactId) throws IOException {
        Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
                "display_photo");
        return MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
    }

    /**
     * An empty number only shows a toast. Otherwise the number is saved and a tel: call intent is
     * routed by the SIM preferences: with dual SIM off the call uses slot 0, with always-ask on a
     * picker hands the intent to SimSlotDialogListener2, with sim1 on it uses slot 0, and in every
     * other case slot 1. For example, dual SIM on, ask off and sim1 off gives slot 1 whatever
     * offonsim2 holds.
     */
    final void callNumber(String number) {

        if (number.equals("")) {
            Toast.makeText(getActivity(), "Number is not available !", Toast.LENGTH_SHORT).show();
            return;
        }
        prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor writer = prefs.edit();
        writer.putString("lastdialednumber", number);
        // commit writes synchronously, so lastdialednumber is stored before the call screen opens.
        writer.commit();
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Encoding keeps characters such as # inside the number instead of letting them start a
        // URI fragment.
        Uri uri = Uri.parse("tel:" + Uri.encode(number));
        callIntent.setData(uri);
        dualSimService = prefs.getBoolean("offondualsimservice", false);
        alwaysAskSim = prefs.getBoolean("offonalwaysask", false);
        preferSim1 = prefs.getBoolean("offonsim1", false);
        preferSim2 = prefs.getBoolean("offonsim2", false);
        if (dualSimService) {
            if (alwaysAskSim) {
                final CharSequence[] items = {"SIM 1", "SIM 2"};
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));
                builder.setTitle("Select SIM");
                builder.setItems(items, new SimSlotDialogListener2(this, callIntent));
                builder.show();

            } else if (preferSim1) {
                // The slot is passed both as a phone account extra set by SimSlotHelper and under
                // two extra keys.
                new SimSlotHelper().addPhoneAccountExtra(callIntent, 0);
                callIntent.putExtra("com.android.phone.extra.slot", 0);
                callIntent.putExtra("simSlot", 0);
                startActivity(callIntent);
            } else {
                new SimSlotHelper().addPhoneAccountExtra(callIntent, 1);
                callIntent.putExtra("com.android.phone.extra.slot", 1);
                callIntent.putExtra("simSlot", 1);
                startActivity(callIntent);
            }
        } else {
            callIntent.putExtra("com.android.phone.extra.slot", 0);
            callIntent.putExtra("simSlot", 0);
            startActivity(callIntent);
        }
        // Applies the slide animation to the activity started above. In the always-ask branch
        // nothing has started yet when this runs.
        getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Binds each table row to flag_item_layout. Child views are looked up once in newView and
     * cached in a ViewHolder stored as the view's tag, so recycled rows skip the lookups.
     */
    class CallLogAdapter extends CursorAdapter {

        LayoutInflater inflater;
        boolean firstBind = true;
        final CallLogFragment2 fragment = CallLogFragment2.this;


        public CallLogAdapter(Context context, Cursor c) {
            super(context, c, 0);
            inflater = LayoutInflater.from(context);
            try {
                // Constructed only when rows exist, so this undoes the intro view that
                // onCreateView shows for an empty table.
                getActivity().findViewById(R.id.flag_intro).setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View retView = inflater.inflate(R.layout.flag_item_layout, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.nameView = (TextView) retView.findViewById(R.id.name);
            holder.numberView = (TextView) retView.findViewById(R.id.number);
            holder.dateView = (TextView) retView
                    .findViewById(R.id.date);
            holder.callTypeView = (ImageView) retView
                    .findViewById(R.id.calltype);
            holder.aboutLayout = (LinearLayout) retView
                    .findViewById(R.id.about);
            holder.deleteLayout = (LinearLayout) retView.findViewById(R.id.delete_layout);
            holder.aboutLayoutAlt = (LinearLayout) retView
                    .findViewById(R.id.about_layout);
            holder.deleteImageLayout = (LinearLayout) retView.findViewById(R.id.del_img_lay);
            holder.infoImage = (ImageView) retView
                    .findViewById(R.id.info_image);
            holder.logViewLayout = (LinearLayout) retView.findViewById(R.id.logview);
            holder.callLogView = retView.findViewById(R.id.call_log_view);
            retView.setTag(holder);
            return retView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            String number;
            String name;
            ViewHolder holder = (ViewHolder) view.getTag();

            // Uses the outer fragment's indexes, which were resolved on this same cursor in
            // onCreateView.
            number = cursor.getString(numberIndex);
            name = cursor.getString(nameIndex);

            holder.infoImage.setImageDrawable(getResources().getDrawable(R.drawable.flag_delete_icon));
            holder.dateView.setTextColor(dateTextColor);
            holder.callLogView.setBackgroundColor(dividerColor);


            holder.callTypeView
                    .setImageDrawable(unknownIcon);

            // The date view is hidden because the table has only id, number and name columns and
            // no date to show.
            holder.dateView.setVisibility(View.INVISIBLE);

            // A null name, which the nullable varchar column allows, is displayed as "Unknown".
            if (name == null) {
                name = "Unknown";
            }

            holder.nameView.setText(name);
            holder.numberView.setTextColor(numberTextColor);
            holder.nameView.setTextColor(numberTextColor);

            holder.numberView.setText(number);
            // The number and the row position are stored as view tags, next to listeners that
            // receive the holder and the cursor.
            holder.numberView.setTag(number);
            holder.infoImage.setTag(cursor.getPosition());
            // New listeners are created on every bind because a recycled view must point at the
            // row it currently shows.
            holder.infoImage.setOnClickListener(new DeleteContactClickListener2(this, holder, cursor));
            holder.callTypeView.setOnClickListener(new AddContactClickListener4(this, holder, cursor));
        }

    }

    /**
     * Holds the child views of one list row, found once in newView and read back through the
     * view's tag.
     */
    class ViewHolder {
        TextView nameView, numberView, dateView;
        ImageView callTypeView, infoImage;
        LinearLayout aboutLayout, deleteLayout, aboutLayoutAlt, deleteImageLayout, logViewLayout;
        View callLogView;
    }
}
