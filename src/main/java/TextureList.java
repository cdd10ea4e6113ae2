/*
 * Ordered TextureMap entries that TextureMapRef indexes point into.
 */
import java.util.Vector;

public class TextureList extends Vector
{
}
