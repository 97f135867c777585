package uibk.mtk.swing.appletbase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.ButtonNoFocus;

/**
 * Panel of buttons used to navigate among items.
 */
public class NavigationBar extends JToolBar implements ActionListener
{
	// Buttons der Toolbar
	protected ButtonNoFocus buttonInfo;
	protected ButtonNoFocus buttonHome;
	protected ButtonNoFocus buttonTheory;
	protected ButtonNoFocus buttonHelp;
	/**
	 * Used for getAppletContext and getDocumentBase when a web button is pressed.
	 */
	AppletBase applet;

	/**
	 * Optional; info only writes into it when it has been set.
	 */
	JLabel labelReport;
	
	// Einige Parameter
	protected String strcopyright = Messages.getString(BUNDLE_NAME, "NavigationBar.0");
	protected String strauthor = Messages.getString(BUNDLE_NAME, "NavigationBar.1"); //Author
	/**
	 * Resolved against the applet's document base, so it points one directory above the page that
	 * holds the applet.
	 */
	protected String home = "../index.html";	//Pfad nach Hause
	private String labelinfo = Messages.getString(BUNDLE_NAME, "NavigationBar.2");
	private String labelhome = Messages.getString(BUNDLE_NAME, "NavigationBar.3");
	private String labelhelp = Messages.getString(BUNDLE_NAME, "NavigationBar.4");
	private String labeltheory = Messages.getString(BUNDLE_NAME, "NavigationBar.5");

	private static final String BUNDLE_NAME = "uibk.mtk.swing.appletbase.messages";

	/**
	 * Field initializers run before this body, so the given labels replace the bundle texts before
	 * initComponents builds the buttons. The parameter named home sets the home button's label,
	 * not the home path field.
	 */
	public NavigationBar(AppletBase applet, String info, String home, String help, String theory)
	{
		labelinfo = info;
		labelhelp = help;
		labeltheory = theory;
		labelhome = home;
		this.applet = applet;
		initComponents();
	}

	/**
	 * Constructor of NavigationBar
	 * @param applet where the navigation is run in
	 */
	public NavigationBar(AppletBase applet)
	{
		this.applet = applet;
		initComponents();
	}

	/**
	 * ButtonNoFocus with icon creation
	 * @param stringurl - path to image
	 * @param text - below button or closed
	 * @param tooltip - to be shown when mouse upon button
	 * @param actioncommand - to be executed
	 * @return the created button
	 */
	ButtonNoFocus createButton(String stringurl, String text, String tooltip, String actioncommand)
	{
		// The path is absolute on the classpath and is looked up through this class.
		URL url = getClass().getResource(stringurl);
		
		ButtonNoFocus button = new ButtonNoFocus(text, new ImageIcon(url));

		// Only buttons with text get the text moved below the icon and the smaller font; a null or
		// empty text leaves an icon-only button with default positions.
		if(text!=null && !text.equals(""))
		{
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setFont(new Font("Arial", Font.PLAIN, 10));
		}
		button.setToolTipText(tooltip);
		button.setActionCommand(actioncommand);
		// All four buttons share this bar as their listener and are told apart by the action
		// command.
		button.addActionListener(this);
		return button;
	}

	private void initComponents()
	{
		setFloatable(false);
		// A right-aligned flow with 20-pixel gaps groups the buttons at the right edge.
		setLayout(new FlowLayout(FlowLayout.RIGHT, 20, 2));
		setMinimumSize(new Dimension(400, 150));
		setBorder(BorderFactory.createLineBorder(Color.black));
		// Buttons
		buttonInfo = createButton("/uibk/mtk/swing/res/question.gif", labelinfo, "Info", "info");
		buttonHome= createButton("/uibk/mtk/swing/res/house.gif", labelhome, "Homepage", "home");
		buttonTheory = createButton("/uibk/mtk/swing/res/blackboard.gif", labeltheory, "Theorie", "theory");
		buttonHelp= createButton("/uibk/mtk/swing/res/help.gif", labelhelp, "Hilfe", "help");
		
		// Zuf. Hinzufügen der Buttons in richtiger Reihenfolge
		add(buttonHelp);
		add(buttonTheory);
		add(buttonHome);
		add(buttonInfo);
	}
	
	public void setReportingLabel(JLabel label)
	{
		labelReport = label;	
	}

	public void actionPerformed(ActionEvent ev)
	{
		// The commands are compared one after another; each button sets exactly one of them.
		if (ev.getActionCommand().equals("info"))
		{
			if(labelReport!=null)
			{
				labelReport.setForeground(Color.black);
				labelReport.setText(strcopyright);
			}
			System.out.println(strcopyright);
			System.out.println(strauthor);
		}
		if (ev.getActionCommand().equals("home"))
		{
			try
			{
				// "_blank" asks the applet context for a new window; a malformed URL leaves the
				// click without effect.
				applet.getAppletContext().showDocument(new URL(applet.getDocumentBase(), home), "_blank");
			}
			catch (MalformedURLException e){}
		}
		if (ev.getActionCommand().equals("help"))
		{
			try
			{
				// Opens the help anchor of the index page in the same directory as the applet's
				// document.
				applet.getAppletContext().showDocument(new URL(applet.getDocumentBase(), "index.html#help"), "_blank");
			}
			catch (MalformedURLException e){}
		}
		if (ev.getActionCommand().equals("theory"))
		{
			try
			{
				applet.getAppletContext().showDocument(new URL(applet.getDocumentBase(), "index.html#theory"), "_blank");
			}
			catch (MalformedURLException e){}
		}
	}

	/**
	 * If NavigationBar used as Standalone program Internet buttons not needed 
	 * <p>Internetbuttons werden nicht benötigt, wenn das Programm standalone läuft
	 * @param enable
	 */
	public void enableInternetButtons(boolean enable)
	{
		// Info stays visible because it needs no applet context.
		buttonHelp.setVisible(enable);
		buttonHome.setVisible(enable);
		buttonTheory.setVisible(enable);
	}

	public void enableTheoryButton(boolean enable)
	{
		buttonTheory.setVisible(enable);
	}
	public void setStrauthor(String text)
	{
		strauthor = text;
	}

	/**
	 * Same effect as setTextCopyright; the new text is used at the next info click.
	 */
	public void setStrcopyright(String text)
	{
		strcopyright = text;
	}
	
	public void setHome(String text)
	{
		home = text;
	}
	public void setTextHelp(String text)
	{
		// The tooltip is replaced along with the label, so both show the same text.
		buttonHelp.setText(text);
		buttonHelp.setToolTipText(text);
		
	}
	public void setTextInfo(String text)
	{
		buttonInfo.setText(text);
		buttonInfo.setToolTipText(text);
	}

	public void setTextTheory(String text)
	{
		buttonTheory.setText( text);
		buttonTheory.setToolTipText(text);
	}

	public void setTextHome(String text)
	{
		buttonHome.setText(text);
		buttonHome.setToolTipText(text);
	}
	public void setTextCopyright(String text)
	{
		strcopyright = text;
	}
}
