import java.util.Vector;

/**
 * A texture by name and the paths it is looked for in.
 */
public class TextureMap
{
	public String name;
	public Vector pathList;

	public TextureMap( String pName, Vector pPathList)
	{
		name = pName;
		pathList = pPathList;
	}
}
