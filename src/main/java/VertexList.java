/*
 * Holds the city's Vertex3D points, which VertexRef and PerimeterVertex values index.
 */
import java.util.Vector;

public class VertexList extends Vector
{
}
