/*
 * Launches the business dialer screen from the settings fragment, using the application context
 * for the Intent and the slide-left and hold transition on the host activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class BusinessDialerOpenListener implements View.OnClickListener {
    final SettingsFragment fragment;

    BusinessDialerOpenListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity().getApplicationContext(), BusinessDialer.class);
        fragment.startActivity(i);
        // Called after startActivity so the override applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
