/*
 * Opens the login screen only when the fragment reports a network connection; without one it shows
 * a short toast asking the user to check the connection and starts nothing.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class FacebookLoginOpenListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FacebookLoginOpenListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Checked on each tap, so the result reflects the connection at the moment of the tap.
        if (fragment.isNetworkAvailable()) {
            Intent i = new Intent(fragment.getActivity().getApplicationContext(), FacebookLoginClass.class);
            fragment.startActivity(i);
            fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
