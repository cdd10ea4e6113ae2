import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Attribute made of 16-bit vertex refs.
 */
public class VertexListAttribute extends Attribute
{
	protected VertexRefList vertexrefs = new VertexRefList();

	public VertexRefList getVertexRefs()
	{
		return vertexrefs;
	}

	// Reads pCount refs and returns the number of words read.
	protected long readVertexRefs( InputStream is, int pCount) throws IOException
	{
		for (int i = 0; i < pCount; i++)
			vertexrefs.add( new VertexRef( UShort.parseUShort( is).getCharValue()));
		return pCount;
	}

	protected void writeVertexRefs( OutputStream os) throws IOException
	{
		for (int i = 0; i < vertexrefs.size(); i++)
			UShort.write( ((VertexRef) vertexrefs.elementAt( i)).vertex, os);
	}

	// Length in 16-bit words: the id word and the refs.
	public long getLength()
	{
		return 1 + vertexrefs.size();
	}
}
