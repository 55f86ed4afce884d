package unnamed;

/**
 * The answer posted is the constant 0, whatever the caption or the page's current selection.
 */
final class AgreeButton extends MenuItem {

	//////////////////////////////////////////
	// Fields
	//////////////////////////////////////////

	private final LicenseScreen page;

	//////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////

	AgreeButton(LicenseScreen page, String caption, int result) {
		super(caption, 0);
		this.page = page;
	}

	//////////////////////////////////////////
	// Public API
	//////////////////////////////////////////

	public void activate() {
		
		// Type 6 is the dialog-result event; MainScreen reads the Integer payload as the chosen
		// answer.
		LicenseScreen.getListener(page).enqueueEvent(
				new AppEvent(6, new Integer(0)));
	}
}
