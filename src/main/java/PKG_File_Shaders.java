/*
 * Parses the shaders chunk body: a flags value and an unread value, then records until the
 * consumed byte count reaches the chunk length. Each record is a texture name followed by either
 * four RGBA colours and a shininess (flag bit 0x80 clear) or one colour only. The record at
 * position idx configures the Appearance that PKG.getShader hands out for that index, so meshes
 * that already hold it pick up the settings.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.vecmath.Color4f;

public class PKG_File_Shaders extends PKG_File
{
	public PKG_File_Shaders( PKG pPKG)
	{
		super(pPKG);
	}

	public void read( InputStream is) throws IOException
	{
		long ulReadBytes = 0;
		long flags = ULong.parseULong(is);
		// Records carry no count, so this running byte total against len is the only stop
		// condition.
		ulReadBytes += 4;
		ULong.parseULong(is); // Unknown
		ulReadBytes += 4;
					
		for (int idx = 0; 
			ulReadBytes < len;
			idx++)
		{
			String texName = PKG_File.readString(is);
			// Adds the name plus its length byte and terminator, so "grass" counts as 7.
			ulReadBytes += texName.length() + 1 + 1;

			Color4f ambientColor = null;
			Color4f diffuseColor = null;
			Color4f specularColor = null;
			Color4f emissiveColor = null;
			float shininess = 1.0f;

			// With the bit clear, a record after its name takes 4 * 16 + 4 = 68 bytes; with it
			// set, only 16.
			if ((flags & 0x80) == 0)
			{
					ambientColor = new Color4f( 
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is));
				ulReadBytes += 4 * 4;

					diffuseColor = new Color4f( 
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is));
				ulReadBytes += 4 * 4;

					specularColor = new Color4f( 
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is));
				ulReadBytes += 4 * 4;

					emissiveColor = new Color4f( 
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is));
				ulReadBytes += 4 * 4;

					shininess = CFloat.parseCFloat(is);
				ulReadBytes += 4;
			} else
			{
				ambientColor = new Color4f( 
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is),
					CFloat.parseCFloat(is));
				ulReadBytes += 4 * 4;
			}
			
				Appearance shader = pkg.getShader(idx);
				
				PolygonAttributes polyAttr = new PolygonAttributes();
				polyAttr.setPolygonMode(PolygonAttributes.POLYGON_FILL);
				// Culling is off, so both faces of each triangle are drawn.
				polyAttr.setCullFace(PolygonAttributes.CULL_NONE);
			shader.setPolygonAttributes(polyAttr);
			
			
				// Unknown what we get here, but this seems to do the trick
				Material mat = new Material( );
				
				if (ambientColor != null)
					mat.setAmbientColor(ambientColor.x, ambientColor.y, ambientColor.z);
				
				if (diffuseColor != null)
					mat.setDiffuseColor(diffuseColor.x, diffuseColor.y, diffuseColor.z, diffuseColor.w);
				
				if (specularColor != null)
					mat.setSpecularColor(specularColor.x, specularColor.y, specularColor.z);
				
				if (emissiveColor != null)
					mat.setEmissiveColor(emissiveColor.x, emissiveColor.y, emissiveColor.z);
				
				mat.setShininess(shininess);

			shader.setMaterial(mat);
					
					
					// ...and this as well
					ColoringAttributes colorAtt = new ColoringAttributes();
					// Both branches set the ambient colour, so it is non-null here.
					colorAtt.setColor(ambientColor.x, ambientColor.y, ambientColor.z);
			
			shader.setColoringAttributes(colorAtt);
			
					shader.setTexture( pkg.getTexture(texName));
				
		}
	}
}
