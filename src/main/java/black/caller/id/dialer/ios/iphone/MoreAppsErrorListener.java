/*
 * Volley error callback for the more-apps request; its body is empty, so an error causes no
 * visible change.
 */
package black.caller.id.dialer.ios.iphone;

class MoreAppsErrorListener implements com.android.volley.Response.ErrorListener {

	final MoreApps.MoreAppsRequest owner;
	
	MoreAppsErrorListener(MoreApps.MoreAppsRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		
	}
}
