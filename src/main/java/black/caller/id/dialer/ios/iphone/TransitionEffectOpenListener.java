/*
 * Starts SelectTransitionEffect from the settings fragment, with an Intent built on the
 * application context, then applies the slide-left and hold transition on the host activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class TransitionEffectOpenListener implements View.OnClickListener {
    final SettingsFragment fragment;

    TransitionEffectOpenListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity().getApplicationContext(), SelectTransitionEffect.class);
        fragment.startActivity(i);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
