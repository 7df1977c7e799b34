/*
 * Runs when a push notification is tapped. It logs a click event to Firebase Analytics with the
 * notification's "package" extra. It then opens the Play Store details page for the app named in
 * the "redirecting_name" extra and closes itself.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class NotificationTransparentActivity extends Activity {

    Intent i;

    String packageName;
    String name;

    FirebaseAnalytics mAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_transparent);

        mAnalytics = FirebaseAnalytics.getInstance(this);

        i = getIntent();
        if(i != null) {

            packageName = i.getStringExtra("package");
            name = i.getStringExtra("redirecting_name");

            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.push_notification_package_name), packageName);
            mAnalytics.logEvent(getString(R.string.push_notification_click), bundle);

            Uri uri = Uri.parse("market://details?id=" + name);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ACTIVITY_CLEAR_TOP is added so the store opens without this activity's layout
            // lingering, and finish() then removes this screen from the back stack.
            startActivity(intent);

            finish();

        }
    }
}
