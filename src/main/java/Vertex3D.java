/**
 * A vertex of the city.
 */
public class Vertex3D
{
	public float x;
	public float y;
	public float z;

	public Vertex3D( float pX, float pY, float pZ)
	{
		x = pX;
		y = pY;
		z = pZ;
	}
}
