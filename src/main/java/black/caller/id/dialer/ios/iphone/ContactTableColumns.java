/*
 * Defines the contact_table schema as column name to SQL type, using the helper's column-name
 * fields, for createTable.
 */
package black.caller.id.dialer.ios.iphone;

import java.util.HashMap;

class ContactTableColumns extends HashMap<String, String> {

    final CallDatabaseHelper databaseHelper;

    ContactTableColumns(CallDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        put(databaseHelper.contactIdColumn, "INTEGER primary key autoincrement");
        put(databaseHelper.contactNumberColumn, "TEXT");
        put(databaseHelper.contactNoteColumn, "TEXT");
        // Set from System.currentTimeMillis when a note is inserted.
        put(databaseHelper.noteDateTimeColumn, "INTEGER");
    }
}
