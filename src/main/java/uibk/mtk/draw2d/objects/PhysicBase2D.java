package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.ToolTipable;

public class PhysicBase2D extends Drawable2D implements ToolTipable {
	
    private double x=0, y=0;
    private int sizeX = 5;
    /**
     * Initialised from the default sizeX, so it starts at 5/3 = 1 by integer division.
     */
    private int sizeY = sizeX/3;
    private boolean tooltipenabled = false;
    private String toolTip = null;

    /**
     * Orientation codes for setOrientation. With the default SOUTH, the hatch strokes run from the
     * base line toward smaller pixel y, and NORTH reverses them.
     */
    public static final int NORTH = 0;
    public static final int EAST  = 1;
    public static final int SOUTH = 2;
    public static final int WEST  = 3;
    
    private int orientation = SOUTH;
    
    

    public PhysicBase2D() {
    }
    
    public PhysicBase2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setCoordinates(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setToolTipText(String tooltip) {
        toolTip = tooltip;
    }
    
    public void setCoordinates(Punkt2D p) {
        this.x = p.x;
        this.y = p.y;
    }

    public boolean isToolTipEnabled() {
        return tooltipenabled;
    }
    
    public void enableToolTip(boolean b) {
        tooltipenabled = b;
    }
    
    public void setSize(int size) {
        sizeX = size;
        sizeY = size/3;
    }
    
    /**
     * Compares the squared pixel distance with sizeX*sizeY rather than with a squared radius. For
     * the defaults, 5*1 = 5, so hits fall within about 2.2 pixels of the anchor.
     */
    public boolean tooltipcontains(int xm, int ym) {
        int xp = scene2d.xToPixel(x);
        int yp = scene2d.yToPixel(y);
        if ( (xm - xp) * (xm - xp) + (ym - yp) * (ym - yp) > sizeX*sizeY )
            return false;

        return true;
    }
    
    public Punkt2D getPunkt2D() {
        return new Punkt2D(x,y);
    }

    public String getToolTipText(MouseEvent ev) {
        if ( toolTip == null ) 
            {
                String str = new StringBuffer("(")
                    .append(String.valueOf(x))
                    .append(",")
                    .append(String.valueOf(y))
                    .append(")")
                    .toString();
                return str;
            }
        else 
            return toolTip;
    }
    
    
    public void draw(BufferedImage framebuffer, Graphics2D g2) {
        int tmpSizeX = sizeX, tmpSizeY=sizeY;
        
        g2.setColor(color);
        // The stroke width is |sizeX|/20 by integer division, so any size below 20 gives width 0,
        // which BasicStroke renders as the thinnest possible line.
        g2.setStroke(new BasicStroke((sizeX>=0?sizeX/20:-sizeX/20)));
        // The anchor dot radius is sizeX/10; with the default size 5 this is 0, which draws a
        // 1-pixel dot.
        g2.fillOval(scene2d.xToPixel(x)-sizeX/10, scene2d.yToPixel(y)-sizeX/10, 2*sizeX/10+1, 2*sizeX/10+1);
        switch(orientation) {
        case NORTH:
            // NORTH negates the hatch depth and falls through into the SOUTH code, so the same
            // drawing produces strokes pointing the other way.
            tmpSizeY = -tmpSizeY; // fall through to SOUTH
        case SOUTH:
            // drawing base
            g2.drawLine(scene2d.xToPixel(x)-tmpSizeX/2, scene2d.yToPixel(y), 
                        scene2d.xToPixel(x)+tmpSizeX/2, scene2d.yToPixel(y));
            
            // drawing slash
            g2.setStroke(new BasicStroke(tmpSizeX>=0?tmpSizeX/30:-tmpSizeX/30));
            // The spacing is a fifth of the length, and the six strokes start at -len/2 + i*len/5,
            // covering the base from end to end. For size 30 the spacing is 6 and the starts run
            // from -15 to 15.
            int abstandx = tmpSizeX/5;
            for(int i=0; i < 6; i++) {
                g2.drawLine(scene2d.xToPixel(x)-tmpSizeX/2 + i*abstandx, scene2d.yToPixel(y), 
                            scene2d.xToPixel(x)-tmpSizeX/2 + i*abstandx + tmpSizeX/5, scene2d.yToPixel(y)-tmpSizeY);
            }
            
        break;
        
        // EAST and WEST swap the two sizes, so the base runs vertically with length sizeX and
        // hatch depth sizeY. EAST then negates the depth and falls through to WEST.
        case EAST:
            tmpSizeX = sizeY;
            tmpSizeY = sizeX;
            tmpSizeX = -tmpSizeX; // fall through to WEST
        case WEST: 
            // This check is needed because EAST falls into this case; without it the swap would
            // run again and undo EAST's negation.
            if(orientation != EAST) {
                tmpSizeX = sizeY;
                tmpSizeY = sizeX;
            }
            
            // drawing base
            g2.drawLine(scene2d.xToPixel(x), scene2d.yToPixel(y)-tmpSizeY/2, 
                        scene2d.xToPixel(x), scene2d.yToPixel(y)+tmpSizeY/2);
            
            // drawing slash
            g2.setStroke(new BasicStroke(tmpSizeY/30f));
            int abstandy = tmpSizeY/5;
            for(int i=0; i < 6; i++) {
                // Each stroke ends tmpSizeX pixels to the side, so WEST hatches point toward
                // smaller pixel x and EAST hatches, with the negated value, point toward larger
                // pixel x.
                g2.drawLine(scene2d.xToPixel(x), scene2d.yToPixel(y)-tmpSizeY/2 + i*abstandy, 
                            scene2d.xToPixel(x)-tmpSizeX, scene2d.yToPixel(y)-tmpSizeY/2 + i*abstandy + tmpSizeY/5);
            }
        break;
        }
        
    }
    
    public void setOrientation(int o) {
        orientation = o;
    }
}
