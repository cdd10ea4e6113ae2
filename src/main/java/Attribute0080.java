/**
 * 0x0080: road strip.
 */
public class Attribute0080 extends VertexListAttribute
{
	public Attribute0080()
	{
		id = 0x80;
	}
}
