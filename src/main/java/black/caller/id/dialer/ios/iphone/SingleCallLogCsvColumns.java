/*
 * Defines the single_call_log_csv schema as column name to SQL type, using the helper's
 * column-name fields, for createTable.
 */
package black.caller.id.dialer.ios.iphone;

import java.util.HashMap;

class SingleCallLogCsvColumns extends HashMap<String, String> {

    final CallDatabaseHelper databaseHelper;

    SingleCallLogCsvColumns(CallDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        put(databaseHelper.singleCallLogIdColumn, "INTEGER primary key autoincrement");
        // TEXT keeps the number as written, with leading zeros intact, which the exact "=" match
        // in querySingleCallLogCsvByNumber depends on.
        put(databaseHelper.csvNumberColumn, "TEXT");
        put(databaseHelper.fromDateColumn, "INTEGER");
        put(databaseHelper.toDateColumn, "INTEGER");
        put(databaseHelper.csvNoMissedColumn, "INTEGER");
        put(databaseHelper.csvNoIncomingColumn, "INTEGER");
        put(databaseHelper.csvNoOutgoingColumn, "INTEGER");
        put(databaseHelper.csvFilePathColumn, "TEXT");
    }
}
