import java.io.IOException;
import java.io.InputStream;

import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * Geometry record; each entry becomes a Shape3D child of the PKG.
 */
public class PKG_File_H extends PKG_File
{
	public PKG_File_H( PKG pPKG)
	{
		super(pPKG);
	}

	public void read( InputStream is) throws IOException
	{
		long meshCount = ULong.parseULong(is);
		
		ULong.parseULong(is); // Unknown
		ULong.parseULong(is); // Unknown
		ULong.parseULong(is); // Unknown
		ULong.parseULong(is); // Unknown
		
		for (int i = 0; i < meshCount; i++)
		{
			ULong.parseULong(is); // Unknown
			// May point past the shaders read so far; getShader grows the list.
			int shaderIndex = (int)ULong.parseULong(is);

			ULong.parseULong(is); // Unknown
			int verticesLen = (int)ULong.parseULong(is);
			Point3f[] coords = new Point3f[verticesLen];
			Vector3f[] normals = new Vector3f[verticesLen];
			TexCoord2f[] texCoords01 = new TexCoord2f[verticesLen];
			// Each vertex is eight floats in this order: position xyz, normal xyz, texture st.
			for (int j = 0; j < verticesLen; j++)
			{
				float x = CFloat.parseCFloat(is);
				float y = CFloat.parseCFloat(is);
				float z = CFloat.parseCFloat(is);
				coords[j] = new Point3f(x, y, z);
				
				x = CFloat.parseCFloat(is);
				y = CFloat.parseCFloat(is);
				z = CFloat.parseCFloat(is);
				normals[j] = new Vector3f(x, y, z);
				
				float s = CFloat.parseCFloat(is);
				float t = CFloat.parseCFloat(is);
				texCoords01[j] = new TexCoord2f(s, t);
			}
			
			// Indices are 16-bit unsigned, so a mesh can address at most 65536 vertices. Every
			// three indices make one triangle.
			int indicesLen = (int)ULong.parseULong(is); // # of vertex indices
			int indices[] = new int[indicesLen];
			for (int j = 0; j < indicesLen; j++)
			{
				indices[j] = UShort.parseUShort(is).getCharValue();
			}

			// Setting up all the stuff for IndexedTriangleArray
			int validBits = IndexedTriangleArray.COORDINATES | IndexedTriangleArray.NORMALS | 
				IndexedTriangleArray.TEXTURE_COORDINATE_2;

			// One texture coordinate set, with texture unit 0 mapped to set 0.
			int texCoordMappings[] = {0};
			int texCoordIdxCount[] = {indicesLen};
			IndexedTriangleArray ita = new IndexedTriangleArray( verticesLen, validBits, 
				1 /* # of texture coordinate sets */, 
				texCoordMappings, 
				indicesLen /* # of mapped texture coordinate indices */);
			
			ita.setCoordinates( 0 /* Start index */, coords);
			ita.setNormals( 0 /* Start index */, normals);
			ita.setTextureCoordinates( 0 /* Coordinate set*/, 0 /* Start index */, texCoords01);

			// Using same indices for coordinates, normals and texture coords
			ita.setCoordinateIndices( 0 /* Start index */, indices);
			// Positions, normals and texture coordinates are stored per vertex, so one index array
			// serves all three.
			ita.setNormalIndices( 0 /* Start index */, indices);
			ita.setTextureCoordinateIndices( 0 /* Coordinate set*/, 0 /* Start index */, indices);
			
			Shape3D mesh = new Shape3D(ita);
			// Meshes with the same index share one Appearance, so whatever the shaders record sets
			// on it shows on all of them.
			mesh.setAppearance( pkg.getShader(shaderIndex));
			
			pkg.addChild( mesh);
		}
	}
}
