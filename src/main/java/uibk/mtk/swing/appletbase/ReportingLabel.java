/*
 * Implements Reporter on a JLabel: every report replaces the label text and sets its color, black
 * for plain messages, red-orange for errors and green for success.
 */
package uibk.mtk.swing.appletbase;

import java.awt.Color;

import javax.swing.JLabel;

import uibk.mtk.lang.Messages;
import uibk.mtk.lang.Reporter;

/**
 * Reports messages via foreground color and text.
 */
public class ReportingLabel extends JLabel implements Reporter{

	private static final String BUNDLE_NAME = "uibk.mtk.swing.appletbase.messages";

	/**
	 * Messages to be reported
	 */
	public void report(String message)
	{
		setForeground(Color.black);
		setText(message);	
	}

	public ReportingLabel(){
		super();
		
	}
	public ReportingLabel(String text)
	{
		super(text);
	}

	/**
	 *  @see uibk.mtk.lang.Reporter
	 */
	public void reportError(Exception ex)
	{
		// An exception without a message reaches the empty-message check and shows the default
		// error text.
		reportError(ex.getMessage());
	}

	/**
	 *  @see uibk.mtk.lang.Reporter
	 */
	public void reportError(String title, Exception ex)
	{
		// The title is always joined in, so a null exception message gives "title: null", which is
		// not empty and skips the default.
		reportError(title+": "+ex.getMessage());
	}
	/**
	 * Error Mesage in red.<br/>
	 * If message is empty a default message is set.
	 * @param message
	 */
	public void reportError(String message)
	{
		// Null and empty messages are treated alike.
		if(message==null||message.equals(""))
			message = Messages.getString(BUNDLE_NAME, "ReportingLabel.2");
		setForeground(new Color(255, 51, 0));
		setText(message);
	}

	/**
	 * @param message normal text
	 */
	public void reportSuccess(String message)
	{
		setForeground(new Color(0, 200, 0));
		setText(message);
	}

}
