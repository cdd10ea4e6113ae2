/*
 * Caches one PKG per name, so each file is parsed once and every request gets a fresh Link to it.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.Link;
import javax.media.j3d.Node;

public class PKGStore extends Hashtable
{
	public Node getPKG( String pName, Vector pPathList, TextureStore textureStore, Vector tPath) throws Exception
	{
		PKG pkg = (PKG) get(pName);
		if (pkg == null)
		{
			pkg = new PKG(pName, pPathList, textureStore, tPath);
			put(pName, pkg);
		}
		return new Link( pkg);
	}
}
