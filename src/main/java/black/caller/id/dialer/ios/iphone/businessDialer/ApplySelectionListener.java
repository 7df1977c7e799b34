/*
 * Returns the contacts picked in MultiSelectContactActivity to its caller and closes that screen.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ApplySelectionListener implements android.view.View.OnClickListener {
    final MultiSelectContactActivity activity;
    ApplySelectionListener(MultiSelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent resultIntent = new Intent();
        // The selection is copied into a new ArrayList so the intent carries its own list.
        resultIntent.putExtra("all_numbers", new ArrayList<>(activity.contactsAdapter.selectedNumbers));
        // The caller must check for result code 123, not RESULT_OK.
        activity.setResult(123, resultIntent);
        activity.finish();
    }
}
