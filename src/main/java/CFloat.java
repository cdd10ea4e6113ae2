/*
 * Reads one little-endian 4-byte float, or throws EOFException when the stream ends first.
 */
import java.io.IOException;
import java.io.InputStream;

/**
 * 4-byte little-endian IEEE float.
 */
public class CFloat
{
	public static float parseCFloat( InputStream is) throws IOException
	{
		return UShort.readLittleEndian( is, 4).getFloat();
	}
}
