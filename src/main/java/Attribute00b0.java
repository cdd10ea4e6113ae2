/**
 * 0x00b0: triangle fan.
 */
public class Attribute00b0 extends VertexListAttribute
{
	public Attribute00b0()
	{
		id = 0xb0;
	}
}
