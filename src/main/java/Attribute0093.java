/*
 * Six-vertex form of the flat strip: read takes exactly six refs with no count word, and write
 * emits the id and then the six refs, rejecting any other size first.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 0x0093: flat rectangular strip
public class Attribute0093 extends Attribute0090
{
    public Attribute0093()
    {
        id = 0x93;
    }

    public long read(InputStream is, long token) throws IOException
    {
        // The token is unused here.
        return readVertexRefs(is, 6);
    }

    public void write(OutputStream os) throws IOException, PSDLWriteException
    {
        if (vertexrefs.size() != 6)
            throw new PSDLWriteException("Attribute 0x0093 must have six vertices.");
        UShort.write(id, os);
        writeVertexRefs(os);
    }

    public String toString()
    {
        return UShort.toHexString(id) + " flat rectangle strip, 6 vertices";
    }
}
