/*
 * Click handler that closes the notes screen by passing each click to the activity's back
 * handling.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ViewContactNote note;

    BackClickListener(ViewContactNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        this.note.onBackPressed();
    }
}
