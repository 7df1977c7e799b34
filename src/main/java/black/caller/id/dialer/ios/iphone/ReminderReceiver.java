/*
 * Receives reminder broadcasts that carry Contact_Name and Contact_Number extras, shows the name
 * in a toast, and starts Reminder_popup in a new task. The SetReminder_status flag it reads and
 * clears in the "settings" preferences is the same flag Reminder_popup.scheduleReminder sets, so
 * each snooze alarm opens at most one popup.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

/**
 * Handles reminder broadcasts: birthday intents open the popup and schedule next year's reminder, while
 * other reminders open the popup only if the contact's reminder flag is still set.
 */
public class ReminderReceiver extends BroadcastReceiver{
	
	/**
	 * Reassigned on each onReceive, so no state carries over between broadcasts.
	 */
	SharedPreferences preferences;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String contactName = intent.getStringExtra("Contact_Name");
		String contactNumber = intent.getStringExtra("Contact_Number");
		Toast.makeText(context, contactName, Toast.LENGTH_SHORT).show();

		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

		Log.d("_!in broadcast", " = " + contactName);
		
		// Any non-null Birthday extra takes this branch. A value other than "true" therefore does
		// nothing and also skips the status-flag branch below.
		if(intent.getStringExtra("Birthday") != null){
			Log.d("_!in broadcast", "1 = " + contactName);

			if(intent.getStringExtra("Birthday").equals("true")){
				Log.d("_!in broadcast", "2 = " + contactName);

				 Intent i = new Intent(
				            context.getApplicationContext(), 
				            Reminder_popup.class);
				        // A receiver context has no activity task, so starting an activity from it
				        // needs FLAG_ACTIVITY_NEW_TASK.
				        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        i.putExtra("Contact_Name", contactName);
				        i.putExtra("Contact_Number", contactNumber);
				        context.startActivity(i);
				        


					
				final Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());

				// Computes the same date one year ahead for the next reminder.
				calendar.add(Calendar.YEAR, 1);
				Log.d("_!in broadcast", "" + calendar.getTime());
					
					Intent in = new Intent();
					in.setAction("Open_Reminder");
					in.putExtra("Contact_Name", "" + contactName);
					in.putExtra("Contact_Number", "" + contactNumber);
					in.putExtra("Birthday", "true");
					// The request code hashes name plus number, unlike the name-only code
					// scheduleReminder uses, so a contact's birthday and snooze alarms sit in
					// separate PendingIntent slots. FLAG_UPDATE_CURRENT refreshes the extras when
					// a slot is reused.
					PendingIntent pi = PendingIntent.getBroadcast(context, ("" + contactName + contactNumber).hashCode(), in,
							PendingIntent.FLAG_UPDATE_CURRENT);
					AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					// A one-shot alarm. Each birthday broadcast schedules the following year's, so
					// the yearly chain continues only as long as every alarm is delivered.
					am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);

			}
			
		}else if(preferences.getBoolean(contactName + "SetReminder_status", false)){

			SharedPreferences.Editor editor = preferences.edit();
			
		    Intent in1 = new Intent(
		            context.getApplicationContext(), 
		            Reminder_popup.class);
		        // The flag is committed as false before the popup starts, so a repeated broadcast
		        // for the same name falls through here and opens nothing.
		        editor.putBoolean(contactName + "SetReminder_status", false);
		        editor.commit();
		        in1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        in1.putExtra("Contact_Name", contactName);
		        in1.putExtra("Contact_Number", contactNumber);
		        context.startActivity(in1);	
			
			
		}
		
		
	
	}

}
