import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.j3d.Texture2D;

import com.sun.j3d.utils.image.TextureLoader;

/**
 * Caches one texture per name, so an image is loaded once.
 */
public class TextureStore extends Hashtable
{
	// Path entries are tried in order; the first file named pName plus a suffix that ImageIO reads
	// wins. Null when there is none.
	public Texture2D getTexture( String pName, Vector pPathList)
	{
		Texture2D texture = (Texture2D) get( pName);
		String[] suffixes = ImageIO.getReaderFileSuffixes();
		for (int i = 0; texture == null && i < pPathList.size(); i++)
		{
			for (int j = 0; texture == null && j < suffixes.length; j++)
			{
				File file = new File( pPathList.elementAt( i).toString() + '/' + pName + '.' + suffixes[j]);
				if (file.exists())
					texture = (Texture2D) new TextureLoader( file.getPath(), null).getTexture();
			}
		}
		if (texture != null)
			put( pName, texture);
		return texture;
	}
}
