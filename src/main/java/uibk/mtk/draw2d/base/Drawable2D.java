package uibk.mtk.draw2d.base;

import uibk.mtk.lang.Drawable;

/**
 * Objekte, die im Mathe-Panel gezeichnet werden, d.h. Kurven etc.
 */
public abstract class Drawable2D extends Drawable
{
	/**
	 * Referenz auf das Panel auf dem zu zeichnen ist
	 * und ein Referenz auf das Koordinatensystem im Panel
	 */
	protected Scene2D scene2d=null;
	protected MathPanel2D panel=null;
	
	/**
	 * Gibt das Panel und seine Komponenten bekannt.
	 * @param panel
	 */
	public void setMathPanel2D(MathPanel2D panel)
	{
		this.panel=panel;
		this.scene2d=panel.getScene2d();
	}
}
