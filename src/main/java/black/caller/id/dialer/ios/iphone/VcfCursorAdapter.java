/*
 * Lists exported VCF records for CreateAllContactVcf. When binding a row, SimpleCursorAdapter
 * first fills the mapped views, using any view binder set on it. The row's divider then takes the
 * activity's color, and the file path from the record is checked on disk.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;

import java.io.File;

class VcfCursorAdapter extends SimpleCursorAdapter {
    final CreateAllContactVcf activity;

    VcfCursorAdapter(CreateAllContactVcf createAllContactVcf, Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
        activity = createAllContactVcf;
    }


    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        view.findViewById(R.id.vcf_view).setBackgroundColor(activity.dividerColor);
        // The column name comes from contactHelper; a null path would make the File constructor
        // throw a NullPointerException.
        String path = cursor.getString(cursor.getColumnIndex(activity.contactHelper.vcfPathColumn));
        if (!new File(path).exists()) {
            // The file is gone: hide the row and drop its record
            ((LinearLayout) view.findViewById(R.id.contact_vcf_view)).setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            activity.contactHelper.deleteContactsVcf(cursor.getInt(cursor.getColumnIndex(activity.contactHelper.vcfIdColumn)));
        }
    }
}
