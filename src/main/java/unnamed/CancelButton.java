/*
 * Menu entry that, when activated, posts event type 6 carrying the owning menu's selected index to
 * that menu's listener.
 */
package unnamed;

final class CancelButton extends MenuItem
{
    private final ButtonMenu owner;
    CancelButton( ButtonMenu r, String label, int i )
    {
        super( label, 2 );
        owner = r;
    }
    public final void activate()
    {
        ButtonMenu.listenerOf(owner).enqueueEvent( new AppEvent( 6, new Integer( ButtonMenu.selectedIndexOf( owner ) ) ) );
    }
}
