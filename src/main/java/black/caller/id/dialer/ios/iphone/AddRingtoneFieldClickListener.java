/*
 * Adds the ringtone entry as a field row through the owner's addRow, then greys out and disables
 * that popup entry so it can't be added twice until RemoveFieldClickListener restores it.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class AddRingtoneFieldClickListener implements View.OnClickListener {
    final PopupShowClickListener owner;

    AddRingtoneFieldClickListener(PopupShowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.addRow("" + owner.activity.ringtoneFieldView.getText());
        owner.activity.ringtoneFieldView.setTextColor(owner.activity.getResources().getColor(R.color.LightGrey));
        owner.activity.ringtoneFieldView.setEnabled(false);
    }
}
