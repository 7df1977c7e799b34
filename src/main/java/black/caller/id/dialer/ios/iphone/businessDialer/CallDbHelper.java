/*
 * Defines the SQLite schema for call groups and their members and wraps every read and write of
 * them. Groups have an autoincrement id, a name and a favorite flag. Members belong to a group
 * through group_id and are addressed by group id plus number, with marked and highlight flags that
 * default to 0. All member queries share one builder that filters by group and orders by name
 * using the static sortOrder, so one updateSortOrder call changes the order for every helper
 * instance. Cursors are returned open, and the caller manages them.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store for the business dialer's groups and their members.
 */
public class CallDbHelper extends SQLiteOpenHelper {

    public static String DATABASE_NAME = "business_dialer";

    public String groupTable = "group_table";
    public String memberTable = "member_table";

    public String groupIdColumn = "group_id";
    public String groupNameColumn = "group_name";
    public String favoriteColumn = "favorite";
    public String nameColumn = "name";
    public String numberColumn = "number";
    public String markedColumn = "marked";
    public String highlightColumn = "highlight";

    /**
     * Member order, shared by every helper so the service walks the rows in the order the list shows.
     */
    static String sortOrder = "ASC";

    public CallDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when SQLiteOpenHelper first creates the database file.
        db.execSQL("CREATE TABLE " + groupTable + " (" + groupIdColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + groupNameColumn + " TEXT, " + favoriteColumn + " INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE " + memberTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + groupIdColumn
                + " INTEGER, " + nameColumn + " TEXT, " + numberColumn + " TEXT, " + markedColumn
                + " INTEGER DEFAULT 0, " + highlightColumn + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long createGroup(String name) {
        ContentValues values = new ContentValues();
        values.put(groupNameColumn, name);
        // Returns the new group id, or -1 if the insert fails.
        return getWritableDatabase().insert(groupTable, null, values);
    }

    /** Group rows carry their id also as _id, which CursorAdapter needs. */
    public Cursor getAllGroups() {
        return getReadableDatabase().rawQuery("SELECT " + groupIdColumn + " AS _id, * FROM " + groupTable, null);
    }

    public Cursor getFavoriteGroups() {
        // Matches only rows whose favorite is exactly 1; setFavorite stores any int, so other
        // non-zero values are left out.
        return getReadableDatabase().rawQuery("SELECT " + groupIdColumn + " AS _id, * FROM " + groupTable
                + " WHERE " + favoriteColumn + " = ?", new String[]{"1"});
    }

    /** The group name is given under nameColumn too, the name MembersActivity reads it by. */
    public Cursor queryGroupInfo(int groupId) {
        return getReadableDatabase().rawQuery("SELECT *, " + groupNameColumn + " AS " + nameColumn + " FROM "
                + groupTable + " WHERE " + groupIdColumn + " = ?", new String[]{String.valueOf(groupId)});
    }

    public void setFavorite(int groupId, int favorite) {
        ContentValues values = new ContentValues();
        values.put(favoriteColumn, favorite);
        getWritableDatabase().update(groupTable, values, groupIdColumn + " = ?", new String[]{String.valueOf(groupId)});
    }

    public void renameGroup(String name, int groupId) {
        ContentValues values = new ContentValues();
        values.put(groupNameColumn, name);
        getWritableDatabase().update(groupTable, values, groupIdColumn + " = ?", new String[]{String.valueOf(groupId)});
    }

    public void deleteGroup(int groupId) {
        SQLiteDatabase db = getWritableDatabase();
        // The group's members are removed first; the schema has no foreign key, so member rows
        // would otherwise stay behind.
        db.delete(memberTable, groupIdColumn + " = ?", new String[]{String.valueOf(groupId)});
        db.delete(groupTable, groupIdColumn + " = ?", new String[]{String.valueOf(groupId)});
    }

    private Cursor queryMembers(int groupId, String filter) {
        // filter is appended to the SQL text, so only the fixed strings from the three callers
        // below go there, while the group id is bound. COLLATE NOCASE sorts names without regard
        // to case, for example alice before Bob.
        return getReadableDatabase().rawQuery("SELECT * FROM " + memberTable + " WHERE " + groupIdColumn + " = ?"
                + filter + " ORDER BY " + nameColumn + " COLLATE NOCASE " + sortOrder, new String[]{String.valueOf(groupId)});
    }

    public Cursor queryAllMembers(int groupId) {
        return queryMembers(groupId, "");
    }

    public Cursor queryMarkedMembers(int groupId) {
        return queryMembers(groupId, " AND " + markedColumn + " = 1");
    }

    public Cursor queryPendingMembers(int groupId) {
        // Members not yet marked; for 0/1 values this is the complement of queryMarkedMembers.
        return queryMembers(groupId, " AND " + markedColumn + " = 0");
    }

    public boolean isMemberExists(int groupId, String number) {
        // True if the group has at least one member with exactly this number. Numbers are compared
        // as stored text, so differently formatted numbers count as different.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), memberTable,
                groupIdColumn + " = ? AND " + numberColumn + " = ?", new String[]{String.valueOf(groupId), number}) > 0;
    }

    public void addMember(int groupId, String number, String name) {
        ContentValues values = new ContentValues();
        values.put(groupIdColumn, groupId);
        values.put(numberColumn, number);
        values.put(nameColumn, name);
        getWritableDatabase().insert(memberTable, null, values);
    }

    public void setMarked(int groupId, String number, int marked) {
        updateMember(groupId, number, markedColumn, marked);
    }

    /** Flags a member dialled by the group calling; the member list tints flagged rows. */
    public void insertCallRecord(int groupId, String number, int called) {
        updateMember(groupId, number, highlightColumn, called);
    }

    private void updateMember(int groupId, String number, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Updates every row with this group and number, so duplicate entries for one number change
        // together.
        getWritableDatabase().update(memberTable, values, groupIdColumn + " = ? AND " + numberColumn + " = ?",
                new String[]{String.valueOf(groupId), number});
    }

    public void deleteMember(int groupId, String number) {
        getWritableDatabase().delete(memberTable, groupIdColumn + " = ? AND " + numberColumn + " = ?",
                new String[]{String.valueOf(groupId), number});
    }

    public void updateSortOrder(String order) {
        // Anything other than exactly DESC, including null or lower-case desc, becomes ASC, so
        // only these two words ever reach the ORDER BY text.
        sortOrder = "DESC".equals(order) ? "DESC" : "ASC";
    }
}
