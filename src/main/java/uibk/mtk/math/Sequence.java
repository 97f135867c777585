/*
 * Computes the terms of a sequence from a parsed formula, either directly from the index n or
 * recursively from earlier terms. The formula reads its inputs from the Variable objects in the
 * shared variables table, so compute sets "n" and each "a(n-k)" before every evaluation. A
 * positive sequencedepth selects the recursive mode, which builds all terms from index 0 and then
 * cuts out startindex..endindex; otherwise each index in the range is evaluated on its own.
 */
package uibk.mtk.math;

import java.util.Hashtable;
import java.util.Vector;

import uibk.mtk.lang.ComputationException;
import uibk.mtk.lang.InputException;
import uibk.mtk.parser.realparser.Expr;
import uibk.mtk.parser.realparser.Variable;

/**
 * Eine explizit oder rekursiv definierte Folge.
 */

public class Sequence{


  /**
   * Maps names to the Variable objects the formula was parsed with; setting a value here changes
   * what formula.value() returns.
   */
  Hashtable variables=new Hashtable();

  private double[] initial;

  Expr formula;

  int startindex;
  int endindex;
  /**
   * Upper bound on endindex for recursive sequences and on endindex-startindex for explicit ones.
   */
  int maxlengthsequence=1000;

  public static final int RECURSIVE=0;
  public static final int EXPLICIT=1;

  private Vector rekindices;

  private int sequencedepth;


  public Sequence(Hashtable variables,Expr formula,Vector rekindices,int sequencedepth){
    this.variables=variables;
    this.formula=formula;
    this.sequencedepth=sequencedepth;
    this.rekindices=rekindices;

  }

  public void setMaxSequenceLength(int m){
    this.maxlengthsequence=m;
  }

  public void setInitialValues(double[] d){
    initial=d;
  }


  public int getStartIndex(){
    return startindex;
  }

  public int getEndIndex(){
    return endindex;
  }


  /**
   * Recursive sequences need initial values: exactly sequencedepth of them when the depth is above
   * 1, and more than sequencedepth are always rejected. Explicit sequences must have none.
   */
  private void check() throws java.lang.Exception{
    if(variables==null ||formula==null){
      throw new InputException("Es ist keine Folge definiert");
    }
    if(endindex<0) throw new InputException("Der Endindex muss gr\u00f6\u00dfer gleich 0 sein");
    if(startindex<0) throw new InputException("Der Startindex muss gr\u00f6\u00dfer gleich 0 sein");
    if(endindex<startindex) throw new java.lang.Exception("Der Endindex muss gr\u00f6\u00dfer gleich dem Startindex sein");
    if(getType()==RECURSIVE){
      if(initial==null){
        throw new InputException("Ihre Formel ist rekursiv: Sie m\u00fcssen Startwerte angeben");
      }
      else if(initial.length<sequencedepth && sequencedepth>1){
        throw new InputException("Zuwenige Startwerte definiert: Es werden "+String.valueOf(sequencedepth)+" Startwerte ben\u00f6tigt");
      }
      else if(initial.length>sequencedepth){
        if(sequencedepth>1){
          throw new InputException("Zuviele Startwerte definiert: Es werden "+String.valueOf(sequencedepth)+" Startwerte ben\u00f6tigt");
        }
        else{
          throw new InputException("Zuviele Startwerte definiert: Es wird nur ein Startwert ben\u00f6tigt");
        }
      }
    }
    else{
      if(initial!=null){
        throw new InputException("Die Formel ist explizit: L\u00f6schen Sie die Startwerte");
      }
    }
  }

  public String getFormula(){
    return formula.toString();
  }


  public double[] compute(double[] initial,int startindex,int endindex) throws java.lang.Exception{




    // Stored in the fields first because check() validates the fields, not the arguments.
    this.initial=initial;
    this.startindex=startindex;
    this.endindex=endindex;





    check();

    double[] x=null;

    if(sequencedepth>0){
      if(endindex>maxlengthsequence) throw new java.lang.Exception("maximale Anzahl erlaubter Schritte ist "+maxlengthsequence);
      // The requested terms all lie within the initial values; for example, depth 3 and endindex 1
      // copies only initial[0] and initial[1].
      if(endindex<sequencedepth){
        x=new double[endindex+1];

        for(int i=0;i<endindex+1;i++){
          x[i]=this.initial[i];
        }
      }

      else{
        int index=sequencedepth;
        x=new double[endindex+1];

        for(int i=0;i<index;i++){
          x[i]=this.initial[i];
        }

        // Each term reads earlier entries of x: with offsets {1,2}, initial {1,1} and formula
        // a(n-1)+a(n-2), index 2 gives 2, index 3 gives 3, and so on up to endindex.
        for(;index<endindex+1;index++){

          ((Variable)variables.get("n")).setValue(index);

          String name;
          for(int i=0;i<rekindices.size();i++){
            name="a(n-"+rekindices.elementAt(i)+")";
            ((Variable)variables.get(name)).setValue(x[index-((Integer)rekindices.elementAt(i)).intValue()]);
          }
          x[index]=formula.value();
        }
      }
    }
    else{
      if(endindex-startindex>maxlengthsequence) throw new java.lang.Exception("maximale Anzahl erlaubter Schritte ist "+maxlengthsequence);
      x=new double[endindex-startindex+1];

      // Term i is the formula at n=startindex+i, so start 2 and end 4 give three values.
      for(int i=0;i<endindex-startindex+1;i++){
        ((Variable)variables.get("n")).setValue(i+startindex);
        x[i]=formula.value();
      }
    }

    // Overflow or division by zero shows up as infinity and 0/0 as NaN; either one aborts the
    // whole computation.
    for(int i=0;i<x.length;i++){
      if(Double.isInfinite(x[i])){
        throw new ComputationException("Beim Berechnen der Folge gab es eine Division durch 0 oder einen \u00dcberlauf. \u00dcberpr\u00fcfen Sie die Formel und gegebenenfalls die Startwerte");
      }
      else if(Double.isNaN(x[i])){
        throw new ComputationException("Beim Berechnen der Folge gab es einen Ausdruck der Art 0/0  \n \u00dcberpr\u00fcfen Sie die Formel und die Startwerte");
      }
    }

    // Recursive terms were built from index 0, so only startindex..endindex is returned; with the
    // example above, endindex 5 and startindex 3, the result is {3,5,8}.
    if(sequencedepth>0){
      double[] x2=new double[endindex-startindex+1];
      for(int i=startindex;i<=endindex;i++){
        x2[i-startindex]=x[i];
      }

      return x2;

    }
    else{
      return x;
    }
  }

  public int getType(){
    if(sequencedepth>0){
      return RECURSIVE;
    }
    else{
      return EXPLICIT;
    }
  }


}
