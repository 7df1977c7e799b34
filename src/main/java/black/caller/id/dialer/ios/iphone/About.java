/*
 * Shows the about screen. On creation it inflates the layout, then recolours and relabels its text
 * views from a ThemeManager, wires the click listeners and picks a background from the theme. The
 * ThemeManager and its Resources are created once in onCreate and every later lookup uses them,
 * including tintDivider, so tintDivider only works after onCreate has set them. onDestroy resets
 * and drops both.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class About extends Activity {

    Resources resources;
    ThemeManager themeHelper;
    TextView backButton;
    TextView titleText;
    TextView versionText;
    TextView policyText;
    TextView versionValueText;
    TextView termsText;
    LinearLayout privacyPolicyView;
    LinearLayout termsOfServiceView;
    LinearLayout mainContainer;
    int backgroundColor;
    Drawable backgroundDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        themeHelper = new ThemeManager(this.getBaseContext());
        // Every getColorByName, getStringByName and drawable lookup below is passed these
        // resources, so they must be fetched before any of them.
        resources = themeHelper.getResources();

        privacyPolicyView = (LinearLayout) findViewById(R.id.privacy_policy);
        termsOfServiceView = (LinearLayout) findViewById(R.id.terms_of_service);
        // Each row gets its own PrivacyPolicyClickListener instance bound to this activity.
        privacyPolicyView.setOnClickListener(new PrivacyPolicyClickListener(this));
        termsOfServiceView.setOnClickListener(new PrivacyPolicyClickListener(this));

        versionText = (TextView) findViewById(R.id.ver_text);
        versionText.setTextColor(themeHelper.getColorByName("common_text_color", resources));

        policyText = (TextView) findViewById(R.id.policy_text);
        policyText.setTextColor(themeHelper.getColorByName("common_text_color", resources));

        versionValueText = (TextView) findViewById(R.id.ver_value_text);
        versionValueText.setTextColor(themeHelper.getColorByName("common_text_color", resources));

        termsText = (TextView) findViewById(R.id.terms_of_service_text);
        termsText.setTextColor(themeHelper.getColorByName("common_text_color", resources));

        backButton = (TextView) findViewById(R.id.back);
        backButton.setTextColor(themeHelper.getColorByName("common_text_title", resources));
        backButton.setOnClickListener(new AboutCloseClickListener(this));
        backButton.setText(themeHelper.getStringByName("back_text", resources));

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(themeHelper.getStringByName("about_us", resources));
        titleText.setTextColor(themeHelper.getColorByName("common_text_title", resources));

        /**Applying Background Theme
         * check if backgroundcolor is already set or not.**/

        mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
        // isDrawableName gives a three-way answer: true means appbackground is a drawable, false
        // means it is a colour, and null means the theme has neither; null is tested first so
        // unboxing in the inner test cannot throw.
        Boolean isDrawable = themeHelper.isDrawableName("appbackground", resources);
        if (isDrawable != null) {
            if (isDrawable)
                backgroundDrawable = themeHelper.getDrawableByName("appbackground", resources);
            else
                backgroundColor = themeHelper.getColorByName("appbackground", resources);
        } else {
            backgroundDrawable = null;
            // -999 marks "no themed colour", so the fallback below applies the app's own
            // R.color.appbackground.
            backgroundColor = -999;
        }
        // A stored drawable takes priority; the themed colour is used only when no drawable was
        // stored.
        if (backgroundDrawable != null)
            mainContainer.setBackground(backgroundDrawable);
        else if (backgroundColor != -999)
            mainContainer.setBackgroundColor(backgroundColor);
        else
            mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));

        tintDivider(null, R.id.view1);
        tintDivider(null, R.id.view2);
        tintDivider(null, R.id.view3);
        tintDivider(null, R.id.view4);

    }


    /**
     * The divider argument is overwritten by the lookup of dividerId, which is why callers pass
     * null; the id must exist in this layout, or findViewById returns null and the next call
     * throws.
     */
    public void tintDivider(View divider, int dividerId) {
        divider = findViewById(dividerId);
        divider.setBackgroundColor(themeHelper.getColorByName("divider_color", resources));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen underneath holds still while this one slides out to the right.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception during teardown is swallowed so onDestroy always completes; clearing the
        // background detaches the themed drawable from the container.
        try {
            themeHelper.reset();
            themeHelper = null;
            resources = null;
            mainContainer.setBackground(null);
        } catch (Exception e) {
        }
    }
}
