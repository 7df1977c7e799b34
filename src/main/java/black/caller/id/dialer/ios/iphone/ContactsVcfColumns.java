/*
 * Defines the contacts_vcf schema as column name to SQL type, using the helper's column-name
 * fields, for createTable.
 */
package black.caller.id.dialer.ios.iphone;

import java.util.HashMap;

class ContactsVcfColumns extends HashMap<String, String> {

    final CallDatabaseHelper databaseHelper;

    ContactsVcfColumns(CallDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        put(databaseHelper.vcfIdColumn, "INTEGER primary key autoincrement");
        put(databaseHelper.exportTimeColumn, "TEXT");
        // INTEGER affinity turns the String count passed at insert into a number.
        put(databaseHelper.contactCountColumn, "INTEGER");
        put(databaseHelper.vcfPathColumn, "TEXT");
    }
}
