/*
 * Sets no layout, and 500 ms after creation runs a FinishDummyRunnable built with this activity on
 * the main thread's handler.
 */
package black.caller.id.dialer.ios.iphone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

@SuppressLint("Registered")
public class DummyActivity extends AppCompatActivity
{
	Handler handler;
	Runnable r;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
		r = new FinishDummyRunnable(this);
		handler.postDelayed(r, 500);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Removes the pending runnable so it cannot run after destruction. Any exception here
			// is ignored.
			handler.removeCallbacks(r);
			Runtime.getRuntime().gc();
		}
		catch(Exception e)
		{
			
		}
	}
}
