package uibk.mtk.lang;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Objects that a MathPanel draws. A new object is visible.
 */
public abstract class Drawable {

	protected Color color = Color.black;

	private boolean visible = true;

	public void setColor(Color c) {
		color = c;
	}

	public Color getColor() {
		return color;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Draws the object.
	 * @param framebuffer image that is drawn on
	 * @param g2 graphics of the image
	 */
	public abstract void draw(BufferedImage framebuffer, Graphics2D g2);
}
