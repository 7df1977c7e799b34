/*
 * Removes the chat head view from the window manager. Any exception, for example when the view is
 * no longer attached, is ignored.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

class RemoveViewRunnable implements Runnable {
    final ChatHeadService service;

    RemoveViewRunnable(ChatHeadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            this.service.windowManager.removeView(this.service.chatHeadView);
        } catch (Exception ignored) {
        }
    }
}
