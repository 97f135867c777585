package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.ToolTipable;

public class MathPoint2D extends Drawable2D implements ToolTipable {
    protected double x, y;
    /**
     * The radius is in pixels, not scene units; the default of 1 gives a disc 3 pixels wide.
     */
    protected int radius = 1;
    protected boolean tooltipenabled = false;
    protected String toolTip = null;
    protected String caption = null;

    public MathPoint2D() {
    }

    public MathPoint2D(double x, double y) {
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
        this.toolTip = tooltip;
    }

    public void setTitel(String caption) {
        this.caption = caption;
    }

    public String getTitel() {
        return this.caption;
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

    public void setRadius(int r) {
        radius = r;
    }
    
    public int getRadius() {
        return radius;
    }

    /**
     * Compares the squared pixel distance with the radius squared, so the boundary counts as a
     * hit. With radius 1, an offset of (1,0) hits, while (1,1) misses because 2 > 1.
     */
    public boolean tooltipcontains(int xm, int ym) {
        int xp = scene2d.xToPixel(x);
        int yp = scene2d.yToPixel(y);
        if ((xm - xp) * (xm - xp) + (ym - yp) * (ym - yp) > radius * radius)
            return false;

        return true;
    }

    public Punkt2D getPunkt2D() {
        return new Punkt2D(x, y);
    }

    /**
     * Without custom text the tooltip is built as "(x,y)" from String.valueOf, for example
     * "(1.5,-2.0)".
     */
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
        g2.setColor(color);
        // The bounding box starts radius pixels left of and above the centre and is 2*radius+1
        // wide, so the centre pixel sits exactly in the middle.
        g2.fillOval(scene2d.xToPixel(x) - radius, scene2d.yToPixel(y) - radius,
                2 * radius + 1, 2 * radius + 1);
        if (caption != null && caption != "") {
            // The caption is anchored 2*radius+1 pixels right of and below the centre, so it
            // clears the disc.
            g2.drawString(caption, scene2d.xToPixel(x) + 2 * radius + 1,
                    scene2d.yToPixel(y) + 2 * radius + 1);
        }
    }
}
