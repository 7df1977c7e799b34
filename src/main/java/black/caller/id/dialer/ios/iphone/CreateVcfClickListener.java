/*
 * Connects a view click to CreateAllContactVcf.exportVcf. It catches any exception so a failed
 * export does not escape the click callback on the UI thread.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;


/**
 * Starts the VCF export; an exception is only logged.
 */
class CreateVcfClickListener implements android.view.View.OnClickListener {
    final CreateAllContactVcf activity;

    CreateVcfClickListener(CreateAllContactVcf createAllContactVcf) {
        activity = createAllContactVcf;
    }

    public void onClick(View view) {
        try {
            activity.exportVcf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
