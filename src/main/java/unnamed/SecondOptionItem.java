package unnamed;

import ro.valtavel.GameSettings;

/**
 * Check entry that toggles the snap-to-grid setting.
 */
final class SecondOptionItem extends CheckItem
{
    private final ButtonMenu owner;

    SecondOptionItem( ButtonMenu r, String label, int i )
    {
        super( label, 3 );
        owner = r;
    }

    public final void activate()
    {
        // Assumes this item is at index 4 of the owner's buttons.
        GameSettings.gameSettings.setSnapToGrid( !GameSettings.gameSettings.isSnapToGrid() );
        ( (CheckItem) ButtonMenu.buttonsOf( owner )[4] ).setChecked( GameSettings.gameSettings.isSnapToGrid() );
    }
}
