/*
 * Checks, under Robolectric, that the pager's recents page shows a number put into the call log
 * and the contacts page shows a name put into the contacts provider. Before each test one missed
 * call and one contact go into the in-memory host providers. The open helper then launches
 * Starting_Activity with a GoTo extra, drains the main looper and takes the page's fragment view
 * out of the pager by its tag.
 */
package black.caller.id.dialer.ios.iphone;

import static black.caller.id.dialer.ios.iphone.Screens.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import black.caller.id.dialer.ios.iphone.hoststubs.HostProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recents and contacts pages list what the host's providers hold. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void putRows() {
        // Registers one provider for both the contacts and call-log authorities; it must run
        // before the inserts below, which go through those authorities.
        Robolectric.setupContentProvider(HostProvider.class, HostProvider.AUTHORITIES);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Screens.putContact(resolver, "Ann Smith", "5551234", false);
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, "5559876");
        values.put(CallLog.Calls.DATE, System.currentTimeMillis());
        values.put(CallLog.Calls.DURATION, 30);
        values.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Test
    public void recentsPageListsTheCallLog() {
        View page = open("GoToRecent", 1);
        assertTrue(shows(page, "5559876"));
    }

    @Test
    public void contactsPageListsTheContacts() {
        View page = open("GoToContacts", 2);
        assertTrue(shows(page, "Ann Smith"));
    }

    private View open(String goTo, int position) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("GoTo", goTo);
        Starting_Activity activity = Robolectric.buildActivity(Starting_Activity.class, intent).setup().visible().get();
        // Runs whatever the activity posted to the main looper during setup, so the pages' content
        // is in place before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows the android:switcher:<pager id>:<position> form FragmentPagerAdapter
        // gives its fragments, so position picks the page; if that page was never created the
        // lookup gives null and getView throws a NullPointerException.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.starting_view_pager + ":" + position).getView();
    }
}
