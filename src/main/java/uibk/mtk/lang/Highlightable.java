package uibk.mtk.lang;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Grafisch hervorhebbar.
 */

public interface Highlightable{

// Parameter

  /**
   * Setzt die Highlightfarbe.
   *
   * @param  c  Color
   */
  public void setHighLightColor(Color c);


  /**
   * Holt die Highlightfarbe aus diesem Objekt.
   *
   * @return    Color
   */
  public Color getHighLightColor();





  /**
   * Zeichnet das Objekt hervorgehoben.
   *
   * @param  source        Bild
   * @param  destGraphics  Destinationgraphics
   */
  public void highlight(BufferedImage source,Graphics2D destGraphics);


  /**
   * Pr&uuml;ft ob Koordinaten das Highlightobjekt enthalten.
   *
   * @param  x  x-Koordinate
   * @param  y  y-Koordinate
   * @return    true, falls die Koordinaten das Objekt enthalten;
   */
  public boolean highlightcontains(int x,int y);



}
