/*
 * Reacts to a choice in the group list of the add-contact screen. An ordinary group title is
 * written straight into the target text view. The Create Group entry instead opens a second dialog
 * listing each loaded Google account plus a Phone entry, and AccountSelectListener forwards that
 * choice to the activity's new-group dialog.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class GroupSelectListener implements DialogInterface.OnClickListener {
    final AddNewContactActivity activity;
    final TextView textView;

    GroupSelectListener(AddNewContactActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.groupTitles.get(which).equals("Create Group")) {
            List<String> accounts = new ArrayList<String>();
            // Accounts are loaded before accountNames is read; null slots are skipped, so the list
            // holds only named accounts, followed by Phone.
            activity.loadGoogleAccounts();
            for (int i = 0; i < activity.accountNames.length; i++) {
                if (activity.accountNames[i] != null) {
                    accounts.add("(Google) " + activity.accountNames[i]);
                }
            }
            accounts.add("Phone");
            CharSequence[] items = accounts.toArray(new CharSequence[accounts.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setTitle(" Select Account ");
            // The same items array goes to the listener so the tapped index maps back to its
            // label.
            builder.setItems(items, new AccountSelectListener(this, items));
            AlertDialog dialog2 = builder.show();
            Window window = dialog2.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog2.show();
        } else {
            textView.setText(activity.groupTitles.get(which));
        }
    }
}
