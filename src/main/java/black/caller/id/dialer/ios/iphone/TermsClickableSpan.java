package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The terms link in the first-run text; the terms stand on the privacy policy page.
 */
class TermsClickableSpan extends ClickableSpan {
    final Getting_start activity;

    TermsClickableSpan(Getting_start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, Privacy_policy.class));
    }
}
