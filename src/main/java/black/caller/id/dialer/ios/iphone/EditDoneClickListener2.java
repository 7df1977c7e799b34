/*
 * Switches the favorites list between edit and done modes. Each click flips the fragment's
 * editMode flag and relabels the edit/done button. It then queries the starred contacts again,
 * builds a new FavoritesAdapter that carries the new mode, and installs it as the list adapter.
 * Both branches run the same query; only the flag and the button label differ. Every click, in
 * either direction, ends by showing an interstitial ad.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.view.View;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

class EditDoneClickListener2 implements View.OnClickListener {

    final FavoritesFragment outer;

    EditDoneClickListener2(FavoritesFragment favoritesFragment) {
        this.outer = favoritesFragment;
    }

    @Override
    public void onClick(View view) {
        Cursor editModeCursor;
        Cursor doneModeCursor;
        // editMode is a boxed Boolean that the fragment initialises to true, so the first click
        // takes the else branch and turns edit mode off.
        if (!outer.editMode) {
            outer.editMode = true;

            // When entering edit mode, the button shows the edit_text string. When leaving it, the
            // else branch shows done_text.
            outer.editDoneButton
                    .setText(outer.themeManager.getStringByName("edit_text", outer.resources));
            // displayByLastName chooses the primary display-name and sort-key columns, or the
            // alternative ones if false. The selection STARRED=? with the argument 1 keeps only
            // starred contacts.
            if (outer.displayByLastName) {
                String projectionQ[] = {Contacts.DISPLAY_NAME, Contacts._ID, Contacts
                        .HAS_PHONE_NUMBER, Contacts.PHOTO_ID};
                // supportsNewColumns decides whether rows are ordered by the sort-key column or by
                // the display-name column itself.
                String fieldSortOrder = ContactLookupHelper.supportsNewColumns() ? Contacts.SORT_KEY_PRIMARY : Contacts.DISPLAY_NAME;
                editModeCursor = outer.getActivity().getContentResolver()
                        .query(Contacts.CONTENT_URI, projectionQ, Contacts.STARRED + "=?", new String[]{"1"},
                                fieldSortOrder);

                // The new cursor is stored on the fragment, and the adapter built below reads it
                // from there.
                outer.cursor = editModeCursor;
            } else {
                String projectionQ[] = {Contacts.DISPLAY_NAME_ALTERNATIVE, Contacts._ID,
                        Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID};
                String fieldSortOrder = ContactLookupHelper.supportsNewColumns() ? Contacts.SORT_KEY_ALTERNATIVE : Contacts.DISPLAY_NAME_ALTERNATIVE;
                editModeCursor = outer.getActivity().getContentResolver()
                        .query(Contacts.CONTENT_URI, projectionQ, Contacts.STARRED + "=?",
                                new String[]{"1"}, fieldSortOrder);

                outer.cursor = editModeCursor;
            }
            // A fresh adapter is built rather than swapping cursors, so the new editMode value is
            // handed to the adapter through its constructor.
            outer.adapter = new FavoritesAdapter(outer.getActivity(), outer.editMode, outer.cursor,
                    outer.flagR, outer.displayByLastName, outer.themeManager, outer.resources, outer.interstitialAd);

            outer.setListAdapter(outer.adapter);
        } else {
            // Here the label is set before the flag changes, the reverse of the branch above. Both
            // still happen before the query, so the adapter receives false.
            outer.editDoneButton.setText(outer.themeManager.getStringByName("done_text", outer.resources));
            outer.editMode = false;
            if (outer.displayByLastName) {
                String projectionQ[] = {Contacts.DISPLAY_NAME, Contacts._ID, Contacts
                        .HAS_PHONE_NUMBER, Contacts.PHOTO_ID};
                String fieldSortOrder = ContactLookupHelper.supportsNewColumns() ? Contacts.SORT_KEY_PRIMARY : Contacts.DISPLAY_NAME;
                doneModeCursor = outer.getActivity().getContentResolver()
                        .query(Contacts.CONTENT_URI, projectionQ, Contacts.STARRED + "=?", new String[]{"1"},
                                fieldSortOrder);

                outer.cursor = doneModeCursor;
            } else {
                String projectionQ[] = {Contacts.DISPLAY_NAME_ALTERNATIVE, Contacts._ID,
                        Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID};
                String fieldSortOrder = ContactLookupHelper.supportsNewColumns() ? Contacts.SORT_KEY_ALTERNATIVE : Contacts.DISPLAY_NAME_ALTERNATIVE;
                doneModeCursor = outer.getActivity().getContentResolver()
                        .query(Contacts.CONTENT_URI, projectionQ, Contacts.STARRED + "=?",
                                new String[]{"1"}, fieldSortOrder);

                outer.cursor = doneModeCursor;
            }
            outer.adapter = new FavoritesAdapter(outer.getActivity(), outer.editMode, outer.cursor,
                    outer.flagR, outer.displayByLastName, outer.themeManager, outer.resources, outer.interstitialAd);

            outer.setListAdapter(outer.adapter);
        }
        // The fragment's showInterstitialAd has no try/catch of its own, so it relies on
        // interstitialAd having been created in the fragment's onCreate.
        outer.showInterstitialAd();
    }
}
