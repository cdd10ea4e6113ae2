import java.util.Vector;

/**
 * A block of the city: its perimeter vertices and its attributes.
 */
public class Block
{
	public Vector perimeter = new Vector();
	public Vector attributes = new Vector();

	public void addVertex( PerimeterVertex pVertex)
	{
		perimeter.add( pVertex);
	}

	public void addAttribute( Attribute pAttribute)
	{
		attributes.add( pAttribute);
	}
}
