/*
 * On a click, stores a fresh Calendar on the activity and opens a date picker preset to today's
 * date; the chosen date goes to DatePickedListener.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {

	final AddNewContactActivity activity;
	
	DatePickerClickListener(AddNewContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	
				activity.calendar = Calendar.getInstance();
				int day = activity.calendar.get(Calendar.DAY_OF_MONTH);
				// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so
				// the value is passed unchanged.
				int month = activity.calendar.get(Calendar.MONTH);
				int year = activity.calendar.get(Calendar.YEAR);

				DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickedListener(this), year, month, day);
				datePickerDialog.show();
	}
}
