/*
 * Acts on the delete confirmation dialog. "No" only dismisses it. "Yes" deletes the contact
 * matched by the first number and fragment.extraLabel, opens Starting_Activity with a GoTo extra
 * for the contacts screen, and removes the shortcut named after the toolbar title.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

class DeleteContactConfirmListener implements DialogInterface.OnClickListener {
    final ContactDetailFragment fragment;

    DeleteContactConfirmListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                Context context = this.fragment.getActivity();
                // extraLabel holds whatever the fragment last stored, such as the trimmed title
                // set by DeleteContactClickListener before it showed its dialog.
                ContactLookupHelper.deleteContact(context, this.fragment.phoneNumbers.get(0), fragment.extraLabel);

                Intent i = new Intent(fragment.getActivity(), Starting_Activity.class);
                i.putExtra("GoTo", "GoToContacts");
                fragment.startActivity(i);

                fragment.removeShortcut("" + fragment.collapsingToolbar.getTitle().toString().trim());

                dialog.dismiss();
                return;
        }
    }
}
