/*
 * Opens the create-group dialog when the add button is pressed. The fragment builds the content
 * view and sets the custom title on the builder, and the shown dialog is stored on the fragment so
 * CreateGroupButtonListener can dismiss it. The dialog's window is then resized to a fraction of
 * the screen width, centered, and told to keep the keyboard visible.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * OnClickListener - calls a dialog view for inserting name of the group
 */
class CreateGroupClickListener implements View.OnClickListener {
    final GroupListFragment fragment;

    CreateGroupClickListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder groupDialog = new AlertDialog.Builder(fragment.getActivity(),
                android.R.style.Theme_Material_Light_Dialog);
        /** method of GroupListFragment */
        groupDialog.setView(fragment.buildDialogView(groupDialog));

        // The dialog has to be shown before its window attributes are changed. Storing it on the
        // fragment is what lets the create button close it later.
        fragment.groupDialog = groupDialog.show();

        Window window = fragment.groupDialog.getWindow();
        WindowManager.LayoutParams currentWindowParams = new WindowManager.LayoutParams();
        // Copying the current attributes keeps every other window setting and overrides only the
        // width and height.
        currentWindowParams.copyFrom(window.getAttributes());

        // dialogWidth holds the screen width in pixels once onCreateView has run; for example,
        // 1080 / 1.2 gives a window 900 pixels wide.
        currentWindowParams.width = (int) (fragment.dialogWidth / 1.2f);
        currentWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.CENTER);
        window.setAttributes(currentWindowParams);

        fragment.groupDialog.show();

        /**
         * Shows the soft keyboard together with the dialog
         */
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
