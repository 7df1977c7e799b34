package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy and terms page in a WebView; links open in the same view.
 */
public class Privacy_policy extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // Set before loadUrl so the first page and its redirects already go through the client.
        webView.setWebViewClient(new PrivacyPolicyWebClient(this));
        webView.loadUrl(getString(R.string.privacy_policy_url));
    }
}
