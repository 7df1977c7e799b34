/*
 * Closes the About activity on click and overrides the exit transition so the screen underneath
 * holds while this one slides out right.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class AboutCloseClickListener implements View.OnClickListener
{
    final About activity;

    AboutCloseClickListener(About paramAbout)
    {
        activity = paramAbout;
    }

    public void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
