/*
 * Wraps an applet in a centered JFrame that exits the program on close, initializes and starts the
 * applet, and keeps the window from being resized below a minimum size. A ResizeListener reads the
 * frame's minimum fields on every resize and sets the size back up when it is too small.
 */
package uibk.mtk.swing.appletbase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

/** Embeds Applet into Frame BorderLayout. <br/>
 * Embedd Applet in JFrame.
 */
class AppletFrame extends JFrame
{
	JApplet applet;
	int minimumwidth, minimumheight;

	/** Listener that prevents the frame from being
	 * resized smaller than a given value.<br/>
	 * ResizeListener mit minimalen Grössen.
	 */
	static class ResizeListener extends ComponentAdapter
	{
		final AppletFrame frame;

		ResizeListener(AppletFrame frame)
		{
			this.frame = frame;
		}

		/**
		 * Not allow to reduce frame less than minimum width or height.
		 */
		public void componentResized(ComponentEvent ev)
		{
			int width = frame.getWidth();
			int height = frame.getHeight();

			// Width is corrected first and the handler returns; the setSize call raises another
			// resize event, in which the height is checked next.
			if (width < frame.minimumwidth)
			{
				frame.setSize(frame.minimumwidth, height);
				return;
			}
			if (height < frame.minimumheight)
			{
				frame.setSize(width, frame.minimumheight);
				return;
			}
			// Repaints only once both sides are within bounds.
			frame.applet.repaint();
		}
	}

	/** Embeds the applet in a frame.<br/>
	 * JFrame Initieren und einfügen des JApplets.
	 */
	public AppletFrame(JApplet applet, int width, int height, int minimumWidth, int minimumHeight)
	{
		// Set frame size
		setSize(width, height);
		this.applet = applet;
		this.minimumheight = minimumHeight;
		this.minimumwidth = minimumWidth;
		// center up on the screen
		Dimension screenSize = (Toolkit.getDefaultToolkit()).getScreenSize();
		// Centers the frame; a 1440-wide frame on a 1920-wide screen is placed at x = 240.
		setLocation(((screenSize.width - getSize().width) / 2),
				((screenSize.height - getSize().height) / 2));
		// Beenden, wenn Fenster geschlossen
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Resizelistener verwenden
		addComponentListener(new ResizeListener(this));
		// init and start run before the applet is added and the frame is made visible, so the
		// applet's components exist when the frame is first shown.
		applet.init();
		applet.start();
		// Applet ins Frame einbetten
		getContentPane().add(applet, BorderLayout.CENTER);
		setVisible(true);
	}

}
