package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Opens the quick SMS replies under the message button.
 */
class IncomingMessageClickListener implements View.OnClickListener {
    final IncomingCallerScreen screen;
    IncomingMessageClickListener(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // The tapped view is the anchor, so the menu opens by the message button.
        screen.showReplyMenu(view);
    }
}
