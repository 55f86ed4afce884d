/*
 * Activating this button posts AppEvent 6 to the menu's listener, carrying the menu's selected
 * slot index.
 */
package unnamed;

final class AcceptButton extends MenuItem {
  private final ButtonMenu panel;

  AcceptButton(ButtonMenu panel, String label, int actionId) {
    super(label, 1);
    this.panel = panel;
  }

  public final void activate() {
    ButtonMenu.listenerOf(panel).enqueueEvent(
        new AppEvent(6, new Integer(ButtonMenu.selectedIndexOf(panel))));
  }
}
