/*
 * Handles one shortcut in the contact popup. It closes the adapter's popup window, then opens the
 * app named by appIcon5's tag string for the captured number. The tag must be set before a click,
 * or toString throws.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class FourthNumberClickListener implements View.OnClickListener {

    final ContactLongClickListener holder;
    final String number;

    FourthNumberClickListener(
            ContactLongClickListener contactLongClickListener, String number) {
        holder = contactLongClickListener;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.popupWindow.dismiss();
        holder.adapter
                .openShortcutApp(holder.adapter.appIcon5.getTag().toString(), number);
    }
}
