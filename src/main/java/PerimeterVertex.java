/**
 * A vertex of a block's perimeter and the block across that edge; 0xFFFF is no neighbour.
 */
public class PerimeterVertex
{
	public char vertex;
	public char neighbour;

	public PerimeterVertex( char pVertex, char pNeighbour)
	{
		vertex = pVertex;
		neighbour = pNeighbour;
	}
}
