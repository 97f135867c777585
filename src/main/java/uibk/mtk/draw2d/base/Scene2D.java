package uibk.mtk.draw2d.base;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.math.Interval;

/**
 * <code>Scene2D</code> is an helper class for 
 * {@link uibk.mtk.draw2d.base.MathPanel2D MathPanel2D}.
 * It handles the two dimensional coordinate rectangle
 * along with other stuff in the canvas.
 */
public class Scene2D {

  private int edge = 15;
  
  boolean ensurezerox = false;
  boolean ensurezeroy = false;
  double scalex = 1;
  double scaley = 1;
  boolean zoomforbidden = true;
  
  private Insets insets = new Insets(0, 0, 0, 0);
  private MathPanel2D mathpanel2d;
  private Insets requestedInsets = new Insets(0, 0, 0, 0);

  CoordinateRect2D limits = new CoordinateRect2D(-1, 1, -1, 1);
  CoordinateRect2D originallimits = new CoordinateRect2D(-1, 1, -1, 1);
  
  boolean equalize = false;

  boolean roundx = true;
  boolean roundy = true;
  double roundingpercent = 20;

  /**
   * Returns the zoom factor towards the x axis. Always a number
   * larger than zero.
   */
  public double getScaleFactorX() {
    return (scalex);
  }

  /**
   * Returns the zoom factor towards the y axis. Always a number
   * larger than zero.
   */
  public double getScaleFactorY() {
    return (scaley);
  }

  /**
   * Sets zoom factor towards the x axis.
   * 
   * @param scale a number larger than zero
   * @throws IllegalArgumentException for numbers smaller or equal
   *         zero
   */
  public void setScaleFactorX(double scale) {
    if (scale <= 0) {
      throw (new IllegalArgumentException(""));
    }
    if (scale >= 1 || (scale < 1 && zoomforbidden == false)) {
      scalex = scale;
    }
  }

  /**
   * Sets zoom factor towards the y axis.
   * 
   * @param scale a number larger than zero
   * @throws IllegalArgumentException for numbers smaller or equal
   *         zero
   */
  public void setScaleFactorY(double scale) {
    if (scale <= 0) {
      throw (new IllegalArgumentException(""));
    }
    if (scale >= 1 || (scale < 1 && zoomforbidden == false)) {
      scaley = scale;
    }
  }

  /**
   * Constructs the Scene with a default coordinate rectangle.
   */
  public Scene2D(MathPanel2D mathpanel) {
    this(mathpanel, new CoordinateRect2D());
  }

  /**
   * Resets the Scene
   */
  public void reset() {
    setLimits(-1, 1, -1, 1);
  }

  public Rectangle getCoordinatePixelRectangle() {
    Rectangle rect = new Rectangle();
    rect.x = xToPixel(limits.xmin);
    rect.y = yToPixel(limits.ymax);
    rect.width = xToPixel(limits.xmax) - xToPixel(limits.xmin);
    rect.height = yToPixel(limits.ymin) - yToPixel(limits.ymax);
    return rect;
  }

  /**
   * Constructs the Scene and adds the coordinate Rectangle rect.
   */
  public Scene2D(MathPanel2D mathpanel, CoordinateRect2D rect) {
    mathpanel2d = mathpanel;
    setLimits(rect.xmin, rect.xmax, rect.ymin, rect.ymax);
  }

  boolean isScaleTooSmall() {
    if ((pixelToX(0) - pixelToX(1) != 0) && (pixelToY(0) - pixelToY(1) != 0)) {
      return false;
    }
    return true;
  }

  /**
   * Set the shown x interval to the Interval provided.
   */
  public void setXInterval(Interval interval) {
    setLimits(interval.a, interval.b, limits.ymin, limits.ymax);
  }

  /**
   * Set the shown y interval to the Interval provided.
   */
  public void setYInterval(Interval interval) {
    setLimits(limits.xmin, limits.xmax, interval.a, interval.b);
  }

  /** 
   * For automatic scaling enables rounding of the x limits of the
   * coordinate system.
   */
  public void enableRoundX(boolean b) {
    roundx = b;
  }

  /** 
   * For automatic scaling enables rounding of the coordinate system.
   */
  public void enableRound(boolean b) {
    roundx = b;
    roundy = b;
  }

