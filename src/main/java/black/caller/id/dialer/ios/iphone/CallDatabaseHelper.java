/*
 * Stores the app's local SQLite data in five tables: notes per phone number, call-recording
 * entries, whole-call-log CSV exports, VCF contact exports and per-number call-log CSV exports.
 * Each table's schema is a map from column name to SQL type, built from this helper's own
 * column-name fields. At creation and upgrade, createTable turns each map into a CREATE TABLE IF
 * NOT EXISTS statement. The insert, query and delete methods each fetch the database from
 * getReadableDatabase or getWritableDatabase on every call. The query methods hand back the raw
 * Cursor to the caller. Phone numbers pass through PhoneNumberUtils.stripSeparators before being
 * stored or matched.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.PhoneNumberUtils;

import java.util.HashMap;

public class CallDatabaseHelper extends SQLiteOpenHelper {

    // Database Info
    public static String DATABASE_NAME = "contact_note";

    // Table Names
    public String contactTable = "contact_table";
    public String callRecordTable = "call_record";
    public String callLogCsvTable = "call_log_csv";
    public String contactsVcfTable = "contacts_vcf";
    public String singleCallLogCsvTable = "single_call_log_csv";

    // Contact Table Columns
    public String contactIdColumn = "_id";
    /**
     * Holds the separator-stripped number, which queryContactsByNumber matches as a suffix.
     */
    public String contactNumberColumn = "contact_number";
    public String contactNoteColumn = "contact_note";
    public String noteDateTimeColumn = "note_date_time";

    // Call Record Columns
    public String recordIdColumn = "_id";
    public String recordNumberColumn = "record_number";
    public String recordPathColumn = "record_path";
    public String recordDateTimeColumn = "record_date_time";
    /**
     * Filled from the shared static BroadcastReceiver.callState at insert time, not from a method
     * argument.
     */
    public String callTypeColumn = "call_type";

    // Call Log CSV Columns
    public String csvLogIdColumn = "_id";
    /**
     * Start and end are stored as the long values passed to insertCallLogCsv, millisecond times in
     * the per-number table's case.
     */
    public String startDateColumn = "start_date";
    public String endDateColumn = "end_date";
    public String missedNoColumn = "missed_no";
    public String incomingNoColumn = "incoming_no";
    public String outgoingNoColumn = "outgoing_no";
    public String csvPathColumn = "csv_path";

    // Single Call Log CSV Columns
    public String singleCallLogIdColumn = "_id";
    /**
     * Stored with separators and every '+' removed, so lookups must normalise the same way.
     */
    public String csvNumberColumn = "csv_number";
    public String fromDateColumn = "from_date";
    public String toDateColumn = "to_date";
    public String csvNoMissedColumn = "csv_no_missed";
    public String csvNoIncomingColumn = "csv_no_incoming";
    public String csvNoOutgoingColumn = "csv_no_outgoing";
    public String csvFilePathColumn = "path_of_csv";

    // Contacts VCF Columns
    public String vcfIdColumn = "_id";
    /**
     * Export time is kept as TEXT exactly as passed, while contact_count is INTEGER and receives a
     * String; SQLite's integer affinity converts numeric text such as "12" to 12.
     */
    public String exportTimeColumn = "export_time";
    public String vcfPathColumn = "vcf_path";
    public String contactCountColumn = "contact_count";


    // Table Contact Table Columns
    final HashMap<String, String> contactTableColumns = new ContactTableColumns(this);

    /**
     * These schema maps, like contactTableColumns above them, must stay below the column-name
     * fields. Java runs field initializers in source order, and each map's constructor reads those
     * names through this; moved higher, it would read nulls.
     */
    final HashMap<String, String> callRecordColumns = new CallRecordColumns(this);

    final HashMap<String, String> callLogCsvColumns = new CallLogCsvColumns(this);

    final HashMap<String, String> contactsVcfColumns = new ContactsVcfColumns(this);

    final HashMap<String, String> singleCallLogCsvColumns = new SingleCallLogCsvColumns(this);


    public CallDatabaseHelper(Context context) {
        // Schema version 4; raising it makes the framework call onUpgrade on existing installs.
        super(context, DATABASE_NAME, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets all five tables.
        createTable(db, contactTable, contactTableColumns);
        createTable(db, callRecordTable, callRecordColumns);
        createTable(db, callLogCsvTable, callLogCsvColumns);
        createTable(db, contactsVcfTable, contactsVcfColumns);
        createTable(db, singleCallLogCsvTable, singleCallLogCsvColumns);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db1, int oldVersion, int newVersion) {
        // Because createTable uses IF NOT EXISTS, tables already present keep their rows and their
        // existing columns, and missing tables are added. The contact table is not touched here.
        createTable(db1, callRecordTable, callRecordColumns);
        createTable(db1, callLogCsvTable, callLogCsvColumns);
        createTable(db1, contactsVcfTable, contactsVcfColumns);
        createTable(db1, singleCallLogCsvTable, singleCallLogCsvColumns);
    }

    public void createTable(SQLiteDatabase db, String tableName, HashMap<String, String> columns) {
        // For a map {a=INTEGER, b=TEXT} the loop builds "CREATE TABLE IF NOT EXISTS t ( a INTEGER
        // , b TEXT ," and the trailing comma is then cut. Columns follow HashMap iteration order,
        // not the order they were put. An empty map makes lastIndexOf return -1 and substring
        // throw.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + tableName + " (";

        for (String key : columns.keySet()) {
            CREATE_TABLE += " " + key + " " + columns.get(key) + " ,";
        }
        // Cuts everything from the last comma onward, removing the separator left by the final
        // column.
        CREATE_TABLE = CREATE_TABLE.substring(0, CREATE_TABLE.lastIndexOf(","));
        CREATE_TABLE += " );";
        db.execSQL(CREATE_TABLE);
    }

    // ************************************************* Contact Table Methods ************************************************* //

    // Query contact Table
    public Cursor queryContactsByNumber(String number) {
        // The LIKE pattern '%num' is a suffix match. Input "555-1234" becomes "5551234" and
        // matches a stored "15555551234" as well as "5551234".
        String num = PhoneNumberUtils.stripSeparators(number);

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + contactTable + " WHERE " + contactNumberColumn + " like " + "'%" + num.toString() + "'" + ";";
        return db.rawQuery(selectQuery, null);
    }

    // Insert contact Row
    public void insertContact(String number, String note) {
        // Each call adds a new row stamped with the current time in milliseconds; earlier notes
        // for the number are kept.
        String num = PhoneNumberUtils.stripSeparators(number);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(contactNumberColumn, num);
        values.put(contactNoteColumn, note);
        values.put(noteDateTimeColumn, System.currentTimeMillis());
        db.insert(contactTable, null, values);
    }

    // Delete contact Row
    public void deleteContact(int transactionId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes at most one row, matched on the autoincrement _id.
        db.delete(contactTable, contactIdColumn + "=" + transactionId, null);
    }


    // ************************************************* Call Record Table Methods ************************************************* //

    // Insert Call Record Row
    public void insertCallRecord(String number, String recordPath) {
        String num = PhoneNumberUtils.stripSeparators(number);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(recordNumberColumn, num);
        values.put(recordPathColumn, recordPath);
        values.put(recordDateTimeColumn, System.currentTimeMillis());
        // The state is read before being reset to 0, so each value is recorded once. A later
        // insert stores 0 unless callState is set again in between.
        values.put(callTypeColumn, BroadcastReceiver.callState);
        BroadcastReceiver.callState = 0;
        db.insert(callRecordTable, null, values);
    }

    // Query Call record Table
    public Cursor queryCallRecordsByNumber(String number) {
        String num = PhoneNumberUtils.stripSeparators(number);

        SQLiteDatabase db = this.getReadableDatabase();
        // Same suffix match as the contact query, newest recording first by its millisecond
        // timestamp.
        String selectQuery = "SELECT * FROM " + callRecordTable + " WHERE " + recordNumberColumn + " like " + "'%" + num.toString() + "'"
                + " ORDER BY " + recordDateTimeColumn + " DESC" + ";";

        return db.rawQuery(selectQuery, null);
    }

    public Cursor queryCallRecordById(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns zero or one row, since _id is the primary key.
        String selectQuery = "SELECT * FROM " + callRecordTable + " WHERE " + recordIdColumn + " = " + id + ";";
        return db.rawQuery(selectQuery, null);
    }

    // Delete Call Record Row
    public void deleteCallRecord(int recordId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(callRecordTable, recordIdColumn + "=" + recordId, null);
    }

    // Delete Call Records By Number
    public void deleteCallRecordsByNumber(String number) {
        SQLiteDatabase db = this.getWritableDatabase();
        String num = PhoneNumberUtils.stripSeparators(number);
        // Builds the same '%num' suffix pattern as queryCallRecordsByNumber, so it deletes exactly
        // the rows that query returns for the same number.
        String nm = "'%" + num.toString() + "'";
        db.delete(callRecordTable, recordNumberColumn + " like " + nm, null);
    }

    // ************************************************* Call Log CSV Table Methods ************************************************* //

    // Insert Call Log CSV Row
    public void insertCallLogCsv(long startDate, long endDate, int misses, int incoming, int outgoing, String csvPath) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(startDateColumn, startDate);
        values.put(endDateColumn, endDate);
        values.put(missedNoColumn, misses);
        values.put(incomingNoColumn, incoming);
        values.put(outgoingNoColumn, outgoing);
        values.put(csvPathColumn, csvPath);

        db.insert(callLogCsvTable, null, values);
    }

    // Query Call Log CSV Row
    public Cursor queryCallLogCsvs() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Newest export first, since autoincrement ids grow with each insert.
        String selectQuery = "SELECT * FROM " + callLogCsvTable + " ORDER BY " + csvLogIdColumn + " DESC ;";
        return db.rawQuery(selectQuery, null);

    }

    // Delete Call Log CSV Row
    public void deleteCallLogCsv(int csvId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(callLogCsvTable, csvLogIdColumn + " = " + csvId, null);
    }


    // ************************************************* Contacts VCF Table Methods ************************************************* //

    public void insertContactsVcf(String expTime, String vcfPath, String cCount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(exportTimeColumn, expTime);
        // Columns are filled by name, so their order here does not matter.
        values.put(contactCountColumn, cCount);
        values.put(vcfPathColumn, vcfPath);

        db.insert(contactsVcfTable, null, values);
    }

    public Cursor queryContactsVcfs() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + contactsVcfTable + " ORDER BY " + vcfIdColumn + " DESC ;";
        return db.rawQuery(selectQuery, null);
    }

    public void deleteContactsVcf(int vcfId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(contactsVcfTable, vcfIdColumn + " = " + vcfId, null);
    }

    // ************************************************* Single Call Log CSV Table Methods ************************************************* //

    public void insertSingleCallLogCsv(String number, long fromDate, long endDate, int misses, int incoming, int outgoing, String csvPath) {
        String num = PhoneNumberUtils.stripSeparators(number);
        // Input "+1 555-1234" becomes "15551234". querySingleCallLogCsvByNumber strips the same
        // way, so both sides compare equal.
        if (num.contains("+")) {
            num = num.replace("+", "");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(csvNumberColumn, num);
        values.put(fromDateColumn, fromDate);
        values.put(toDateColumn, endDate);
        values.put(csvNoMissedColumn, misses);
        values.put(csvNoIncomingColumn, incoming);
        values.put(csvNoOutgoingColumn, outgoing);
        values.put(csvFilePathColumn, csvPath);

        db.insert(singleCallLogCsvTable, null, values);
    }

    public Cursor querySingleCallLogCsvByNumber(String number) {
        String num = PhoneNumberUtils.stripSeparators(number);
        // Must mirror the normalisation in insertSingleCallLogCsv, because this lookup is an exact
        // match rather than the suffix LIKE used for the other tables.
        if (num.contains("+")) {
            num = num.replace("+", "");
        }

        SQLiteDatabase db = this.getReadableDatabase();
        // Bound as text so numbers with leading zeros, '*' or '#' match the stored TEXT value
        String selectQuery = "SELECT * FROM " + singleCallLogCsvTable + " WHERE " + csvNumberColumn + " = ?;";
        return db.rawQuery(selectQuery, new String[]{num});
    }

    public void deleteSingleCallLogCsv(int csvId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the row; the CSV file on disk is handled by the caller.
        db.delete(singleCallLogCsvTable, singleCallLogIdColumn + " = " + csvId, null);
    }
}
