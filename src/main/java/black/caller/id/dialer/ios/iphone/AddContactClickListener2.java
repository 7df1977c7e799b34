/*
 * Opens the add-contact screen from the contact list fragment. The new screen slides in with the
 * bottom popup enter animation while the list holds in place.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class AddContactClickListener2 implements android.view.View.OnClickListener {
    final ContactListFragment fragment;

    AddContactClickListener2(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AddNewContactActivity.class);
        fragment.startActivity(intent);
        // This is called after startActivity so the transition applies to the launch that was just
        // requested.
        fragment.getActivity().overridePendingTransition(R.anim.bottom_popup_dialog_enter, R.anim.hold);
    }
}
