/*
 * Builds and shows a full-screen popup that offers to create a contact, add the number to an
 * existing contact, or cancel. The popup's content panel is stored on the activity so that each
 * button handler can play its down animation before dismissing the dialog.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class AddContactDialogClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    AddContactDialogClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        Dialog localDialog = new Dialog(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        localDialog.requestWindowFeature(1);
        localDialog.setContentView(R.layout.addcontactpopup);
        Window localWindow = localDialog.getWindow();
        // -1 is MATCH_PARENT for both width and height. Clearing flag 2 (FLAG_DIM_BEHIND) and
        // setting a transparent background removes the default window dimming and frame.
        localWindow.setLayout(-1, -1);
        localWindow.clearFlags(2);
        localWindow.setBackgroundDrawable(new ColorDrawable(0));
        RelativeLayout relativeLayout = (RelativeLayout)localDialog.findViewById(R.id.rela_popup);
        // contentLayout is assigned before slideInContent runs. The four handlers below also
        // animate this same panel.
        activity.contentLayout = ((LinearLayout)localDialog.findViewById(R.id.pop_lin));
        activity.slideInContent();
        Button button1 = (Button)localDialog.findViewById(R.id.createcontact);
        Button button2 = (Button)localDialog.findViewById(R.id.addtocontact);
        Button button3 = (Button)localDialog.findViewById(R.id.btnCancel);
        localDialog.show();
        // Tapping the outer layout, Cancel, or either action button plays the same down animation
        // on the panel before the dialog closes.
        relativeLayout.setOnClickListener(new PopupDismissClickListener2(this, localDialog));
        button1.setOnClickListener(new CreateContactClickListener(this, localDialog));
        button2.setOnClickListener(new AddToContactClickListener(this, localDialog));
        button3.setOnClickListener(new CancelPopupClickListener(this, localDialog));
    }
}
