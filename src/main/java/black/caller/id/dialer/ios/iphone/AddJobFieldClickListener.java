/*
 * Adds the job entry as a field row through the owner's addRow, then greys out and disables that
 * popup entry; RemoveFieldClickListener restores it when the row is removed.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class AddJobFieldClickListener implements View.OnClickListener {
    final PopupShowClickListener owner;

    AddJobFieldClickListener(PopupShowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.addRow("" + owner.activity.jobView.getText());
        owner.activity.jobView.setTextColor(owner.activity.getResources().getColor(R.color.LightGrey));
        owner.activity.jobView.setEnabled(false);
    }
}
