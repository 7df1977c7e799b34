/*
 * Confirms a new group name typed into the dialog of AddNewContactActivity. An empty name shows a
 * toast and stops. Otherwise the name is written to the given label view, and the activity creates
 * the group for that row.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

class GroupNameConfirmListener implements DialogInterface.OnClickListener {
    final AddNewContactActivity activity;
    final EditText editTextGrpname;
    final CharSequence[] groupArr;
    final int rowPos;
    final TextView selectedGrpPhone;

    GroupNameConfirmListener(AddNewContactActivity addNewContactActivity, EditText editText, TextView textView, CharSequence[] charSequenceArr, int i) {
        this.activity = addNewContactActivity;
        this.editTextGrpname = editText;
        this.selectedGrpPhone = textView;
        this.groupArr = charSequenceArr;
        this.rowPos = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.editTextGrpname.getText().toString().equals("") || this.editTextGrpname.getText().toString() == null) {
            Toast.makeText(this.activity.getApplicationContext(), "Enter Group Name", Toast.LENGTH_SHORT).show();
            return;
        }
        // The label is set first, so createGroupForSelection receives a view that already shows
        // the new name, together with the group array and rowPos.
        this.selectedGrpPhone.setText(this.editTextGrpname.getText().toString());
        this.activity.createGroupForSelection(this.selectedGrpPhone, this.groupArr, this.rowPos);
    }
}
