package uibk.mtk.draw2d.axes2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.UIManager;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.PrepaintComputable;
import uibk.mtk.math.Rounder;
import uibk.mtk.text.Formatter;

/**
 * Wrapper class for on-screen <code>XAxis</code> and <code>YAxis</code> drawables. This class draws
 * two axes on screen and adds ticks (small markers along the axes which hint about point
 * coordinates). Depending on the style the axes either line up at the origin or form a box around
 * the shown interval.
 */
public class Axes2D extends Drawable2D implements PrepaintComputable {
    /** Axes either line up the graphic border or symmetrically around 0,0 */
    int style = MODE_INTELLIGENT;

    public final static int MODE_BOX = 0;
    public final static int MODE_INTELLIGENT = 1;

    Color colorxaxes = Color.black;
    Color coloryaxes = Color.black;

    Stroke strokexaxes = new BasicStroke(1.5f);
    Stroke strokeyaxes = new BasicStroke(1.5f);

    DecimalFormat formatx;
    DecimalFormat formaty;

    public final static int AXES_STYLE_TICKS = 0;
    public final static int AXES_STYLE_TICKS_AND_LABELS = 1;
    public final static int AXES_STYLE_NOTICKS = 2;

    Font font;

    // area code of the visible interval, as delivered by the coordinates of the scene
    int area;

    private XAxis xaxis = new XAxis(this);
    private YAxis yaxis = new YAxis(this);

    private boolean visibilityXAxis = true;
    private boolean visibilityYAxis = true;

    private int numTicks;

    private Punkt2D pointAxesIntersect;

    public void setDecimalFormatXAxes(DecimalFormat f) {
        formatx = f;
    }

    public void setDecimalFormatYAxes(DecimalFormat f) {
        formaty = f;
    }

    private Formatter formatter = new Formatter();

    private Color edgecolor = UIManager.getColor("Panel.background");

    private static class TickPosition {
        double position;
        boolean maintick;

        TickPosition(double pos, boolean mt) {
            position = pos;
            maintick = mt;
        }
    }

    public Axes2D() {
        setStyleXAxis(AXES_STYLE_TICKS_AND_LABELS);
        setStyleYAxis(AXES_STYLE_TICKS_AND_LABELS);

        numTicks = 11;
    }

    /**
     * Select between the two supported styles (take a look at the MODE_%X constants). The typical
     * style is MODE_INTELLIGENT which causes the axes to line up at origin.
     */
    public void setAxesStyle(int sty) {
        style = sty;
    }

    public int getAxesStyle() {
        return style;
    }

    public void setVisibilityXAxis(boolean vis) {
        visibilityXAxis = vis;
    }

    public void setVisibilityYAxis(boolean vis) {
        visibilityYAxis = vis;
    }

    public void setStyleXAxis(int style) {
        xaxis.setStyle(style);
    }

    public void setStyleYAxis(int style) {
        yaxis.setStyle(style);
    }

