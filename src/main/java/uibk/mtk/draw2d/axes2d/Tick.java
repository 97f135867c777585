/*
 * Holds one axis mark in scene coordinates, its side of the axis, whether it is a main tick, and
 * its label text. compute converts the position to pixels, measures the label in the axes' font,
 * places the label beside the mark and asks the scene for enough margin to show it. draw then
 * renders the label and, if asked, the mark. The label position is set only by compute, so compute
 * must run before drawLabel.
 */
package uibk.mtk.draw2d.axes2d;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Point2D;

import uibk.mtk.draw2d.base.Scene2D;

/**
 * Class represents a tick (small scaling label on an axis).
 */
class Tick {
    /**
     * TL_ values say on which side of the axis line the tick and its label sit; LABEL_ values
     * shift a label away from the point where the other axis crosses.
     */
    final static int TL_LEFT = 0;
    final static int TL_RIGHT = 1;
    final static int TL_TOP = 2;
    final static int TL_BOTTOM = 3;
    final static int LABEL_CENTER = 0;
    final static int LABEL_MOVEUP = 1;
    final static int LABEL_MOVEDOWN = 2;
    final static int LABEL_MOVERIGHT = 3;
    final static int LABEL_MOVELEFT = 4;

    boolean bigTick;
    /**
     * Kept in scene coordinates and converted to pixels on every compute and draw, so the tick
     * follows changes in the scene's mapping.
     */
    Point2D.Double tickpos = new Point2D.Double();
    /**
     * Pixel start of the label's baseline, as drawString expects; only compute sets it, and only
     * for main ticks.
     */
    Point labelpos = new Point();
    int labelPos;
    int pos;
    String label;

    private final static int LENGTHBIGTICK = 6;
    private final static int LENGTHSMALLTICK = 3;

    Axes2D axes;

    private final static int SPACE = 10;

    Tick(int orient, double x, double y, boolean maintick, String label, int labelPos, Axes2D axes) {
        pos = orient;
        tickpos.x = x;
        tickpos.y = y;
        bigTick = maintick;
        this.labelPos = labelPos;
        this.label = label;
        this.axes = axes;
    }

    /**
     * Computes where to draw the label and requests the space it needs from the scene.
     */
    public void compute(Graphics2D g2, Scene2D scene2d) {
        if (!bigTick)
            return; // small ticks aren't labeled

        int x = scene2d.xToPixel(tickpos.x);
        int y = scene2d.yToPixel(tickpos.y);

        /*
         * get the size of the label string
         */
        Font oldfont = g2.getFont();
        if (axes.font != null)
            g2.setFont(axes.font);
        // The font is swapped only for measuring, so the size matches what drawLabel renders, and
        // then restored for the caller.
        FontMetrics fontmetric = g2.getFontMetrics();
        int labelWidth = fontmetric.stringWidth(label);
        int labelHeight = fontmetric.getHeight();
        g2.setFont(oldfont);

        switch (pos) {
        case TL_LEFT:
            switch (labelPos) {
            case Tick.LABEL_MOVEUP:
                labelpos.y = y - LENGTHSMALLTICK;
                break;
            case Tick.LABEL_MOVEDOWN:
                // A quarter of the height lowers the baseline so the text sits roughly centred on
                // the tick; for example, height 16 and y 100 give a default baseline of 104, while
                // LABEL_MOVEDOWN gives 100 + 8 + 3 = 111.
                labelpos.y = y + labelHeight / 2 + LENGTHSMALLTICK;
                break;
            default:
                labelpos.y = y + labelHeight / 4;
                break;
            }
            // The label ends SPACE pixels left of the tick; its left edge is passed to the scene
            // so the left margin can grow to fit it.
            labelpos.x = x - labelWidth - SPACE;
            scene2d.requestSpaceLeft(labelpos.x);
            break;
        case TL_RIGHT:
            labelpos.x = x + SPACE;
            labelpos.y = y + labelHeight / 4;
            scene2d.requestSpaceRight(labelpos.x + labelWidth);
            break;
        case TL_TOP:
            labelpos.x = x - labelWidth / 2;
            labelpos.y = y - SPACE;
            scene2d.requestSpaceRight(labelpos.x + labelWidth);
            scene2d.requestSpaceLeft(labelpos.x);
            scene2d.requestSpaceTop(labelpos.y);
            break;
        case TL_BOTTOM:
            switch (labelPos) {
            case Tick.LABEL_MOVERIGHT:
                labelpos.x = x + LENGTHSMALLTICK;
                break;
            case Tick.LABEL_MOVELEFT:
                labelpos.x = x - labelWidth - LENGTHSMALLTICK;
                break;
            default:
                labelpos.x = x - labelWidth / 2;
                break;
            }
            // The baseline sits SPACE plus half the text height below the axis, which keeps the
            // text clear of the downward tick mark.
            labelpos.y = y + SPACE + labelHeight / 2;
            scene2d.requestSpaceRight(labelpos.x + labelWidth);
            scene2d.requestSpaceLeft(labelpos.x);
            scene2d.requestSpaceBottom(labelpos.y);
            break;
        }
    }

    /**
     * Draw the actual tick on the surface.
     * 
     * @param g2 - the Graphics object
     */
    public void drawTick(Graphics2D g2, Scene2D scene2d) {
        // bigtick or smalltick
        Stroke stroke = g2.getStroke();
        // The caller's stroke is saved above and restored at the end, so later drawing is not
        // thinned.
        g2.setStroke(new BasicStroke(0.5f));
        int size = (bigTick) ? LENGTHBIGTICK : LENGTHSMALLTICK;

        /*
         * draw the ticks of the coordinate axes X,Y
         */
        int x = scene2d.xToPixel(tickpos.x);
        int y = scene2d.yToPixel(tickpos.y);

        switch (pos) {
        case TL_LEFT:
            // Each case draws from the axis point outward on the tick's side; main ticks are 6
            // pixels long, others 3.
            g2.drawLine(x - size, y, x, y);
            break;
        case TL_RIGHT:
            g2.drawLine(x + size, y, x, y);
            break;
        case TL_TOP:
            g2.drawLine(x, y - size, x, y);
            break;
        case TL_BOTTOM:
            g2.drawLine(x, y + size, x, y);
            break;
        }
        g2.setStroke(stroke);
    }

    /**
     * Draws the label of the Ticks
     */
    public void drawLabel(Graphics2D g2) {
        // Same test as in compute, so a labelpos that was never set is never used.
        if (!bigTick)
            return;// small ticks aren't labeled

        Font oldfont = g2.getFont();
        if (axes.font != null)
            g2.setFont(axes.font);

        if (label != null)
            g2.drawString(label, labelpos.x, labelpos.y);

        g2.setFont(oldfont);
    }

    /**
     * Draws the label and, if requested, the Tick itself
     */
    public void draw(Graphics2D g2, Scene2D scene2d, boolean drawticks) {
        drawLabel(g2);
        if (drawticks)
            drawTick(g2, scene2d);
    }
}
