package unnamed;

final class TwoMenuItem extends MenuItem {

	//////////////////////////////////////////
	// Fields
	//////////////////////////////////////////

	private final LicenseScreen page;

	//////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////

	TwoMenuItem(LicenseScreen page, String caption, int result) {
		super(caption, 0);
		this.page = page;
	}

	//////////////////////////////////////////
	// Public API
	//////////////////////////////////////////

	public void activate() {
		
		// Sends a type-6 dialog-result event; BoardScreen matches neither 0 nor 1 for payload 2.
		LicenseScreen.getListener(page).enqueueEvent(
				new AppEvent(6, new Integer(2)));
	}
}
