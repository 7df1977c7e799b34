/*
 * Toggles the shown contact's favorite state. The fragment's isStarred check on contactId picks
 * the branch, ContactLookupHelper adds or removes the favorite by the toolbar name, and the button
 * label switches to the opposite action.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

class FavoriteToggleListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    FavoriteToggleListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showInterstitialAd();

        String contactName = "" + fragment.collapsingToolbar.getTitle().toString().trim();
        // With an empty title nothing changes, though the interstitial ad call above has already
        // run.
        if (!contactName.equals("")) {
            if (fragment.isStarred(fragment.contactId)) {
                ContactLookupHelper.removeFromFavorites(fragment.getActivity(), contactName);
                Toast.makeText(fragment.getActivity(), "Contact Removed From Favorite!", Toast.LENGTH_SHORT).show();
                // After a removal the label offers adding again, and the other branch does the
                // reverse.
                fragment.favoriteText.setText(fragment.resourceHelper.getStringByName("add_to_fav", fragment.resources));
            } else {
                ContactLookupHelper.addToFavorites(fragment.getActivity(), contactName);
                Toast.makeText(fragment.getActivity(), "Favorite Saved!", Toast.LENGTH_SHORT).show();
                fragment.favoriteText.setText(fragment.resourceHelper.getStringByName("remove_from_fav", fragment.resources));
            }
        }
    }
}
