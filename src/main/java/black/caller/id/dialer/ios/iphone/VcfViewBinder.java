/*
 * Binds the two text views of an export row itself: vcf_name shows the export time column and
 * count_text shows the contact count, both in the activity's text color. Returning true marks a
 * view as handled; any other view returns false so SimpleCursorAdapter binds it the default way.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

class VcfViewBinder implements SimpleCursorAdapter.ViewBinder {
    final CreateAllContactVcf activity;

    VcfViewBinder(CreateAllContactVcf createAllContactVcf) {
        activity = createAllContactVcf;
    }

    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        switch (view.getId()) {
            case R.id.vcf_name:
                ((TextView) view).setText("" + cursor.getString(cursor.getColumnIndex(activity.contactHelper.exportTimeColumn)));
                ((TextView) view).setTextColor(activity.textColor);
                return true;
            // Concatenating with "" turns the count into a string, because setText with a bare int
            // would be read as a string resource id.
            case R.id.count_text:
                ((TextView) view).setText("" + cursor.getInt(cursor.getColumnIndex(activity.contactHelper.contactCountColumn)));
                ((TextView) view).setTextColor(activity.textColor);
                return true;
            default:
                return false;
        }
    }
}
