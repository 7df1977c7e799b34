/*
 * Decides what the submit button does by matching the prompt shown in numberTextView, not the
 * typed code. While setting or confirming a passcode, it returns to Starting_Activity with EXIT
 * set, clearing activities above it if that activity is already running. On the enter prompt it
 * finishes. On the current-passcode prompt it finishes with the slide-out animation. Any other
 * text does nothing.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class PasscodeSubmitClickListener implements View.OnClickListener {
    final Childlock activity;

    PasscodeSubmitClickListener(Childlock activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String childlockSubmit = activity.numberTextView.getText().toString();
        if (childlockSubmit.equals(activity.confpass) || childlockSubmit.equals(activity.setPasscodePrompt)) {

            Intent i1 = new Intent(activity.getApplicationContext(), Starting_Activity.class);
            i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i1.putExtra("EXIT", true);
            activity.startActivity(i1);
            activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        } else if (childlockSubmit.equals(activity.enterpass)) {
            activity.finish();
        } else if (childlockSubmit.equals(activity.currentPasscodePrompt)) {
            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        }
    }
}
