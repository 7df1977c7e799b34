/*
 * Checks the outgoing delay typed on the screen, clamps it to 100–1500, writes the clamped text
 * back into the field and saves it as the int "outgoingdelay". Empty input becomes 600.
 * IncomingDelaySaveListener also uses the static parser here.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

/*internal*/ class OutgoingDelaySaveListener implements View.OnClickListener {
    final ScreenDelayActivity outer;

    OutgoingDelaySaveListener(ScreenDelayActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(View view) {
        if (outer.outgoingDelayEdit.getText().toString().matches("")) {
            outer.outgoingDelayEdit.setText("600");
        } else if (parseDelay(outer.outgoingDelayEdit.getText().toString()) >= 1500) {
            outer.outgoingDelayEdit.setText("1500");
        } else if (parseDelay(outer.outgoingDelayEdit.getText().toString()) <= 100) {
            outer.outgoingDelayEdit.setText("100");
        }

        SharedPreferences.Editor editor = outer.preferences.edit();
        editor.putInt("outgoingdelay", parseDelay(outer.outgoingDelayEdit.getText().toString()));
        // commit() writes to storage before the toast appears.
        editor.commit();
        Toast.makeText(outer, "Outgoing delay updated!", Toast.LENGTH_SHORT).show();
    }

    // The field takes digits only, so text that does not fit an int is above any limit.
    static int parseDelay(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
