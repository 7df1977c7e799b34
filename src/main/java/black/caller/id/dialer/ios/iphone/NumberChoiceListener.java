/*
 * Handles a pick in the "Select Number" list built by NumberChooserClickListener. which is the
 * index of the tapped entry in the chooser's phoneNumberlist. The id of the view that opened the
 * list decides whether AppLauncher opens Hike, Skype, Viber or a WhatsApp call.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

class NumberChoiceListener implements DialogInterface.OnClickListener {
    final NumberChooserClickListener chooser;
    final View v;

    NumberChoiceListener(NumberChooserClickListener numberChooserClickListener, View view) {
        this.chooser = numberChooserClickListener;
        this.v = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button decides which app receives the chosen number
        switch (this.v.getId()) {
            case R.id.hikemsg:
                new AppLauncher(this.chooser.fragment.getActivity()).openHikeMessage(this.chooser.phoneNumberlist[which].toString());
                return;
            case R.id.skypemsg:
                new AppLauncher(this.chooser.fragment.getActivity()).openSkypeMessage(this.chooser.phoneNumberlist[which].toString());
                return;
            case R.id.vibermsg:
                new AppLauncher(this.chooser.fragment.getActivity()).openViberMessage(this.chooser.phoneNumberlist[which].toString());
                return;
            case R.id.whatsappcall:
                new AppLauncher(this.chooser.fragment.getActivity()).startWhatsappCall(this.chooser.phoneNumberlist[which].toString());
                return;
            // Any other view id does nothing, so the pick is dropped.
            default:
        }
    }
}
