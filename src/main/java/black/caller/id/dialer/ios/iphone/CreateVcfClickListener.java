package black.caller.id.dialer.ios.iphone;

import android.view.View;

import java.io.IOException;

/**
 * Starts the VCF export; an IOException is only logged.
 */
class CreateVcfClickListener implements android.view.View.OnClickListener {
    final CreateAllContactVcf activity;

    CreateVcfClickListener(CreateAllContactVcf createAllContactVcf) {
        activity = createAllContactVcf;
    }

    public void onClick(View view) {
        try {
            activity.exportVcf();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
