/*
 * License screen recast as an agree/disagree choice, with the agree button shown and disagree
 * preselected.
 */
package unnamed;

public final class ConsentDialog extends LicenseScreen
{
	public ConsentDialog( String name )
	{
		super( name );
		agreeButton.setLabel( "I agree" );
		showAgree = true;
		backButton.setLabel( "I disagree" );
		backButton.setSelected( true );
	}
}
