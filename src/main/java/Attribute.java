/**
 * A block attribute; id is its type word in the PSDL file.
 */
public class Attribute
{
	protected char id;
}
