/**
 * Index of a vertex in the city's VertexList.
 */
public class VertexRef
{
	public char vertex;

	public VertexRef( char pVertex)
	{
		vertex = pVertex;
	}
}
