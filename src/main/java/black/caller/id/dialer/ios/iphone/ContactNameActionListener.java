/*
 * On a click, asks the fragment to create a shortcut named after the collapsing toolbar's title,
 * trimmed of surrounding spaces.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ContactNameActionListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ContactNameActionListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.createShortcut("" + this.fragment.collapsingToolbar.getTitle().toString().trim());
    }
}
