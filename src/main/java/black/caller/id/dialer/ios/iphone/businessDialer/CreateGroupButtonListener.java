/*
 * Handles the create-group dialog's button. When the name field holds text, it hides the soft
 * keyboard, has the fragment's database helper create the group, opens MembersActivity for the new
 * group id and dismisses the dialog stored on the fragment. With an empty field it only shows a
 * short toast. It reads the fragment's groupDatabase and groupDialog fields, so both must be set
 * before a click arrives.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Listener for create group button press
 */

class CreateGroupButtonListener implements View.OnClickListener {
    final GroupListFragment fragment;
    final EditText nameInput;

    CreateGroupButtonListener(GroupListFragment fragment, EditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty string is rejected; a name made only of spaces passes this check.
        if (!nameInput.getText().toString().equals("")) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

            // The result is turned into a string here and parsed back to an int below, so it must
            // print as a plain integer: a return of 7 becomes "7" and then 7, while anything else
            // makes parseInt throw.
            String groupId = fragment.groupDatabase.createGroup(nameInput.getText().toString()) + "";

            Intent i = new Intent(fragment.getActivity(), MembersActivity.class);
            i.putExtra("group_id", Integer.parseInt(groupId));

            fragment.startActivity(i);
            // The dialog is closed after the new activity is started, using the reference
            // CreateGroupClickListener stored on the fragment.
            fragment.groupDialog.dismiss();
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(),
                    "Group name can't be empty", Toast.LENGTH_SHORT).show();
        }
    }
}
