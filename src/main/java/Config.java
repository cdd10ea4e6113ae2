/**
 * The city being edited.
 */
public class Config
{
	/**
	 * These are static, so the whole program shares one city; each setter replaces the reference
	 * and copies nothing.
	 */
	protected static VertexList vertexList;
	protected static TextureList textureList;
	protected static BlockList blockList;

	public static void setVertexList( VertexList pVertexList)
	{
		vertexList = pVertexList;
	}

	public static void setTextureList( TextureList pTextureList)
	{
		textureList = pTextureList;
	}

	public static void setBlockList( BlockList pBlockList)
	{
		blockList = pBlockList;
	}
}
