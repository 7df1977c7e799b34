/*
 * Handles a tap on one number in CallClickListener's multi-number dialog. When the adapter's
 * rememberChoice flag is set, it saves that number as the contact's default under "default_number"
 * plus the id, then dials it.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DefaultNumberListener implements DialogInterface.OnClickListener
{
	CallClickListener parent;
	String id;
	CharSequence[] numbers;
	
	DefaultNumberListener(CallClickListener parent,String id,CharSequence[] numbers)
	{
		this.parent=parent;
		this.id=id;
		this.numbers=numbers;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(parent.adapter.rememberChoice)
		{	
			SharedPreferences.Editor edFav = parent.adapter.favPrefs.edit();
			edFav.putString("default_number" + id,
				numbers[which] + "");
			
			// commit writes synchronously, so the default is stored before the next row tap reads
			// it.
			edFav.commit();
		}
		parent.adapter.dialNumber(numbers[which] + "");
	}
	
}
