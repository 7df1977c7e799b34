/*
 * Settings screen for the child lock, reading and showing the "childlock" and "vibrate" flags from
 * the "settings" preferences. The visible buttons reflect those flags, and each button, plus the
 * set and reset passcode rows, hands its click to a listener class given this activity. Everything
 * is themed through ThemeManager: strings, text colors, divider colors, on/off images and a
 * background that is a drawable, a color or the app default. onResume decides the layout from the
 * stored passcode, so returning from the passcode screens refreshes which rows and dividers
 * appear.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.content.Context;

public class Lockdetail extends Activity {
    ImageView childLockButton,vibrateButton;
    SharedPreferences preferences;
    ThemeManager themeManager;
    Resources resources;
    View divider1,divider2,divider3,divider4,divider5,divider6;
    TextView childLockText,backText,vibrateText,setPasswordText,resetPasswordText,noteText, titleText;
    /**
     * Mirrors of the stored preferences, read once in onCreate. The toggle listeners receive this
     * activity and may read or change them.
     */
    boolean childLockEnabled,vibrateEnabled;
    LinearLayout setPasswordLayout,resetPasswordLayout,childLockLayout,vibrateLayout;
    LinearLayout mainContainer;
    Drawable backgroundDrawable;
    int backgroundColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockdetail );
        // The same "settings" file is read again in onResume for the passcode, so changes saved
        // elsewhere in it are seen on return.
        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        themeManager = new ThemeManager(this);
        resources = themeManager.getResources();
        // Child lock defaults to off and vibrate to on when the keys have never been written.
        childLockEnabled = preferences.getBoolean("childlock",false);
        vibrateEnabled = preferences.getBoolean("vibrate",true);
        vibrateLayout = (LinearLayout)findViewById(R.id.vibrate);
        vibrateButton = (ImageView)findViewById(R.id.vibrate_button);
        childLockText = (TextView)findViewById(R.id.childlock_text);
        vibrateText = (TextView)findViewById(R.id.vibtaretext);
        setPasswordText = (TextView)findViewById(R.id.set_pass_text);
        resetPasswordText = (TextView)findViewById(R.id.reset_pass_test);
        noteText = (TextView)findViewById(R.id.note_text);
        childLockText.setText(themeManager.getStringByName("childlockonoff", resources));
        vibrateText.setText(themeManager.getStringByName("vibrate_text", resources));
        setPasswordText.setText(themeManager.getStringByName("set_passcode_text", resources));
        resetPasswordText.setText(themeManager.getStringByName("reset_passcode_text", resources));
        noteText.setText(themeManager.getStringByName("childlocknote",resources));
        childLockText.setTextColor(themeManager.getColorByName("common_text_color", resources));
        vibrateText.setTextColor(themeManager.getColorByName("common_text_color", resources));
        setPasswordText.setTextColor(themeManager.getColorByName("common_text_color", resources));
        resetPasswordText.setTextColor(themeManager.getColorByName("common_text_color", resources));
        noteText.setTextColor(themeManager.getColorByName("common_text_color", resources));
        titleText = (TextView)findViewById(R.id.title_text);
        titleText.setTextColor(themeManager.getColorByName("common_text_title", resources));
        titleText.setText(themeManager.getStringByName("childlockonoff",resources));
        backText = (TextView)findViewById(R.id.SMSActivity_btn_Cancel);
        backText.setTextColor(themeManager.getColorByName("common_text_title", resources));
        backText.setText(themeManager.getStringByName("back_text",resources));
        divider1 = findViewById(R.id.view1);
        divider2 = findViewById(R.id.view2);
        divider3 = findViewById(R.id.view3);
        divider4 = findViewById(R.id.view4);
        divider5 = findViewById(R.id.view5);
        divider6 = findViewById(R.id.view6);
        divider1.setBackgroundColor(themeManager.getColorByName("divider_color", resources));
        divider2.setBackgroundColor(themeManager.getColorByName("divider_color", resources));
        divider3.setBackgroundColor(themeManager.getColorByName("divider_color", resources));
        divider4.setBackgroundColor(themeManager.getColorByName("divider_color", resources));
        divider5.setBackgroundColor(themeManager.getColorByName("divider_color", resources));
        divider6.setBackgroundColor(themeManager.getColorByName("divider_color", resources));
        // Back handling is delegated to CloseClickListener2 with this activity.
        backText.setOnClickListener(new CloseClickListener2(this));
        childLockButton = (ImageView)findViewById(R.id.childlockbutton);

        // The button image is chosen from the stored flag. The same button_on and button_off theme
        // drawables serve both toggles.
        if(childLockEnabled){
            childLockButton.setImageDrawable(themeManager.getDrawableByName("button_on", resources));
            childLockEnabled = true;
        }
        else{
            childLockButton.setImageDrawable(themeManager.getDrawableByName("button_off", resources));
            childLockEnabled = false;
        }
        // Click handling for the toggle lives in ChildLockToggleListener, which is given this
        // activity so it can reach the button and the flag fields.
        childLockButton.setOnClickListener(new ChildLockToggleListener(this));
        childLockLayout = (LinearLayout)findViewById(R.id.childlockid);
        if(vibrateEnabled){
            vibrateButton.setImageDrawable(themeManager.getDrawableByName("button_on", resources));
            vibrateEnabled = true;
        }
        else{
            vibrateButton.setImageDrawable(themeManager.getDrawableByName("button_off", resources));
            vibrateEnabled = false;
        }
        vibrateButton.setOnClickListener(new VibrateToggleListener(this));
        setPasswordLayout = (LinearLayout)findViewById(R.id.setpassword);
        // Shown only while no passcode is stored (see onResume). The click is handled by
        // ChildLockSetupClickListener.
        setPasswordLayout.setOnClickListener(new ChildLockSetupClickListener(this));

        resetPasswordLayout = (LinearLayout)findViewById(R.id.resetpassword);
        // Shown only once a passcode exists. The click goes to ChildLockOpenClickListener.
        resetPasswordLayout.setOnClickListener(new ChildLockOpenClickListener(this));
        mainContainer = (LinearLayout)findViewById(R.id.maincontainer);
        // True selects a themed drawable and false a themed color. Null sets the -999 marker, so
        // the app's own appbackground color is used.
        Boolean result = themeManager.isDrawableName("appbackground",resources);
        if(result != null){
            if(result == true)
                backgroundDrawable = themeManager.getDrawableByName("appbackground",resources);
            else backgroundColor = themeManager.getColorByName("appbackground",resources);
        }
        else{
            backgroundColor = -999;
            backgroundDrawable = null;
        }
        if(backgroundDrawable != null)
                    mainContainer.setBackground(backgroundDrawable);
        else {
            if(backgroundColor != -999) mainContainer.setBackgroundColor(backgroundColor);
            else mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "empty" is the default returned when no passcode is saved, so a stored passcode equal to
        // "empty" is treated as none.
        String password = preferences.getString("ChildLock_password","empty");
        // Without a passcode, only the set-passcode row and divider4 remain. The lock toggle,
        // vibrate toggle, reset row and their dividers are hidden.
        if(password.equals("empty")){
            setPasswordLayout.setVisibility(View.VISIBLE);
            resetPasswordLayout.setVisibility(View.GONE);
            childLockLayout.setVisibility(View.GONE);
            vibrateLayout.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            divider4.setVisibility(View.VISIBLE);
            divider5.setVisibility(View.GONE);
        }
        else{
            // With a passcode, the set row and divider4 are hidden and the lock, vibrate and reset
            // rows are shown with dividers 2, 3 and 5. divider1 and divider6 are never changed
            // here.
            setPasswordLayout.setVisibility(View.GONE);
            childLockLayout.setVisibility(View.VISIBLE);
            resetPasswordLayout.setVisibility(View.VISIBLE);
            vibrateLayout.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.GONE);
            divider5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and this call then replaces the exit
        // animation with the slide-out-right pair.
        overridePendingTransition(R.anim.hold,R.anim.myslideoutright);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops image and theme references when the screen is destroyed. Any exception ends the
        // cleanup early and is ignored.
        try{
            mainContainer.setBackground(null);
            childLockButton.setImageBitmap(null);
            vibrateButton.setImageBitmap(null);
            themeManager.reset();
            themeManager = null;
            resources = null;
        }
        catch(Exception ignored){

        }
    }
}
