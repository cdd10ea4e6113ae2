/*
 * Main frame with a single Tools menu whose "Random city..." item constructs a RandomCityGenerator
 * on the event thread, handing it this frame. main builds and shows the frame on the Swing event
 * thread.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The program's main frame.
 */
public class MainWindow extends JFrame
{
	public MainWindow()
	{
		super( "City editor");

		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu( "Tools");
		JMenuItem randomCity = new JMenuItem( "Random city...");
		randomCity.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				new RandomCityGenerator( MainWindow.this);
			}
		});
		menu.add( randomCity);
		menuBar.add( menu);
		setJMenuBar( menuBar);

		setSize( 800, 600);
		// Closing the frame ends the JVM, not just the window.
		setDefaultCloseOperation( EXIT_ON_CLOSE);
	}

	public static void main( String[] args)
	{
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				new MainWindow().setVisible( true);
			}
		});
	}
}
