/*
 * Handles the confirm button of the new-group name dialog. A non-empty name creates a group,
 * copies the members now listed in MembersActivity into it, and opens MembersActivity for the new
 * group. An empty name only shows a toast and leaves the dialog open.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class AddGroupConfirmListener implements View.OnClickListener {
    final MembersActivity activity;
    final EditText nameInput;
    final AlertDialog dialog;

    AddGroupConfirmListener(MembersActivity activity, EditText nameInput, AlertDialog dialog)
    {
        this.activity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Only the exact empty string is rejected, so a name made of spaces passes and becomes a
        // group.
        if (!nameInput.getText().toString().equals(""))
        {
            dialog.dismiss();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than plainly hiding it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            // createGroup's result is turned into a string and parsed back to an int.
            String groupId = "" + activity.dbHelper.createGroup(nameInput.getText().toString());

            // The adapter's current cursor is used, so the copied set follows whatever filter the
            // activity is showing. An empty cursor skips the loop and leaves the new group with no
            // members.
            Cursor cursor = activity.memberAdapter.getCursor();
            if (cursor.moveToFirst())
            {
                do
                {
                    String number = cursor.getString(cursor.getColumnIndex(activity.dbHelper.numberColumn));
                    String name = cursor.getString(cursor.getColumnIndex(activity.dbHelper.nameColumn));
                    // Every copied row is stored under the new group id; the group of the source
                    // row is not carried over.
                    activity.dbHelper.addMember(Integer.parseInt(groupId), number, name);
                } while (cursor.moveToNext());
            }
            Intent mIntent = new Intent(activity, MembersActivity.class);
            mIntent.putExtra("group_id", Integer.parseInt(groupId));
            activity.startActivity(mIntent);
        }
        else
        {
            Toast.makeText(activity.getApplicationContext(), "Group name can't be empty", Toast.LENGTH_SHORT).show();
        }
    }
}
