/**
 * Thrown when an attribute can't be written in its PSDL form.
 */
public class PSDLWriteException extends Exception
{
	public PSDLWriteException( String pMessage)
	{
		super( pMessage);
	}
}
