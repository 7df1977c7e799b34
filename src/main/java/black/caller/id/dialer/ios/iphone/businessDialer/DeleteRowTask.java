/*
 * Finishes a row delete after the slide-out delay: it hides the row view, removes the member from
 * the store and queues a cursor refresh on the UI thread.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.app.Activity;
import android.view.View;

class DeleteRowTask implements Runnable
{
    final RowDeleteClickListener clickListener;
    final View view;
    /**
     * RowDeleteClickListener passes the row's group id into this field; deleteMember and
     * RefreshCursorTask both use it as the group id.
     */
    final int memberId;
    final String number;

    DeleteRowTask(RowDeleteClickListener clickListener, View view, int memberId, String number)
    {
        this.clickListener = clickListener;
        this.view = view;
        this.memberId = memberId;
        this.number = number;
    }

    @Override
    public void run()
    {
        view.setVisibility(View.INVISIBLE);
        clickListener.adapter.store.deleteMember(memberId, number);
        ((Activity) clickListener.context).runOnUiThread(new RefreshCursorTask(this));
    }
}
