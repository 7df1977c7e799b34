/*
 * Opens the app's store page through a VIEW intent, but only when the fragment reports a network
 * connection; otherwise it shows a short toast and opens nothing.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class RateAppClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    RateAppClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            // The URL is kept in the fragment's emptyText field before parsing, so that field
            // holds it after the tap.
            fragment.emptyText = "https://play.google.com/store/apps/details?id=com.caller.screen.sprite.coc.paid";
            Intent newIntent = new Intent("android.intent.action.VIEW", Uri.parse(fragment.emptyText));
            fragment.startActivity(newIntent);
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
