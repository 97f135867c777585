/*
 * Parses a real expression by recursive descent, one method per binding level, and returns a tree
 * of the nested Expr classes that can be evaluated repeatedly. parseString resets the shared
 * fields s and pos, and every helper reads and advances pos, so one instance handles one parse at
 * a time. The levels run sum, product, unary sign, power, postfix factorial and primary, each
 * calling the next tighter one. Variables registered beforehand become leaves of the tree, so
 * changing their values changes later results without parsing again. toString on the nodes prints
 * back with only the parentheses that the precedence values require.
 */
package uibk.mtk.parser.realparser;

import java.util.Vector;

import uibk.mtk.lang.InputException;

/**
 * Parser fuer reelle Ausdruecke mit + - * / ^, Vorzeichen, Klammern, Fakultaet (!),
 * den Funktionen sqrt, exp, ln, log, sin, cos, tan, asin, acos, atan, abs,
 * den Konstanten pi und e und registrierten Variablen.
 * <p>
 * ^ bindet staerker als das Vorzeichen und wird von rechts gruppiert: -2^2=-4, 2^3^2=512.
 * Eine registrierte Variable wird als ganzer Name an der aktuellen Stelle erkannt,
 * der laengste zuerst; sie geht einer Konstanten gleichen Namens vor.
 */
public class Parser{

  /**
   * A name in this list counts as a function only when an opening bracket follows it.
   */
  private static final String[] FUNCTIONS={"sqrt","exp","ln","log","sin","cos","tan",
    "asin","acos","atan","abs"};

  /**
   * Registered Variable objects, matched by their toString name.
   */
  private Vector variables=new Vector();

  /**
   * Text and read position of the current parse, shared by all private helpers.
   */
  private String s;
  private int pos;

  public void addVariable(Variable v){
    variables.add(v);
  }

  public void clearVariables(){
    variables.clear();
  }

  /**
   * Parst einen Ausdruck.
   *
   * @param  str  der Ausdruck
   * @return      der geparste Ausdruck
   * @throws InputException bei leerer Eingabe, Syntaxfehler oder unbekanntem Namen
   */
  public Expr parseString(String str) throws InputException{
    if(str==null || str.trim().equals("")) throw new InputException("Der Ausdruck ist leer");
    s=str;
    pos=0;
    Expr e=parseSum();
    skip();
    // Leftover input after a full sum is an error; a stray closing bracket gets its own message,
    // so "1+2)" reports too many closing brackets.
    if(pos<s.length()){
      if(s.charAt(pos)==')') throw new InputException("Zu viele schlie\u00dfende Klammern in \""+s+"\"");
      throw error();
    }
    return e;
  }//parseString

  private InputException error(){
    // Reached at the end of the text, for example "1+" fails here as incomplete.
    if(pos>=s.length()) return new InputException("Der Ausdruck \""+s+"\" endet unvollst\u00e4ndig");
    // Position is shown counting from 1.
    return new InputException("Unerwartetes Zeichen '"+s.charAt(pos)+"' an Stelle "+(pos+1)+" in \""+s+"\"");
  }

