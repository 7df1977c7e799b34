/*
 * On a click, opens a Hike message through AppLauncher for the first entry of
 * fragment.phoneNumbers; no number chooser is shown.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

class HikeMessageListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    HikeMessageListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View v) {
        new AppLauncher(this.fragment.getActivity()).openHikeMessage(this.fragment.phoneNumbers.get(0));
    }
}
