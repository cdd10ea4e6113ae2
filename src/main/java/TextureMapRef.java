/**
 * Index of a texture in a TextureList.
 */
public class TextureMapRef
{
	public int index;
	public TextureList list;

	public TextureMapRef( int pIndex, TextureList pList)
	{
		index = pIndex;
		list = pList;
	}
}
