import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 0x0090: flat rectangular strip
public class Attribute0090 extends VertexListAttribute
{
    public Attribute0090()
    {
        id = 0x90;
    }

    public long read(InputStream is, long token) throws IOException
    {
        // The count word holds pairs, so n = 3 reads 6 refs and returns 7, including the count
        // word.
        int n = UShort.parseUShort(is).getCharValue();
        readVertexRefs(is, n * 2);
        // parsed length: count word + vertex refs
        return vertexrefs.size() + 1;
    }

    public void write(OutputStream os) throws IOException, PSDLWriteException
    {
        // The count word holds pairs, so an odd count cannot be written.
        if (vertexrefs.size() < 4 || vertexrefs.size() % 2 != 0)
            throw new PSDLWriteException("Attribute 0x0090 requires an even number of at " +
                                         "least four vertices.");
        UShort.write(id, os);
        UShort.write((char)(vertexrefs.size() / 2), os);
        writeVertexRefs(os);
    }
    
    // subclasses with a fixed vertex count use the inherited length
    public long getLength()
    {
        // Subclasses replace id in their constructors, so they take this branch and skip the count
        // word.
        if (id != 0x90)
            return super.getLength();
        if (vertexrefs.size() < 4 || vertexrefs.size() % 2 != 0)
            return 0;
        // Id word, count word and refs: 6 refs give 8.
        return 2 + vertexrefs.size();
    }

    public String toString()
    {
        return UShort.toHexString(id) + " flat rectangle strip, n vertices";
    }
}
