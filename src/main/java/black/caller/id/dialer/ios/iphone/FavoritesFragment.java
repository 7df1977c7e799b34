/*
 * A list fragment showing the starred contacts. onCreate prepares the theme, the activity-level
 * controls and an AdMob interstitial. onCreateView reads the display_by_lastname setting, queries
 * the starred contacts and installs a FavoritesAdapter. onStart wires the popup window, the row
 * long-press, the add-favorite area and the edit/done toggle. onResume requeries and swaps the
 * cursor only when the number of favorites changed. The same starred-contacts query, primary or
 * alternative, is repeated in onResume, EditDoneClickListener2 and StarredRefreshRunnable.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

public class FavoritesFragment
        extends ListFragment {

    private String pendingKey = null;
    FavoritesAdapter adapter = null;
    String sortKeyA = null;
    String sortKeyB = null;
    String sortKeyC = null;
    /**
     * Starts as true, so the first adapter is built in edit mode. Each tap on the delete layout
     * flips it through EditDoneClickListener2.
     */
    Boolean editMode = true;
    boolean flagR = true;
    boolean flagU = true;
    boolean flagV = true;
    boolean flagW = false;
    boolean flagX = false;
    SharedPreferences prefs;
    ThemeManager themeManager;
    PopupWindow popupWindow;
    LinearLayout deleteLayout;
    Drawable contactDetailIcon;
    int nameTextColor;
    int dividerColor;
    int deleteButtonColor;
    Cursor cursor;
    TextView editDoneButton;
    /**
     * Read from the display_by_lastname preference, which defaults to true. It selects primary or
     * alternative name columns and sort keys in every starred query made for this fragment.
     */
    boolean displayByLastName;
    Drawable emptyIcon = null;
    Resources resources;
    LinearLayout addFavoriteLayout;
    ImageView addContactImage;
    int adCount = 0;
    InterstitialAd interstitialAd;

    /**
     * Shows a Heyzap interstitial, then the AdMob one if loaded, then starts loading the next
     * AdMob ad. Nothing here is caught, so interstitialAd must already be set by onCreate.
     */
    final void showInterstitialAd() {
        com.heyzap.sdk.ads.InterstitialAd.display(getActivity());
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getResources().getString(R.string.deviceid))
                .build();
        interstitialAd.loadAd(adRequest2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle bundle) {
        try {
            // MODE_PRIVATE is reached through the activity instance, but it is the static Context
            // constant.
            prefs = getActivity().getSharedPreferences("settings", getActivity().MODE_PRIVATE);
            displayByLastName = prefs.getBoolean("display_by_lastname", true);

            // Both branches select only starred contacts (STARRED=? with argument 1). The true
            // branch uses DISPLAY_NAME and SORT_KEY_PRIMARY; the false branch uses the alternative
            // columns. supportsNewColumns falls back to ordering by the name column.
            if (displayByLastName) {

                String[] projectionQ = {Contacts.DISPLAY_NAME, Contacts._ID, Contacts
                        .HAS_PHONE_NUMBER, Contacts.PHOTO_ID};

                String fieldSortOrder = ContactLookupHelper.supportsNewColumns()? Contacts.SORT_KEY_PRIMARY : Contacts.DISPLAY_NAME;

                cursor = getActivity().getContentResolver().query(Contacts.CONTENT_URI,
                        projectionQ, Contacts.STARRED + "=?", new String[]{"1"},
                        fieldSortOrder);
            } else {
                String[] projectionQ = {Contacts.DISPLAY_NAME_ALTERNATIVE, Contacts._ID,
                        Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID};

                String fieldSortOrder = ContactLookupHelper.supportsNewColumns()? Contacts.SORT_KEY_ALTERNATIVE : Contacts.DISPLAY_NAME_ALTERNATIVE;

                cursor = getActivity().getContentResolver().query(Contacts.CONTENT_URI,
                        projectionQ, Contacts.STARRED + "=?",
                        new String[]{"1"}, fieldSortOrder);
            }
            // onCreate runs before onCreateView, so themeManager, resources and interstitialAd are
            // normally set by now. If onCreate threw partway, some of them may still be null when
            // the adapter receives them.
            adapter = new FavoritesAdapter(getActivity(), editMode, cursor, flagR,
                    displayByLastName, themeManager, resources, interstitialAd);
            setListAdapter(adapter);

            prefs = getActivity().getSharedPreferences("settings", getActivity().MODE_PRIVATE);
        } catch (Exception e) {
        }
        // The list view comes from ListFragment's default layout. If the query or adapter setup
        // failed, the list simply has no adapter.
        return super.onCreateView(inflater, container, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            themeManager = new ThemeManager(getActivity());
            resources = this.themeManager.getResources();
            // These views are looked up in the activity's layout, not this fragment's. If one is
            // missing, findViewById returns null, the next call throws, and the rest of the setup
            // is skipped by the catch.
            deleteLayout = (LinearLayout) getActivity().findViewById(R.id.fordelete);
            editDoneButton = (TextView) getActivity().findViewById(R.id.btn_edit_or_done);
            editDoneButton.setTextColor(this.themeManager.getColorByName("fav_btn_edit_or_done", resources));
            editDoneButton.setText(this.themeManager.getStringByName("edit_text", resources));
            // The interstitial is created and its first ad requested here, so showInterstitialAd
            // can find a loaded ad later.
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.ad_favorite_id));
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(getResources().getString(R.string.deviceid))
                    .build();
            interstitialAd.loadAd(adRequest);
            addFavoriteLayout = (LinearLayout) getActivity().findViewById(R.id.addFavoriteContact);
            addContactImage = (ImageView) getActivity()
                    .findViewById(R.id.addFavoriteContactImageView);

            this.contactDetailIcon = this.themeManager.getDrawableByName("contactdetailicon", resources);
            this.nameTextColor = this.themeManager.getColorByName("fav_name_text_color", resources);

            this.dividerColor = this.themeManager.getColorByName("divider_color", resources);
            this.deleteButtonColor = this.themeManager.getColorByName("delete_btn_color", resources);
            addContactImage.setImageDrawable(this.themeManager.getDrawableByName("addcontact", resources));
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is closed on pause, so it is not left showing when the fragment stops being
        // active.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the adapter's resources before detaching it. If no adapter was built, the
            // exception is swallowed and the remaining cleanup is skipped.
            adapter.releaseResources();
            setListAdapter(null);
            themeManager.reset();
            themeManager = null;
            resources = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        // called when user returns
        super.onResume();
        Cursor swapCursor;
        // No requery happens until onCreateView has installed an adapter.
        if (adapter != null) {
            if (displayByLastName) {
                String projectionQ[] = {Contacts.DISPLAY_NAME, Contacts._ID,
                        Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID};

                String fieldSortOrder = ContactLookupHelper.supportsNewColumns()? Contacts.SORT_KEY_PRIMARY : Contacts.DISPLAY_NAME;

                swapCursor = getActivity()
                        .getContentResolver().query(Contacts.CONTENT_URI, projectionQ, Contacts.STARRED + "=?",
                                new String[]{"1"}, fieldSortOrder);
            } else {
                String projectionQ[] = {Contacts.DISPLAY_NAME_ALTERNATIVE, Contacts._ID,
                        Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID};
                String fieldSortOrder = ContactLookupHelper.supportsNewColumns()? Contacts.SORT_KEY_ALTERNATIVE : Contacts.DISPLAY_NAME_ALTERNATIVE;
                swapCursor = getActivity()
                        .getContentResolver().query(Contacts.CONTENT_URI, projectionQ, Contacts.STARRED + "=?",
                                new String[]{"1"}, fieldSortOrder);
            }

            // The cursor is swapped only when the row count differs, for example from 3 favorites
            // to 4. With equal counts, the new cursor is closed and the list keeps its current
            // data.
            if (swapCursor != null) {
                if (adapter.getCount() != swapCursor.getCount()) {
                    Runnable refresh = new SwapCursorRunnable(this, swapCursor);
                    // SwapCursorRunnable passes the new cursor to the adapter's swapCursor on the
                    // UI thread, because onResume may also be called directly from
                    // FavoriteFragment.refresh.
                    getActivity().runOnUiThread(refresh);
                } else {
                    swapCursor.close();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the list view exists, so list styling and listeners are attached
        // here.
        getListView().setDivider(null);
        getListView().setDrawSelectorOnTop(true);
        Context context = getActivity().getBaseContext();
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater
                .inflate(R.layout.recent_popup_apps_second, null);

        // -1 is MATCH_PARENT for both width and height. Passing true makes the popup focusable.
        this.popupWindow = new PopupWindow(popupView, -1, -1, true);

        getListView().setOnItemLongClickListener(new FavoriteLongClickListener(this));

        // The add-favorite area switches the pager to page index 2. The delete layout toggles edit
        // mode and reloads the list.
        this.addFavoriteLayout.setOnClickListener(new OpenContactsTabListener(this));

        this.deleteLayout.setOnClickListener(new EditDoneClickListener2(this));
    }
}
