package uibk.mtk.draw2d.axes2d;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.geom.geom2d.Punkt2D;

/**
 * Abstract class for all axes which can be displayed on a plotting area.
 */

public abstract class Axis {
    Axes2D axes;
    Vector ticks;
    String caption = "";
    int style;

    /** Gap between ticks and their labels */
    final static int LABELGAP = 4;

    static int ARROWLENGTH = 18;
    static int OFFSETWINGS = 5;
    static int LENGTHARROWHEAD = 5;

    Point startPix = new Point();
    Point endPix = new Point();
    Point captionpos = new Point();

    final static int ARROW_RIGHT = 0;
    final static int ARROW_LEFT = 1;
    final static int ARROW_UP = 2;
    final static int ARROW_DOWN = 3;

    void setTicks(Vector anticks) {
        ticks = anticks;
    }

    abstract void draw(Graphics2D g2, Scene2D scene2d);

    public Axis(Axes2D axes) {
        this.axes = axes;
    }

    /**
     * Draws three small lines starting at 'x,y', so that an arrow is drawn.
     * 
     * @param g2 = GUI-Graphics object.
     * @param x = x-position of the arrow.
     * @param y = y-position of the arrow.
     * @param orientation = determines to which direction the arrow point points to.
     */
    void drawArrow(Graphics2D g2, int x, int y, int orientation) {
        switch (orientation) {
        case ARROW_RIGHT:
            g2.drawLine(x, y, x + ARROWLENGTH, y);
            g2.drawLine(x + ARROWLENGTH - LENGTHARROWHEAD, y + OFFSETWINGS, x + ARROWLENGTH, y);
            g2.drawLine(x + ARROWLENGTH - LENGTHARROWHEAD, y - OFFSETWINGS, x + ARROWLENGTH, y);
            break;

        case ARROW_LEFT:
            g2.drawLine(x, y, x - ARROWLENGTH, y);
            g2.drawLine(x - ARROWLENGTH + LENGTHARROWHEAD, y + OFFSETWINGS, x - ARROWLENGTH, y);
            g2.drawLine(x - ARROWLENGTH + LENGTHARROWHEAD, y - OFFSETWINGS, x - ARROWLENGTH, y);
            break;

        case ARROW_UP:
            g2.drawLine(x, y, x, y - ARROWLENGTH);
            g2.drawLine(x, y - ARROWLENGTH, x - OFFSETWINGS, y - ARROWLENGTH + LENGTHARROWHEAD);
            g2.drawLine(x, y - ARROWLENGTH, x + OFFSETWINGS, y - ARROWLENGTH + LENGTHARROWHEAD);
            break;

        case ARROW_DOWN:
            g2.drawLine(x, y, x, y + ARROWLENGTH);
            g2.drawLine(x, y + ARROWLENGTH, x - OFFSETWINGS, y + ARROWLENGTH - LENGTHARROWHEAD);
            g2.drawLine(x, y + ARROWLENGTH, x + OFFSETWINGS, y + ARROWLENGTH - LENGTHARROWHEAD);
            break;
        }
    }

    /**
     * Computes the positions where to draw the axis, its ticks and their labels.
     * 
     * @param from = position where the axes starts.
     * @param to = position where the axes ends.
     * @param intersectPoint = the point, in which the two axes intersect.
     * @param tickPos = which orientation (style) is outcome for the axis ticks.
     */
    abstract void compute(Punkt2D from, Punkt2D to, Punkt2D intersectPoint, int tickPos,
            Graphics2D g2, Scene2D scene2d);

    void setStyle(int style) {
        this.style = style;
    }

}
