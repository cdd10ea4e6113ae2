import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Unsigned 16-bit word, stored little-endian as in the game files.
 */
public class UShort
{
	protected char value;

	public UShort( char pValue)
	{
		value = pValue;
	}

	public static UShort parseUShort( InputStream is) throws IOException
	{
		return new UShort( readLittleEndian( is, 2).getChar());
	}

	// Reads pLength bytes, or throws EOFException when the stream ends first.
	protected static ByteBuffer readLittleEndian( InputStream is, int pLength) throws IOException
	{
		byte[] buf = new byte[pLength];
		new DataInputStream( is).readFully( buf);
		return ByteBuffer.wrap( buf).order( ByteOrder.LITTLE_ENDIAN);
	}

	public static void write( char pValue, OutputStream os) throws IOException
	{
		os.write( pValue & 0xFF);
		os.write( pValue >> 8);
	}

	public static String toHexString( char pValue)
	{
		return String.format( "0x%04x", (int) pValue);
	}

	public char getCharValue()
	{
		return value;
	}
}
