package uibk.mtk.draw2d.axes2d;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Vector;

import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;

class XAxis extends Axis
{
	XAxis(Axes2D axes)
	{
		super(axes);
	}
	
	/**
	 * Gibt die Pixelwerte für die Anfangs- und Endkoordinaten der XAchse an.
	 * @param start in mathematischen Koordinaten
	 * @param end in mathematischen Koordinaten
	 * @param intersectaxis gibt an in welchem Punkt sich XAchse und YAchse schneiden
	 */
	@Override
	void compute(Punkt2D start,Punkt2D end,Punkt2D intersectaxis,int ticksposybelow,Graphics2D g2,Scene2D coords2d)
	{
		int pix2x,pix2y,ml;
		//Intervallteile für Ticks und Labeling berechnen (Stil 2: Achse nicht angezeigt)
		if(style!=Axes2D.AXES_STYLE_NOTICKS)
		{
			Vector parts=axes.computeTickPositions(start.x,end.x);
			if(parts!=null&&parts.size()>0)
				ticks=axes.createTicks(parts,ticksposybelow,coords2d.getXPixelScale()/10.0,start.y,axes.formatx);
			if(ticks!=null)
			for(int i=0;i<ticks.size();i++)
				((Tick)ticks.elementAt(i)).compute(g2,coords2d);
		}
		int pix1x=coords2d.xToPixel(start.x);
		int pix1y=coords2d.yToPixel(start.y);
		pix2x=coords2d.xToPixel(end.x);
		pix2y=coords2d.yToPixel(end.y);
		if(intersectaxis!=null&&Math.abs(start.x-intersectaxis.x)>Math.abs(end.x-intersectaxis.x))
		{
			startPix.x=pix2x;
			startPix.y=pix2y;
			endPix.x=pix1x;
			endPix.y=pix1y;
			coords2d.requestSpaceLeft(endPix.x-Axis.ARROWLENGTH);
			if(axes.area==CoordinateRect2D.AREA_UPPER||axes.area==CoordinateRect2D.AREA_LOWER||axes.area==CoordinateRect2D.AREA_ALL)
			{
				startPix.x=startPix.x+ARROWLENGTH;
				coords2d.requestSpaceRight(startPix.x);
			}
		}
		else
		{
			startPix.x=pix1x;
			startPix.y=pix1y;
			endPix.x=pix2x;
			endPix.y=pix2y;
			coords2d.requestSpaceRight(endPix.x+ARROWLENGTH);
			if(axes.area==CoordinateRect2D.AREA_UPPER||axes.area==CoordinateRect2D.AREA_LOWER||axes.area==CoordinateRect2D.AREA_ALL)
			{
				startPix.x=startPix.x-Axis.ARROWLENGTH;
				coords2d.requestSpaceLeft(startPix.x);
			}
		}
		
		//Caption
		
		FontMetrics fmc=g2.getFontMetrics();
		ml=fmc.stringWidth(caption);
		int fh=fmc.getHeight();
		captionpos.x=endPix.x-ml/2;
		if(ticksposybelow==Tick.TL_BOTTOM)
			captionpos.y=endPix.y-LABELGAP;//Beschriftung oberhalb der Achse, 4 pix Abstand
		else
			captionpos.y=endPix.y+LABELGAP+fh/2;//Beschriftung unterhalb der Achse
		coords2d.requestSpaceTop(startPix.y-Axis.OFFSETWINGS);
		coords2d.requestSpaceBottom(startPix.y+Axis.OFFSETWINGS);
	}
	
	/**
	 * Zeichnet die XAchse samt Ticks und Labels
	 */
	@Override
	void draw(Graphics2D g2,Scene2D coordinatesystem)
	{
		g2.setColor(axes.colorxaxes);
		if(axes.style==Axes2D.MODE_INTELLIGENT)
		{
			Stroke st=g2.getStroke();
			g2.setStroke(axes.strokexaxes);
			//Zuerst die Achse, dann die Ticks
			if(startPix.x<endPix.x)
				drawArrow(g2,endPix.x,endPix.y,ARROW_RIGHT);
			else
				drawArrow(g2,endPix.x,endPix.y,ARROW_LEFT);
			g2.drawLine(startPix.x,startPix.y,endPix.x,endPix.y);
			g2.setStroke(st);
		}
		if(ticks!=null&&style!=Axes2D.AXES_STYLE_NOTICKS)
		{
			boolean drawLabel=(style==Axes2D.AXES_STYLE_TICKS_AND_LABELS);
			for(int i=0;i<ticks.size();i++)
				((Tick)ticks.elementAt(i)).draw(g2,coordinatesystem,drawLabel);
		}
		if(style==Axes2D.AXES_STYLE_TICKS_AND_LABELS&&caption!=null&&!caption.equals("")&&axes.style!=Axes2D.MODE_BOX)
			g2.drawString(caption,captionpos.x,captionpos.y);
	}
}
