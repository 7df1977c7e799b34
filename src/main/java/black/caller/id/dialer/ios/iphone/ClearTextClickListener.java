package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Adds the current number text as a row, then greys out and disables the field so it cannot be
 * edited again.
 */
class ClearTextClickListener implements View.OnClickListener {
    final PopupShowClickListener listener;

    ClearTextClickListener(PopupShowClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        listener.addRow(listener.activity.numberText.getText() + "");
        listener.activity.numberText.setTextColor(listener.activity.getResources().getColor(R.color.LightGrey));
        listener.activity.numberText.setEnabled(false);
    }
}
