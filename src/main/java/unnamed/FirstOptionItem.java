/*
 * Relies on the owning menu keeping this entry at button index 3; activation flips the global flag
 * first, then reads it back to set that entry's check mark.
 */
package unnamed;

import ro.valtavel.GameSettings;

/**
 * Check entry that toggles the sound setting.
 */
final class FirstOptionItem extends CheckItem
{
    private final ButtonMenu owner;
    FirstOptionItem( ButtonMenu r, String label, int i )
    {
        super( label, 3 );
        owner = r;
    }
    public final void activate()
    {
    	GameSettings.settings.setSound( !GameSettings.settings.isSound() );
        ( (CheckItem) ButtonMenu.buttonsOf( owner )[3] ).setChecked( GameSettings.settings.isSound() );
    }
}
