package uibk.mtk.draw2d.axes2d;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Vector;

import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;

/**
 * Repräsentiert die YAchse und zeichnet sie samt Ticks.
 */
class YAxis extends Axis
{	
	YAxis(Axes2D axes)
	{
		super(axes);
	}
	
	/**
	 * Berechnet die Koordinaten der Y-Achse im Pixelsystem
	 * @param start Koordinaten in math. Koordinaten
	 * @param end Koordinaten in math. Koordinaten
	 * @param intersectaxis gibt an in welchem Punkt sich die Y-Achse und die X-Achse
	 * 		schneiden
	 */
	@Override
	void compute(Punkt2D start,Punkt2D end,Punkt2D intersectaxis,int ticksposxbelow,Graphics2D g2,Scene2D coordinatesystem)
	{
		int pix2x,pix2y,ml;
		//Intervalle berechnen (Stil 2: Achse nicht angezeigt)
		Vector parts;
		if(style!=Axes2D.AXES_STYLE_NOTICKS)
		{
			parts=axes.computeTickPositions(start.y,end.y);
			if(parts!=null&&parts.size()>0)
				ticks=axes.createTicks(parts,ticksposxbelow,coordinatesystem.getYPixelScale()/10.0,start.x,axes.formaty);
			if(ticks!=null)
			for(int i=0;i<ticks.size();i++)
				((Tick)ticks.elementAt(i)).compute(g2,coordinatesystem);
		}
		int pix1x=coordinatesystem.xToPixel(start.x);
		int pix1y=coordinatesystem.yToPixel(start.y);
		pix2x=coordinatesystem.xToPixel(end.x);
		pix2y=coordinatesystem.yToPixel(end.y);
		if(intersectaxis!=null&&Math.abs(start.y-intersectaxis.y)>Math.abs(end.y-intersectaxis.y))
		{
			startPix.x=pix2x;
			startPix.y=pix2y;
			endPix.x=pix1x;
			endPix.y=pix1y;
			coordinatesystem.requestSpaceBottom(endPix.y+Axis.ARROWLENGTH);
			if(axes.area==CoordinateRect2D.AREA_ALL||axes.area==CoordinateRect2D.AREA_RIGHT||axes.area==CoordinateRect2D.AREA_LEFT)
			{
				startPix.y=startPix.y-Axis.ARROWLENGTH;
				coordinatesystem.requestSpaceTop(startPix.y);
			}
		}
		else
		{
			startPix.x=pix1x;
			startPix.y=pix1y;
			endPix.x=pix2x;
			endPix.y=pix2y;
			coordinatesystem.requestSpaceTop(endPix.y-Axis.ARROWLENGTH);
			if(axes.area==CoordinateRect2D.AREA_ALL||axes.area==CoordinateRect2D.AREA_RIGHT||axes.area==CoordinateRect2D.AREA_LEFT)
			{
				startPix.y=startPix.y+Axis.ARROWLENGTH;
				coordinatesystem.requestSpaceBottom(startPix.y);
			}
		}
		//Caption am Achsenende
		FontMetrics fmc=g2.getFontMetrics();
		int fh=fmc.getHeight();
		ml=fmc.stringWidth(caption);
		captionpos.y=endPix.y+fh/4;
		if(ticksposxbelow==Tick.TL_LEFT)
			captionpos.x=endPix.x+LABELGAP;//Beschriftung rechts der Achse, 4pix Abstand
		else
			captionpos.x=endPix.x-ml-LABELGAP;//Beschriftung links der Achse
		coordinatesystem.requestSpaceRight(startPix.x+Axis.OFFSETWINGS);
		coordinatesystem.requestSpaceLeft(startPix.x-Axis.OFFSETWINGS);
	}
	
	/**
	 * Zeichnet die Y-Achse
	 *  
	 */
	@Override
	void draw(Graphics2D g2,Scene2D coordinatesystem)
	{
		g2.setColor(axes.coloryaxes);
		if(axes.style==Axes2D.MODE_INTELLIGENT)
		{
			Stroke st=g2.getStroke();
			//Zuerst die Achse, dann die Ticks
			g2.setStroke(axes.strokeyaxes);
			if(startPix.y>endPix.y)
				drawArrow(g2,endPix.x,endPix.y,ARROW_UP);
			else
				drawArrow(g2,endPix.x,endPix.y,ARROW_DOWN);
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
