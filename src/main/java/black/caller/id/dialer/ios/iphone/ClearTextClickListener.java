package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Adds the fax field as a row, then greys out and disables the popup's fax entry so it cannot be
 * added again.
 */
class ClearTextClickListener implements View.OnClickListener {
    final PopupShowClickListener listener;

    ClearTextClickListener(PopupShowClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        listener.addRow(listener.activity.faxView.getText() + "");
        listener.activity.faxView.setTextColor(listener.activity.getResources().getColor(R.color.LightGrey));
        listener.activity.faxView.setEnabled(false);
    }
}
