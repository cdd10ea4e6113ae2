/*
 * Asks for terrain parameters in a dialog and, if they are accepted and the size is valid, runs as
 * a thread. It builds a size by size grid of vertices and raises them with a diamond-square pass
 * at each halving step. It then hands the vertices, one grass texture and a list of 3 by 3 blocks
 * to Config. A ProgressWindow shows the seeding progress and is disposed when run ends.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RandomCityGenerator extends Thread
{
	ProgressWindow monitor;

	MainWindow mainWindow;

	/**
	 * Width of the square terrain; the grid is centred on the origin.
	 */
	protected float sideLength = 2000;

	/**
	 * The default 65 is 2^6 + 1 points per side.
	 */
	protected int size = 65;

	protected float smoothness = 0.6f;

	/**
	 * Starting amplitude of the random height offsets before the smoothness ratio is applied.
	 */
	protected float heightScale = 100;

	/**
	 * Indexed [x][z]; y holds the height.
	 */
	protected Vertex3D vertices[][];

	public RandomCityGenerator( MainWindow mainWindow)
	{
		this.mainWindow = mainWindow;

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		JPanel panel = new JPanel();
		panel.setLayout( gridbag);
		FloatField sideLengthField = new FloatField();
		IntField sizeField = new IntField();
		FloatField smoothnessField = new FloatField();
		FloatField heightScaleField = new FloatField();

		// Must init. values 
		sideLengthField.setValue( sideLength);
		sizeField.setValue( size);
		smoothnessField.setValue( smoothness);
		heightScaleField.setValue( heightScale);
		
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		panel.add( new JLabel( "Side length (m): "), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		panel.add( sideLengthField, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		panel.add( new JLabel( "Size ((2^n)+1): "), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		panel.add( sizeField, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		panel.add( new JLabel( "Smoothness (0.0-1.0): "), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		panel.add( smoothnessField, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		panel.add( new JLabel( "Height scale: "), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		panel.add( heightScaleField, c);
		
		// Fields are read back only on OK; cancelling leaves the thread unstarted.
		if (JOptionPane.showConfirmDialog( mainWindow, panel, "Random city - Terrain parameters", JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			sideLength = sideLengthField.getValue();
			size = sizeField.getValue();
			smoothness = smoothnessField.getValue();
			heightScale = heightScaleField.getValue();
	
			// The halving reaches every grid point only when size-1 is a power of two; other
			// sizes are refused before the thread starts.
			if (size < 2 || ((size - 1) & (size - 2)) != 0)
				JOptionPane.showMessageDialog( mainWindow, "Size must be (2^n)+1, e.g. 65.", "Random city", JOptionPane.ERROR_MESSAGE);
			else
				start(); // calls run()
		}
	}

	public void run()
	{
		monitor = new ProgressWindow( mainWindow, "Generating random city");

		monitor.setNote( "Seeding vertices");
		monitor.setMinimum( 0);
		// One step per vertex, so the last value set, size*size - 1, is just short of the maximum.
		monitor.setMaximum( size * size);
		monitor.setProgress( 0);

		/*
		 * Allocate the vertices array.
		 */
		vertices = new Vertex3D[size][size];

		// With side length 2000, points run from -1000 to +1000.
		float gridStart = -(sideLength / 2);

		// Loop through the vertices array and add to vertexList
		float columnZpos = gridStart;
		// size points span sideLength in size-1 steps, so the last point sits at +sideLength/2.
		// With 2000 and 65 the step is 31.25.
		float vStepSize = sideLength / (size - 1);
		// Vertices are added row by row, so vertex (i, j) sits at index j*size + i, the same
		// offset coord2offset computes for the blocks.
		VertexList vertexList = new VertexList();
		for (int j = 0; j < size; j++)
		{
			float rowXpos = gridStart;
			for (int i = 0; i < size; i++)
			{
				vertices[i][j] = new Vertex3D( rowXpos, 0 /* Start y */, columnZpos);
				vertexList.add( vertices[i][j]);
				rowXpos += vStepSize;

				monitor.setProgress( (j * size) + i);
			}
			columnZpos += vStepSize;
		}

		// Each level scales the noise by 2^-smoothness. With 0.6 the ratio is about 0.66, so the
		// first offsets span about plus or minus 33 for height scale 100.
		float ratio = (float) Math.pow( 2.0, -smoothness);
		float rand;
		float scale = heightScale * ratio;

		/*
		 * Execute the fractal forging loop
		 */
		for (int half = (size - 1) / 2; half != 0; half >>= 1)
		{

			/*
			 * Do square pass
			 */

			int count = 0;
			// Square pass: the centre of each 2*half cell gets its four corners' mean plus noise.
			// At half 32 in a 65 grid, that is only (32,32), whose corners are still 0.
			for (int j = half; j < size - 1; j += half + half)
			{
				for (int i = half; i < size - 1; i += half + half)
				{

					rand = (float) ((Math.random() - 0.5f) * scale);
					vertices[i][j].y = avgSquareVals( j, i, half, size,
									vertices) + rand;
					count++;
				}
			}

			/*
			 * Do diamond pass
			 */
			boolean shouldSkip = false;
			// Diamond pass: rows step by half and alternate their starting column. Row 0 starts at
			// half and row half at 0, so only the edge and side midpoints are set.
			for (int j = 0; j < size - 1; j += half)
			{
				shouldSkip = !shouldSkip;
				for (int i = shouldSkip ? half : 0; i < size - 1; i += half + half)
				{
					rand = (float) ((Math.random() - 0.5f) * scale);
					vertices[i][j].y = avgDiamondVals( j, i, half, size,
									size - 1, vertices) + rand;

					/*
					 * Take care of edge cases
					 */
					if (j == 0)
						vertices[i][size - 1].y = vertices[i][j].y;
					// The loops never reach index size-1, so points on the first row or column are
					// copied to the opposite edge, making the heights wrap.
					if (i == 0)
						vertices[size - 1][j].y = vertices[i][j].y;

				}
			}
			// Noise shrinks by the same ratio at every level. half runs 32, 16, 8, 4, 2, 1 for
			// size 65, giving six levels.
			scale *= ratio;
		}
		
		// Config receives the list built above, whose vertices now hold the forged heights.
		Config.setVertexList( vertexList);

		TextureList textureList = new TextureList();
		Vector pathList = new Vector();
		pathList.add( "H:\\Homes\\ExampleUser\\Projects\\MidtownMadnessII\\mm2\\texture");
		textureList.add( new TextureMap( "s_grass", pathList));
		Config.setTextureList( textureList);

		// Add those vertices to obstacle
		BlockList blockList = new BlockList();
		// Odd centres from 1 to size-2 tile the grid with 3 by 3 blocks that share edges: 32 by 32
		// blocks for size 65.
		for( int j = 1; j < size - 1; j += 2)
		{
			for( int i = 1; i < size - 1; i += 2)
			{
				Block block = new Block();
				addPerimeter( i, j, size, block);
				addGround( i, j, size, block, textureList);
				blockList.add( block);
			}
		}
		Config.setBlockList( blockList);
		monitor.dispose();
	}

	// *--- MAKE MARGINAL CASES TORROIDAL
	protected float avgDiamondVals( int x, int y, int half, int sizeHeights, int borderSize,
					Vertex3D heights[][])
	{
		// sizeHeights is the grid size. As in avgSquareVals, heights is indexed [y][x].
		if (x == 0)
		{
			// At x == 0 the missing neighbour comes from column borderSize-half on the far side.
			// For grid 65 and half 32, that is column 32.
			return (heights[y - half][x].y + heights[y + half][x].y
							+ heights[y][borderSize - half].y + heights[y][x + half].y) * 0.25f;
		} else if (x == sizeHeights - 1)
		{
			return (heights[y - half][x].y + heights[y + half][x].y
							+ heights[y][x - half].y + heights[y][0 + half].y) * 0.25f;
		} else if (y == 0)
		{
			return (heights[y][x - half].y + heights[y][x + half].y
							+ heights[y + half][x].y + heights[borderSize - half][x].y) * 0.25f;
		} else if (y == sizeHeights - 1)
		{
			return (+heights[y][x - half].y + heights[y][x + half].y
							+ heights[y - half][x].y + heights[0 + half][x].y) * 0.25f;
		} else
		{
			return (heights[y][x - half].y + heights[y][x + half].y
							+ heights[y - half][x].y + heights[y + half][x].y) * 0.25f;
		}
	}

	//
	// This function does the average of 4 points that make a square, based on
	// a center point and its distance (half) away from it.
	//

	protected float avgSquareVals( int x, int y, int half, int sizeX, Vertex3D heights[][])
	{
		// Mean of the four points diagonally at distance half from the centre.
		return (heights[y - half][x - half].y + heights[y + half][x - half].y
						+ heights[y - half][x + half].y + heights[y + half][x + half].y) * 0.25f;
	}

	protected void addPerimeter( int posX, int posY, int sizeX, Block block)
	{
		// Every perimeter vertex gets this same value as its neighbour.
		char noNeighbour = 0xFFFF;

		// Starts at the centre, walks the eight surrounding points in one rotation from (x-1,
		// y+1), then repeats that first ring point and the centre.
		block.addVertex( new PerimeterVertex( coord2offset( posX, posY, sizeX), noNeighbour));
		block.addVertex( new PerimeterVertex( coord2offset( posX - 1, posY + 1, sizeX), noNeighbour));
		block.addVertex( new PerimeterVertex( coord2offset( posX - 1, posY, sizeX), noNeighbour));
		block.addVertex( new PerimeterVertex( coord2offset( posX - 1, posY - 1, sizeX), noNeighbour));
		block.addVertex( new PerimeterVertex( coord2offset( posX, posY - 1, sizeX), noNeighbour));
		block.addVertex( new PerimeterVertex( coord2offset( posX + 1, posY - 1, sizeX), noNeighbour));
		block.addVertex( new PerimeterVertex( coord2offset( posX + 1, posY, sizeX), noNeighbour));
		block.addVertex( new PerimeterVertex( coord2offset( posX + 1, posY + 1, sizeX), noNeighbour));
		block.addVertex( new PerimeterVertex( coord2offset( posX, posY + 1, sizeX), noNeighbour));

		block.addVertex( new PerimeterVertex( coord2offset( posX - 1, posY + 1, sizeX), noNeighbour));
		block.addVertex( new PerimeterVertex( coord2offset( posX, posY, sizeX), noNeighbour));
	}

	protected void addGround( int posX, int posY, int sizeX, Block block,
					TextureList mapList)
	{
		TextureAttribute texAttr = new TextureAttribute();
		// Refers to texture 0 of the list, the single grass map added in run.
		texAttr.ref = new TextureMapRef( 0, mapList);
		block.addAttribute( texAttr);
		
		Attribute00b0 groundLevel = new Attribute00b0();
		VertexRefList list = groundLevel.getVertexRefs();
		// Same points as the perimeter, but the ring is walked in the opposite rotation before it
		// closes on (x-1, y+1) and the centre.
		list.add( new VertexRef( coord2offset( posX, posY, sizeX)));
		list.add( new VertexRef( coord2offset( posX - 1, posY + 1, sizeX)));
		list.add( new VertexRef( coord2offset( posX, posY + 1, sizeX)));
		list.add( new VertexRef( coord2offset( posX + 1, posY + 1, sizeX)));
		list.add( new VertexRef( coord2offset( posX + 1, posY, sizeX)));
		list.add( new VertexRef( coord2offset( posX + 1, posY - 1, sizeX)));
		list.add( new VertexRef( coord2offset( posX, posY - 1, sizeX)));
		list.add( new VertexRef( coord2offset( posX - 1, posY - 1, sizeX)));
		list.add( new VertexRef( coord2offset( posX - 1, posY, sizeX)));
		list.add( new VertexRef( coord2offset( posX - 1, posY + 1, sizeX)));
		list.add( new VertexRef( coord2offset( posX, posY, sizeX)));
		block.addAttribute( groundLevel);
	}

	protected char coord2offset( int posX, int posY, int sizeX)
	{
		// Row-major offset matching the vertex list order. The char cast keeps 16 bits, so offsets
		// stay exact while size*size is at most 65536.
		return (char)((posY * sizeX) + posX);
	}
}
