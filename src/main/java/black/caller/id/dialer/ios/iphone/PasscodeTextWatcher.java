/*
 * Watches passcodeTextView and acts only when it holds exactly four characters. The prompt in
 * numberTextView picks the step. On the set step, it starts a new Childlock with the code as
 * temppassword. On the confirm step, it compares against tempPasscode and, on a match, saves the
 * passcode, turns childlock on and returns to Starting_Activity. Otherwise it checks the stored
 * ChildLock_password: a match opens the set step or calls the number. A mismatch shakes, vibrates
 * and clears the field.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.widget.Toast;

class PasscodeTextWatcher implements TextWatcher {
    final Childlock activity;
    final Animation shakeAnimation;

    PasscodeTextWatcher(Childlock activity, Animation shakeAnimation) {
        this.activity = activity;
        this.shakeAnimation = shakeAnimation;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = activity.passcodeTextView.getText().toString();
        // With fewer than four characters it waits for more. Lengths above four match no branch,
        // so nothing happens.
        if (str.length() == 0 || str.length() == 1 || str.length() == 2 || str.length() == 3) {

        } else if (str.length() == 4) {
            // Example: with the set prompt shown, typing 1, 2, 3, 4 starts a Childlock with the
            // confirm extra and "1234" as temppassword.
            if (activity.numberTextView.getText().toString().equalsIgnoreCase(activity.setPasscodePrompt)) {
                Intent i1 = new Intent(activity, Childlock.class);
                i1.putExtra("confpass", "confirmpassword");
                activity.setPasscode = activity.passcodeTextView.getText().toString();
                i1.putExtra("temppassword", activity.setPasscode);
                activity.startActivity(i1);
            } else if (activity.numberTextView.getText().toString().equalsIgnoreCase(activity.confpass)) {
                String confirmPasscode = activity.passcodeTextView.getText().toString();
                Intent i2 = new Intent(activity.getApplicationContext(), Starting_Activity.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i2.putExtra("EXIT", true);
                if (!activity.tempPasscode.equals(null)) {
                    if (confirmPasscode.equals(activity.tempPasscode)) {
                        // The passcode is saved through activity.editor. The childlock flag is
                        // saved through a separate editor taken from activity.prefs.
                        activity.editor.putString("ChildLock_password", confirmPasscode).commit();
                        SharedPreferences.Editor edit = activity.prefs.edit();
                        edit.putBoolean("childlock", true);
                        edit.commit();
                        Toast.makeText(activity, "Passcode Set : " + confirmPasscode, Toast.LENGTH_SHORT).show();
                        activity.startActivity(i2);
                        activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
                    } else {
                        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrates for 600 ms. Clearing the field then fires onTextChanged again
                        // with length 0, which does nothing.
                        v.vibrate(600);
                        Toast.makeText(activity, "Passcode and Confirm passcode must Match", Toast.LENGTH_SHORT).show();
                        activity.passcodeTextView.setText("");
                    }
                }
            } else if (activity.prefs.getString("ChildLock_password", "epmty").equals(activity.passcodeTextView.getText().toString())) {
                if (activity.numberTextView.getText().toString().equalsIgnoreCase(activity.currentPasscodePrompt)) {
                    Intent i1 = new Intent(activity, Childlock.class);
                    i1.putExtra("setpass", "null");
                    activity.startActivity(i1);
                    activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
                } else {
                    // A correct code on the unlock prompt stores correct as false, places the call
                    // through callNumber and closes the lock screen.
                    activity.editor.putBoolean("correct", false).commit();
                    activity.callNumber();
                    activity.finish();
                }
            } else {
                activity.passcodeAnimLayout.startAnimation(shakeAnimation);
                Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(600);
                Toast.makeText(activity, "Wrong Passcode! Try again.", Toast.LENGTH_SHORT).show();
                activity.passcodeTextView.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
