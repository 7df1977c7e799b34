/*
 * Handles the delete button on the contact detail screen. After the fragment's interstitial ad
 * call, it checks that the contact has a number, stores the first number and the trimmed title on
 * the fragment, and asks for confirmation.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class DeleteContactClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    DeleteContactClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.showInterstitialAd();

        if (fragment.phoneNumbers.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Enter Name or Number to Delete", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.displayName = fragment.phoneNumbers.get(0);
        fragment.extraLabel = "" + fragment.collapsingToolbar.getTitle().toString().trim();
        // The dialog appears only when both the first number and the title are non-empty, and both
        // of its buttons go to fragment.dialogClickListener.
        if (!fragment.displayName.equals("") && !fragment.extraLabel.equals("")) {
            new AlertDialog.Builder(fragment.getActivity()).setMessage(fragment.extraLabel != "" ? "Do you want to delete " + fragment.extraLabel + " Contact ?" : "Do you want to delete " + fragment.primaryNumber + " Contact ?").setPositiveButton("Yes", fragment.dialogClickListener).setNegativeButton("No", fragment.dialogClickListener).show();
        }
    }
}