  /** 
   * For automatic scaling enables rounding of the y limits of the
   * coordinate system.
   */
  public void enableRoundY(boolean b) {
    roundy = b;
  }

  /** 
   * Returns true if rounding of the x limits of the
   * coordinate system is enabled.
   * 
   */
  public boolean isEnabledRoundX() {
    return roundx;
  }

  /** 
   * Returns true if rounding of the y limits of the
   * coordinate system is enabled.
   * 
   * @return true if {@link #roundy} is selected
   */
  public boolean isEnabledRoundY() {
    return roundy;
  }

  /**
   * Sets the percentage to which rounding for automatic
   * scaling is to be done.
   * 
   * @param percent larger or equal than zero
   * @throws IllegalArgumentException if percent not non-negative
   */
  public void setRoundingPercent(double percent) {
    if (percent < 0) {
      throw new IllegalArgumentException();
    }
    roundingpercent = percent;
  }

  /**
   * Widens the limits along one axis so that both axes get the same
   * scale on the available pixel area.
   */
  private void equalizeCoords() {
    int width = mathpanel2d.getWidth() - 2 * edge - insets.left - insets.right;
    int height = mathpanel2d.getHeight() - 2 * edge - insets.top
        - insets.bottom;

    double newxmin = limits.xmin, newxmax = limits.xmax, newymin = limits.ymin;
    double newymax = limits.ymax;
    double scaleX = limits.getXRange() / width, scaleY = limits.getYRange()
        / height;

    int area = getCoordinates().getArea();

    // tall picture
    if (scaleX < scaleY) {
      double adjustX = scaleY * width - limits.getXRange();
      if (area == CoordinateRect2D.AREA_UPPERRIGHT || area == CoordinateRect2D.AREA_RIGHT
          || area == CoordinateRect2D.AREA_LOWERRIGHT) {
        newxmax = limits.xmax + adjustX;
      }

      if (area == CoordinateRect2D.AREA_UPPER || area == CoordinateRect2D.AREA_ALL
          || area == CoordinateRect2D.AREA_LOWER) {
        newxmin = limits.xmin - (adjustX / 2);
        newxmax = limits.xmax + (adjustX / 2);
      }

      if (area == CoordinateRect2D.AREA_UPPERLEFT || area == CoordinateRect2D.AREA_LEFT
          || area == CoordinateRect2D.AREA_LOWERLEFT) {
        newxmin = limits.xmin - adjustX;
      }
    } else {
      // wide picture
      double adjustY = scaleX * height - limits.getYRange();
      if (area == CoordinateRect2D.AREA_UPPERRIGHT || area == CoordinateRect2D.AREA_UPPER
          || area == CoordinateRect2D.AREA_UPPERLEFT) {
        newymax = limits.ymax + adjustY;
      }

      if (area == CoordinateRect2D.AREA_LEFT || area == CoordinateRect2D.AREA_ALL
          || area == CoordinateRect2D.AREA_RIGHT) {
        newymax = limits.ymax + (adjustY / 2);
        newymin = limits.ymin - (adjustY / 2);
      }

      if (area == CoordinateRect2D.AREA_LOWERRIGHT || area == CoordinateRect2D.AREA_LOWER
          || area == CoordinateRect2D.AREA_LOWERLEFT) {
        newymin = limits.ymin - adjustY;
      }
    }

    checkAndSetLimits(newxmin, newxmax, newymin, newymax, limits);
  }

  /**
   * Gets the surrounding edge for the coordinate rectangle
   */
  public int getEdge() {
    return (edge);
  }

  /**
   * Gets the insets of the coordinate rectangle
   */
  public Insets getInsets() {
    return (insets);
  }

  /**
   * Gets the maximum x coordinate in the coordinate rectangle
   */
  public double getXmax() {
    return (limits.xmax);
  }

  /**
   * Gets the minimum x coordinate in the coordinate rectangle
   */
  public double getXmin() {
    return (limits.xmin);
  }

  /**
   * Gets the factor by which correlates an x coordinate difference to
   * a pixel distance in the widget.
   */
  public double getXPixelScale() {
    return (limits.getXRange() / (mathpanel2d.getWidth() - 2 * edge
        - insets.left - insets.right));
  }

  /**
   * Gets the maximum y coordinate in the coordinate rectangle
   */
  public double getYmax() {
    return (limits.ymax);
  }

