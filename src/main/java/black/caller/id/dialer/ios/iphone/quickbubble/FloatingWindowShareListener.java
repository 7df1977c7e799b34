/*
 * Sends the note given at construction to any app that accepts plain text, through the system
 * chooser titled "Share via". The note is held in a final field, so each click shares that same
 * text.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.content.Intent;
import android.view.View;

/**
 * Shares the note shown in the floating window as plain text.
 */
class FloatingWindowShareListener implements View.OnClickListener {
    final FloatingWindow activity;
    final String note;

    FloatingWindowShareListener(FloatingWindow activity, String note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, this.note);
        this.activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
