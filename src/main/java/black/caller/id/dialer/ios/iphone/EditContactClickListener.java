/*
 * Opens the system contact editor for fragment.contactUri with an EDIT intent typed as a single
 * contact item. It then finishes the hosting activity and applies the left slide transition.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class EditContactClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    EditContactClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.EDIT");
        intent.setDataAndType(fragment.contactUri, "vnd.android.cursor.item/contact");
        fragment.startActivity(intent);
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

    }
}
