/*
 * Backs a list of contact groups with one row per label, each row having a themed icon, title,
 * divider and add button. labels and groupIds are parallel lists indexed by row position. A row's
 * button goes through GroupShortcutClickListener into addGroupShortcut, which broadcasts a
 * launcher install-shortcut intent. That intent targets Starting_Activity and carries the group
 * id. Theme colours and drawables come from a ThemeManager built in the constructor; release drops
 * the context and theme and empties both lists.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter{

    /**
     * Row titles; its size is the row count, so groupIds needs at least as many entries or a click
     * throws IndexOutOfBoundsException.
     */
    ArrayList<String> labels;
    /**
     * Group ids as decimal strings, parsed with Integer.parseInt only when a row's button is
     * clicked; a non-numeric entry throws at that point.
     */
    ArrayList<String> groupIds;
    Context context;
    LayoutInflater inflater;
    ThemeManager themeHelper;
    Resources resources;

    public GroupListAdapter(ArrayList<String> labels, ArrayList<String> groupIds, Context context){
        this.labels = labels;
        this.groupIds = groupIds;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.themeHelper = new ThemeManager(context);
        this.resources = themeHelper.getResources();
    }

    @Override
    public int getCount() {
        return this.labels.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every row, so row data has to be read from
        // labels and groupIds directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GroupItemViewHolder holder = null;

        // Recycled rows reuse the holder from the tag, so the theme styling in the holder
        // constructor runs once per inflated view rather than on every bind.
        if(view == null){
            view = inflater.inflate(R.layout.icon_creater_grouplist_each_view, viewGroup, false);
            holder = new GroupItemViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (GroupItemViewHolder) view.getTag();
        }

        holder.title.setText(labels.get(position));
        // A fresh listener is attached on each bind, so a recycled button always refers to its
        // current position.
        holder.addButton.setOnClickListener(new GroupShortcutClickListener(this, position));

        return view;
    }

    private class GroupItemViewHolder{
        TextView title;
        ImageView icon;
        Button addButton;
        View divider;
        public GroupItemViewHolder(View view){
            title = view.findViewById(R.id.textView1);
            title.setTextColor(themeHelper.getColorByName("common_text_color", resources));
            icon = view.findViewById(R.id.group_shortcut_image);
            icon.setImageDrawable(themeHelper.getDrawableByName("group_shortcut", resources));
            addButton = view.findViewById(R.id.group_shortcut_btn);
            addButton.setBackground(themeHelper.getDrawableByName("icon_creater_add_button", resources));
            divider = view.findViewById(R.id.group_shortcut_divider);
            divider.setBackgroundColor(themeHelper.getColorByName("divider_color", resources));
        }
    }

    /**
     * The bitmap decides the icon extra. A null bitmap sets none. A bitmap at most 256 px on both
     * sides sends the resource resIconId. A larger one is scaled to exactly 256x256, ignoring
     * aspect ratio, and sent itself. E.g. 192x192 uses the resource, while 300x200 becomes a
     * 256x256 bitmap.
     */
    final void addGroupShortcut(String title, int resIconId, int bitmapGroupId, Bitmap iconBitmap) {
        Intent shortcutIntent = new Intent(context.getApplicationContext(),
                Starting_Activity.class);
        shortcutIntent.putExtra("GoTo", "GoToContacts");
        shortcutIntent.putExtra("ShortcutGroup", bitmapGroupId);
        // ACTION_MAIN goes on the inner intent, which is the one the launcher starts when the
        // shortcut is tapped.
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        if(iconBitmap != null){
            if(iconBitmap.getWidth() <= 256 && iconBitmap.getHeight() <= 256){
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), resIconId));
            }else{
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(iconBitmap, 256, 256, true);
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, resizedBitmap);
            }
        }
        // Only launchers that accept the INSTALL_SHORTCUT broadcast create the icon; the toast
        // below is shown whether or not any did.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.getApplicationContext().sendBroadcast(addIntent);
        Toast.makeText(context, "\""+title+"\""+" Shortcut is added to home screen.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any exception is swallowed. On a second call context is nulled again, then
     * themeHelper.reset() throws and the lists are left as they are. The lists are the caller's
     * own objects, so the caller sees them emptied too.
     */
    public void release(){
        try{
            this.context = null;
            this.themeHelper.reset();
            this.themeHelper = null;
            this.resources = null;
            this.groupIds.clear();
            this.labels.clear();
        }catch (Exception e){
        }
    }
}
