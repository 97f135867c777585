/*
 * Supplies fixed colors and rendering hints for the panels and switches Swing to the system look
 * and feel. Only under the Windows look and feel does it then set component background defaults to
 * this class's light grey.
 */
package uibk.mtk.lang;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;

public final class StandardOptions extends Options {
	/**
	 * Returned by getComponentsColor and also used as the UIManager background for Windows
	 * components.
	 */
	private final static Color COMPONENTSCOLOR=new Color(230,230,230);
	private final static Color BACKGROUNDCOLOR=new Color(241,241,229);


	/* (non-Javadoc)
	 * @see uibk.mtk.lang.Options#getBackgroundColor()
	 */
	public Color getBackgroundColor() {
		return StandardOptions.BACKGROUNDCOLOR;
	}

	/* (non-Javadoc)
	 * @see uibk.mtk.lang.Options#getComponentsColor()
	 */
	public Color getComponentsColor() {
		return StandardOptions.COMPONENTSCOLOR;
	}

	/* (non-Javadoc)
	 * @see uibk.mtk.lang.Options#setRenderingHints(Graphics2D)
	 */
	public void setRenderingHints(Graphics2D g2) {
		// Turns antialiasing on and leaves rendering at its default quality trade-off.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		         RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING,
		         RenderingHints.VALUE_RENDER_DEFAULT);
	}


	/* (non-Javadoc)
	 * @see uibk.mtk.lang.Options#setLookAndFeel()
	 */
	public void setLookAndFeel() {
		// Any failure, such as an unavailable system look and feel, is swallowed; the current look
		// and feel then stays and no colors are changed.
		try {
			
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			changesLookAndFeel();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Changes the standard-look and feel according to the used lookAndFeel and the 
	 * MathPanel-specific options!
	 *
	 */
	private void changesLookAndFeel(){
		// Other look and feels keep their own colors; UIManager defaults apply to components
		// created or updated afterwards, so this should run before the UI is built.
		if (UIManager.getLookAndFeel().getID().equals("Windows")){
			UIManager.put("Panel.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("Button.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("RadioButton.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("TabbedPane.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("ToolBar.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("Label.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("Slider.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("Label.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("CheckBox.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("CheckBox.background",StandardOptions.COMPONENTSCOLOR);
			UIManager.put("TableHeader.background",StandardOptions.COMPONENTSCOLOR);
		}
	}


}
