package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in the first-run text (policy or terms) that opens the privacy policy page.
 */
class PrivacyPolicyClickableSpan extends ClickableSpan {
    final Getting_start activity;

    PrivacyPolicyClickableSpan(Getting_start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Both the policy link and the terms link use this span, so they open one page.
        activity.startActivity(new Intent(activity, Privacy_policy.class));
    }
}
