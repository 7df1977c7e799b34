/*
 * List adapter that renders the notes stored for one phone number from a database cursor. newView
 * inflates a note row and caches its child views in a NoteViewHolder kept in the view's tag.
 * bindView fills the row from the cursor's current position. It stores that position in the remove
 * button's tag and attaches open and delete listeners, which move the shared cursor back to that
 * position when clicked. formatDate turns a note's timestamp into a short label relative to the
 * current day.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.CallDatabaseHelper;
import black.caller.id.dialer.ios.iphone.R;

import java.util.Calendar;

public class NoteAdapter extends CursorAdapter {
    CallDatabaseHelper noteDatabase;
    /**
     * Holds the timestamp of the most recently bound row; it is overwritten on each bindView.
     */
    Long noteTime;
    String noteText;
    /**
     * The number this adapter's cursor was queried for; DeleteNoteClickListener uses it to requery
     * after a deletion.
     */
    String phoneNumber;
    private LayoutInflater inflater;

    /**
     * Cached child views of a row, so that a recycled view can be rebound without calling
     * findViewById again.
     */
    class NoteViewHolder {
        TextView noteTextView;
        TextView dateView;
        TextView numberView;
        ImageView removeButton;
        CardView cardView;
    }

    public NoteAdapter(Context context, Cursor c, String notePhoneNumber) {
        // Flags of 0 turn off automatic requerying; DeleteNoteClickListener refreshes the data by
        // swapping in a new cursor.
        super(context, c, 0);
        this.inflater = LayoutInflater.from(context);
        // Each adapter creates its own database helper; the click listeners read column names and
        // run queries through it.
        this.noteDatabase = new CallDatabaseHelper(context);
        this.phoneNumber = notePhoneNumber;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.single_note_view, parent, false);
        NoteViewHolder viewHolder = new NoteViewHolder();
        viewHolder.noteTextView = (TextView) view.findViewById(R.id.viewNote);
        viewHolder.noteTextView.setTextColor(Color.BLACK);
        viewHolder.removeButton = (ImageView) view.findViewById(R.id.removeNote);
        viewHolder.dateView = (TextView) view.findViewById(R.id.noteDate);
        viewHolder.numberView = (TextView) view.findViewById(R.id.contactNumber);
        viewHolder.cardView = (CardView) view.findViewById(R.id.cardviewNote);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        NoteViewHolder viewHolder = (NoteViewHolder) view.getTag();
        this.noteText = cursor.getString(cursor.getColumnIndex(this.noteDatabase.contactNoteColumn));
        this.noteTime = cursor.getLong(cursor.getColumnIndex(this.noteDatabase.noteDateTimeColumn));
        viewHolder.noteTextView.setText(this.noteText);
        viewHolder.dateView.setText(formatDate(this.noteTime.longValue()));
        viewHolder.numberView.setText(cursor.getString(cursor.getColumnIndex(this.noteDatabase.contactNumberColumn)));
        // The row position lets the click listeners move the cursor back to this note
        viewHolder.removeButton.setTag(Integer.valueOf(cursor.getPosition()));
        // New listeners are attached on every bind, because a recycled view may now show a
        // different row.
        viewHolder.cardView.setOnClickListener(new OpenNoteClickListener(this, cursor, viewHolder, context));
        viewHolder.removeButton.setOnClickListener(new DeleteNoteClickListener(this, cursor, viewHolder));
    }

    /** Shows the time for today's notes, "Yesterday", or the full date otherwise. */
    public String formatDate(long timeMillis) {
        Calendar noteCalendar = Calendar.getInstance();
        noteCalendar.setTimeInMillis(timeMillis);
        Calendar currentCalendar = Calendar.getInstance();
        // Going back one calendar day from now handles year boundaries: on the first day of a
        // year, "yesterday" has the previous year and that year's last day-of-year.
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.add(Calendar.DATE, -1);
        // Compares calendar year and day-of-year instead of elapsed milliseconds. A note from a
        // few minutes before midnight therefore counts as yesterday once the day changes.
        if (currentCalendar.get(Calendar.YEAR) == noteCalendar.get(Calendar.YEAR)
                && currentCalendar.get(Calendar.DAY_OF_YEAR) == noteCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Shows an hour without a leading zero, the minutes and AM/PM, for example "3:05 PM".
            return "" + DateFormat.format("h:mm a", noteCalendar);
        } else if (yesterdayCalendar.get(Calendar.YEAR) == noteCalendar.get(Calendar.YEAR)
                && yesterdayCalendar.get(Calendar.DAY_OF_YEAR) == noteCalendar.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday";
        } else {
            // Notes older than yesterday, and any future timestamp, get the full month name, day
            // and four-digit year.
            return DateFormat.format("MMMM d, yyyy", noteCalendar).toString();
        }
    }
}
