/*
 * Loads a PKG3 model into this shared scene group. The first directory in the path list that holds
 * name plus ".pkg" is opened and its header checked. Each "FILE" chunk is then handed to the
 * PKG_File reader that its name selects. Mesh readers add Shape3D children, and the shader reader
 * fills the Appearance list that getShader grows on demand. Textures come from the shared
 * TextureStore using this object's texture path list.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Texture2D;

public class PKG extends SharedGroup
{
	protected Vector shaders = new Vector();
	protected Vector tPath;
	protected TextureStore textureStore;

	public PKG(String filename, Vector pPathList, TextureStore textureStore, Vector tPath) throws Exception
	{
		this.tPath = tPath;
		this.textureStore = textureStore;
		
		FileInputStream is = null;
		try {
			debug("Reading PKG: " + filename + "\n");
			
			// Seek out full path
			File file = null;
			boolean fileFound = false;
			// The search stops at the first match, so earlier directories take precedence over
			// later ones.
			for (int i = 0; !fileFound && i < pPathList.size(); i++)
			{
				String path = pPathList.elementAt(i).toString() + '/' + filename + ".pkg";
				File candidate = new File(path);
				if (candidate.exists())
				{
					file = candidate;
					fileFound = true;
				}
			}
			if (!fileFound)
				throw new FileNotFoundException(filename);

			is = new FileInputStream(file);
	
			debug("Reading header...");
			byte[] hdrBuf = new byte[4];
			is.read(hdrBuf);
			if (!"PKG3".equals(new String(hdrBuf)))
				throw new Exception("Not a PKG file.");
			// don't need any more of header
			debug("PKG3\n");
	
			// Read in "FILE"s
			debug("Reading \"FILE\"s\n");
			boolean eof = false;
			while (!eof)
			{
				// getInstance returns null once fewer than four bytes remain, which ends the chunk
				// loop.
				PKG_File f = PKG_File.getInstance( this, is);
				if (f != null)
					f.read(is);
				else
					eof = true;
			}
			debug("Bytes left in file: " + is.available() + "\n");

			// Compiling comes after every chunk has added its children.
			compile();
	
		} catch (FileNotFoundException ex) {
			throw new Exception("File not found. (" + filename + ")");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (is != null)
				is.close();
		}
	}

	public Appearance getShader(
		int pShaderIndex)
	{
		// Pads the list with blank Appearances up to the index. With 2 entries, a request for
		// index 4 adds three and returns the last.
		for (int i = shaders.size(); i <= pShaderIndex; i++)
			shaders.add(new Appearance());
		return (Appearance) shaders.elementAt(pShaderIndex);
	}

	public Texture2D getTexture(String pTextureFilename)
	{
		return textureStore.getTexture(pTextureFilename, tPath);
	}

	protected void debug(String pStr)
	{
	}
}
