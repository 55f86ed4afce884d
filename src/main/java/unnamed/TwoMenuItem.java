package unnamed;

final class TwoMenuItem extends MenuItem {

	//////////////////////////////////////////
	// Fields
	//////////////////////////////////////////

	private final XmlPage page;

	//////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////

	TwoMenuItem(XmlPage page, String caption, int result) {
		super(caption, 0);
		this.page = page;
	}

	//////////////////////////////////////////
	// Public API
	//////////////////////////////////////////

	public void activate() {
		
		// Sends a type-6 dialog-result event; BoardScreen matches neither 0 nor 1 for payload 2.
		XmlPage.getEventSink(page).enqueueEvent(
				new AppEvent(6, new Integer(2)));
	}
}
