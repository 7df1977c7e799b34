/*
 * On a click, opens a Viber message through AppLauncher for the first entry of
 * fragment.phoneNumbers, without offering a number chooser.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

class ViberMessageListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ViberMessageListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View v) {
        new AppLauncher(this.fragment.getActivity()).openViberMessage(this.fragment.phoneNumbers.get(0));
    }
}
