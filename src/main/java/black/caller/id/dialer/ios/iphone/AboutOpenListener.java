/*
 * Opens the About screen when the settings view is tapped; the Intent is built from the
 * application context and the fragment starts it.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class AboutOpenListener implements View.OnClickListener {
    final SettingsFragment fragment;

    AboutOpenListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity().getApplicationContext(), About.class);
        fragment.startActivity(i);
        // Must come after startActivity so the slide-left and hold animations apply to this
        // launch.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
