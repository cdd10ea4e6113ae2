/*
 * Ten-vertex flat strip whose size is implied by its id, so read takes ten refs and write leaves
 * out the count word that the 0x90 form uses.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 0x0095: flat rectangular strip
public class Attribute0095 extends Attribute0090
{
    public Attribute0095()
    {
        // With this id, the inherited getLength uses VertexListAttribute's rule.
        id = 0x95;
    }

    public long read(InputStream is, long token) throws IOException
    {
        return readVertexRefs(is, 10);
    }

    public void write(OutputStream os) throws IOException, PSDLWriteException
    {
        if (vertexrefs.size() != 10)
            throw new PSDLWriteException("Attribute 0x0095 must have ten vertices.");
        UShort.write(id, os);
        writeVertexRefs(os);
    }

    public String toString()
    {
        return UShort.toHexString(id) + " flat rectangle strip, 10 vertices";
    }
}