  /**
   * Gets the minimum y coordinate in the coordinate rectangle
   */
  public double getYmin() {
    return (limits.ymin);
  }

  /**
   * Gets the factor by which correlates an y coordinate difference to
   * a pixel distance in the widget.
   */
  public double getYPixelScale() {
    return (limits.getYRange() / (mathpanel2d.getHeight() - 2 * edge
        - insets.top - insets.bottom));
  }

  /**
   * Method to determine a pixel position's corresponding x coordinate
   * in the coordinate rectangle.
   * 
   * @param x a pixel value along the x axis
   * @return the correponding x coordinate in the coordinate rectangle
   */
  public double pixelToX(int x) {
    return (limits.xmin + (x - edge - insets.left) * (limits.xmax - limits.xmin)
        / (mathpanel2d.getWidth() - 2 * edge - insets.left - insets.right - 1));
  }

  /**
   * Method to determine a pixel position's corresponding y coordinate
   * in the coordinate rectangle.
   * 
   * @param y a pixel value along the y axis
   * @return the correponding y coordinate in the coordinate rectangle
   */
  public double pixelToY(int y) {
    return (limits.ymax - (y - edge - insets.top) * (limits.ymax - limits.ymin)
        / (mathpanel2d.getHeight() - 2 * edge - insets.top - insets.bottom - 1));
  }

  private void roundCoords() {
    int adjust = 0;

    if (roundx) {
      adjust = CoordinateRect2D.ROUND_X;
    }

    if (roundy) {
      adjust = CoordinateRect2D.ROUND_Y;
    }

    if (roundx && roundy) {
      adjust = CoordinateRect2D.ROUND_XY;
    }

    limits.roundCoords(roundingpercent, adjust);
  }

  /**
   * Sets the surrounding edge of a coordinate rectangle in pixels
   * 
   * @param edge an integer number <code>&gt;=0</code> 
   * @throws IllegalArgumentException <code>edge&lt;0</code>
   */
  public void setEdge(int edge) {
    if (edge < 0) {
      throw (new IllegalArgumentException(""));
    }
    this.edge = edge;
  }

  /**
   * Sets displayed coordinate range. See
   * {@link #setLimits(double, double, double, double) setLimits}.
   */
  public void setLimits(CoordinateRect2D coordinates) {
    setLimits(coordinates.xmin, coordinates.xmax, coordinates.ymin,
        coordinates.ymax);
  }

  /**
   * Method to set the coordinate rectangle. All methods that alter
   * the coordinate rectangle participate in this method.
   * The given limits are stored as original limits, the scale
   * factors are reset and the actually displayed coordinate
   * rectangle is prepared from them.
   */
  public void setLimits(double xmin, double xmax, double ymin, double ymax) {
    checkAndSetLimits(xmin, xmax, ymin, ymax, originallimits);

    scalex = 1;
    scaley = 1;

    prepareScene();
  }

  public void prepareScene() {
    limits = (CoordinateRect2D) originallimits.clone();

    if (ensurezerox) {
      ensureZeroX();
    }
    if (ensurezeroy) {
      ensureZeroY();
    }

    calcRescaledLimits();

    if (roundx || roundy) {
      roundCoords();
    }

    if (equalize) {
      equalizeCoords();
    }
  }

  /**
   * Convenience method to set the zero value within the visible region
   * for both axes to true.
   */
  public void ensureZero(boolean enable) {
    ensurezerox = enable;
    ensurezeroy = enable;
  }

  /**
   * Convenience method to extend the displayed limits so that they
   * also contain <code>rect</code>.
   */
  public void ensureLimits(CoordinateRect2D rect) {
    CoordinateRect2D combined = limits.combine(rect);
    setLimits(combined.xmin, combined.xmax, combined.ymin, combined.ymax);
  }

  private void ensureZeroY() {
    if (limits.ymin > 0) {
      checkAndSetLimits(limits.xmin, limits.xmax, 0, limits.ymax, limits);
      return;
    }
    if (limits.ymax < 0) {
      checkAndSetLimits(limits.xmin, limits.xmax, limits.ymin, 0, limits);
      return;
    }
  }

