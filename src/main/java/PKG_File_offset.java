/*
 * Discards the offset chunk's body by skipping exactly len bytes.
 */
import java.io.IOException;
import java.io.InputStream;

public class PKG_File_offset extends PKG_File
{
	public PKG_File_offset( PKG pPKG)
	{
		super(pPKG);
	}

	public void read( InputStream is) throws IOException
	{
		is.skipNBytes(len);
	}
}
