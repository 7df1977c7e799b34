/*
 * Defines the call_log_csv schema as column name to SQL type, using the helper's column-name
 * fields. createTable consumes it.
 */
package black.caller.id.dialer.ios.iphone;

import java.util.HashMap;

class CallLogCsvColumns extends HashMap<String, String> {

    final CallDatabaseHelper databaseHelper;

    CallLogCsvColumns(CallDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        // The autoincrement _id is what queryCallLogCsvs sorts by to list newest first.
        put(databaseHelper.csvLogIdColumn, "INTEGER primary key autoincrement");
        put(databaseHelper.startDateColumn, "INTEGER");
        put(databaseHelper.endDateColumn, "INTEGER");
        put(databaseHelper.missedNoColumn, "INTEGER");
        put(databaseHelper.incomingNoColumn, "INTEGER");
        put(databaseHelper.outgoingNoColumn, "INTEGER");
        put(databaseHelper.csvPathColumn, "TEXT");
    }
}
