/*
 * Checks the incoming delay typed on the screen, clamps it to 10–1000, writes the clamped text
 * back into the field and saves it as the int "incomingdelay". Empty input becomes 500.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

/*internal*/ class IncomingDelaySaveListener implements View.OnClickListener {
    final ScreenDelayActivity outer;

    IncomingDelaySaveListener(ScreenDelayActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(View view) {
        if (outer.incomingDelayEdit.getText().toString().matches("")) {
            outer.incomingDelayEdit.setText("500");
        } else if (OutgoingDelaySaveListener.parseDelay(outer.incomingDelayEdit.getText().toString()) >= 1000) {
            outer.incomingDelayEdit.setText("1000");
        } else if (Integer.parseInt(outer.incomingDelayEdit.getText().toString()) <= 10) {
            outer.incomingDelayEdit.setText("10");
        }

        SharedPreferences.Editor editor = outer.preferences.edit();
        // The field is parsed again after clamping, so the saved value always matches the text the
        // user now sees.
        editor.putInt("incomingdelay", Integer.parseInt(outer.incomingDelayEdit.getText().toString()));
        editor.commit();
        Toast.makeText(outer, "Incoming delay updated!", Toast.LENGTH_SHORT).show();
    }
}
