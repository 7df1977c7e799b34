/*
 * Appends the tapped key's tag to passcodeTextView and plays the key sound. Each append triggers
 * PasscodeTextWatcher, which acts at four characters.
 */
package black.caller.id.dialer.ios.iphone;

import android.media.MediaPlayer;
import android.view.View;

class PasscodeDigitClickListener implements View.OnClickListener {
    final Childlock activity;
    final String password;
    final MediaPlayer player;

    PasscodeDigitClickListener(Childlock activity, String password, MediaPlayer player) {
        this.activity = activity;
        this.password = password;
        this.player = player;
    }

    @Override
    public void onClick(View arg0) {
        // "" + tag gives the text "null" for a key without a tag.
        String text = "" + arg0.getTag();
        activity.passcodeTextView.setText(activity.passcodeTextView.getText() + text);
        activity.playKeySound(password, player);
    }
}
