/*
 * Passes the notes field's current text to the owning popup listener's addRow, then greys out and
 * disables the field so it cannot be edited again.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CopyNumberClickListener implements View.OnClickListener {
    final PopupShowClickListener owner;

    CopyNumberClickListener(PopupShowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Concatenating with "" turns the CharSequence into a String.
        owner.addRow("" + owner.activity.notesView.getText());
        owner.activity.notesView.setTextColor(owner.activity.getResources().getColor(R.color.LightGrey));
        owner.activity.notesView.setEnabled(false);
    }
}
