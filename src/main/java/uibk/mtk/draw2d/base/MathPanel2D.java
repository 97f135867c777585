package uibk.mtk.draw2d.base;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.image.BufferedImage;

import uibk.mtk.lang.Highlightable;
import uibk.mtk.lang.MathPanel;
import uibk.mtk.lang.PrepaintComputable;

/**
 * Das Standard MathPanel für 2D Realfunktionen.
 */
public class MathPanel2D extends MathPanel
{
	private Scene2D scene2d=new Scene2D(this);//speichert mathematische Koordinaten
	
	public Scene2D getScene2d()
	{
		return scene2d;
	}
	
	/**
	 * Liegt der Punkt p im Koordinatensystem?
	 * @param p relativ zum Panel
	 * @return boolean
	 */
	public boolean isPointInCoordsArea(Point p)
	{
		Insets ins=scene2d.getInsets();
		int edge=scene2d.getEdge();
		if(p.x>ins.left+edge&&p.x<(getWidth()-ins.right-edge)&&
			p.y<(getHeight()-ins.bottom-edge)&&p.y>ins.top+edge)
				return true;
		return false;
	}

	/**
	 * Fügt ein Objekt zu einem MathPanel2D hinzu. 
	 * @param obj
	 */
	public void add(Object obj)
	{
		//nur neue Drawable2D Objekte hinzufügen
		if(obj==null||(!(obj instanceof Drawable2D)))
			throw new IllegalArgumentException("");
		//MathPanel2D als Parameter setzen
		if(!drawItems.contains(obj))
		{
			Drawable2D draw=(Drawable2D)obj;
			super.add(draw);
			draw.setMathPanel2D(this);
		}
	}
	
	/**
	 * Zeichnet die Objekte auf das übergebene Graphics-Objekt. Nutzt ein 
	 * Image eines speziellen Typs, um eventuelle Transformationen effizienter
	 * ausführen zu können. Hier werden die spezielle prepaintcompute-
	 * methoden für die gerenderten Objekte ausgeführt.
	 * @param framebuffer Image auf das gezeichnet wird.
	 * @param g2 Graphics2D passend zum Image.
	 */
	public void drawDrawables(BufferedImage framebuffer,Graphics2D g2)
	{
		if(options!=null)
			options.setRenderingHints(g2);
		int ct=drawItems.size();
		scene2d.prepareScene();
		//only on a repaint request: run prepaintcompute, then again if the insets changed
		if(repaintrequested)
		{
			scene2d.resetInsets();
			for(int i=0;i<ct;i++)
				if((drawItems.elementAt(i) instanceof PrepaintComputable)&&((Drawable2D)drawItems.elementAt(i)).isVisible())
					try{((PrepaintComputable)drawItems.elementAt(i)).prepaintcompute();}
					catch(Exception e){this.reportError(e);}
			boolean changes=scene2d.processRequests();
			if(changes)
				for(int i=0;i<ct;i++)
					if((drawItems.elementAt(i) instanceof PrepaintComputable)&&((Drawable2D)drawItems.elementAt(i)).isVisible())
						try{((PrepaintComputable)drawItems.elementAt(i)).prepaintcompute();}
						catch(Exception e){}
		}
		for(int i=0;i<ct;i++)
		{
			Drawable2D d=(Drawable2D)drawItems.elementAt(i);
			if(d.isVisible())
			{
				if(d==highlighted)
					((Highlightable)d).highlight(framebuffer,g2);
				else
					d.draw(framebuffer,g2);
			}
		}
		repaintrequested=false;
	}
}
