/*
 * Holds the city's blocks in order, each element a Block.
 */
import java.util.Vector;

public class BlockList extends Vector
{
}
