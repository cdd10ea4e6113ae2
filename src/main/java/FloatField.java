import javax.swing.JTextField;

/**
 * Text field holding a float.
 */
public class FloatField extends JTextField
{
	public void setValue( float pValue)
	{
		setText( Float.toString( pValue));
	}

	public float getValue()
	{
		return Float.parseFloat( getText().trim());
	}
}
