/*
 * Handles the confirm button of the rename-group dialog. A non-empty name is saved for the given
 * group, and the adapter's cursor is replaced by a fresh query of all groups. An empty name shows
 * a toast and keeps the dialog open.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class GroupNameConfirmListener implements android.view.View.OnClickListener {
    final GroupCursorAdapter owner;
    final EditText nameInput;
    final AlertDialog dialog;
    final Context context;
    final int groupId;
    GroupNameConfirmListener(GroupCursorAdapter owner, EditText nameInput, AlertDialog dialog, Context context, int groupId) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.dialog = dialog;
        this.context = context;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View v)
    {
        // As in the create dialog, only the exact empty string is rejected.
        if (!nameInput.getText().toString().equals(""))
        {
            dialog.dismiss();
            InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            owner.groupDatabase.renameGroup(nameInput.getText().toString(), groupId);
            // swapCursor hands back the old cursor without closing it, so it is closed here; the
            // null check covers an adapter that had no cursor yet.
            Cursor oldCursor = owner.swapCursor(owner.groupDatabase.getAllGroups());
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
        else
        {
            Toast.makeText(context.getApplicationContext(), "Group name can't be empty", Toast.LENGTH_SHORT).show();
        }
    }
}
