package unnamed;

/**
 * Unlike the menu buttons, this posts a fixed answer rather than the page's selected index.
 */
final class BackButton extends MenuItem {

	//////////////////////////////////////////
	// Fields
	//////////////////////////////////////////

	private final LicenseScreen page;

	//////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////

	BackButton(LicenseScreen page, String caption, int result) {
		super(caption, 0);
		this.page = page;
	}

	//////////////////////////////////////////
	// Public API
	//////////////////////////////////////////

	public void activate() {
		
		// Sends a type-6 dialog-result event; MainScreen closes the page, and payload 2 declines
		// the disclaimer.
		LicenseScreen.getListener(page).enqueueEvent(
				new AppEvent(6, new Integer(2)));
	}
}
