/*
 * Builds the applet's fixed layout: a bordered base panel with a navigation bar on top, a
 * horizontal split pane in the middle and a report label at the bottom. The split pane holds the
 * main panel on the left and the control panel on the right. init applies the look and feel from
 * the options, then initComponents creates every component, so the split pane setters and
 * setMainPanel only work after init has run. setMainPanel swaps the main content and walks it to
 * give each MathPanel the report label and the options. The static runmain methods size a frame
 * from the screen, mark the applet standalone and run it inside an AppletFrame.
 */
package uibk.mtk.swing.appletbase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.border.CompoundBorder;

import uibk.mtk.lang.MathPanel;
import uibk.mtk.lang.Messages;
import uibk.mtk.lang.Options;
import uibk.mtk.lang.StandardOptions;
import uibk.mtk.swing.base.MPanel;

/**
 * Applet base with a navigation bar, a JSplitPane holding the main panel
 * and the control panel, and a reporting label at the bottom.<br/>
 * Applet Basis mit Navigationsleiste, JSplitpane für Mainpanel und
 * Controlpanel sowie einem Label für Meldungen.
 */
public class AppletBase extends JApplet
{
	/**
	 * Read once in initComponents to hide the navigation bar's web buttons. runmain sets it before
	 * the frame calls init; setting it after init does not change the bar.
	 */
	protected boolean     isStandalone    = false;
	// Divider
	private final static int DIVIDERSIZE  = 8;
	/**
	 * Shared by the navigation bar and by every MathPanel reached through setMainPanel, so all
	 * messages appear in this one bottom label.
	 */
	protected ReportingLabel labelreports = new ReportingLabel(Messages.getString(BUNDLE_NAME, "AppletBase.1"));

	protected JSplitPane    splitpanel;
	protected NavigationBar panelnav;
	protected MPanel        panelmain   = new MPanel();
	private MPanel          panelcontrol = new MPanel();
	protected MPanel base;

	/**
	 * Set by the constructors and never null afterwards, since a null argument falls back to
	 * StandardOptions.
	 */
	Options options;
	private static float FRAME_SCALE_FACTOR = 0.75f;
	private static int FRAME_X_MIN = 650;
	private static int FRAME_Y_MIN = 550;
	private static final String BUNDLE_NAME = "uibk.mtk.swing.appletbase.messages";

	/**
	 * Default Constuctor sets Standard Options
	 */
	public AppletBase()
	{
		options = new StandardOptions();
	}
	
	public AppletBase(Options opt)
	{
		if(opt==null)
			options = new StandardOptions();
		else
			options = opt;
	}

	public void init()
	{
		// The look and feel is set before any component is created, so the new components pick it
		// up.
		options.setLookAndFeel();
		// Must run before setOneTouchExpandable, because splitpanel only exists once
		// initComponents has built it.
		initComponents();

		//The default mode for applet/split panes...
		setOneTouchExpandable(true);
	}

