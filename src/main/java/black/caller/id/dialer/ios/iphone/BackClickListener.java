/*
 * Closes the host activity of a contact detail fragment when the back control is tapped, and plays
 * a slide-out animation unless the launching intent's "backlabel" extra is exactly "Back".
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    BackClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
        if (!fragment.getActivity().getIntent().getExtras().getString("backlabel").equals("Back")) {
            fragment.getActivity().overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        }
    }
}
