package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

/**
 * Opens the privacy policy page, which also holds the terms, from About.
 */
class PrivacyPolicyClickListener implements View.OnClickListener {
    final About about;

    PrivacyPolicyClickListener(About about) {
        this.about = about;
    }

    public void onClick(View v) {
        // Opens the same page as the first-run link in PrivacyPolicyClickableSpan.
        about.startActivity(new Intent(about, Privacy_policy.class));
    }
}
