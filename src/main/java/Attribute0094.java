/*
 * Eight-vertex flat strip that stores no count word, since its size is fixed.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 0x0094: flat rectangular strip
public class Attribute0094 extends Attribute0090
{
    public Attribute0094()
    {
        id = 0x94;
    }

    public long read(InputStream is, long token) throws IOException
    {
        return readVertexRefs(is, 8);
    }

    public void write(OutputStream os) throws IOException, PSDLWriteException
    {
        // With eight refs, the output is the id word followed by eight refs, whereas 0x90 would
        // put a count word of 4 between them.
        if (vertexrefs.size() != 8)
            throw new PSDLWriteException("Attribute 0x0094 must have eight vertices.");
        UShort.write(id, os);
        writeVertexRefs(os);
    }

    public String toString()
    {
        return UShort.toHexString(id) + " flat rectangle strip, 8 vertices";
    }
}
