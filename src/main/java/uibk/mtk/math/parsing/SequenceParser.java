/*
 * Turns a formula string into a Sequence. Whitespace is stripped, each a(var-k) term and the index
 * var get their own Variable, and the real parser compiles the string against them. The table, the
 * offsets and the largest offset go into the Sequence.
 */
package uibk.mtk.math.parsing;

import java.util.Hashtable;
import java.util.Vector;

import uibk.mtk.lang.InputException;
import uibk.mtk.math.Sequence;
import uibk.mtk.parser.realparser.Expr;
import uibk.mtk.parser.realparser.Parser;
import uibk.mtk.parser.realparser.Variable;

public class SequenceParser{

  /**
   * Largest offset from the last registerRecVariables call; 0 means there are no a(var-k) terms,
   * which makes the Sequence explicit.
   */
  private int depth;

  Parser MTKRealParser=new Parser();

  private String trim(String s){
    String buffer="";

    for(int i=0, l=s.length();i<l;i++){
      if(!Character.isWhitespace(s.charAt(i))){
        buffer+=s.charAt(i);
      }
    }

    return buffer;
  }

  private Vector registerRecVariables(String s,String var)throws java.lang.Exception{
    int startindex=0,endindex,maxrekindex=0;

    Vector vec=new Vector();

    // Finds each "a(var-", reads the integer up to the next ")" and keeps distinct offsets;
    // "a(n-1)+a(n-2)+a(n-1)" gives offsets 1 and 2 and depth 2. A non-integer offset raises
    // InputException.
    while(startindex<s.length()-1){
      startindex=s.indexOf("a("+var+"-",startindex);

      if(startindex<0) break;

      if(startindex>=0){
        endindex=s.indexOf(")",startindex+3);
        if(endindex<0) throw new InputException("Fehler in der Formel");

        String nrk=s.substring(startindex+3+var.length(),endindex);

        try{
          Integer tmp=Integer.valueOf(nrk);
          if(!vec.contains(tmp)) vec.add(tmp);
          if(tmp.intValue()>maxrekindex) maxrekindex=tmp.intValue();
        }
        catch(NumberFormatException nfex){
          throw new InputException("Fehler in der Formel");
        }

        startindex=endindex;
      }
    }

    depth=maxrekindex;

    return vec;
  }

  public Sequence parse(String s,String var)throws java.lang.Exception{

    if(s==null) throw new java.lang.Exception("Keine Folge definiert");

    // Removing whitespace first lets "a(n - 1)" match the exact text the scan and the Variable
    // names use.
    s=trim(s);

    MTKRealParser.clearVariables();

    Hashtable vtab=new Hashtable();

    Vector vec=registerRecVariables(s,var);
    for(int i=0;i<vec.size();i++){
      Integer tmpint=(Integer)vec.elementAt(i);
      String tmpstring="a("+var+"-"+tmpint.toString()+")";
      Variable tmp=new Variable(tmpstring);
      vtab.put(tmpstring,tmp);
      MTKRealParser.addVariable(tmp);
    }

    Variable tmpvar=new Variable(var);
    vtab.put(var,tmpvar);
    MTKRealParser.addVariable(tmpvar);

    Expr e=MTKRealParser.parseString(s);

    Sequence seq=new Sequence(vtab,e,vec,depth);
    return seq;


  }

}
