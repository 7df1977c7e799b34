/*
 * On a click, opens a Skype message through AppLauncher for the first entry of
 * fragment.phoneNumbers, without offering a number chooser.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

class SkypeMessageListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    SkypeMessageListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View v) {
        new AppLauncher(this.fragment.getActivity()).openSkypeMessage(this.fragment.phoneNumbers.get(0));
    }
}
