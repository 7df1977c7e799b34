/*
 * Binds group-member rows from the call store to list items. Each row shows the name, the number
 * without separators, a marked checkbox and a highlight tint, plus either a delete button or the
 * checkbox depending on selection mode. The avatar is the matching device contact's photo drawn as
 * a circle, or a letter badge when that fails. Row taps hand the shared cursor to
 * RowDeleteClickListener and CheckChangeListener, which find their row through the delete button's
 * position tag and later call queryCursor to reload rows for the activity's filter.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.CircleBitmapTransform;
import black.caller.id.dialer.ios.iphone.R;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.IOException;
import java.util.Random;

public class ContactCursorAdapter extends CursorAdapter
{
    LayoutInflater inflater;
    /**
     * Supplies the column names and member queries; the row click listeners also read it directly.
     */
    CallDbHelper store;
    /**
     * When true, rows show delete buttons instead of checkboxes.
     */
    boolean selectionMode = false;
    Animation slideAnimation;
    /**
     * Cleared by a delete refresh so the slide-in does not replay on every rebound row;
     * setSelectionMode sets it again.
     */
    boolean animate = true;

    public ContactCursorAdapter(Context context, Cursor c, int flags, boolean selectionMode, CallDbHelper store)
    {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
        this.store = store;
        // A single Animation instance is shared by every row's delete button.
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.pull_in_from_right);
        slideAnimation.setRepeatCount(0);
        this.selectionMode = selectionMode;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        // The holder cached in the view tag lets bindView reuse the view without repeated
        // findViewById calls.
        View v = inflater.inflate(R.layout.single_member_layout, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.deleteButton = (LinearLayout) v.findViewById(R.id.delete_member);
        holder.nameText = (TextView) v.findViewById(R.id.memberName);
        holder.numberText = (TextView) v.findViewById(R.id.memberNumber);
        holder.avatar = (ImageView) v.findViewById(R.id.commonIcon);
        holder.checkBox = (CheckBox) v.findViewById(R.id.markMember);
        holder.checkBoxContainer = (LinearLayout) v.findViewById(R.id.checkBox_Container);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        ViewHolder holder = (ViewHolder) view.getTag();
        String name = cursor.getString(cursor.getColumnIndex(store.nameColumn));
        holder.nameText.setText(name);
        String number = cursor.getString(cursor.getColumnIndex(store.numberColumn));
        // Separators are stripped before display and before the contact lookup, so "555-123 4567"
        // is shown and looked up as "5551234567".
        number = PhoneNumberUtils.stripSeparators(number);

        int addFlag = cursor.getInt(cursor.getColumnIndex(store.markedColumn));

        holder.numberText.setText(number);
        // This tag is how both click listeners find the row again in the shared cursor.
        holder.deleteButton.setTag(cursor.getPosition());

        if (addFlag == 0)
            holder.checkBox.setChecked(false);
        else
            holder.checkBox.setChecked(true);

        // Highlighted rows get a tinted background; other rows are cleared so a recycled view does
        // not keep the tint.
        if (cursor.getInt(cursor.getColumnIndex(store.highlightColumn)) != 0)
        {
            view.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
        }
        else
        {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        if (selectionMode)
        {
            // animate stays true until a refresh clears it, so every row bound in selection mode
            // slides its button in.
            if (animate)
                holder.deleteButton.startAnimation(slideAnimation);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.checkBoxContainer.setVisibility(View.GONE);
        }
        else
        {
            holder.checkBoxContainer.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift between modes.
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }
        try
        {
            // Any exception here, such as a contact with no photo or an id that fails to parse,
            // falls through to the letter avatar.
            String contactId = lookupContactId(context, number);
            Bitmap originalImage = loadContactPhoto(context, Long.parseLong(contactId));
            CircleBitmapTransform roundedBmp = new CircleBitmapTransform();
            originalImage = roundedBmp.transform(originalImage);
            holder.avatar.setImageBitmap(originalImage);
        }
        catch (Exception e)
        {
            String avatarCharacter;
            // A null or empty name gives the avatar "X"; otherwise the first character is used,
            // upper-cased by the builder.
            if (name != null && !name.isEmpty())
                avatarCharacter = name.substring(0, 1);
            else
                avatarCharacter = "X";

            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .textColor(Color.parseColor("#FFFFFF"))
                    .toUpperCase()
                    .endConfig()
                    .buildRound(avatarCharacter, Color.parseColor("#9E9E9E"));
            holder.avatar.setImageDrawable(drawable);
        }

        // New listeners are made on each bind so each one holds the cursor this row was bound
        // from.
        holder.deleteButton.setOnClickListener(new RowDeleteClickListener(this, cursor, context));
        holder.checkBox.setOnClickListener(new CheckChangeListener(this, holder, cursor, context));
    }

    class ViewHolder
    {
        LinearLayout deleteButton;
        TextView nameText;
        TextView numberText;
        ImageView avatar;
        CheckBox checkBox;
        LinearLayout checkBoxContainer;
    }

    /**
     * Builds the member query from the MembersActivity filter mode: 0 is all, 1 is marked, 2 is
     * pending, and any other value is all. The context must be a MembersActivity or the cast
     * throws.
     */
    public Cursor queryCursor(int groupId, Context context)
    {
        Cursor c;
        switch (((MembersActivity)context).filterMode)
        {
            case 0: c = store.queryAllMembers(groupId); break;
            case 1: c = store.queryMarkedMembers(groupId); break;
            case 2: c = store.queryPendingMembers(groupId); break;
            default: c = store.queryAllMembers(groupId); break;
        }
        return c;
    }

    /**
     * Reads the contact's full-size display photo; it throws when the contact has none.
     */
    private Bitmap loadContactPhoto(Context context, Long id) throws IOException
    {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        uri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    }

    /**
     * Returns, as a string, the id of the last PhoneLookup row that matches the number; with no
     * match it returns the random int drawn above.
     */
    String lookupContactId(Context c, String phoneNumber)
    {

        String contactId = Uri.encode(phoneNumber);
        // Random fallback when no contact matches the number
        int id = new Random().nextInt();

        Cursor cursor = c.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, contactId),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);

        // When several contacts match, each overwrites id, so the final row wins.
        while (cursor.moveToNext())
        {
            id = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }

        cursor.close();

        return id + "";
    }

    /**
     * Resetting animate lets the next bind of each row play the slide-in again.
     */
    public void setSelectionMode(boolean bool)
    {
        this.selectionMode = bool;
        this.animate = true;
    }

    /**
     * Drops references once the screen is done; after this, store is null, so the adapter must not
     * bind again.
     */
    public void release()
    {
        inflater = null;
        store = null;
        slideAnimation = null;
    }
}