  private void skip(){
    while(pos<s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
  }

  /**
   * Skips whitespace first and consumes the character only when it matches, so failed tests leave
   * pos at the next non-space character.
   */
  private boolean take(char c){
    skip();
    if(pos<s.length() && s.charAt(pos)==c){
      pos++;
      return true;
    }
    return false;
  }

  private void closeBracket() throws InputException{
    if(!take(')')) throw new InputException("Es fehlt eine schlie\u00dfende Klammer in \""+s+"\"");
  }

  /**
   * The loop groups to the left: "1-2-3" becomes (1-2)-3 and evaluates to -4.
   */
  private Expr parseSum() throws InputException{
    Expr e=parseProduct();
    while(true){
      if(take('+')) e=new Binary('+',e,parseProduct());
      else if(take('-')) e=new Binary('-',e,parseProduct());
      else return e;
    }
  }

  private Expr parseProduct() throws InputException{
    Expr e=parseUnary();
    while(true){
      if(take('*')) e=new Binary('*',e,parseUnary());
      else if(take('/')) e=new Binary('/',e,parseUnary());
      else return e;
    }
  }

  private Expr parseUnary() throws InputException{
    // Recursing lets signs stack, so "--2" is Negation(Negation(2)) with value 2.
    if(take('-')) return new Negation(parseUnary());
    if(take('+')) return parseUnary();
    // The sign wraps the whole power, which is how -2^2 becomes -(2^2).
    return parsePower();
  }

  private Expr parsePower() throws InputException{
    Expr e=parsePostfix();
    // The exponent is parsed from the unary level, which calls parsePower again; that recursion
    // makes ^ group to the right and also allows a signed exponent such as 2^-1.
    if(take('^')) return new Binary('^',e,parseUnary());
    return e;
  }

  private Expr parsePostfix() throws InputException{
    Expr e=parsePrimary();
    while(take('!')) e=new FactorialExpr(e);
    return e;
  }

  private Expr parsePrimary() throws InputException{
    skip();
    if(pos>=s.length()) throw error();
    char c=s.charAt(pos);
    if(c=='('){
      pos++;
      Expr e=parseSum();
      closeBracket();
      return e;
    }
    // Variables are tried before numbers, functions and constants, so a registered name wins even
    // over a function name such as sin.
    Variable v=matchVariable();
    if(v!=null) return v;
    // A leading dot is allowed, so ".5" is read as a number.
    if(Character.isDigit(c) || c=='.') return parseNumber();
    if(Character.isLetter(c)){
      int start=pos;
      while(pos<s.length() && isNameChar(s.charAt(pos))) pos++;
      String name=s.substring(start,pos);
      for(int i=0;i<FUNCTIONS.length;i++){
        if(FUNCTIONS[i].equals(name)){
          // "sin x" is rejected because the bracket must follow directly, apart from whitespace.
          if(!take('(')) throw new InputException("Nach der Funktion "+name+" fehlt die Klammer in \""+s+"\"");
          Expr arg=parseSum();
          closeBracket();
          return new Call(name,arg);
        }
      }
      if(name.equals("pi")) return new Constant(Math.PI,"pi");
      if(name.equals("e")) return new Constant(Math.E,"e");
      throw new InputException("Unbekannter Name \""+name+"\" in \""+s+"\"");
    }
    throw error();
  }//parsePrimary

  private static boolean isNameChar(char c){
    return Character.isLetterOrDigit(c) || c=='_';
  }

  /** Sucht den laengsten registrierten Namen, der an der aktuellen Stelle ganz steht. */
  private Variable matchVariable(){
    Variable best=null;
    for(int i=0;i<variables.size();i++){
      Variable v=(Variable)variables.elementAt(i);
      String name=v.toString();
      int end=pos+name.length();
      if(!s.startsWith(name,pos)) continue;
      // A name ending in a name character is skipped when the text continues with one, so variable
      // x does not match inside "xy".
      if(end<s.length() && isNameChar(name.charAt(name.length()-1)) && isNameChar(s.charAt(end))) continue;
      // Strictly longer wins; with x and x1 registered, "x1+2" matches x1, and among equal lengths
      // the first registered is kept.
      if(best==null || name.length()>best.toString().length()) best=v;
    }
    if(best!=null) pos+=best.toString().length();
    return best;
  }

  private Expr parseNumber() throws InputException{
    int start=pos;
    while(pos<s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos)=='.')) pos++;
    if(pos<s.length() && (s.charAt(pos)=='e' || s.charAt(pos)=='E')){
      int exp=pos+1;
      if(exp<s.length() && (s.charAt(exp)=='+' || s.charAt(exp)=='-')) exp++;
      // The exponent is only consumed when a digit follows: "2e3" is 2000, while in "2e" the
      // number stops at 2 and the leftover e fails the end check in parseString.
      if(exp<s.length() && Character.isDigit(s.charAt(exp))){
        pos=exp;
        while(pos<s.length() && Character.isDigit(s.charAt(pos))) pos++;
      }
    }
    String text=s.substring(start,pos);
    try{
      // A null name makes toString print the numeric value.
      return new Constant(Double.parseDouble(text),null);
    }
    catch(NumberFormatException ex){
      throw new InputException("Ung\u00fcltige Zahl \""+text+"\" in \""+s+"\"");
    }
  }

  private static String wrap(Expr e,boolean paren){
    return paren?"("+e+")":e.toString();
  }

  /** Zahl oder Konstante */
  static class Constant extends Expr{
    final double v;
    final String name;
    Constant(double v,String name){
      this.v=v;
      this.name=name;
    }
    public double value(){
      return v;
    }
    public String toString(){
      if(name!=null) return name;
      // Whole values below 1e15 print without a decimal part: 3.0 prints as "3", 2.5 as "2.5".
      if(v==Math.rint(v) && Math.abs(v)<1e15) return String.valueOf((long)v);
      return String.valueOf(v);
    }
  }

  /** Vorzeichen */
  static class Negation extends Expr{
    final Expr a;
    Negation(Expr a){
      this.a=a;
    }
    int prec(){
      return 3;
    }
    public double value(){
      return -a.value();
    }
    public String toString(){
      // Sums and products get brackets, -(1+2), while a power stays bare, -2^2, which reads back
      // as the same tree.
      return "-"+wrap(a,a.prec()<3);
    }
  }

  /** Fakultaet */
  static class FactorialExpr extends Expr{
    final Expr a;
    FactorialExpr(Expr a){
      this.a=a;
    }
    int prec(){
      return 5;
    }
    public double value(){
      return Factorial.factorial(a.value());
    }
    public String toString(){
      return wrap(a,a.prec()<5)+"!";
    }
  }

  /** Funktion mit einem Argument */
  static class Call extends Expr{
    final String name;
    final Expr a;
    Call(String name,Expr a){
      this.name=name;
      this.a=a;
    }
    public double value(){
      double x=a.value();
      if(name.equals("sqrt")) return Math.sqrt(x);
      if(name.equals("exp")) return Math.exp(x);
      if(name.equals("ln")) return Math.log(x);
      if(name.equals("log")) return Math.log10(x);
      if(name.equals("sin")) return Math.sin(x);
      if(name.equals("cos")) return Math.cos(x);
      if(name.equals("tan")) return Math.tan(x);
      if(name.equals("asin")) return Math.asin(x);
      if(name.equals("acos")) return Math.acos(x);
      if(name.equals("atan")) return Math.atan(x);
      // Every other name falls through to abs; the parser only builds calls for names in
      // FUNCTIONS, and abs is the last of them.
      return Math.abs(x);
    }
    public String toString(){
      return name+"("+a+")";
    }
  }

  /** Zweistellige Operation */
  static class Binary extends Expr{
    final char op;
    final Expr l,r;
    Binary(char op,Expr l,Expr r){
      this.op=op;
      this.l=l;
      this.r=r;
    }
    int prec(){
      // ^ binds at 4, * and / at 2, + and - at 1, matching the scale in Expr.
      return op=='^'?4:(op=='*' || op=='/')?2:1;
    }
    public double value(){
      double a=l.value(),b=r.value();
      switch(op){
        case '+': return a+b;
        case '-': return a-b;
        case '*': return a*b;
        case '/': return a/b;
        default: return Math.pow(a,b);
      }
    }
    public String toString(){
      int p=prec();
      // A left operand at the same level is bracketed only for ^, because ^ groups right: (2^3)^2
      // keeps its brackets while (1-2)-3 prints as 1-2-3.
      boolean lp=l.prec()<p || (op=='^' && l.prec()==p);
      // The right side is bracketed for any negation, for example 1+(-2), and at equal level under
      // - and /, giving 1-(2+3) and 1/(2*3), while 2^3^2 stays bare.
      boolean rp=r.prec()<p || r instanceof Negation || (r.prec()==p && (op=='-' || op=='/'));
      return wrap(l,lp)+op+wrap(r,rp);
    }
  }

}//ende class
