/*
 * Dials the history screen's stored phoneNumber on a row tap. The tapped position and id are not
 * read, so every row dials the same number.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final ViewAllCallHistory history;

    HistoryItemClickListener2(ViewAllCallHistory history) {
        this.history = history;
    }

    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        history.dialNumber(history.phoneNumber);
    }
}
