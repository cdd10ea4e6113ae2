/*
 * Reads and writes the 0x87 attribute as a fixed run of 28 vertex refs with no count word; write
 * checks the size before emitting anything.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 0x0087: road strip with 7 cross-sections, 28 vertex refs
public class Attribute0087 extends Attribute0080
{
    public Attribute0087()
    {
        id = 0x87;
    }

    /**
     * The token is unused, and the count is fixed at 28 rather than read from the stream.
     */
    public long read(InputStream is, long token) throws IOException
    {
        return readVertexRefs(is, 28);
    }

    public void write(OutputStream os) throws IOException, PSDLWriteException
    {
        if (vertexrefs.size() != 28)
            throw new PSDLWriteException("Attribute 0x0087 requires 28 vertices");
        UShort.write(id, os);
        writeVertexRefs(os);
    }

    public String toString()
    {
        return UShort.toHexString(id) + " road strip (7 cross-sections)";
    }
}
