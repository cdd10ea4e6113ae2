/*
 * Shows a non-modal "Working" dialog centred over a given component, with a message line, a note
 * line and a progress bar stacked vertically. The constructor makes it visible at once. The
 * setters let a worker update the labels and bar while it runs, and close only hides the dialog.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressWindow extends JDialog
{
	protected JLabel message = new JLabel();
	protected JLabel note = new JLabel();
	protected JProgressBar bar = new JProgressBar();

	public ProgressWindow( Component pModal, String pMessage)
	{
		// NOTE: Had to use "extends JDialog" to do this
		super( JOptionPane.getFrameForComponent( pModal), "Working", false);

		int width = 300;
		int height = 110;
		Rectangle bounds = pModal.getBounds();
		// Centres the 300 by 110 box on the component. One 800 wide at x 100 gives x = 100 + (800
		// - 300) / 2 = 350.
		setBounds( bounds.x + ((bounds.width - width) / 2), bounds.y
						+ ((bounds.height - height) / 2), width, height);

		message.setText( pMessage);

		JPanel cp;
		GridBagLayout gridbag;
		GridBagConstraints c;

		cp = new JPanel();
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		c.insets = new Insets( 5, 5, 5, 5);
		cp.setLayout( gridbag);

		{
			// GridBagLayout copies the constraints on add, so one object is reused and every field
			// is reset for each row.
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			cp.add( message, c);
		} {
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			// The note takes the next-to-last row, leaving the rest for the bar.
			c.gridheight = GridBagConstraints.RELATIVE;
			cp.add( note, c);
		} {
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1.0;
			// Only the bar has vertical weight, so it absorbs any extra height.
			c.weighty = 1.0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = GridBagConstraints.REMAINDER;
			cp.add( bar, c);
		}

		setContentPane(cp);
		setVisible( true);
	}

	public void setMinimum( int pMinimum) 
	{
		bar.setMinimum( pMinimum);
	}

	public void setMaximum( int pMaximum)
	{
		bar.setMaximum( pMaximum);
	}

	public void setProgress( int pProgress)
	{
		bar.setValue( pProgress);
	}

	public void setNote( String pNote)
	{
		note.setText( pNote);
	}

	public void setMessage( String pMessage)
	{
		message.setText( pMessage);
	}

	public void close()
	{
		// Hides without disposing, so the dialog could be shown again.
		setVisible( false);
	}
}
