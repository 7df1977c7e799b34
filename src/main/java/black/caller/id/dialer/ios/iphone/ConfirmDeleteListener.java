/*
 * Confirms deletion of a single recording chosen in DeleteRecordingClickListener. The record with
 * the given id is removed through the call log helper, and the audio file at filePath is deleted
 * as well when the "Remove with Data" box is checked. The list is then refreshed on the UI thread
 * through RefreshCursorRunnable, and the dialog is dismissed whether or not an exception occurred.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.CheckBox;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteRecordingClickListener parent;
    final CheckBox checkBox;
    final String contactId;
    final String filePath;

    ConfirmDeleteListener(DeleteRecordingClickListener deleteRecordingClickListener, CheckBox checkboxList, String contactId, String filePath) {
        parent = deleteRecordingClickListener;
        checkBox = checkboxList;
        this.contactId = contactId;
        this.filePath = filePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            parent.adapter.recording.hasCalls = checkBox.isChecked();

            Log.d("_!delFromSDCard", " = " + parent.adapter.recording.hasCalls);

            if (parent.adapter.recording.hasCalls) {

                // contactId holds the record id as text, so a non-numeric value throws here and
                // the refresh is skipped.
                parent.adapter.recording.callLogHelper.deleteCallRecord(Integer.parseInt(contactId));

                Log.d("_!delete", " = " + new File(filePath).delete() + "[ " + filePath + " ]");

            } else {

                parent.adapter.recording.callLogHelper.deleteCallRecord(Integer.parseInt(contactId));
            }

            parent.adapter.recording.runOnUiThread(new RefreshCursorRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();


        }

        dialog.dismiss();
    }
}
