/*
 * Opens a confirmation dialog for deleting all recordings shown in ContactCallRecording, or shows
 * a toast when the list has no rows. The dialog holds a checkbox labelled "Remove with Data"
 * inside a padded vertical layout. ConfirmDeleteAllListener reads that checkbox when Remove is
 * pressed, and Cancel passes a null listener so it just closes.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

class DeleteAllClickListener implements View.OnClickListener {
    final ContactCallRecording recording;

    DeleteAllClickListener(ContactCallRecording rec) {
        recording = rec;
    }

    @Override
    public void onClick(View v) {

        if (recording.callListView.getCount() == 0) {

            Toast.makeText(recording, "No Recording" + " Available", Toast.LENGTH_SHORT).show();

        } else {

            // Reset before showing so a previous dialog's choice does not carry over; the confirm
            // handler overwrites it from the checkbox.
            recording.hasNumbers = false;

            LinearLayout linearLayoutRoot = new LinearLayout(recording);

            linearLayoutRoot.setOrientation(LinearLayout.VERTICAL);

            linearLayoutRoot.setPadding(recording.dpToPx(25), 0, 0, 0);

            linearLayoutRoot.setLayoutParams(recording.listParams);

            final CheckBox checkboxList = new CheckBox(recording);

            checkboxList.setText("Remove with Data");

            checkboxList.setLayoutParams(recording.listParams);

            linearLayoutRoot.addView(checkboxList);

            AlertDialog.Builder alertDialogBuilderList = new AlertDialog.Builder(recording);

            alertDialogBuilderList.setMessage("Do you want to " + "delete " + "all " + "Recording(s)" + "?")

                    .setPositiveButton("Remove", new ConfirmDeleteAllListener(this, checkboxList))

                    .setNegativeButton("Cancel", null).setView(linearLayoutRoot)

                    .create();

            alertDialogBuilderList.show();

        }
    }
}
