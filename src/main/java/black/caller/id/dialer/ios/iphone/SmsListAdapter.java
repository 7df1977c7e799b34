/*
 * Shows SMS rows as chat bubbles. Each row string is split into fields, and type "1" draws the
 * receiver layout while any other type draws the sender layout. Views are reused through a holder
 * stored in each view's tag. Dates are stored as epoch milliseconds in text and formatted when the
 * row is bound.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/*internal*/ class SmsListAdapter extends ArrayAdapter<String> {
    /**
     * The same list given to the ArrayAdapter; getView reads rows from it by position.
     */
    ArrayList<String> items;
    Context context;

    public SmsListAdapter(Context context, int resource, ArrayList<String> rows) {
        super(context, resource, rows);
        this.context = context;
        this.items = rows;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String row = items.get(position);
        // Every bound row is logged in full with an empty tag.
        Log.i("", row);
        // row format: first;date;body;type
        String[] parts = row.split(";", 3);
        String firstField = "" + parts[0].toString();
        String date = "" + parts[1].toString();
        // A row needs at least three ';' separators; with fewer, the index access or substring
        // throws.
        int typeSeparator = parts[2].lastIndexOf(';');
        String body = "" + parts[2].substring(0, typeSeparator);
        String type = "" + parts[2].substring(typeSeparator + 1);
        SmsListAdapter.SmsItemHolder holder;
        // A new view is inflated only when no recycled one is passed in. Its child views are
        // looked up once and kept in the holder in the view's tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            convertView = inflater.inflate(R.layout.sms_list_item, parent, false);
            holder = this.new SmsItemHolder();
            convertView.setTag(holder);
            holder.receiverBody = (TextView) convertView.findViewById(R.id.recieverBodyTextView);
            holder.receiverDateTime = (TextView) convertView.findViewById(R.id.receiverDateTimeTextView);
            holder.senderBody = (TextView) convertView.findViewById(R.id.senderBodyTextView);
            holder.senderDateTime = (TextView) convertView.findViewById(R.id.senderDateTimeTextView);
            holder.senderLayout = (LinearLayout) convertView.findViewById(R.id.senderLinearLayout);
            holder.receiverLayout = (LinearLayout) convertView.findViewById(R.id.reciverLinearLayout);
        } else {
            holder = (SmsListAdapter.SmsItemHolder) convertView.getTag();
        }

        // Both sides have their visibility set every time because a recycled view keeps whatever
        // the previous row showed.
        if (type.equalsIgnoreCase("1")) {
            holder.senderBody.setVisibility(View.GONE);
            holder.senderDateTime.setVisibility(View.GONE);
            holder.senderLayout.setVisibility(View.GONE);
            holder.receiverBody.setVisibility(View.VISIBLE);
            holder.receiverDateTime.setVisibility(View.VISIBLE);
            holder.receiverLayout.setVisibility(View.VISIBLE);
            holder.receiverBody.setText(body);
            TextView receiverDateView = holder.receiverDateTime;
            StringBuilder receiverBuilder = (new StringBuilder()).append("");
            String receiverDate = this.formatDate(date);
            receiverDateView.setText(receiverBuilder.append(receiverDate).toString());
        } else {
            holder.receiverBody.setVisibility(View.GONE);
            holder.receiverDateTime.setVisibility(View.GONE);
            holder.receiverLayout.setVisibility(View.GONE);
            holder.senderBody.setVisibility(View.VISIBLE);
            holder.senderDateTime.setVisibility(View.VISIBLE);
            holder.senderLayout.setVisibility(View.VISIBLE);
            holder.senderBody.setText(body);
            TextView senderDateView = holder.senderDateTime;
            StringBuilder senderBuilder = (new StringBuilder()).append("");
            String senderDate = this.formatDate(date);
            senderDateView.setText(senderBuilder.append(senderDate).toString());
        }

        return convertView;
    }

    /**
     * Parses the epoch-millisecond text and prints it with "hh", a 12-hour clock; non-numeric text
     * throws NumberFormatException.
     */
    private String formatDate(String millis) {
        CharSequence formatted = DateFormat.format("dd/MM/yyyy hh:mm", Long.parseLong(millis));
        return formatted.toString();
    }

    /**
     * Inner (non-static) holder that keeps one recycled row's six views, so findViewById runs only
     * when a view is inflated.
     */
    private class SmsItemHolder {
        TextView senderBody;
        TextView receiverBody;
        TextView senderDateTime;
        TextView receiverDateTime;
        LinearLayout senderLayout;
        LinearLayout receiverLayout;
    }
}
