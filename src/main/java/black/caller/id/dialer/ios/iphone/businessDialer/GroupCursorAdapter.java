/*
 * Binds each group row to the group's name and a fixed icon, and attaches listeners that open the
 * group on tap or show a menu on long press. That menu calls back into toggleFavorite,
 * showRenameDialog and confirmDelete here. Each change reloads the adapter through changeCursor
 * with all groups from the adapter's own CallDbHelper. The constructor casts the context to
 * BusinessDialerMainActivity to read the screen width, which sizes the rename dialog.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.R;

/**
 * GroupCursorAdapter is the adapter to display list of all the available groups
 */

public class GroupCursorAdapter extends CursorAdapter {

    /**
     * Used for resources, toasts and dialog sizing; release sets it to null, after which those
     * methods would throw NullPointerException.
     */
    Context context;
    LayoutInflater inflater;
    CallDbHelper groupDatabase;
    /**
     * Screen width in pixels, read once at construction and used for the rename dialog's layout
     * and window widths.
     */
    private final int itemWidth;

    public GroupCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.groupDatabase = new CallDbHelper(context.getApplicationContext());
        DisplayMetrics metrics = new DisplayMetrics();
        ((BusinessDialerMainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.itemWidth = metrics.widthPixels;

    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.single_group_layout, parent, false);

        // The holder caches the child views on the row, so bindView can reuse recycled rows
        // without looking the views up again.
        GroupViewHolder holder = new GroupViewHolder();
        holder.icon = (ImageView) rowView.findViewById(R.id.groupIcon);
        holder.name = (TextView) rowView.findViewById(R.id.groupName);
        holder.row = (LinearLayout) rowView.findViewById(R.id.singleGroup);

        rowView.setTag(holder);

        return rowView;
    }

    public void bindView(View rowView, final Context context, final Cursor cursor) {
        // bindView stores the row's cursor position as the row tag and attaches new click and
        // long-click listeners on every bind. The listeners later move the cursor back to that
        // position to read the group's columns.
        GroupViewHolder holder = (GroupViewHolder) rowView.getTag();
        holder.icon.setImageResource(R.drawable.group_shortcut);
        // The column index is looked up by name through the helper's groupNameColumn on each bind.
        holder.name.setText(cursor.getString(cursor.getColumnIndex(groupDatabase.groupNameColumn)));

        /** assigning tag of current position */

        holder.row.setTag(cursor.getPosition());

        /** Listener for opening the group */

        holder.row.setOnClickListener(new GroupItemClickListener(this, cursor, context));

        /** Listener for showing the pop-up menu on long-pressing the group */

        holder.row.setOnLongClickListener(new GroupItemLongClickListener(this, cursor, context));
    }

    /**
     * toggle set/remove group favorite
     * @param groupId group id of the group
     * @param favoriteChoice favorite/not favorite
     */

    public void toggleFavorite(int groupId, int favoriteChoice) {
        // The flag is written first, then the toast is shown, then the list is reloaded so the
        // long-press menu reads the new favorite value.
        groupDatabase.setFavorite(groupId, favoriteChoice);
        // A value of 1 is reported as added; any other value is reported as removed.
        if (favoriteChoice == 1) {
            Toast.makeText(context.getApplicationContext(), "Group added as favorite",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context.getApplicationContext(), "Group removed from favorite",
                    Toast.LENGTH_SHORT).show();
        }
        // changeCursor closes the previous cursor after swapping in the fresh query of all groups.
        changeCursor(groupDatabase.getAllGroups());
    }

    /**
     * delete confirmation dialog
     * @param groupId group id of the group
     * @param context context used to show the dialog
     */

    public void confirmDelete(final int groupId, Context context) {
        // The context must be a BusinessDialerMainActivity here as well, or the cast throws.
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder((BusinessDialerMainActivity) context);
        deleteDialog.setTitle("Do you want to delete this group?");
        // Only the positive button acts; "No" has a null listener, so it just closes the dialog.
        deleteDialog.setPositiveButton("Yes", new DeleteGroupClickListener(this, groupId));

        deleteDialog.setNegativeButton("No", null);
        AlertDialog dialog = deleteDialog.show();
        dialog.show();
    }

