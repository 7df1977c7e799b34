/*
 * Opens the screen that builds a VCF of all contacts, launched from the settings fragment with the
 * application context and the slide-left and hold transition.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class ContactVcfOpenListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ContactVcfOpenListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity().getApplicationContext(), CreateAllContactVcf.class);
        fragment.startActivity(i);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
