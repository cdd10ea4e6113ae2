/*
 * Drives the random city tool through the real Swing UI: it picks the menu item, sets the terrain
 * dialog's size field and presses a button, then waits for generator threads before checking
 * Config. Size 65 with OK must give a 65×65 grid spanning -1000 to 1000 with matching opposite
 * edges, one grass texture and 1024 blocks. Cancel, or size 64, must start no generator and leave
 * Config's block list as it was.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RandomCityTest
{
	protected static Component find( Container pContainer, Predicate<Component> pWanted)
	{
		// A JMenu's items sit in its popup rather than among its components, so getMenuComponents
		// is needed to reach them.
		Component[] children = pContainer instanceof JMenu ? ((JMenu) pContainer).getMenuComponents() : pContainer.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			// The search is depth-first, and a component is tested before its children, so the
			// first match in that order wins.
			if (pWanted.test( children[i]))
				return children[i];
			if (children[i] instanceof Container)
			{
				Component found = find( (Container) children[i], pWanted);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	protected static AbstractButton button( Container pContainer, String pText)
	{
		return (AbstractButton) find( pContainer, c -> c instanceof AbstractButton && pText.equals( ((AbstractButton) c).getText()));
	}

	// Waits for the dialog titled pTitle to show.
	protected static JDialog showing( String pTitle) throws InterruptedException
	{
		// Polls every 50 ms for up to 200 rounds, about ten seconds, before giving up with null.
		for (int t = 0; t < 200; t++)
		{
			Thread.sleep( 50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && pTitle.equals( ((JDialog) w).getTitle()))
					return (JDialog) w;
		}
		return null;
	}

	// Picks "Random city..." from the main window's menu, enters pSize and presses pButton in the
	// terrain dialog, then OK in the error message that a refused size brings; returns once the
	// menu's action has returned.
	protected void runFromMenu( int pSize, String pButton, boolean pRefused) throws Exception
	{
		MainWindow window = new MainWindow();
		final AbstractButton item = button( window.getJMenuBar(), "Random city...");
		assertNotNull( item);
		final CountDownLatch done = new CountDownLatch( 1);
		// invokeLater rather than invokeAndWait keeps this thread free to find and drive the
		// dialog while the click is still in progress; the latch opens once doClick returns.
		SwingUtilities.invokeLater( () -> { item.doClick(); done.countDown(); });

		JDialog dialog = showing( "Random city - Terrain parameters");
		assertNotNull( dialog);
		final AbstractButton button = button( dialog.getContentPane(), pButton);
		final IntField size = (IntField) find( dialog.getContentPane(), c -> c instanceof IntField);
		// invokeAndWait runs the changes to Swing components on the event thread and waits for
		// them to finish.
		SwingUtilities.invokeAndWait( () -> { size.setValue( pSize); button.doClick(); });
		if (pRefused)
		{
			JDialog error = showing( "Random city");
			assertNotNull( error);
			final AbstractButton ok = button( error.getContentPane(), "OK");
			SwingUtilities.invokeAndWait( () -> ok.doClick());
		}
		assertTrue( done.await( 10, TimeUnit.SECONDS));
		window.dispose();
	}

	protected static int generatorsJoined() throws InterruptedException
	{
		int joined = 0;
		// getAllStackTraces lists only live threads, so a generator that has already ended is
		// neither joined nor counted; each join waits at most a minute.
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			if (t instanceof RandomCityGenerator)
			{
				t.join( 60000);
				joined++;
			}
		}
		return joined;
	}

	@Test
	public void okFillsConfigWithTheCity() throws Exception
	{
		// Clearing the list first means assertNotNull can only pass if the run stored a new one.
		Config.setBlockList( null);
		runFromMenu( 65, "OK", false);
		generatorsJoined();
		assertNotNull( Config.blockList);

		int size = 65;
		// 65 × 65 = 4225 vertices in one list.
		assertEquals( size * size, Config.vertexList.size());
		Vertex3D first = (Vertex3D) Config.vertexList.firstElement();
		Vertex3D last = (Vertex3D) Config.vertexList.lastElement();
		// Corners run from (-1000, -1000) to (1000, 1000), so 64 steps give a spacing of 2000 / 64
		// = 31.25.
		assertEquals( -1000, first.x, 0.01);
		assertEquals( -1000, first.z, 0.01);
		assertEquals( 1000, last.x, 0.01);
		assertEquals( 1000, last.z, 0.01);
		boolean flat = true;
		for (int k = 0; k < size; k++)
		{
			// Opposite edges carry the same heights.
			assertEquals( vertex( k, 0).y, vertex( k, size - 1).y, 0);
			assertEquals( vertex( 0, k).y, vertex( size - 1, k).y, 0);
			for (int i = 0; i < size; i++)
				flat &= vertex( i, k).y == 0;
		}
		// At least one height must differ from 0.
		assertTrue( !flat);

		assertEquals( 1, Config.textureList.size());
		assertEquals( "s_grass", ((TextureMap) Config.textureList.firstElement()).name);

		// Each block covers 3×3 vertices, so 2×2 cells; 64 cells per side give 32 × 32 = 1024
		// blocks.
		assertEquals( 1024, Config.blockList.size());
		Block block = (Block) Config.blockList.firstElement();
		// Indices are j*65+i. The perimeter starts at the centre (1,1), goes to (0,2), runs round
		// the border (0,1), (0,0), (1,0), (2,0), (2,1), (2,2), (1,2) back to (0,2), and ends at
		// the centre again.
		int[] perimeter = { 66, 130, 65, 0, 1, 2, 67, 132, 131, 130, 66 };
		assertEquals( perimeter.length, block.perimeter.size());
		for (int k = 0; k < perimeter.length; k++)
		{
			PerimeterVertex v = (PerimeterVertex) block.perimeter.elementAt( k);
			assertEquals( perimeter[k], v.vertex);
			// 0xFFFF on every edge means no block is recorded across it.
			assertEquals( 0xFFFF, v.neighbour);
		}
		TextureAttribute texture = (TextureAttribute) block.attributes.elementAt( 0);
		assertEquals( 0, texture.ref.index);
		assertSame( Config.textureList, texture.ref.list);
		VertexRefList ground = ((Attribute00b0) block.attributes.elementAt( 1)).getVertexRefs();
		// The fan is the perimeter list in reverse order.
		int[] fan = { 66, 130, 131, 132, 67, 2, 1, 0, 65, 130, 66 };
		assertEquals( fan.length, ground.size());
		for (int k = 0; k < fan.length; k++)
			assertEquals( fan[k], ((VertexRef) ground.elementAt( k)).vertex);
	}

	protected static Vertex3D vertex( int i, int j)
	{
		// The grid is stored row by row, with 65 vertices per row j.
		return (Vertex3D) Config.vertexList.elementAt( j * 65 + i);
	}

	@Test
	public void cancelOrAWrongSizeStartsNothing() throws Exception
	{
		BlockList blocks = new BlockList();
		Config.setBlockList( blocks);
		runFromMenu( 65, "Cancel", false);
		// 64 is not (2^n)+1, so the halving would run past the grid.
		runFromMenu( 64, "OK", true);
		// Neither run may leave a generator thread alive.
		assertEquals( 0, generatorsJoined());
		// The very same list object must still be in Config.
		assertSame( blocks, Config.blockList);
	}
}