	/**
	 * Components und General Settings
	 */
	protected void initComponents()
	{
		base = new MPanel();
	    base.setBackground(options.getBackgroundColor());
		
	    // Border:
		base.setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.black),
			    BorderFactory.createEmptyBorder(5, 5, 5, 5) // top left bottom right
			)
			);

		labelreports.setBorder(BorderFactory.createLoweredBevelBorder());
		// BOLD font for the report label
		Font font = labelreports.getFont();
		labelreports.setFont(font.deriveFont(Font.BOLD));
		
		

		panelnav = new NavigationBar(this);
		panelnav.setReportingLabel(labelreports);
		if(isStandalone)
			panelnav.enableInternetButtons(false);

		// A new instance replaces the one from the field initializer, so a reference taken before
		// init points at a panel that is not shown.
		panelmain = new MPanel();
		panelmain.setLayout(new BorderLayout(0, 0));
		panelmain.setBorder(BorderFactory.createLineBorder(Color.black));
		panelmain.setBackground(options.getBackgroundColor());

		panelcontrol = new MPanel();
		panelcontrol.setLayout(new BorderLayout(0, 0));
		panelcontrol.setBackground(options.getBackgroundColor());
		// The preferred width of 140 pixels sets the control side's starting width.
		panelcontrol.setPreferredSize(new Dimension(140, 1000));

		// Split into Mainpart an Controlpart
		splitpanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				panelmain, panelcontrol);
		// With weight 0.8, when the pane grows by 100 pixels the main panel takes 80 and the
		// control panel takes 20.
		splitpanel.setResizeWeight(0.8);
		splitpanel.setDividerSize(DIVIDERSIZE);
		// With continuous layout off, the two sides are laid out again only when the divider is
		// released, not while it is dragged.
		splitpanel.setContinuousLayout(false);
		splitpanel.setBackground(options.getBackgroundColor());
		splitpanel.setBorder(BorderFactory.createEmptyBorder());

		// Assemble the base panel: navigation, split pane, report label
		base.setLayout(new BorderLayout(5, 5));
		base.add(panelnav, BorderLayout.NORTH);
		base.add(splitpanel, BorderLayout.CENTER);
		base.add(labelreports, BorderLayout.SOUTH);

		// The base panel fills the applet's content pane.
		getContentPane().add(base, BorderLayout.CENTER);
	}

	/**
	 * Linked with the splitpanels one one touch expandable controller for
	 * mainpart and controlpart<br/>
	 * Schaltet die Methode der Verbindung von Maincontent- und Controlcontent
	 * ein bzw. aus.
	 * @param enable
	 */
	public void setOneTouchExpandable(boolean enable)
	{
		// Only valid after init, since splitpanel is null until initComponents runs; the same
		// holds for the other divider and weight setters.
		splitpanel.setOneTouchExpandable(enable);
	}

	/**
	 * Sets Divisor size of splitpanels<br/>
	 * Setzt die Dicke des Divisorstrichs (Bindung zwischen
	 * Maincontent.- und Controlcontent)
	 * @param size
	 */
	public void setDividerSize(int size)
	{
		splitpanel.setDividerSize(size);
	}

	// -----------------------
	// Attributes of Applet
	// -----------------------
	/**
	 * Prefered amount of space for rightsideContent against space of mainContent<br/>
	 * 
	 * The specified value, normally between 0 and 1.0.
	 * A value of 0 means the right panel (controlcontent) will get
	 * no extra space; a value of 1.0 means the left panel (maincontent)
	 * will get no extra space; the default value is 0.8.
	 * @param w
	 * @see javax.swing.JSplitPane#setResizeWeight
	 */
	public void setResizeWeight(double w)
	{
		splitpanel.setResizeWeight(w);
	}
	public String getAppletInfo()
	{
		return Messages.getString(BUNDLE_NAME, "AppletBase.0");
	}

	/**
	 * Prefered setter for the Maincomponent
	 * @param panel - Maincomponent
	 */
	public void setMainPanel(JComponent panel){
		// Removes any earlier content so the main panel holds exactly one child, which its
		// BorderLayout places in the center.
		panelmain.removeAll();
		panelmain.add(panel);
		// Works on the component tree as it is at this moment; MathPanels added to it later
		// receive no reporter or options.
		setInfosMathPanel(panel);
	}

	/**
	 * Prefered setter for the Controlcomponent
	 * @param panel - Controlcomponent
	 */
	public void setControlPanel(JComponent panel){
		panelcontrol.removeAll();
		panelcontrol.add(panel);
		setInfosMathPanel(panel);
	}

	/**
	 * Setzt die informationen in die MathPanel Komponenten<br/>
	 * @param component
	 */
	private void setInfosMathPanel(JComponent component)
	{
		// Checked before descending, so a MathPanel that itself contains MathPanels configures
		// both it and its children.
		if(component instanceof MathPanel){
			MathPanel mp = (MathPanel)component;
			mp.setReporter(labelreports);
			mp.setOptions(options);
		}
		Component[] comp = component.getComponents();
		for (int i =0; i< comp.length; i++)
		{
			// Plain AWT children are skipped, as the recursion only accepts JComponent.
			if(comp[i] instanceof JComponent)
				setInfosMathPanel((JComponent)comp[i]);

		}
	}
	
	/**
	 * Sets the location of the divider of the split pane in pixels.
	 * @param l - divider location
	 * @see javax.swing.JSplitPane#setDividerLocation(int)
	 * @see #setDividerLocation(double)
	 */
	public void setDividerLocation(int l)
	{
		splitpanel.setDividerLocation(l);
	}

	/**
	 * Sets the position of the divider approximating the given ratio of the
	 * split pane.<br>
	 * A value of 0.0 effectively puts the divider at the left/top of the
	 * split pane, while a value of 1.0 effectively puts it at the right/
	 * bottom.<br>
	 * @param d
	 * a double, where {@literal 0.0 <=} value {@literal <= 1.0} represents the
	 * percentage location
	 * 
	 * @see #setDividerLocation(int)
	 * @see javax.swing.JSplitPane#setDividerLocation(double)
	 * @throws IllegalArgumentException
	 *             if d is &lt; 0.0 or &gt; 1.0
	 */
	public void setDividerLocation(double d)
	{
		splitpanel.setDividerLocation(d);
	}

	/**
	 * Gets options for example for drawing
	 * @see uibk.mtk.lang.Options
	 * @return the options of the applet
	 */
	public Options getOptions()
	{
		return options;
	}

	// ---------------------------------------------------------
	// Static Methods to use applet as frame used as main.
	// ---------------------------------------------------------

	/**
	 * Run as standalone frame. The frame keeps the aspect ratio of the
	 * screen; its size is at least FRAME_X_MIN x FRAME_Y_MIN.
	 * @param applet - applet to be run
	 * @param title - of Frame
	 * @param facx - width of frame relative to screen width
	 */
	public static void runmain(AppletBase applet, String title, float facx)
	{
		// Must be set before AppletFrame is built, because its constructor calls init, which reads
		// the flag while building the navigation bar.
		applet.isStandalone = true;
		Dimension screenSize = (Toolkit.getDefaultToolkit()).getScreenSize();

		// Height over width; a 1920 by 1080 screen gives 0.5625.
		float ratio =  1f * screenSize.height/screenSize.width;

		// Set size of frame, keep ratio
		int w = (int) (screenSize.width * facx);
		// With facx 0.75 on a 1920 by 1080 screen, w = 1440 and h = (int)(1440 * 0.5625) = 810.
		int h = (int) (w * ratio);
		// If either side is too small, both are reset. An 800 by 600 screen at 0.75 gives w = 600,
		// which forces 650 by 550 and drops the screen ratio.
		if(w<FRAME_X_MIN || h<FRAME_Y_MIN)
		{
			w = FRAME_X_MIN;
			h =  FRAME_Y_MIN;
		}

		// The start size is also passed as the minimum, so the frame cannot be shrunk below the
		// size it opens with.
		AppletFrame frame = new AppletFrame(applet, w, h, w, h);
		frame.setTitle(title);
	}

	/**
	 * Run as standalone frame.
	 * @param applet - applet to be run
	 * @param title - of Frame
	 * @param facx - width of frame relative to screen width
	 * @param facy - height of frame relative to screen height
	 */
	public static void runmain(AppletBase applet, String title, float facx, float facy)
	{
		Dimension screenSize = (Toolkit.getDefaultToolkit()).getScreenSize();

		applet.isStandalone = true;
		// Set size of frame
		int w = (int) (screenSize.width * facx);
		// Unlike the three-argument version there is no lower bound, and width and height scale
		// independently, so the result need not keep the screen ratio.
		int h = (int) (screenSize.height * facy);
		AppletFrame frame = new AppletFrame(applet, w, h, w, h);
		frame.setTitle(title);
	}

	/**
	 * Run as standalone frame with the default scale factor.
	 * See: runmain(applet, title, facx)
	 * @param applet - applet to be run
	 * @param title -  of Frame (null possible)
	 */
	public static void runmain(AppletBase applet, String title)
	{
		// Uses 0.75 of the screen width.
		runmain(applet, title, FRAME_SCALE_FACTOR);
	}

	/**
	 * Switches double buffering of the base panel on or off
	 * @param b
	 */
	public void DoubleBufferedMainPanel(boolean b)
	{
		// Affects only the base panel itself, and only after init has created it.
		base.setDoubleBuffered(b);
	}

}
