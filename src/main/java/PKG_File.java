/*
 * Reads one chunk header: the four bytes "FILE", a length-prefixed name and a ULong body length.
 * It then returns a reader chosen by the name, or this base class, whose read skips the body. The
 * caller must call read next so the stream lands on the following header.
 */
import java.io.IOException;
import java.io.InputStream;

public class PKG_File
{
	protected PKG pkg;
	protected String name;
	protected long len;
	
	public static PKG_File getInstance( PKG pPKG, InputStream is) throws Exception
	{
		byte[] buf = new byte[4];
		
		if (is.read(buf) != 4)
			return null;

		if (!"FILE".equals(new String(buf)))
			throw new Exception("Expected \"FILE\".");

		String name = PKG_File.readString(is);
		long len = ULong.parseULong(is);

		PKG_File file;

		if ("M".equals(name))
		{
			file = new PKG_File_H(pPKG);
		} else if ("shaders".equals(name))
		{
			file = new PKG_File_Shaders(pPKG);
		} else if ("offset".equals(name))
		{
			file = new PKG_File_offset(pPKG);
		} else
		{
			file = new PKG_File(pPKG);
		}

		file.setName(name);
		file.setLen(len);
		return file;
	}

	protected static String readString( InputStream is) throws IOException
	{
		// The length byte counts the terminating zero, so "ab" is stored as 3, 'a', 'b', 0, and a
		// 0 byte means an empty name.
		int len = is.read();
		if (len == 0)
			return "";
			
		byte[] buf = new byte[len - 1]; // Length includes the terminating '\0'
		is.read(buf, 0, len - 1);
		is.read(); // Skip the terminating '\0'
		return new String(buf);
	}

	public PKG_File( PKG pPKG)
	{
		pkg = pPKG;
	}

	protected void setName( String pName)
	{
		name = pName;
	}

	protected void setLen( long pLen)
	{
		len = pLen;
	}

	public void read( InputStream is) throws IOException
	{
		// skip over
		is.skipNBytes(len);
	}

}
