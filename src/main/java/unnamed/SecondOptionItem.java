/*
 * Depends on the owning menu keeping this entry at button index 4; activation flips the global map
 * flag, then reads it back to set that entry's check mark.
 */
package unnamed;

import ro.valtavel.GameSettings;

/**
 * Check entry that toggles the reveal-map setting.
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
        GameSettings.settings.setShowMap( !GameSettings.settings.isShowMap() );
        ( (CheckItem) ButtonMenu.buttonsOf( owner )[4] ).setChecked( GameSettings.settings.isShowMap() );
    }
}