    /**
     * shows a dialog for renaming the group
     * @param groupId group id of the group
     * @param context context used to show the dialog
     */

    public void showRenameDialog(final int groupId, Context context) {
        // The rename dialog is built in code with the same layout as
        // GroupListFragment.buildDialogView, but with an "OK" button wired to
        // GroupNameConfirmListener for this group id.
        AlertDialog.Builder groupDialog = new AlertDialog.Builder((BusinessDialerMainActivity) context,
                android.R.style.Theme_Material_Light_Dialog);

        // dpToPixels scales by screen density; for example, 10 dp at density 2.0 gives 20 px
        // padding, and 5 dp gives 10 px margins.
        int paddingDP = dpToPixels(10);
        int marginDP = dpToPixels(5);

        LinearLayout layout = new LinearLayout(context.getApplicationContext());
        layout.setPadding(paddingDP, paddingDP, paddingDP, paddingDP);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        // The layout is two thirds of the screen width; for example, 1080 px gives 720.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                (int) (itemWidth / 1.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER;
        layout.setLayoutParams(params1);

        TextView titleText = new TextView(context.getApplicationContext());
        titleText.setText("Group Name");
        titleText.setTextSize(dpToPixels(10));
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setGravity(Gravity.CENTER);

        // The same params object is given to the title, the input and the button, so the margins
        // set further down apply to all three.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params3.weight = 1.0f;
        titleText.setLayoutParams(params3);
        titleText.setTextColor(context.getResources().getColor(android.R.color.black));
        groupDialog.setCustomTitle(titleText);

        final EditText nameInput = new EditText(context.getApplicationContext());
        nameInput.setHint("Enter group name");
        nameInput.setHintTextColor(context.getResources().getColor(android.R.color.darker_gray));
        nameInput.setGravity(Gravity.CENTER);

        nameInput.setFocusableInTouchMode(true);
        nameInput.setFocusable(true);
        params3.setMargins(marginDP, marginDP, marginDP, marginDP);
        nameInput.requestFocus();

        nameInput.setLayoutParams(params3);
        nameInput.setTextColor(context.getResources().getColor(android.R.color.black));

        layout.addView(nameInput);

        Button createButton = new Button(context.getApplicationContext());
        createButton.setLayoutParams(params3);
        createButton.setText("OK");
        createButton.setBackgroundColor(context.getResources().getColor(R.color.text_drawable_background));
        createButton.setTextColor(context.getResources().getColor(android.R.color.white));
        createButton.setTextSize(dpToPixels(8));
        createButton.setGravity(Gravity.CENTER);

        layout.addView(createButton);

        // Enter in the name field clicks the OK button, so both paths confirm through the same
        // listener.
        nameInput.setOnEditorActionListener(new RenameGroupEditorListener(this, createButton));

        groupDialog.setView(layout);
        // The confirm listener is attached only after show, because it needs the AlertDialog
        // instance in order to close it.
        AlertDialog dialog = groupDialog.show();

        createButton.setOnClickListener(new GroupNameConfirmListener(this, nameInput, dialog,
                context, groupId));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams currentWindowParams = new WindowManager.LayoutParams();
        currentWindowParams.copyFrom(window.getAttributes());

        // Window width is the screen width divided by 1.2; for example, 1080 gives 900 px.
        currentWindowParams.width = (int) (itemWidth / 1.2f);
        currentWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setGravity(android.view.Gravity.CENTER);
        window.setAttributes(currentWindowParams);

        dialog.show();

        // Keeps the soft keyboard open with the dialog, since the name field has already requested
        // focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * converts density-independent pixels to physical pixels
     * for setting the height and the width accurately
     * @param dpval in density-independent pixels
     * @return physical pixels
     */
    public int dpToPixels(int dpval) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dpval * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Clears the references so they can be collected once the fragment is destroyed; the adapter
     * is not meant to be used after this call.
     */
    public void release() {
        context = null;
        groupDatabase = null;
        inflater = null;
    }

    /**
     * Row views cached per list item and kept in the row's tag by newView.
     */
    class GroupViewHolder {
        ImageView icon;
        TextView name;
        LinearLayout row;
    }
}
