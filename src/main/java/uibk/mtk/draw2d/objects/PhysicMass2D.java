package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.ToolTipable;

public class PhysicMass2D extends Drawable2D implements ToolTipable {

    protected double x, y;
    protected int sizeX = 5;
    protected int sizeY = 5;

    private boolean tooltipenabled = false;
    private String toolTip = null;
    /**
     * Indexed by the NORTH, EAST, SOUTH and WEST constants. Every entry starts false, so no spots
     * are drawn until one is enabled.
     */
    private boolean[] fixationSpots = new boolean[4]; // fixation enabled at NORTH, EAST, SOUTH, WEST
    
    public static int NORTH = 0;
    public static int EAST  = 1;
    public static int SOUTH = 2;
    public static int WEST  = 3;
    
    public PhysicMass2D() {
    }

    public PhysicMass2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    
    /**
     * Returns the array itself, so writing into it changes which spots draw.
     */
    public boolean[] isFixationSpotsEnable() {
        return fixationSpots;
    }
    
    /**
     * Works in pixels: it moves sizeY/2 pixels toward smaller pixel y from the centre and maps the
     * result back, so the point stays on the drawn edge at any scale while x is unchanged.
     */
    public Punkt2D getFixationNorth() {
        int yp = scene2d.yToPixel(y) - sizeY/2; 
        return new Punkt2D( x, scene2d.pixelToY(yp) );
    }
    
    public Punkt2D getFixationEast() {
        int xp = scene2d.xToPixel(x) + sizeX/2;    
        return new Punkt2D( scene2d.pixelToX(xp), y );
    }

    public Punkt2D getFixationSouth() {
        // Integer halving drops the odd remainder, so sizeY 5 gives an offset of 2, which matches
        // the edge that draw produces.
        int yp = scene2d.yToPixel(y) + sizeY/2;    
        return new Punkt2D( x, scene2d.pixelToY(yp) );
    }

    public Punkt2D getFixationWest() {
        int xp = scene2d.xToPixel(x) - sizeX/2;    
        return new Punkt2D( scene2d.pixelToX(xp), y );
    }

    public int getSizeX() {
        return sizeX;
    }
    
    public int getSizeY() {
        return sizeY;
    }
    
    public void enableFixationNorth(boolean b) {
        fixationSpots[NORTH] = b;
    }

    public void enableFixationEast(boolean b) {
        fixationSpots[EAST] = b;
    }
    
    public void enableFixationSouth(boolean b) {
        fixationSpots[SOUTH] = b;
    }
    
    public void enableFixationWest(boolean b) {
        fixationSpots[WEST] = b;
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
    
    /**
     * setSize and setRadius do the same thing: both set the pixel width and height.
     */
    public void setSize(int sizeX, int sizeY) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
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


    public void setRadius(int sizeX, int sizeY) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    /**
     * Compares the squared distance with sizeX*sizeY. For a square mass of side s this means any
     * point within s pixels of the centre hits; for s = 5, the limit 25 gives a radius of 5.
     */
    public boolean tooltipcontains(int xm, int ym) {
        int xp = scene2d.xToPixel(x);
        int yp = scene2d.yToPixel(y);
        if ((xm - xp) * (xm - xp) + (ym - yp) * (ym - yp) > sizeX * sizeY)
            return false;

        return true;
    }

    public Punkt2D getPunkt2D() {
        return new Punkt2D(x, y);
    }

    public String getToolTipText(MouseEvent ev) {
        if (toolTip == null) {
            String str = new StringBuffer("(").append(String.valueOf(x))
                    .append(",").append(String.valueOf(y)).append(")")
                    .toString();
            return str;
        } else {
            return toolTip;
        }
    }

    public void draw(BufferedImage framebuffer, Graphics2D g2) {
        
        int xp = scene2d.xToPixel(x);
        int yp = scene2d.yToPixel(y); 

        // The dot radius is a tenth of the width; with the default width of 5 it is 0, which gives
        // 1-pixel dots.
        final int radius = sizeX/10;
        
        g2.setColor(color);
        // The rectangle starts half the size left of and above the centre; for sizeX 5 it spans
        // xp-2 to xp+2. Each fixation dot below is centred on the midpoint of one of its sides.
        g2.fillRect(xp-sizeX/2, yp-sizeY/2, sizeX, sizeY);
        
        // Draw fixation spots
        if( fixationSpots[NORTH] )
            g2.fillOval(xp-radius, yp-sizeY/2-radius, 2*radius+1, 2*radius+1);
        if( fixationSpots[EAST] )
            g2.fillOval(xp+sizeX/2-radius, yp-radius, 2*radius+1, 2*radius+1);
        if( fixationSpots[SOUTH] )
            g2.fillOval(xp-radius, yp+sizeY/2-radius, 2*radius+1, 2*radius+1);
        if( fixationSpots[WEST] )
            g2.fillOval(xp-sizeX/2-radius, yp-radius, 2*radius+1, 2*radius+1);
    }
}
