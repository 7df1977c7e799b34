package black.caller.id.dialer.ios.iphone;

/**
 * Request errors are ignored, so the list stays empty.
 */
class MoreAppsErrorListener implements com.a.b.s.a_2 {

	final MoreApps.MoreAppsRequest owner;
	
	MoreAppsErrorListener(MoreApps.MoreAppsRequest owner) {
		this.owner = owner;
	}

	@Override
	public void a(com.a.b.x error) {
		
	}
}