    /**
     * Defines the number of ticks that are drawn at one axis.
     */
    public void setNumTicks(int num) {
        numTicks = num;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setEdgeColor(Color color) {
        edgecolor = color;
    }

    private void colorEdge(Graphics2D g2) {
        int dim;
        g2.setColor(edgecolor);
        Insets inset = scene2d.getInsets();
        dim = scene2d.getEdge();
        g2.fillRect(0, 0, inset.left + dim, panel.getHeight()); // left
        g2.fillRect(0, 0, panel.getWidth(), inset.top + dim); // top
        g2.fillRect(0, panel.getHeight() - inset.bottom - dim, panel.getWidth(), inset.bottom + dim); // bottom
        g2.fillRect(panel.getWidth() - dim - inset.right, 0, panel.getWidth(), panel.getHeight()); // right
    }

    @Override
    public void draw(BufferedImage firstBuffer, Graphics2D g2) {
        if (style == MODE_BOX)
            colorEdge(g2);

        // draw the ticks (of the axes)
        if (xAxisVisible())
            xaxis.draw(g2, scene2d);
        if (yAxisVisible())
            yaxis.draw(g2, scene2d);

        // draw a frame, showing the whole interval
        if (style == MODE_BOX) {
            g2.setColor(Color.black);
            Stroke tmp = g2.getStroke();
            g2.setStroke(new BasicStroke(1.5f));

            int left = scene2d.xToPixel(scene2d.getXmin());
            int right = scene2d.xToPixel(scene2d.getXmax());
            int bottom = scene2d.yToPixel(scene2d.getYmin());
            int top = scene2d.yToPixel(scene2d.getYmax());
            g2.drawLine(left, bottom, right, bottom); // bottom
            g2.drawLine(left, bottom, left, top); // left
            g2.drawLine(right, bottom, right, top); // right
            g2.drawLine(left, top, right, top); // top

            g2.setStroke(tmp);
        }
    }

    /**
     * @return <true> if the x axis is visible
     */
    private boolean xAxisVisible() {
        return visibilityXAxis;
    }

    /**
     * @return <true> if the y axis is visible
     */
    private boolean yAxisVisible() {
        return visibilityYAxis;
    }

    /**
     * Determines where to draw the axes and lets them compute their ticks.
     */
    @Override
    public void prepaintcompute() {
        double xmax = scene2d.getXmax();
        double xmin = scene2d.getXmin();
        double ymax = scene2d.getYmax();
        double ymin = scene2d.getYmin();

        pointAxesIntersect = new Punkt2D();

        area = scene2d.getCoordinates().getArea();

        Punkt2D pointXAxesStart = new Punkt2D();
        Punkt2D pointXAxesEnd = new Punkt2D();
        Punkt2D pointYAxesStart = new Punkt2D();
        Punkt2D pointYAxesEnd = new Punkt2D();

        int tickPosX = 0;
        int tickPosY = 0;

        // the box style always draws the axes at the lower left border
        if (style == MODE_BOX)
            area = CoordinateRect2D.AREA_UPPERRIGHT;

        /*
         * move the axes so that they always intersect
         */
        switch (area) {
        case CoordinateRect2D.AREA_LOWERRIGHT: // x-axis at top, y-axis at left
            pointXAxesStart.x = xmin;
            pointXAxesStart.y = ymax;
            pointXAxesEnd.x = xmax;
            pointXAxesEnd.y = ymax;
            pointYAxesStart.x = xmin;
            pointYAxesStart.y = ymin;
            pointYAxesEnd.x = xmin;
            pointYAxesEnd.y = ymax;
            pointAxesIntersect.x = xmin;
            pointAxesIntersect.y = ymax;
            tickPosX = Tick.TL_BOTTOM;
            tickPosY = Tick.TL_LEFT;
            break;
        case CoordinateRect2D.AREA_UPPERRIGHT: // x-axis at bottom, y-axis at left
            pointXAxesStart.x = xmin;
            pointXAxesStart.y = ymin;
            pointXAxesEnd.x = xmax;
            pointXAxesEnd.y = ymin;
            pointYAxesStart.x = xmin;
            pointYAxesStart.y = ymin;
            pointYAxesEnd.x = xmin;
            pointYAxesEnd.y = ymax;
            pointAxesIntersect.x = xmin;
            pointAxesIntersect.y = ymin;
            tickPosX = Tick.TL_BOTTOM;
            tickPosY = Tick.TL_LEFT;
            break;
        case CoordinateRect2D.AREA_UPPERLEFT: // x-axis at bottom, y-axis at right
            pointXAxesStart.x = xmin;
            pointXAxesStart.y = ymin;
            pointXAxesEnd.x = xmax;
            pointXAxesEnd.y = ymin;
            pointYAxesStart.x = xmax;
            pointYAxesStart.y = ymin;
            pointYAxesEnd.x = xmax;
            pointYAxesEnd.y = ymax;
            pointAxesIntersect.x = xmax;
            pointAxesIntersect.y = ymin;
            tickPosX = Tick.TL_BOTTOM;
            tickPosY = Tick.TL_RIGHT;
            break;
        case CoordinateRect2D.AREA_LOWERLEFT: // x-axis at top, y-axis at right
            pointXAxesStart.x = xmin;
            pointXAxesStart.y = ymax;
            pointXAxesEnd.x = xmax;
            pointXAxesEnd.y = ymax;
            pointYAxesStart.x = xmax;
            pointYAxesStart.y = ymin;
            pointYAxesEnd.x = xmax;
            pointYAxesEnd.y = ymax;
            pointAxesIntersect.x = xmax;
            pointAxesIntersect.y = ymax;
            tickPosX = Tick.TL_TOP;
            tickPosY = Tick.TL_RIGHT;
            break;
        case CoordinateRect2D.AREA_LEFT: // x-axis through origin, y-axis at right
            pointXAxesStart.x = xmin;
            pointXAxesStart.y = 0;
            pointXAxesEnd.x = xmax;
            pointXAxesEnd.y = 0;
            pointYAxesStart.x = xmax;
            pointYAxesStart.y = ymin;
            pointYAxesEnd.x = xmax;
            pointYAxesEnd.y = ymax;
            pointAxesIntersect.x = xmax;
            pointAxesIntersect.y = 0;
            tickPosX = Tick.TL_BOTTOM;
            tickPosY = Tick.TL_RIGHT;
            break;
        case CoordinateRect2D.AREA_RIGHT: // x-axis through origin, y-axis at left
            pointXAxesStart.x = xmin;
            pointXAxesStart.y = 0;
            pointXAxesEnd.x = xmax;
            pointXAxesEnd.y = 0;
            pointYAxesStart.x = xmin;
            pointYAxesStart.y = ymin;
            pointYAxesEnd.x = xmin;
            pointYAxesEnd.y = ymax;
            pointAxesIntersect.x = xmin;
            pointAxesIntersect.y = 0;
            tickPosX = Tick.TL_BOTTOM;
            tickPosY = Tick.TL_LEFT;
            break;
        case CoordinateRect2D.AREA_LOWER: // x-axis at top, y-axis through origin
            pointXAxesStart.x = xmin;
            pointXAxesStart.y = ymax;
            pointXAxesEnd.x = xmax;
            pointXAxesEnd.y = ymax;
            pointYAxesStart.x = 0;
            pointYAxesStart.y = ymin;
            pointYAxesEnd.x = 0;
            pointYAxesEnd.y = ymax;
            pointAxesIntersect.x = 0;
            pointAxesIntersect.y = ymax;
            tickPosX = Tick.TL_TOP;
            tickPosY = Tick.TL_LEFT;
            break;
        case CoordinateRect2D.AREA_ALL: // both axes through origin
            pointXAxesStart.x = xmin;
            pointXAxesStart.y = 0;
            pointXAxesEnd.x = xmax;
            pointXAxesEnd.y = 0;
            pointYAxesStart.x = 0;
            pointYAxesStart.y = ymin;
            pointYAxesEnd.x = 0;
            pointYAxesEnd.y = ymax;
            pointAxesIntersect.x = 0;
            pointAxesIntersect.y = 0;
            tickPosX = Tick.TL_BOTTOM;
            tickPosY = Tick.TL_LEFT;
            break;
        case CoordinateRect2D.AREA_UPPER: // x-axis at bottom, y-axis through origin
            pointXAxesStart.x = xmin;
            pointXAxesStart.y = ymin;
            pointXAxesEnd.x = xmax;
            pointXAxesEnd.y = ymin;
            pointYAxesStart.x = 0;
            pointYAxesStart.y = ymin;
            pointYAxesEnd.x = 0;
            pointYAxesEnd.y = ymax;
            pointAxesIntersect.x = 0;
            pointAxesIntersect.y = ymin;
            tickPosX = Tick.TL_BOTTOM;
            tickPosY = Tick.TL_LEFT;
            break;
        }

        if (!xAxisVisible() || !yAxisVisible())
            pointAxesIntersect = null;

        // let the axes calculate their ticks
        if (xAxisVisible())
            xaxis.compute(pointXAxesStart, pointXAxesEnd, pointAxesIntersect, tickPosX, 
                    (Graphics2D) panel.getGraphics(), scene2d);
        if (yAxisVisible())
            yaxis.compute(pointYAxesStart, pointYAxesEnd, pointAxesIntersect, tickPosY,
                    (Graphics2D) panel.getGraphics(), scene2d);
    }

    public void setCaptionXAxis(String s) {
        xaxis.caption = s;
    }

    public void setCaptionYAxis(String s) {
        yaxis.caption = s;
    }

    /**
     * Computes the positions of the ticks on the axes.
     * 
     * @param min = minimal position.
     * @param max = maximal position.
     */
    Vector computeTickPositions(double min, double max) {
        Vector tickPos = new Vector();

        switch (style) {
        case MODE_BOX:
            tickPos.add(new TickPosition(min, true));
            double step = (max - min) / (numTicks - 1);
            int i = 1;
            boolean bigTick;

            for (double pos = min + step; pos < max - step / 2; pos = min + step * i) {
                bigTick = ((i % 5) == 0) ? true : false;
                tickPos.add(new TickPosition(pos, bigTick));
                i++;
            }
            tickPos.add(new TickPosition(max, true));
            break;

        case MODE_INTELLIGENT:
            double pos;

            if (max > 0 && min < 0) {
                tickPos.add(new TickPosition(0, true));
                double absmax = (Math.abs(max) >= Math.abs(min)) ? Math.abs(max) : Math.abs(min);
                step = Rounder.roundDownToLeadingDec(Math.abs(absmax)) / (numTicks - 1);
                // Lines right of origin
                for (i = 1, pos = step; pos <= max + step / 2; pos = step * i) {
                    bigTick = ((i % 5) == 0) ? true : false;
                    tickPos.add(new TickPosition(pos, bigTick));
                    i++;
                }
                // Lines left of origin
                for (i = 1, pos = -step; pos >= min - step / 2; pos = -step * i) {
                    bigTick = ((i % 5) == 0) ? true : false;
                    tickPos.add(new TickPosition(pos, bigTick));
                    i++;
                }
            } else if (max > 0 && min >= 0) {
                tickPos.add(new TickPosition(min, true));
                step = Rounder.roundDownToLeadingDec(Math.abs(max - min)) / (numTicks - 1);

                for (i = 1, pos = min + step; pos < max + step / 2; pos = min + step * i) {
                    bigTick = ((i % 5) == 0) ? true : false;
                    tickPos.add(new TickPosition(pos, bigTick));
                    i++;
                }
            } else {
                step = Rounder.roundDownToLeadingDec(Math.abs(max - min)) / (numTicks - 1);
                tickPos.add(new TickPosition(max, true));

                for (i = 1, pos = max - step; pos > min - step / 2; pos = max - step * i) {
                    bigTick = ((i % 5) == 0) ? true : false;
                    tickPos.add(new TickPosition(pos, bigTick));
                    i++;
                }
            }
            break;
        }

        return tickPos;
    }

    /**
     * Creates a collection of raw data necessary to create XAxis/YAxis from.
     *
     * @param tickPositions the collection of ticks created by computeTickPositions(...); must not be null
     * @param tickDrawPos the orientation of the ticks of an axis
     * @param roundingDiff rounding difference passed to the <code>Formatter</code>
     * @param axisPos position of axis
     * @param format formatter for tick labels; may be null
     */
    Vector createTicks(Vector tickPositions, int tickDrawPos, double roundingDiff, double axisPos,
            DecimalFormat format) {
        Vector ticks = new Vector();
        for (int i = 0; i < tickPositions.size(); i++) {
            TickPosition t = (TickPosition) tickPositions.elementAt(i);
            double posx = (tickDrawPos != Tick.TL_LEFT && tickDrawPos != Tick.TL_RIGHT) ? t.position : axisPos;
            double posy = (tickDrawPos != Tick.TL_LEFT && tickDrawPos != Tick.TL_RIGHT) ? axisPos : t.position;
            if (t.maintick) {
                boolean add = true;
                int movedir = Tick.LABEL_CENTER;
                // don't draw the label at the origin shared by x & y axis
                if (pointAxesIntersect != null) {
                    if (area == CoordinateRect2D.AREA_ALL && posy == pointAxesIntersect.y
                            && posx == pointAxesIntersect.x) {
                        add = false;
                    }
                    // move label if it lies on the intersection with the other axis
                    if ((tickDrawPos == Tick.TL_LEFT || tickDrawPos == Tick.TL_RIGHT)
                            && posy == pointAxesIntersect.y) {
                        movedir = moveLabel(tickDrawPos);
                    }
                    if ((tickDrawPos == Tick.TL_TOP || tickDrawPos == Tick.TL_BOTTOM)
                            && posx == pointAxesIntersect.x) {
                        movedir = moveLabel(tickDrawPos);
                    }
                }
                if (add) {
                    String str;
                    if (format == null)
                        str = formatter.format(t.position, roundingDiff);
                    else
                        str = format.format(t.position);
                    Tick tick = new Tick(tickDrawPos, posx, posy, t.maintick, str, movedir, this);
                    ticks.add(tick);
                }
            } else {
                Tick tick = new Tick(tickDrawPos, posx, posy, t.maintick, null, Tick.LABEL_CENTER, this);
                ticks.add(tick);
            }
        }
        return ticks;
    }

    /**
     * Determines the direction to which the ticklabel shall be moved from its original position
     * (so it doesn't intersect with the other axis).
     * 
     * @param tickPos - the Tick position (top, bottom, left or right of axis)
     */
    private int moveLabel(int tickPos) {
        if (area == CoordinateRect2D.AREA_RIGHT && tickPos == Tick.TL_BOTTOM)
            return Tick.LABEL_MOVERIGHT;

        if (area == CoordinateRect2D.AREA_LOWERRIGHT && tickPos == Tick.TL_BOTTOM)
            return Tick.LABEL_MOVERIGHT;

        if (area == CoordinateRect2D.AREA_UPPER && tickPos == Tick.TL_LEFT)
            return Tick.LABEL_MOVEUP;

        if (area == CoordinateRect2D.AREA_LOWER && tickPos == Tick.TL_LEFT)
            return Tick.LABEL_MOVEDOWN;

        if (area == CoordinateRect2D.AREA_LEFT && tickPos == Tick.TL_BOTTOM)
            return Tick.LABEL_MOVELEFT;

        return Tick.LABEL_CENTER;
    }
}