  private void ensureZeroX() {
    if (limits.xmin > 0) {
      checkAndSetLimits(0, limits.xmax, limits.ymin, limits.ymax, limits);
      return;
    }

    if (limits.xmax < 0) {
      checkAndSetLimits(limits.xmin, 0, limits.ymin, limits.ymax, limits);
      return;
    }
  }

  /**
   * Method to scale both axes scales equally.
   */
  public void axesequal(boolean b) {
    equalize = b;
  }

  /**
   * Returns true if {@link #axesequal} is turned on.
   * 
   * @return true if scaling of x and y axes is equal.
   */
  public boolean isAxesEqualEnabled() {
    return equalize;
  }

  private void checkAndSetLimits(double xmin, double xmax, double ymin,
      double ymax, CoordinateRect2D rect) {
    if (xmin == xmax) {
      rect.xmin = xmin - 1;
      rect.xmax = xmin + 1;
    } else {
      rect.xmin = xmin;
      rect.xmax = xmax;
    }

    if (ymin == ymax) {
      rect.ymin = ymin - 1;
      rect.ymax = ymin + 1;
    } else {
      rect.ymin = ymin;
      rect.ymax = ymax;
    }
  }

  /**
   * Method to ensure visibility of x value 0 . Sets the zero value
   * within the visible range according to the boolean argument.
   */
  public void ensureZeroX(boolean ensure) {
    ensurezerox = ensure;
  }

  /**
   * Method to ensure visibility of y value 0. Sets the zero value
   * within the visible range according to the boolean argument.
   */
  public void ensureZeroY(boolean ensure) {
    ensurezeroy = ensure;
  }

  public void setPanel(MathPanel2D mathpanel2d) {
    this.mathpanel2d = mathpanel2d;
  }

  public String toString() {
    return limits.toString();
  }

  /**
   * 
   * @param x the x value to map onto th canvas pixel grid
   * @return integer value corresponding to <code>x</code>
   */
  public int xToPixel(double x) {
    int xInt = edge + insets.left + (int) Math.round((x - limits.xmin)
        / (limits.xmax - limits.xmin)
        * (mathpanel2d.getWidth() - 2 * edge - insets.left - insets.right - 1));
    return xInt;
  }

  /**
   * 
   * @param y the <code>y</code> value to map onto the canvas pixel grid
   * @return integer value corresponding to <code>y</code>
   */
  public int yToPixel(double y) {
    int yInt = edge
        + insets.top
        + (int) Math.round((limits.ymax - y) / (limits.ymax - limits.ymin)
            * (mathpanel2d.getHeight() - 2 * edge - insets.top
                - insets.bottom - 1));
    return yInt;
  }

  /**
   * Method projecting a point in 2d coordinate space onto 
   * the canvas integer grid.
   * 
   * @param a a 2d point
   * @return a new point containing the integer coordinates of 
   *         <code>a</code>. 
   */
  public Point project(Punkt2D a) {
    return (new Point(xToPixel(a.x), yToPixel(a.y)));
  }

  /**
   * Method projecting a point in 2d coordinate space onto 
   * the canvas pixel grid.
   * 
   * @param a a 2d point
   * @return a new <code>Punkt2D</code> holding the pixel coordinates of 
   *         <code>a</code>. 
   */
  public Punkt2D projectdouble(Punkt2D a) {
    return (new Punkt2D(xToPixel(a.x), yToPixel(a.y)));
  }

  /**
   * Returns the actual coordinates rectangle
   * 
   * @return the actual coordinates rectangle
   */
  public CoordinateRect2D getCoordinates() {
    return (CoordinateRect2D) limits.clone();
  }

  /**
   * Gets the length of the x side intervall.
   */
  public double getXRange() {
    return (limits.getXRange());
  }

  /**
   * Gets the length of the y side intervall.
   */
  public double getYRange() {
    return (limits.getYRange());
  }

  boolean processRequests() {
    if (requestedInsets.left == 0 && requestedInsets.right == 0
        && requestedInsets.top == 0 && requestedInsets.bottom == 0) {
      return (false);
    }

    insets.left = insets.left + requestedInsets.left;
    insets.right = insets.right + requestedInsets.right;
    insets.top = insets.top + requestedInsets.top;
    insets.bottom = insets.bottom + requestedInsets.bottom;
    requestedInsets.left = 0;
    requestedInsets.right = 0;
    requestedInsets.top = 0;
    requestedInsets.bottom = 0;

    return (true);
  }

