/*
 * Toggles a number's presence in the flag_numbers table. If no row matches, one is inserted with
 * the name "Unknown" and the label becomes "Remove Flag". Otherwise every matching row is deleted
 * and the label becomes "Set Flag".
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentValues;
import android.view.View;

class FlagNumberClickListener implements View.OnClickListener
{
    final CalllogDetailActivity activity;

    FlagNumberClickListener(CalllogDetailActivity calllogDetailActivity)
    {
        activity = calllogDetailActivity;
    }

    public void onClick(View view)
    {
        // The number is a bound query argument, so it is matched exactly as stored.
        if (activity.flagDatabase.rawQuery("SELECT * FROM flag_numbers where numbers = ? ;", new String[] { String.valueOf(activity.contactNumber) }).getCount() == 0)
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("numbers", activity.contactNumber);
            contentValues.put("name", "Unknown");
            activity.flagDatabase.insert("flag_numbers", null, contentValues);
            activity.flagText.setText("Remove Flag");
        }
        else
        {
            activity.flagText.setText("Set Flag");
            activity.flagDatabase.delete("flag_numbers", "numbers=?", new String[] { String.valueOf(activity.contactNumber) });
        }
    }
}
