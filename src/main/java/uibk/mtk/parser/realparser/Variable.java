package uibk.mtk.parser.realparser;

/**
 * Eine Variable, deren Wert vor dem Auswerten gesetzt wird.
 */
public class Variable extends Expr{

  private final String name;
  private double value;

  public Variable(String name){
    this.name=name;
  }//konstruktor

  public void setValue(double value){
    this.value=value;
  }

  public double value(){
    return value;
  }

  public String toString(){
    return name;
  }

}//ende class
