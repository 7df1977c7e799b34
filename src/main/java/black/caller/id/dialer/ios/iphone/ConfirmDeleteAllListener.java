/*
 * Handles the confirm button of the delete-all recordings dialog. For each of the activity's
 * numbers it removes that number's call records through the call log helper. When the "Remove with
 * Data" box is checked, it first walks those records and deletes the audio file at each stored
 * path. The list adapter is then cleared and the empty-list text shown.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;

class ConfirmDeleteAllListener implements DialogInterface.OnClickListener {
    final DeleteAllClickListener owner;
    final CheckBox checkBox;

    ConfirmDeleteAllListener(DeleteAllClickListener deleteAllClickListener, CheckBox checkboxList) {
        owner = deleteAllClickListener;
        checkBox = checkboxList;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        try {

            owner.recording.hasNumbers = checkBox.isChecked();

            if (owner.recording.hasNumbers) {

                for (int i = 0; i < owner.recording.numbers.size(); i++) {

                    Cursor c = owner.recording.callLogHelper.queryCallRecordsByNumber(owner.recording.numbers.get(i));

                    // Files are deleted before their records, because the paths are read from the
                    // very records that get removed next.
                    while (c.moveToNext()) {

                        String path = c.getString(c.getColumnIndex(owner.recording.callLogHelper.recordPathColumn));

                        File file = new File(path);

                        file.delete();

                    }
                    owner.recording.callLogHelper.deleteCallRecordsByNumber(owner.recording.numbers.get(i));
                }


            } else {

                for (int i = 0; i < owner.recording.numbers.size(); i++) {

                    owner.recording.callLogHelper.deleteCallRecordsByNumber(owner.recording.numbers.get(i));

                }
            }

            owner.recording.callListView.setAdapter(null);
            owner.recording.listLayoutText.setVisibility(View.VISIBLE);
            dialog.dismiss();

        } catch (Exception e) {
            // Any failure still dismisses the dialog, but the list is then neither cleared nor
            // marked empty.
            e.printStackTrace();

            dialog.dismiss();

        }
    }
}
