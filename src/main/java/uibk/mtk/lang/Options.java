package uibk.mtk.lang;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Locale;

/**
 * The options class is used to set special options for the package.
 * If you don´t use the StandardOption-object in the MathPanel, you should
 * use it´s methods to set some standard options for your panel!
 *
 */
public abstract class Options {
	static Locale locale=Locale.getDefault();
	
	public abstract Color getBackgroundColor();
	public abstract Color getComponentsColor();
	public abstract void setRenderingHints(Graphics2D g2);

	/**
	 * Sets the current Look&Feel of the overlying operation system. 
	 * If you want to oppose to the overlying look&feel then you don´t 
	 * must set it!
	 */
	public abstract void setLookAndFeel();
	
	/**
	 *
	 * @return Local object which is set in this class as default
	 */
	public static Locale getLocale(){
		return Options.locale;
	}
	
}
