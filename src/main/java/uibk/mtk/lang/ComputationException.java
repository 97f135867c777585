package uibk.mtk.lang;

/**
 * Ausnahme, die w&auml;hrend der Berechnung des Ergebnisses aufgetreten ist.
 */


public class ComputationException extends java.lang.Exception{
  /**
   * Konstruktor.
   */
  public ComputationException(){
    super();
  }//Konstruktor


  /**
   * Konstruktor.
   *
   * @param  s  Fehlermeldung
   */
  public ComputationException(String s){
    super(s);
  }//Konstruktor

};
