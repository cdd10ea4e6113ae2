/*
 * Builds .pkg model files byte by byte in a temporary folder and checks that PKGStore turns them
 * into Java 3D shapes. The checks cover geometry, material colours, textures found through a path
 * list, per-name caching and the error messages for bad files. Bytes writes the little-endian
 * fields. setUp writes two models and a 4×4 PNG texture before each test. The last test checks
 * that PKG_File skips a record body fully even through a small buffer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.j3d.Appearance;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.Link;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PKGStoreTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Vector modelPath = new Vector();
	protected Vector texturePath = new Vector();

	// Little-endian fields of a .pkg file.
	protected static class Bytes extends ByteArrayOutputStream
	{
		Bytes put( String pText)
		{
			writeBytes( pText.getBytes());
			return this;
		}

		Bytes string( String pText)
		{
			// Writes a length byte that counts the trailing NUL, then the text and the NUL, so
			// "road" gives 5, r, o, a, d, 0. Only the low byte of the length is kept.
			write( pText.length() + 1);
			return put( pText + '\0');
		}

		Bytes u16( int pValue)
		{
			// The cast keeps only the low 16 bits of pValue.
			writeBytes( ByteBuffer.allocate( 2).order( ByteOrder.LITTLE_ENDIAN).putShort( (short) pValue).array());
			return this;
		}

		Bytes u32( long pValue)
		{
			writeBytes( ByteBuffer.allocate( 4).order( ByteOrder.LITTLE_ENDIAN).putInt( (int) pValue).array());
			return this;
		}

		Bytes floats( float... pValues)
		{
			// Each float goes out as its raw IEEE bit pattern through u32.
			for (float f : pValues)
				u32( Float.floatToIntBits( f));
			return this;
		}

		Bytes record( String pName, Bytes pBody)
		{
			// A record is "FILE", the name string, the body's byte count as u32, and then the body
			// itself.
			put( "FILE").string( pName).u32( pBody.size());
			writeBytes( pBody.toByteArray());
			return this;
		}
	}

	// An "M" record with one mesh of shader 0: a quad of four vertices in two triangles.
	protected static Bytes quad()
	{
		Bytes mesh = new Bytes().u32( 1).u32( 0).u32( 0).u32( 0).u32( 0);
		mesh.u32( 0).u32( 0).u32( 0).u32( 4);
		for (int v = 0; v < 4; v++)
			mesh.floats( v % 2, 0, v / 2, 0, 1, 0, v % 2, v / 2);
		// Six 16-bit indices make two triangles that share the edge from vertex 1 to vertex 2.
		mesh.u32( 6).u16( 0).u16( 1).u16( 2).u16( 2).u16( 1).u16( 3);
		return mesh;
	}

	protected void writeModel( String pName, Bytes pBytes) throws Exception
	{
		// Models always go into the last path entry, which after setUp is the "models" folder.
		try (FileOutputStream os = new FileOutputStream( new File( (String) modelPath.lastElement(), pName + ".pkg"))) {
			pBytes.writeTo( os);
		}
	}

	@Before
	public void setUp() throws Exception
	{
		// The first path entry holds no models, so the lookup has to go on to the second.
		modelPath.add( folder.newFolder( "empty").getPath());
		modelPath.add( folder.newFolder( "models").getPath());
		texturePath.add( folder.newFolder( "textures").getPath());
		// The file name road.png lets TextureStore find shader "road" by trying each ImageIO
		// suffix.
		ImageIO.write( new BufferedImage( 4, 4, BufferedImage.TYPE_INT_RGB), "png", new File( (String) texturePath.get( 0), "road.png"));

		// Geometry before shaders, with an offset and an unknown record in between to be skipped.
		Bytes shaders = new Bytes().u32( 0).u32( 0).string( "road")
			.floats( 0.1f, 0.2f, 0.3f, 1, 0.4f, 0.5f, 0.6f, 0.5f, 0.7f, 0.8f, 0.9f, 1, 0.25f, 0.25f, 0.25f, 1, 20);
		// The seventeen shader floats come back as ambient, diffuse, specular and emissive colours
		// of four floats each, then shininess 20, as the load test asserts.
		writeModel( "block", new Bytes().put( "PKG3").record( "M", quad())
			.record( "offset", new Bytes().floats( 1, 2, 3)).record( "unknown", new Bytes().u32( 7))
			.record( "shaders", shaders));
		// Flag 0x80: ambient only, and a texture that no folder holds.
		writeModel( "plain", new Bytes().put( "PKG3")
			.record( "shaders", new Bytes().u32( 0x80).u32( 0).string( "none").floats( 0.5f, 0.6f, 0.7f, 1))
			.record( "M", quad()));
	}

	protected Shape3D load( PKGStore pStore, String pName) throws Exception
	{
		// getPKG hands back a Link to a shared PKG group, so the test unwraps it to reach the
		// meshes.
		Link link = (Link) pStore.getPKG( pName, modelPath, new TextureStore(), texturePath);
		PKG pkg = (PKG) link.getSharedGroup();
		// One mesh in the file gives exactly one child shape.
		assertEquals( 1, pkg.numChildren());
		return (Shape3D) pkg.getChild( 0);
	}

	@Test
	public void loadsMeshesWithTheirShaders() throws Exception
	{
		PKGStore store = new PKGStore();
		Shape3D mesh = load( store, "block");
		IndexedTriangleArray geometry = (IndexedTriangleArray) mesh.getGeometry();
		assertEquals( 4, geometry.getVertexCount());
		Point3f point = new Point3f();
		geometry.getCoordinate( 3, point);
		assertEquals( new Point3f( 1, 0, 1), point);
		int[] indices = new int[6];
		geometry.getCoordinateIndices( 0, indices);
		assertEquals( "[0, 1, 2, 2, 1, 3]", java.util.Arrays.toString( indices));

		Appearance shader = mesh.getAppearance();
		Material material = shader.getMaterial();
		Color3f colour = new Color3f();
		material.getAmbientColor( colour);
		assertEquals( new Color3f( 0.1f, 0.2f, 0.3f), colour);
		material.getDiffuseColor( colour);
		assertEquals( new Color3f( 0.4f, 0.5f, 0.6f), colour);
		material.getSpecularColor( colour);
		assertEquals( new Color3f( 0.7f, 0.8f, 0.9f), colour);
		material.getEmissiveColor( colour);
		assertEquals( new Color3f( 0.25f, 0.25f, 0.25f), colour);
		assertEquals( 20, material.getShininess(), 0);
		assertEquals( 4, shader.getTexture().getWidth());

		// Asking again with null paths and stores still yields the same shared group, which shows
		// the cached entry is used; each call makes a new Link.
		Link again = (Link) store.getPKG( "block", null, null, null);
		assertSame( mesh.getParent(), again.getSharedGroup());
		assertNotSame( again, store.getPKG( "block", null, null, null));

		Appearance plain = load( store, "plain").getAppearance();
		plain.getMaterial().getAmbientColor( colour);
		assertEquals( new Color3f( 0.5f, 0.6f, 0.7f), colour);
		// With flag 0x80 the ambient colour is also the colouring colour, shininess is 1, and
		// "none" matches no texture file.
		plain.getColoringAttributes().getColor( colour);
		assertEquals( new Color3f( 0.5f, 0.6f, 0.7f), colour);
		assertEquals( 1, plain.getMaterial().getShininess(), 0);
		assertNull( plain.getTexture());
	}

	/**
	 * Returns the message of whatever getPKG throws, or null when the load succeeds.
	 */
	protected String error( String pName) throws Exception
	{
		try {
			// A fresh PKGStore each time, so no cached model masks the file on disk.
			new PKGStore().getPKG( pName, modelPath, new TextureStore(), texturePath);
		} catch (Exception ex) {
			return ex.getMessage();
		}
		return null;
	}

	@Test
	public void badFilesAreRefused() throws Exception
	{
		// "old" carries the wrong magic. "torn" has "FILX" where a record tag belongs.
		writeModel( "old", new Bytes().put( "PKG2").record( "M", quad()));
		writeModel( "torn", new Bytes().put( "PKG3").put( "FILX").string( "M").u32( 0));
		assertEquals( "Not a PKG file.", error( "old"));
		assertEquals( "Expected \"FILE\".", error( "torn"));
		// The message for a missing model ends with the requested name in parentheses.
		assertEquals( "File not found. (nowhere)", error( "nowhere"));
	}

	@Test
	public void skippedBodyEndsAtTheNextRecord() throws Exception
	{
		// The 6-byte buffer holds only part of the offset body when it is skipped, so a single
		// skip falls short.
		Bytes file = new Bytes().record( "offset", new Bytes().floats( 1, 2, 3)).record( "next", new Bytes());
		BufferedInputStream is = new BufferedInputStream( new ByteArrayInputStream( file.toByteArray()), 6);
		// getInstance reads one record header and read consumes its 12-byte body, so the next
		// getInstance has to land exactly on the "next" header.
		PKG_File.getInstance( null, is).read( is);
		assertEquals( "next", PKG_File.getInstance( null, is).name);
	}
}
