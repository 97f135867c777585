package uibk.mtk.parser.realparser;

/**
 * Ein geparster reeller Ausdruck.
 */
public abstract class Expr{

  /** Bindungsstaerke fuer toString: + - 1, * / 2, Vorzeichen 3, ^ 4, ! 5, sonst 6 */
  int prec(){
    return 6;
  }

  /**
   * Wertet den Ausdruck mit den aktuellen Werten der Variablen aus.
   *
   * @return    Wert des Ausdrucks
   */
  public abstract double value();

}//ende class
