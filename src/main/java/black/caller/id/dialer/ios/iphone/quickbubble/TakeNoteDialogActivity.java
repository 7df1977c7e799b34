/*
 * Lets the user type a note for the phone number from the "number" extra, with the soft keyboard
 * shown on open. Leaving the screen is what saves: onPause stores any non-empty note through
 * CallDatabaseHelper.insertContact unless shouldSave was cleared, then sets shouldSave back to
 * true. The close, cancel, back, save and share actions are handled by listeners that each receive
 * this activity.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.CallDatabaseHelper;
import black.caller.id.dialer.ios.iphone.R;
import black.caller.id.dialer.ios.iphone.ThemeManager;

public class TakeNoteDialogActivity extends Activity {

    EditText noteEditText;
    TextView saveButton;
    ImageView shareButton;
	ImageView backArrow;
    ImageView pinImage;
	LinearLayout removeActivity2Layout;
	LinearLayout removeActivity1Layout;
	LinearLayout backLayout;
	LinearLayout shareLayout;
	String phoneNumber;

    ThemeManager iconHelper;
    Resources resources;

    /**
     * Cleared to skip the next save; onPause always resets it, so it affects only one pause.
     */
    Boolean shouldSave = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.note_dialog);
		
		removeActivity2Layout = (LinearLayout) findViewById(R.id.removeActivity2);
		removeActivity1Layout = (LinearLayout) findViewById(R.id.removeActivity1);
		backLayout = (LinearLayout) findViewById(R.id.back);
		
		noteEditText = (EditText) findViewById(R.id.enternote);
        shareButton = (ImageView) findViewById(R.id.shareButton);
        saveButton = (TextView) findViewById(R.id.saveButton);
		backArrow = (ImageView) findViewById(R.id.back_arrow);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        pinImage = (ImageView) findViewById(R.id.pin_image);

        iconHelper = new ThemeManager(this);
        resources = iconHelper.getResources();

        // The button label is looked up by name through ThemeManager.
        saveButton.setText(iconHelper.getStringByName("save", resources));

		//Show the soft keyboard for the note field
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(noteEditText, InputMethodManager.SHOW_IMPLICIT);
		// The window's soft input state also asks for a visible keyboard, in addition to the
		// direct showSoftInput request.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		phoneNumber = getIntent().getStringExtra("number");

        removeActivity1Layout.setOnClickListener(new NoteDialogCloseListener(this));

        removeActivity2Layout.setOnClickListener(new NoteDialogCancelListener(this));

        backLayout.setOnClickListener(new NoteDialogDismissListener(this));

        saveButton.setOnClickListener(new NoteDialogBackListener(this));

        shareButton.setOnClickListener(new ShareNoteListener(this));

        // Both the share icon and its surrounding layout trigger sharing.
        shareLayout.setOnClickListener(new ShareNoteListener(this));
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Every pause with text makes another insert call; empty text is never written.
        if (noteEditText.getText().toString().length() > 0 && shouldSave) {
            CallDatabaseHelper databaseHelper = new CallDatabaseHelper(this);
            databaseHelper.insertContact(phoneNumber, noteEditText.getText().toString());
        }
        shouldSave = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees theme resources and image bitmaps; an exception ends the cleanup silently.
        try {
            iconHelper.reset();
            backArrow.setImageBitmap(null);
            shareButton.setImageBitmap(null);
            pinImage.setImageBitmap(null);
            iconHelper = null;
            resources = null;

        } catch (Exception e) {
        }
    }
}
