/*
 * Round-trip tests of vertex-list attributes. Each test fills an attribute with refs counting up
 * from 0x1234, writes it to bytes, reads it back into a fresh instance from just past the id word,
 * and compares byte size, refs, length and the toString prefix. They check that 0x90 writes a
 * count word while 0x93 and 0x87 don't. They also check that a write with a refused ref count
 * throws PSDLWriteException and leaves the stream empty.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class AttributeTest
{
	protected VertexListAttribute fill( VertexListAttribute pAttribute, int pRefs)
	{
		for (int i = 0; i < pRefs; i++)
			pAttribute.getVertexRefs().add( new VertexRef( (char) (0x1234 + i)));
		return pAttribute;
	}

	// The bytes past the id word, as a PSDL reader hands them to read.
	protected ByteArrayInputStream afterId( ByteArrayOutputStream os, VertexListAttribute pWritten) throws Exception
	{
		ByteArrayInputStream is = new ByteArrayInputStream( os.toByteArray());
		// Consumes the id word and checks it, so read starts at the body, as the caller of read
		// would leave it.
		assertEquals( pWritten.id, UShort.parseUShort( is).getCharValue());
		return is;
	}

	protected void compare( VertexListAttribute pWritten, ByteArrayOutputStream os, VertexListAttribute pRead)
	{
		// Lengths are in 16-bit words, so the byte count is twice the length.
		assertEquals( pWritten.getLength() * 2, os.size());
		assertEquals( pWritten.getVertexRefs().size(), pRead.getVertexRefs().size());
		for (int i = 0; i < pRead.getVertexRefs().size(); i++)
			assertEquals( 0x1234 + i, ((VertexRef) pRead.getVertexRefs().elementAt( i)).vertex);
		assertEquals( pWritten.getLength(), pRead.getLength());
		assertTrue( pRead.toString().startsWith( UShort.toHexString( pWritten.id) + " "));
	}

	@Test
	public void countWordFormRoundTrips() throws Exception
	{
		Attribute0090 a = (Attribute0090) fill( new Attribute0090(), 6);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		a.write( os);
		byte[] head = new byte[4];
		System.arraycopy( os.toByteArray(), 0, head, 0, 4);
		// The id 0x90 comes first in little-endian order, then a word of 3 for six refs, so this
		// count word holds half the ref count.
		assertArrayEquals( new byte[] { (byte) 0x90, 0, 3, 0 }, head);

		Attribute0090 b = new Attribute0090();
		// read returns 7 words, the count word plus six refs, and the length of 8 adds the id
		// word.
		assertEquals( 7, b.read( afterId( os, a), a.id));
		assertEquals( 8, b.getLength());
		compare( a, os, b);
	}

	@Test
	public void fixedSizeFormsHaveNoCountWord() throws Exception
	{
		Attribute0093 a = (Attribute0093) fill( new Attribute0093(), 6);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		a.write( os);
		Attribute0093 b = new Attribute0093();
		// Six refs read as exactly 6 words and a length of 7, which shows there is no count word.
		assertEquals( 6, b.read( afterId( os, a), a.id));
		assertEquals( 7, b.getLength());
		compare( a, os, b);

		Attribute0087 c = (Attribute0087) fill( new Attribute0087(), 28);
		os = new ByteArrayOutputStream();
		c.write( os);
		Attribute0087 d = new Attribute0087();
		assertEquals( 28, d.read( afterId( os, c), c.id));
		compare( c, os, d);
	}

	@Test
	public void wrongVertexCountIsNotWritten() throws Exception
	{
		Attribute0090 a = (Attribute0090) fill( new Attribute0090(), 3);
		Attribute0092 b = (Attribute0092) fill( new Attribute0092(), 5);
		Attribute0090 c = (Attribute0090) fill( new Attribute0090(), 5);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			a.write( os);
			fail( "0x90 with three refs written");
		} catch (PSDLWriteException ex) {
		}
		try {
			b.write( os);
			fail( "0x92 with five refs written");
		} catch (PSDLWriteException ex) {
		}
		try {
			c.write( os);
			fail( "0x90 with five refs written");
		} catch (PSDLWriteException ex) {
		}
		// A refused write must leave no partial bytes behind.
		assertEquals( 0, os.size());
		// Refused ref counts also give a length of 0.
		assertEquals( 0, a.getLength());
		assertEquals( 0, c.getLength());
	}
}
