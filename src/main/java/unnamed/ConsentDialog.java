package unnamed;

/**
 * Consent page whose disagree option starts selected.
 */
public final class ConsentDialog extends XmlPage
{
	public ConsentDialog( String name )
	{
		super( name );
		agreeItem.setLabel( "I agree" );
		instructions = true;
		disagreeItem.setLabel( "I disagree" );
		disagreeItem.setSelected( true );
	}
}
