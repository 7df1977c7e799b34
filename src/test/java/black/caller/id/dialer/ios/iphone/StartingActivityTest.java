/*
 * Checks Starting_Activity's tab bar and pager. A launcher start lands on page 3, and the contacts
 * tab moves the pager to page 2. Page 0, chosen with the favourites tab, is still shown after a
 * change to landscape. The host providers are registered before each test so the activity's pages
 * have providers behind them. The assertions read the static Starting_Activity.viewPager field
 * rather than going through an activity instance.
 */
package black.caller.id.dialer.ios.iphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import black.caller.id.dialer.ios.iphone.hoststubs.HostProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

    @Before
    public void registerHostProviders() {
        Robolectric.setupContentProvider(HostProvider.class, HostProvider.AUTHORITIES);
    }

    @Test
    public void launcherOpensKeypadAndContactsTabMovesPager() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent carries no GoTo extra, unlike the intents PagesTest builds.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Starting_Activity activity = Robolectric.buildActivity(Starting_Activity.class, launch).setup().get();
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());

        activity.findViewById(R.id.tab_contacts).performClick();
        // Runs the work posted to the main looper, so the click's page change has happened before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
    }

    @Test
    public void turningThePhoneKeepsTheFavouritesPage() {
        ActivityController<Starting_Activity> controller = Robolectric.buildActivity(Starting_Activity.class).setup();
        controller.get().findViewById(R.id.tab_favorites).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Copies the current configuration and changes only its orientation, so the change differs
        // in that one field.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // Idles again so that anything posted while the new configuration was handled has run
        // before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Starting_Activity.viewPager.getCurrentItem());
    }
}
