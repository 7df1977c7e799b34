/*
 * Shows the members of one group stored by CallDbHelper and lets the user manage and call them.
 * Members can be added from the device contacts, filtered to all, marked or pending, sorted,
 * edited, or copied into a cloned group. A local receiver for "beforeNextCall", sent by
 * BusinessCallService after each finished call, keeps the screen in step with an automatic dialing
 * run. The group id arrives as the "group_id" extra, and most setup is skipped when it is absent.
 * dialNumber places a single call with the same SIM settings the service uses, but records nothing
 * in the database.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import black.caller.id.dialer.ios.iphone.R;
import black.caller.id.dialer.ios.iphone.SimSlotHelper;

import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;

public class MembersActivity extends AppCompatActivity {

    ListView memberListView;
    CallDbHelper dbHelper;
    int groupId;
    Menu optionsMenu;
    ImageView playPauseButton;
    ProgressWheel timerWheel;
    ContactCursorAdapter memberAdapter;
    Handler handler;
    Runnable updateRunnable;
    /**
     * filterMode uses the same codes as the service's filterFlag: 0 all, 1 marked, 2 pending. The
     * adapter's queryCursor is given this activity each time it re-queries.
     */
    public int filterMode = 0;
    /**
     * screenWidth is captured in onCreate and sizes the clone-group dialog.
     */
    int offset = 0, screenWidth;
    float scale = 0f;
    /**
     * sortOrder holds the value that the next sort tap passes to the database. It flips between
     * "DESC" and "ASC" on each tap.
     */
    String sortOrder = "DESC";
    boolean dualSimEnabled = true, alwaysAskSim = true, sim1Enabled = false, sim2Enabled = false;
    /**
     * isRunning is static, so it is shared by every instance in the process. This class only
     * clears it, in onDestroy.
     */
    public static boolean isRunning = false;


    /**
     * The receiver is created with the field, so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver nextCallReceiver = new CallProgressReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_list_layout);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        try {
            actionBar.setElevation(0);
        } catch (Exception e) {
        }

        memberListView = (ListView) findViewById(R.id.member_list);
        playPauseButton = (ImageView) findViewById(R.id.play_pause);
        dbHelper = new CallDbHelper(getApplicationContext());

        // -999 marks a missing group id. In that case no cursor, adapter, handler or receiver is
        // set up, and only an empty list is shown.
        groupId = getIntent().getIntExtra("group_id", -999);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        if (groupId != -999) {
            Cursor memberCursor = dbHelper.queryAllMembers(groupId);
            Cursor groupCursor = dbHelper.queryGroupInfo(groupId);
            // The group row is read once for the title, then closed. The member cursor stays open
            // because the adapter now owns it.
            groupCursor.moveToFirst();
            timerWheel = (ProgressWheel) findViewById(R.id.timerSpinner);
            timerWheel.setEnabled(false);
            actionBar.setTitle(groupCursor.getString(groupCursor.getColumnIndex(dbHelper.nameColumn)));
            groupCursor.close();
            memberAdapter = new ContactCursorAdapter(this, memberCursor, 0, false, dbHelper);
            memberListView.setAdapter(memberAdapter);

            // Registered only when a group id exists; this delivers "beforeNextCall" progress from
            // BusinessCallService to this screen.
            LocalBroadcastManager.getInstance(this).registerReceiver(nextCallReceiver, new IntentFilter("beforeNextCall"));

            // A group with no members hides the list and opens the contact picker right away.
            // Request code 99 is matched in onActivityResult.
            if (memberCursor.getCount() == 0) {
                memberListView.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), MultiSelectContactActivity.class);
                intent.putExtra("group_id", groupId);
                startActivityForResult(intent, 99);
                Toast.makeText(getApplicationContext(), "No Member Found! Add members.", Toast.LENGTH_SHORT).show();
            }

            handler = new Handler();
            updateRunnable = new ProgressTicker(this);

            memberListView.setOnItemClickListener(new MemberItemClickListener(this));
            timerWheel.setOnClickListener(new PlayPauseListener(this));

        } else {
            memberListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            // Only result code 123 from the picker with data adds members; any other result leaves
            // the group unchanged.
            if (resultCode == 123) {
                if (data != null) {
                    try {
                        // The selection is rebuilt for each id. For example, ids ["12", "40"] give
                        // "_id = 12" and then "_id = 40", because index is reset after each row.
                        String index = "_id = ";
                        ArrayList<String> allIds = (ArrayList<String>) data.getSerializableExtra("all_numbers");
                        String[] PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                        };
                        for (int position = 0; position < allIds.size(); position++) {
                            index += allIds.get(position);
                            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, index, null, "display_name ASC");
                            assert cursor != null;
                            if (cursor.moveToFirst()) {
                                // Columns follow PROJECTION: 1 is the display name and 2 is the
                                // number. Only the first matching row is used.
                                String tempNumber = cursor.getString(2);
                                // Duplicates are checked per group by number. An existing number
                                // is skipped with a toast instead of being inserted twice.
                                if (!dbHelper.isMemberExists(groupId, tempNumber)) {
                                    dbHelper.addMember(groupId, tempNumber, cursor.getString(1));
                                } else {
                                    Toast.makeText(getApplicationContext(), tempNumber + " already exists!", Toast.LENGTH_SHORT).show();
                                }
                            }
                            cursor.close();
                            index = "_id = ";
                        }
                        // After the adds, the adapter is given a fresh all-members cursor, and the
                        // list is shown or hidden to match the new count.
                        Cursor nCursor = dbHelper.queryAllMembers(groupId);
                        memberAdapter.swapCursor(nCursor);
                        if (nCursor.getCount() == 0) {
                            memberListView.setVisibility(View.GONE);
                        } else {
                            memberListView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_member, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean selected = true;

        switch (item.getItemId()) {
            case R.id.sorting:
                // The current value is stored before the flip. The first tap stores "DESC" and
                // leaves the field as "ASC"; the next tap stores "ASC".
                dbHelper.updateSortOrder(sortOrder);
                sortOrder = (sortOrder.equals("DESC")) ? "ASC" : "DESC";
                memberAdapter.swapCursor(memberAdapter.queryCursor(groupId, this));
                break;
            case R.id.done:
                // Leaving edit mode turns off selection, re-queries so rows redraw, and hides the
                // Done item.
                memberAdapter.setSelectionMode(false);
                memberAdapter.swapCursor(memberAdapter.queryCursor(groupId, this));
                item.setVisible(false);
                break;
            case R.id.show_all:
                // Each filter item hides itself and shows the other two, so at any time the two
                // filters not in use stay visible. "Show all" queries the database directly; the
                // other two go through the adapter's queryCursor.
                filterMode = 0;
                memberAdapter.swapCursor(dbHelper.queryAllMembers(groupId));
                item.setVisible(false);
                optionsMenu.findItem(R.id.marked).setVisible(true);
                optionsMenu.findItem(R.id.pending).setVisible(true);
                break;
            case R.id.marked:
                filterMode = 1;
                memberAdapter.swapCursor(memberAdapter.queryCursor(groupId, this));
                item.setVisible(false);
                optionsMenu.findItem(R.id.show_all).setVisible(true);
                optionsMenu.findItem(R.id.pending).setVisible(true);
                break;
            case R.id.pending:
                filterMode = 2;
                memberAdapter.swapCursor(memberAdapter.queryCursor(groupId, this));
                item.setVisible(false);
                optionsMenu.findItem(R.id.marked).setVisible(true);
                optionsMenu.findItem(R.id.show_all).setVisible(true);
                break;
            case R.id.add_member:
                // Adding members resets filterMode to 0 before the picker opens. The menu items
                // are left as they are.
                filterMode = 0;
                Intent intent = new Intent(getApplicationContext(), MultiSelectContactActivity.class);
                intent.putExtra("group_id", groupId);
                startActivityForResult(intent, 99);
                break;
            case R.id.edit_member:
                // Turning on selection mode also shows the Done item, which turns it off again.
                memberAdapter.setSelectionMode(true);
                memberAdapter.swapCursor(memberAdapter.queryCursor(groupId, this));
                optionsMenu.findItem(R.id.done).setVisible(true);
                break;
            case R.id.clone_group:
                showCloneGroupDialog();
                break;
            default:
                // Items not handled here, such as the home button, go to the superclass, and its
                // result is returned.
                selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries on every resume; memberAdapter is null when no group id was passed, so the
        // re-query is skipped then.
        if (memberAdapter != null) {
            // changeCursor closes the old cursor, unlike swapCursor used elsewhere in this class.
            memberAdapter.changeCursor(memberAdapter.queryCursor(groupId, this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the try block, so it is removed even if later
        // cleanup fails.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nextCallReceiver);
        try {
            // Closing this screen also stops any automatic dialing run.
            stopService(new Intent(getApplicationContext(), BusinessCallService.class));
            isRunning = false;
            dbHelper = null;
            memberListView.setAdapter(null);
            memberListView = null;
            // When no group id was passed, memberAdapter is null here. The exception is swallowed,
            // so the handler callback is not removed in that case.
            memberAdapter.release();
            handler.removeCallbacks(updateRunnable);
            memberAdapter = null;
            optionsMenu = null;
            timerWheel = null;
        } catch (Exception e) {
        }
    }

    public void showCloneGroupDialog() {
        AlertDialog.Builder cloneGroupDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
        // Padding and margin are 10dp and 5dp turned into pixels.
        int paddingPxs = dpToPx(10), margin = dpToPx(5);
        LinearLayout dialogLinearLayout = new LinearLayout(getApplicationContext());
        dialogLinearLayout.setPadding(paddingPxs, paddingPxs, paddingPxs, paddingPxs);
        dialogLinearLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLinearLayout.setGravity(Gravity.CENTER);
        // The content column is two thirds of the screen width; for example, 1080px gives 720px.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((int) (screenWidth / 1.5f), LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        dialogLinearLayout.setLayoutParams(linearLayoutParams);

        TextView titleTextView = new TextView(getApplicationContext());
        titleTextView.setText("Group Name");
        titleTextView.setTextSize(dpToPx(10));
        titleTextView.setTypeface(null, Typeface.BOLD);
        titleTextView.setGravity(Gravity.CENTER);
        // This params object is reused for the text field and the button. The margins set below
        // therefore land on the same object the title already holds.
        linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        linearLayoutParams.weight = 1f;
        titleTextView.setLayoutParams(linearLayoutParams);
        titleTextView.setTextColor(getResources().getColor(android.R.color.black));
        cloneGroupDialog.setCustomTitle(titleTextView);

        final EditText editText = new EditText(getApplicationContext());
        editText.setHint("Enter group name");
        editText.setHintTextColor(getResources().getColor(android.R.color.darker_gray));
        editText.setGravity(Gravity.CENTER);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        linearLayoutParams.setMargins(margin, margin, margin, margin);
        editText.requestFocus();
        editText.setLayoutParams(linearLayoutParams);
        editText.setTextColor(getResources().getColor(android.R.color.black));
        dialogLinearLayout.addView(editText);

        final Button addMemberButton = new Button(getApplicationContext());
        addMemberButton.setLayoutParams(linearLayoutParams);
        addMemberButton.setText("OK");
        addMemberButton.setBackgroundColor(getResources().getColor(R.color.text_drawable_background));
        addMemberButton.setTextColor(getResources().getColor(android.R.color.white));
        addMemberButton.setTextSize(dpToPx(8));
        addMemberButton.setGravity(Gravity.CENTER);
        dialogLinearLayout.addView(addMemberButton);

        // EditorActionClickListener gets the OK button, and AddGroupConfirmListener gets the text
        // field and the dialog.
        editText.setOnEditorActionListener(new EditorActionClickListener(this, addMemberButton));
        cloneGroupDialog.setView(dialogLinearLayout);
        // The dialog must be shown before its window attributes can be changed.
        final AlertDialog alertDialog = cloneGroupDialog.show();
        addMemberButton.setOnClickListener(new AddGroupConfirmListener(this, editText, alertDialog));

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        // The dialog window is widened to screenWidth / 1.2; for example, 1080px gives 900px. The
        // dialog is then shown again so the new attributes take effect.
        layoutParams.width = (int) (screenWidth / 1.2f);
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        alertDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type the group name right away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Every running service is scanned and compared by full class name. The method returns
        // true on the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        int px = (int) (dp * (displayMetrics.density) + 0.5);
        return px;
    }

    /**
     * Unlike the service's version, this reads preferences through the activity and starts the
     * call from the activity. It shows a normal app dialog and inserts no call record; the context
     * argument is used only for the empty-number toast.
     */
    void dialNumber(String number, Context context) {
        if (!number.equals("")) {
            SharedPreferences sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dualSimEnabled = sp.getBoolean("offondualsimservice", false);
            alwaysAskSim = sp.getBoolean("offonalwaysask", false);
            sim1Enabled = sp.getBoolean("offonsim1", false);
            sim2Enabled = sp.getBoolean("offonsim2", false);
            if (dualSimEnabled) {
                if (alwaysAskSim) {
                    final CharSequence[] accessServices = {"SIM 1", "SIM 2"};
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    // CallSlotSelectListener is given only the prepared intent; the number is
                    // already in its data.
                    builder.setItems(accessServices, new CallSlotSelectListener(this, callIntent));
                    builder.show();
                } else {
                    // Same slot rule as the service: slot 0 when the SIM 1 setting is on,
                    // otherwise slot 1.
                    if (sim1Enabled) {
                        new SimSlotHelper().addPhoneAccountExtra(callIntent, 0);
                        callIntent.putExtra("com.android.phone.extra.slot", 0); // For sim 1
                        callIntent.putExtra("simSlot", 0);
                        startActivity(callIntent);
                    } else {
                        new SimSlotHelper().addPhoneAccountExtra(callIntent, 1);
                        callIntent.putExtra("com.android.phone.extra.slot", 1); // For sim 2
                        callIntent.putExtra("simSlot", 1);
                        startActivity(callIntent);
                    }
                }
            } else {
                startActivity(callIntent);
            }
        } else {
            Toast.makeText(context.getApplicationContext(), "Number is not available !", Toast.LENGTH_SHORT).show();
        }
    }
}
