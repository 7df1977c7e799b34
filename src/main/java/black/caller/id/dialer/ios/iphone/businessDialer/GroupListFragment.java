/*
 * Lists all groups and lets the user create new ones. onCreateView loads every group into a
 * GroupCursorAdapter, records the screen width in dialogWidth, and wires the floating button to
 * CreateGroupClickListener. That listener calls buildDialogView and keeps the shown dialog in
 * groupDialog. refreshList and onResume re-query and swap cursors, and onDestroy releases the
 * adapter and removes the fragment.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import black.caller.id.dialer.ios.iphone.R;

/**
 * GroupListFragment contains the list of all the available groups
 * and is used for creating a new group
 */

public class GroupListFragment extends android.support.v4.app.Fragment {

    /**
     * Cursor from the first query; swaps leave it open, and onResume compares each new count with
     * its count.
     */
    Cursor groupCursor;
    GroupCursorAdapter groupAdapter;
    ListView groupList;
    FloatingActionButton addGroupButton;
    CallDbHelper groupDatabase;
    /**
     * The default of 300 is replaced by the screen width in onCreateView, before the add button
     * can open a dialog.
     */
    int dialogWidth = 300;
    /**
     * Set by CreateGroupClickListener each time the dialog opens, and read by
     * CreateGroupButtonListener to close it.
     */
    AlertDialog groupDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.group_list_activity, null);

        groupDatabase = new CallDbHelper(getActivity());
        groupList = (ListView) v.findViewById(R.id.all_group);
        addGroupButton = (FloatingActionButton) v.findViewById(R.id.addGroup);
        groupCursor = groupDatabase.getAllGroups();

        // An empty result hides the list until a refresh finds rows.
        if (groupCursor.getCount() == 0) {
            groupList.setVisibility(View.GONE);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dialogWidth = metrics.widthPixels;

        // The adapter casts getActivity() to BusinessDialerMainActivity, so this fragment must be
        // hosted by that activity.
        groupAdapter = new GroupCursorAdapter(getActivity(), groupCursor, 0);
        groupList.setAdapter(groupAdapter);

        addGroupButton.setOnClickListener(new CreateGroupClickListener(this));

        return v;
    }

    /**
     * builds up a dialog view for inserting name of the group
     * @param groupDialog dialog builder, receives the custom title
     * @return the View for the dialog
     */
    public View buildDialogView(AlertDialog.Builder groupDialog) {
        // The values are in pixels; for example, at density 3.0 this gives 30 px padding and 15 px
        // margins.
        int paddingDP = dpToPixels(10);
        int marginDP = dpToPixels(5);

        LinearLayout layout = new LinearLayout(getActivity().getBaseContext());
        layout.setPadding(paddingDP, paddingDP, paddingDP, paddingDP);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        // The layout is two thirds of dialogWidth; for example, 1080 gives 720 px.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                (int) (dialogWidth / 1.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER;
        layout.setLayoutParams(params1);

        TextView titleText = new TextView(getActivity().getBaseContext());
        titleText.setText("Group Name");
        titleText.setTextSize(dpToPixels(10));
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setGravity(Gravity.CENTER);

        // One params object is shared by the title, the input and the button, so the margins set
        // below apply to all three.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params3.weight = 1.0f;
        titleText.setLayoutParams(params3);
        titleText.setTextColor(getResources().getColor(android.R.color.black));
        // The title goes into the builder rather than the layout, so the builder passed in must be
        // the one that is later shown.
        groupDialog.setCustomTitle(titleText);

        final EditText nameInput = new EditText(getActivity().getBaseContext());
        nameInput.setHint("Enter group name");
        nameInput.setHintTextColor(getResources().getColor(android.R.color.darker_gray));
        nameInput.setGravity(Gravity.CENTER);

        /** EditText for user input */

        params3.setMargins(marginDP, marginDP, marginDP, marginDP);
        nameInput.setFocusableInTouchMode(true);
        nameInput.setFocusable(true);
        // Focus is requested before the dialog opens, so the field takes input as soon as the
        // keyboard appears.
        nameInput.requestFocus();
        nameInput.setLayoutParams(params3);
        nameInput.setTextColor(getResources().getColor(android.R.color.black));

        layout.addView(nameInput);

        Button createButton = new Button(getActivity().getBaseContext());
        createButton.setLayoutParams(params3);
        createButton.setText("Create Group");
        createButton.setBackgroundColor(getResources().getColor(R.color.text_drawable_background));
        createButton.setTextColor(getResources().getColor(android.R.color.white));
        createButton.setTextSize(dpToPixels(8));
        createButton.setGravity(Gravity.CENTER);

        /** OnClickListener for create button */

        createButton.setOnClickListener(new CreateGroupButtonListener(this, nameInput));
        // The button is added after the input, so it sits below the name field.
        layout.addView(createButton);

       /** Listener for enter key press */

        nameInput.setOnEditorActionListener(new CreateGroupEditorListener(this, createButton));
        // The caller passes this view to setView on the same builder that received the title.
        return layout;
    }

    /**
     * converts density-independent pixels to physical pixels
     * for setting the height and the width accurately
     * @param dpval in density-independent pixels
     * @return physical pixels
     */
    public int dpToPixels(int dpval) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.625 gives 26.25 + 0.5, truncated to 26.
        return (int) (dpval * getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * replaces old cursor with an updated cursor to refresh the list
     */

    public void refreshList() {
        // The cursor first stored in groupCursor is left open when swapped out; every other
        // replaced cursor is closed.
        Cursor groupCursor = groupDatabase.getAllGroups();
        Cursor oldCursor = groupAdapter.swapCursor(groupCursor);
        if (oldCursor != null && oldCursor != this.groupCursor) {
            oldCursor.close();
        }
        // Unlike onResume, this also hides the list when the query returns no rows.
        if (groupCursor.getCount() != 0) {
            groupList.setVisibility(View.VISIBLE);
        } else {
            groupList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Cursor group = groupDatabase.getAllGroups();
        // Only a change in row count triggers a swap. A change that keeps the count, such as a
        // favorite toggle, is not picked up here; toggleFavorite reloads the adapter itself.
        if (groupCursor.getCount() != group.getCount()) {
            Cursor oldCursor = groupAdapter.swapCursor(group);
            if (oldCursor != null && oldCursor != groupCursor) {
                oldCursor.close();
            }
            if (group.getCount() != 0) {
                groupList.setVisibility(View.VISIBLE);
            }
        } else {
            group.close();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Exceptions during teardown are ignored, for example when getActivity() has already
        // returned null.
        try {
            groupDatabase = null;
            groupList.setAdapter(null);
            groupList = null;
            groupAdapter.release();
            groupAdapter = null;

            getActivity().getSupportFragmentManager().beginTransaction()
                    .remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }
}
