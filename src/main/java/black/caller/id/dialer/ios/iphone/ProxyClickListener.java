/*
 * Forwards a click to fragment.reminderText, so the reminder view's own click handler runs as if
 * it had been tapped.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ProxyClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ProxyClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reminderText.performClick();
    }
}
