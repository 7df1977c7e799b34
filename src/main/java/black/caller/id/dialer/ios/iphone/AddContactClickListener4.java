/*
 * Opens the add-contact screen for a tapped call-log row. It reads the row position stored in the
 * holder's info image tag, moves the shared cursor there, and passes the row's number as an extra,
 * plus its name unless that is null or "Unknown".
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

class AddContactClickListener4 implements View.OnClickListener {
    final CallLogFragment2.CallLogAdapter adapter;
    final CallLogFragment2.ViewHolder holder;
    final Cursor cursor;

    AddContactClickListener4(CallLogFragment2.CallLogAdapter adapter, CallLogFragment2.ViewHolder holder, Cursor cursor) {
        this.adapter = adapter;
        this.holder = holder;
        this.cursor = cursor;
    }

    @Override
    public void onClick(View view) {
        int position = (int) holder.infoImage.getTag();

        cursor.moveToPosition(position);

        String number = cursor.getString(adapter.fragment.numberIndex);
        String name = cursor.getString(adapter.fragment.nameIndex);

        Intent i = new Intent(adapter.fragment.getActivity(), AddNewContactActivity.class);
        // Concatenating with "" turns a null number into the text "null".
        i.putExtra("number", ""+number);

        // Only set if it's not unknown (default value = unknown)

        if (name != null && !name.equals("Unknown"))
            i.putExtra("name", "" + name);

        adapter.fragment.startActivity(i);
    }
}
