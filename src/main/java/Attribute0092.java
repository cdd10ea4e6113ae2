/*
 * Fixed four-vertex form of the flat strip: read takes exactly four refs, and write emits the id
 * and then those refs, without the pair-count word that 0x90 writes.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 0x0092: flat rectangular strip, 4 vertices
public class Attribute0092 extends Attribute0090
{
    public Attribute0092()
    {
        // With this id, the inherited getLength skips its 0x90 branch and defers to
        // VertexListAttribute.
        id = 0x92;
    }

    // four vertex refs
    public long read(InputStream is, long token) throws IOException
    {
        return readVertexRefs(is, 4);
    }

    public void write(OutputStream os) throws IOException, PSDLWriteException
    {
        if (vertexrefs.size() != 4)
            throw new PSDLWriteException("Attribute 0x0092 must have four vertices.");
        UShort.write(id, os);
        writeVertexRefs(os);
    }

    public String toString()
    {
        return UShort.toHexString(id) + " flat rectangle strip, 4 vertices";
    }
}
