/*
 * Handles a tap on the dialpad's add-contact button. It copies the typed number into the
 * fragment's lastNumber and, depending on the result of the contact-name lookup, shows a
 * full-screen, transparent, undimmed popup offering create, add-to-existing and cancel. The
 * popup's inner layout is stored on the fragment as speedDialLayout and animated up. Each child
 * listener wired here animates that same layout back down, then dismisses the dialog through a
 * runnable posted with a short delay.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

class AddContactClickListener3 implements View.OnClickListener {

    /**
     * Fragment whose fields this listener and the popup's child listeners all read and write.
     */
    final DialpadFragment dialerFragment;

    AddContactClickListener3(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    @Override
    public void onClick(View v) {
        // Saved on the fragment because the runnables started from the popup read lastNumber, not
        // the text field.
        dialerFragment.lastNumber = dialerFragment.numberText.getText().toString();
        if (ContactLookupHelper.getContactName(dialerFragment.activity.getApplicationContext(),
                dialerFragment.lastNumber) == "") {
            final Dialog dialog = new Dialog(dialerFragment.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.addcontactpopup);

            Window window = dialog.getWindow();

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final RelativeLayout mainLayout = (RelativeLayout) dialog.findViewById(R.id.rela_popup);
            // Must be assigned before the child listeners below are attached, since each of them
            // starts its drop-down animation on this field.
            dialerFragment.speedDialLayout = (LinearLayout) dialog.findViewById(R.id.pop_lin);
            dialerFragment.animateSpeedDialUp();

            Button btnNewContact = (Button) dialog.findViewById(R.id.createcontact);
            Button btnAddToContact = (Button) dialog.findViewById(R.id.addtocontact);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

            dialog.show();

            // A tap on the background layout behaves like cancel: it animates down and dismisses,
            // with no intent started.
            mainLayout.setOnClickListener(new DismissDialogClickListener(this, dialog));
            btnNewContact.setOnClickListener(new CreateContactClickListener2(this, dialog));
            btnAddToContact.setOnClickListener(new AddToContactClickListener2(this, dialog));
            btnCancel.setOnClickListener(new CancelDialogClickListener(this, dialog));
        }
    }

}
