/*
 * Opens the dual-SIM setup screen from the settings fragment, starting it through the fragment and
 * applying the slide-left and hold transition on the host activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class DualSimSetupOpenListener implements View.OnClickListener {
    final SettingsFragment fragment;

    DualSimSetupOpenListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity().getApplicationContext(), DualSimSetupActivity.class);
        fragment.startActivity(i);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
