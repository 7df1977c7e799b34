/*
 * Popup action that closes the call-history popup and opens the app named by the first action
 * image's tag, passing the captured number.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class FirstTagDialogClickListener implements View.OnClickListener {
    final HistoryItemLongClickListener holder;
    final String number;

    FirstTagDialogClickListener(HistoryItemLongClickListener holder, String number) {
        this.holder = holder;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        holder.history.popupWindow.dismiss();
        // The tag is read at tap time, so the tag on the image then decides the app; a null tag
        // throws here.
        holder.history.openSocialApp(holder.history.actionImageOne.getTag().toString(), number);
    }
}
