/*
 * Adds the popup's groups entry as a field row through the owner's addRow, then greys out and
 * disables that entry so it can't be added again until RemoveFieldClickListener restores it.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class AddGroupFieldClickListener implements View.OnClickListener {
    final PopupShowClickListener owner;

    AddGroupFieldClickListener(PopupShowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.addRow("" + owner.activity.groupsFieldView.getText());
        owner.activity.groupsFieldView.setTextColor(owner.activity.getResources().getColor(R.color.LightGrey));
        owner.activity.groupsFieldView.setEnabled(false);
    }
}
