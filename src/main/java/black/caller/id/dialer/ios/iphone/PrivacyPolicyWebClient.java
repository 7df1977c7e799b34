/*
 * Keeps link navigation inside the privacy-policy WebView. Each URL the page asks for is loaded
 * into the same view, and returning true tells the system not to handle it in any other way.
 */
package black.caller.id.dialer.ios.iphone;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/*internal*/ class PrivacyPolicyWebClient extends WebViewClient {
    final Privacy_policy outer;

    PrivacyPolicyWebClient(Privacy_policy privacyPolicy) {
        this.outer = privacyPolicy;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