  public void requestSpaceBottom(int pixel) {
    if (pixel >= (mathpanel2d.getHeight() - edge)
        && Math.abs(pixel - mathpanel2d.getHeight() + edge) > requestedInsets.bottom) {
      requestedInsets.bottom = Math.abs(pixel - mathpanel2d.getHeight() + edge);
    }
  }

  public void requestSpaceLeft(int pixel) {
    if (pixel <= edge && Math.abs(edge - pixel) > requestedInsets.left) {
      requestedInsets.left = Math.abs(edge - pixel);
    }
  }

  public void requestSpaceRight(int pixel) {
    if (pixel >= (mathpanel2d.getWidth() - edge)
        && Math.abs(pixel - mathpanel2d.getWidth() + edge) > requestedInsets.right) {
      requestedInsets.right = Math.abs(pixel - mathpanel2d.getWidth() + edge);
    }
  }

  public void requestSpaceTop(int pixel) {
    if (pixel <= edge && Math.abs(edge - pixel) > requestedInsets.top) {
      requestedInsets.top = Math.abs(edge - pixel);
    }
  }

  void resetInsets() {
    insets.bottom = 0;
    insets.top = 0;
    insets.left = 0;
    insets.right = 0;
    requestedInsets.bottom = 0;
    requestedInsets.top = 0;
    requestedInsets.left = 0;
    requestedInsets.right = 0;
  }

  private void calcRescaledLimits() {
    calcRescaledLimitsX(scalex);
    calcRescaledLimitsY(scaley);
  }

  private void calcRescaledLimitsX(double factor) {
    double xmin = limits.xmin, xmax = limits.xmax, ymin = limits.ymin, ymax = limits.ymax;

    double newxmin = xmin, newxmax = xmax, newymin = ymin, newymax = ymax;

    int area = limits.getArea();

    if (area == CoordinateRect2D.AREA_UPPERRIGHT || area == CoordinateRect2D.AREA_RIGHT
        || area == CoordinateRect2D.AREA_LOWERRIGHT) {
      newxmax = xmin + getXRange() * factor;
    }

    if (area == CoordinateRect2D.AREA_UPPER || area == CoordinateRect2D.AREA_ALL
        || area == CoordinateRect2D.AREA_LOWER) {
      newxmax = limits.xmax * factor;
      newxmin = limits.xmin * factor;
    }

    if (area == CoordinateRect2D.AREA_UPPERLEFT || area == CoordinateRect2D.AREA_LEFT
        || area == CoordinateRect2D.AREA_LOWERLEFT) {
      newxmin = xmax - getXRange() * factor;
    }

    limits.xmin = newxmin;
    limits.xmax = newxmax;
    limits.ymin = newymin;
    limits.ymax = newymax;
  }

  private void calcRescaledLimitsY(double factor) {
    double xmin = limits.xmin, xmax = limits.xmax, ymin = limits.ymin, ymax = limits.ymax;

    double newxmin = xmin, newxmax = xmax, newymin = ymin, newymax = ymax;

    int area = limits.getArea();

    if (area == CoordinateRect2D.AREA_UPPERRIGHT || area == CoordinateRect2D.AREA_UPPER
        || area == CoordinateRect2D.AREA_UPPERLEFT) {
      newymax = ymin + getYRange() * factor;
    }

    if (area == CoordinateRect2D.AREA_LEFT || area == CoordinateRect2D.AREA_ALL
        || area == CoordinateRect2D.AREA_RIGHT) {
      newymax = ymax * factor;
      newymin = ymin * factor;
    }

    if (area == CoordinateRect2D.AREA_LOWERRIGHT || area == CoordinateRect2D.AREA_LOWER
        || area == CoordinateRect2D.AREA_LOWERLEFT) {
      newymin = ymax - getYRange() * factor;
    }

    limits.xmin = newxmin;
    limits.xmax = newxmax;
    limits.ymin = newymin;
    limits.ymax = newymax;
  }

  /**
   * Gets the unmodified coordinate rectangle
   * as set in <code>setLimits</code>.
   */
  public CoordinateRect2D getOriginalLimits() {
    return (CoordinateRect2D) originallimits.clone();
  }
}

/*
 * Emacs customization 
 * Local Variable: 
 * mode:java 
 * c-indentation-style:gnu
 * End:
 */
