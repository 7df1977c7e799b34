/*
 * Screen that lists the notes saved for all numbers of a contact. onCreate applies theme texts,
 * colours and background, then reads the numbers from the intent and reduces them to unique
 * normalised forms. For each number it adds one NoteAdapter over that number's query to a
 * MergeAdapter, which backs a single list. When needsRefresh is set, onResume rebuilds the whole
 * merged adapter with new cursors. onDestroy releases the theme resources and the background.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.CallDatabaseHelper;
import black.caller.id.dialer.ios.iphone.R;
import black.caller.id.dialer.ios.iphone.ThemeManager;

import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;

public class ViewContactNote extends Activity {
    TextView backButton;
    TextView addNoteButton;
    TextView addNoteLargeButton;
    TextView titleText;
    ListView notesList;
    CallDatabaseHelper noteDatabase;
    /**
     * Normalised, duplicate-free numbers kept from onCreate so that onResume can query them again.
     */
    ArrayList<String> noteNumbers;
    /**
     * Joins one NoteAdapter per number into one scrolling list, in the order of noteNumbers.
     */
    MergeAdapter notesAdapter;
    ImageView backArrow;
    ThemeManager themeHelper;
    Resources themeConfig;
    /**
     * When true, the next onResume rebuilds every adapter from fresh queries and then clears the
     * flag.
     */
    boolean needsRefresh = false;
    /**
     * Once true, never goes back to false in the code shown; it records whether any number has at
     * least one note.
     */
    Boolean hasNotes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_contact_note);
        this.backButton = (TextView) findViewById(R.id.backButton);
        this.addNoteButton = (TextView) findViewById(R.id.addNote);
        this.addNoteLargeButton = (TextView) findViewById(R.id.addNoteLarge);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.notesList = (ListView) findViewById(R.id.notes);
        this.backArrow = (ImageView) findViewById(R.id.back_arrow);
        this.noteDatabase = new CallDatabaseHelper(this);
        this.themeHelper = new ThemeManager(this);
        this.themeConfig = this.themeHelper.getResources();
        this.backButton.setText(this.themeHelper.getStringByName("back", this.themeConfig));
        this.backButton.setTextColor(this.themeHelper.getColorByName("common_text_title", this.themeConfig));
        this.addNoteButton.setTextColor(this.themeHelper.getColorByName("common_text_title", this.themeConfig));
        this.titleText.setTextColor(this.themeHelper.getColorByName("common_text_title", this.themeConfig));
        this.titleText.setText(this.themeHelper.getStringByName("note_field", this.themeConfig));
        this.backArrow.setImageDrawable(this.themeHelper.getDrawableByName("arrowback", this.themeConfig));
        Intent intent = getIntent();
        this.notesAdapter = new MergeAdapter();
        Drawable background = null;
        // -999 marks "no theme colour found", so that the app's own background colour is used
        // below.
        int backgroundColor = -999;
        Boolean isDrawable = this.themeHelper.isDrawableName("appbackground", this.themeConfig);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainbackground);
        // A null result means the theme has no appbackground entry at all, which leaves both the
        // drawable and the -999 marker in place.
        if (isDrawable != null) {
            if (isDrawable.booleanValue()) {
                background = this.themeHelper.getDrawableByName("appbackground", this.themeConfig);
                // If the drawable lookup still yields null, this colour 0, which is fully
                // transparent, becomes the background.
                backgroundColor = 0;
            } else {
                backgroundColor = this.themeHelper.getColorByName("appbackground", this.themeConfig);
            }
        }
        // Priority is the theme drawable, then the theme colour, then the app's colour resource.
        if (background != null) {
            mainLayout.setBackground(background);
        } else if (backgroundColor != -999) {
            mainLayout.setBackgroundColor(backgroundColor);
        } else {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }
        if (intent != null) {
            Bundle b = intent.getBundleExtra("numbers");
            // The numbers come as a string list named "all_number" inside a bundle extra named
            // "numbers".
            this.noteNumbers = b.getStringArrayList("all_number");
            this.noteNumbers = uniqueNumbers(this.noteNumbers);
            // An adapter is added for every unique number, including numbers without notes; an
            // empty adapter adds no rows.
            for (int count = 0; count < this.noteNumbers.size(); count++) {
                String number = this.noteNumbers.get(count);
                Cursor notesCursor = this.noteDatabase.queryContactsByNumber(number);
                NoteAdapter adapter = new NoteAdapter(this, notesCursor, number);
                if (notesCursor.getCount() > 0 && !this.hasNotes.booleanValue()) {
                    this.hasNotes = Boolean.valueOf(true);
                }
                this.notesAdapter.addAdapter(adapter);
            }
        }
        // With no notes for any number the list is hidden, which leaves room for the large
        // add-note button.
        if (!this.hasNotes.booleanValue()) {
            this.notesList.setVisibility(View.GONE);
        }
        this.notesList.setAdapter(this.notesAdapter);
        // The small and the large add-note buttons each get their own AddNoteClickListener.
        this.addNoteButton.setOnClickListener(new AddNoteClickListener(this));
        this.backArrow.setOnClickListener(new NoteBackArrowListener(this));
        this.addNoteLargeButton.setOnClickListener(new AddNoteClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
    }

    /** Strips spaces and separators from each number and drops duplicates. */
    public ArrayList<String> uniqueNumbers(ArrayList<String> numbers) {
        ArrayList<String> nn = new ArrayList<>();
        // For example, "12 34-56" and "123456" both become "123456", so only one adapter is built
        // for them. The first spelling seen keeps its place in the order.
        for (int count = 0; count < numbers.size(); count++) {
            String number = numbers.get(count);
            number = number.replace(" ", "");
            // stripSeparators keeps digits and dialable characters such as +, * and #, and drops
            // punctuation like dashes and brackets.
            number = PhoneNumberUtils.stripSeparators(number);
            if (!nn.contains(number)) {
                nn.add(number);
            }
        }
        return nn;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so the rebuild happens once per request.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            // A new MergeAdapter replaces the old one, because the old adapters' cursors would not
            // show notes added meanwhile.
            this.notesAdapter = new MergeAdapter();
            for (int count = 0; count < this.noteNumbers.size(); count++) {
                String number = this.noteNumbers.get(count);
                Cursor notesCursor = this.noteDatabase.queryContactsByNumber(number);
                NoteAdapter adapter = new NoteAdapter(this, notesCursor, number);
                this.notesAdapter.addAdapter(adapter);
                if (notesCursor.getCount() > 0 && !this.hasNotes.booleanValue()) {
                    this.hasNotes = Boolean.valueOf(true);
                }
            }
            this.notesList.setAdapter(this.notesAdapter);
            // This only shows the list; it is never hidden again here, even if all notes were
            // deleted.
            if (this.hasNotes.booleanValue()) {
                this.notesList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a slide out to the right, with the screen below
        // held in place.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the theme helper and clears the background so that the themed drawable is no
        // longer held by the view; any failure during this cleanup is ignored.
        try {
            this.themeHelper.reset();
            findViewById(R.id.mainbackground).setBackground(null);
            this.themeHelper = null;
            this.themeConfig = null;
        } catch (Exception ignored) {
        }
    }
}
