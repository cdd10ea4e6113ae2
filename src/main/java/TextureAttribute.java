/**
 * Sets the texture of the attributes that follow it in a block.
 */
public class TextureAttribute extends Attribute
{
	public TextureMapRef ref;
}
