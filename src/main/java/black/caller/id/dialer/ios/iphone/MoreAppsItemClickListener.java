/*
 * Opens the clicked app's link with an ACTION_VIEW intent. The item is looked up by the position
 * captured when its row was bound, and it is also recorded as the adapter's current item.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsItemClickListener implements View.OnClickListener {

	final MoreAppsAdapter adapter;
	final int position;
	
	MoreAppsItemClickListener(MoreAppsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
    	adapter.current = adapter.items.get(position);
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.current.get(adapter.linkKey)));
    	adapter.context.startActivity(intent);
	}
}
