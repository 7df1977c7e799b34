/*
 * Button listener for one group row. It keeps the row position from bind time and, on click, reads
 * that row's label and numeric id from the adapter. It passes both, with the themed group_shortcut
 * bitmap, to addGroupShortcut.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class GroupShortcutClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    final int position;
    GroupShortcutClickListener(GroupListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.addGroupShortcut(adapter.labels.get(position), R.drawable.group_shortcut, Integer.parseInt(adapter.groupIds.get(position)), adapter.themeHelper.getBitmapByName("group_shortcut", adapter.resources));
    }
}
