package uibk.mtk.lang;

import java.awt.event.MouseEvent;

/**
 * Objekte, die auf Mausklicks reagieren k&ouml;nnen.
 */

public interface Clickable{



  /**
   * Die Aktion, die ausgef&uuml;hrt werden soll, wenn auf das Objekt geklickt wird.
   *
   * @param  e  Event
   */
  public void click(MouseEvent e);


  /**
   * Ist das Event wirklich beim Klicken auf das Objekt ausgel&ouml;st worden.
   *
   * @param  x  x-Koordinate des Klicks
   * @param  y  y-Koordinate des Klicks
   * @return    true, falls das Objekt geklickt wurde
   */
  public boolean clickcontains(int x,int y);


}
