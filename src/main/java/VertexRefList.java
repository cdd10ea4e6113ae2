/*
 * Ordered VertexRef entries of one vertex-list attribute, in written order.
 */
import java.util.Vector;

public class VertexRefList extends Vector
{
}
