/*
 * On a click, starts a WhatsApp call through AppLauncher's startWhatsappCall for the first entry
 * of fragment.phoneNumbers, with no chooser.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

class WhatsAppCallListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    WhatsAppCallListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View v) {
        new AppLauncher(this.fragment.getActivity()).startWhatsappCall(this.fragment.phoneNumbers.get(0));
    }
}
