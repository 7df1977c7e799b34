/*
 * Defines the call_record schema as column name to SQL type, using the helper's column-name
 * fields, for createTable.
 */
package black.caller.id.dialer.ios.iphone;

import java.util.HashMap;

class CallRecordColumns extends HashMap<String, String> {

    final CallDatabaseHelper databaseHelper;

    CallRecordColumns(CallDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        put(databaseHelper.recordIdColumn, "INTEGER primary key autoincrement");
        put(databaseHelper.recordNumberColumn, "TEXT");
        put(databaseHelper.recordPathColumn, "TEXT");
        // Millisecond timestamp that queryCallRecordsByNumber sorts on, newest first.
        put(databaseHelper.recordDateTimeColumn, "INTEGER");
        put(databaseHelper.callTypeColumn, "INTEGER");
    }
}
