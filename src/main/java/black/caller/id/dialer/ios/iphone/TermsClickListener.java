package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

/**
 * Opens the terms, which stand on the privacy policy page, from About.
 */
class TermsClickListener implements View.OnClickListener {
    final About about;

    TermsClickListener(About about) {
        this.about = about;
    }

    public void onClick(View v) {
        about.startActivity(new Intent(about, Privacy_policy.class));
    }
}
