/*
 * Starts deletion of one recording from a row's delete control. The row position is read from the
 * clicked view's tag, and the shared cursor is moved there to capture the record id and file path.
 * A confirmation dialog with a "Remove with Data" checkbox is then shown. ConfirmDeleteListener
 * receives the captured values, so the later delete does not depend on where the cursor sits.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

class DeleteRecordingClickListener implements View.OnClickListener {
    final RecordingCursorAdapter adapter;
    final Cursor cursor;

    DeleteRecordingClickListener(RecordingCursorAdapter recordingCursorAdapter, Cursor cusor) {
        adapter = recordingCursorAdapter;
        cursor = cusor;
    }

    @Override
    public void onClick(View v) {

        // The clicked view must be a LinearLayout whose tag is an Integer row position; any other
        // view or tag type throws here.
        int position = (int) ((LinearLayout) v).getTag();

        Cursor cursorDelete = cursor;

        // The reads below must follow this move, because the cursor is shared and may sit on any
        // row.
        cursorDelete.moveToPosition(position);

        final String contactId = cursorDelete.getString(cursorDelete.getColumnIndex(adapter.recording.callLogHelper.recordIdColumn));

        final String filePath = cursorDelete.getString(cursorDelete.getColumnIndex(adapter.recording.callLogHelper.recordPathColumn));

        adapter.recording.hasCalls = false;

        LinearLayout linearLayoutRoot = new LinearLayout(adapter.recording);

        linearLayoutRoot.setOrientation(LinearLayout.VERTICAL);

        linearLayoutRoot.setPadding(adapter.recording.dpToPx(25), 0, 0, 0);

        linearLayoutRoot.setLayoutParams(adapter.recording.listParams);

        final CheckBox checkboxList = new CheckBox(adapter.recording);

        checkboxList.setText("Remove with Data");

        checkboxList.setLayoutParams(adapter.recording.listParams);

        linearLayoutRoot.addView(checkboxList);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.recording);

        alertDialogBuilder.setMessage("Do you want to delete Recording ?")

                .setPositiveButton("Remove", new ConfirmDeleteListener(this, checkboxList, contactId, filePath))

                .setNegativeButton("Cancel", null)

                .setView(linearLayoutRoot)

                .create();

        alertDialogBuilder.show();


    }
}
