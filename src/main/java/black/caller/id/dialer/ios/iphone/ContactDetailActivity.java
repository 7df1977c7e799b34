/*
 * Hosts a ContactDetailFragment built from the launching intent's data URI, filling the whole
 * content area under the tag "ContactDetailActivity". A new intent replaces the fragment with one
 * for the new URI, and back navigation picks its animation from the "backlabel" extra.
 */
package black.caller.id.dialer.ios.iphone;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import black.caller.id.dialer.ios.iphone.util.ContactLookupHelper;

public class ContactDetailActivity extends AppCompatActivity {

  private final String logTag = "ContactDetailActivity";

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    if (getIntent() != null) {
      if (ContactLookupHelper.supportsNewColumns()) {
      }
      Uri uri = getIntent().getData();

      // After recreation the fragment manager restores the tagged fragment itself, so one is added
      // only when none exists.
      if (getSupportFragmentManager().findFragmentByTag("ContactDetailActivity") == null) {
        // Load contact detail fragment
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(android.R.id.content, ContactDetailFragment.newInstance(uri), "ContactDetailActivity");
        fragmentTransaction.commit();
      }
    }
    else {
      overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
      finish();
    }
  }


  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Skips the slide-out animation only when the "backlabel" extra is exactly "Back".
    if(!getIntent().getExtras().getString("backlabel").equals("Back"))
      overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    finish();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      if (ContactLookupHelper.supportsNewColumns()) {
      }
      Uri uri = intent.getData();
      // Unlike onCreate, this has no tag check, so a new URI always replaces the shown fragment.
      android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(android.R.id.content, ContactDetailFragment.newInstance(uri), "ContactDetailActivity");
      fragmentTransaction.commit();
    }
    else {
      overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
      finish();
    }
  }
}
