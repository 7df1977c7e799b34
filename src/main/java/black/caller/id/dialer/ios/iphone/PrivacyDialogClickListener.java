package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.view.View;

/**
 * @class PrivacyDialogClickListener
 * Listens for a click on the privacy policy text in the facebook login screen.
 * Shows the privacy notice in an alert dialog when clicked.
 */

class PrivacyDialogClickListener implements View.OnClickListener {
    final FacebookLoginClass host;

    PrivacyDialogClickListener(FacebookLoginClass host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host,
                android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage(host.getResources().getString(R.string.sync_data_privacy));
        builder.setPositiveButton("Ok", new DismissDialogClickListener2(this));
        builder.setIcon(host.themeResolver.getDrawableByName("contactdetailicon", host.resources));
        // Any earlier dialog is dismissed so repeated taps never stack dialogs.
        if(host.alertDialog != null && host.alertDialog.isShowing()){
            host.alertDialog.dismiss();
        }
        // builder.show already displays the dialog; the extra show call on a showing dialog has no
        // further effect.
        host.alertDialog = builder.show();
        host.alertDialog.show();
    }

}

//end class
