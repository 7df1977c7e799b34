/*
 * Closes the long-press popup, then has the fragment open the app named by the first shortcut
 * image's tag, which PopupItemLongClickListener sets on each press, for the stored number.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class AppShortcut1ClickListener implements View.OnClickListener {

    final PopupItemLongClickListener parent;
    final String number;

    AppShortcut1ClickListener(PopupItemLongClickListener listener, String number) {
        this.parent = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.popup.dismiss();
        parent.fragment.openApp(parent.fragment.speedDialImage1.getTag().toString(), number);
    }
}
