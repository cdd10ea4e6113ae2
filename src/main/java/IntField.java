import javax.swing.JTextField;

/**
 * Text field holding an int.
 */
public class IntField extends JTextField
{
	public void setValue( int pValue)
	{
		setText( Integer.toString( pValue));
	}

	public int getValue()
	{
		return Integer.parseInt( getText().trim());
	}
}
