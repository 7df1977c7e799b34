/*
 * Contact picker screen. It lists every phone-number row from the device contacts sorted by
 * display name and lets the user mark entries through ContactSelectAdapter. A search box in the
 * action bar narrows the list, and the floating button returns the picked numbers. The search and
 * apply listeners both reach into this activity's projection and adapter, so onCreate must set
 * those fields before either listener can fire.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.widget.ListView;

import black.caller.id.dialer.ios.iphone.R;

public class MultiSelectContactActivity extends AppCompatActivity
{
    ListView contactList;
    public FloatingActionButton applyButton;
    CallDbHelper helper;
    ContactSelectAdapter contactsAdapter;
    /**
     * Read from the launching intent; it is -999 when the caller sent none.
     */
    int groupId;
    SearchView searchView;
    /**
     * Shared with ContactSearchListener, so searched and unsearched cursors have the same columns:
     * id, display name and number.
     */
    String[] projection;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_contact_activity);
        contactList = (ListView) findViewById(R.id.addGroup);
        applyButton = (FloatingActionButton) findViewById(R.id.applyButton);
        // Hidden at first: the selection adapter can show() the public button later.
        applyButton.hide();

        helper = new CallDbHelper(getApplicationContext());

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setTitle("Select Contacts");
        try
        {
            // The elevation call is wrapped so that an exception here does not stop the screen
            // from loading.
            mActionBar.setElevation(0);
        }
        catch (Exception e)
        {
        }

        groupId = getIntent().getIntExtra("group_id", -999);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);

        projection = new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The phone data table has one row per number, so a contact with two numbers appears
        // twice.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

        contactsAdapter = new ContactSelectAdapter(this, cursor);

        contactList.setAdapter(contactsAdapter);
        // Fast scrolling works with the alphabetical order the query imposes.
        contactList.setFastScrollEnabled(true);
        contactList.setFastScrollAlwaysVisible(true);
        contactList.setSmoothScrollbarEnabled(true);


        applyButton.setOnClickListener(new ApplySelectionListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.search_item, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        // Ties the search widget to this activity's searchable configuration; typed text still
        // goes through the listener set next.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new ContactSearchListener(this));

        return true;
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The up arrow behaves like the back key and ends the screen without setting a result.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // References are cleared after the base teardown. Any exception here is ignored, so a
        // failing step leaves the steps after it undone.
        try
        {
            searchView = null;
            contactList.setAdapter(null);
            contactList = null;
            contactsAdapter.release();
            contactsAdapter = null;
            applyButton.setImageBitmap(null);
            helper = null;
        }
        catch (Exception e)
        {

        }
    }
}
