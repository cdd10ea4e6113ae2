import java.io.IOException;
import java.io.InputStream;

/**
 * Unsigned 32-bit little-endian word, read as a long.
 */
public class ULong
{
	public static long parseULong( InputStream is) throws IOException
	{
		return UShort.readLittleEndian( is, 4).getInt() & 0xFFFFFFFFL;
	}
}
