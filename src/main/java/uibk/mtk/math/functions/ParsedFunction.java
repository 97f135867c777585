package uibk.mtk.math.functions;

import uibk.mtk.lang.Messages;
import uibk.mtk.parser.realparser.Expr;
import uibk.mtk.parser.realparser.Variable;

/**This class implements a function, that has been parsed
  by the RealParser.*/
public class ParsedFunction extends Function {
    /** The resource bundle */
    private static final String BUNDLE_NAME = "uibk.mtk.math.functions.messages"; //$NON-NLS-1$
    
    Variable[] variables; // The variables

    Expr[] functions;   // The functions

    /** Creates a new parsed Function
      *@param variables the variables
      *@param functions the functions definitions
     */
    public ParsedFunction(Variable[] variables, Expr[] functions){
        super(variables.length,functions.length);
        this.functions=functions;
        this.variables=variables;
    }

    public double[] getValue(double[] x){
        if ((x==null) || (x.length!=n))
            throw new IllegalArgumentException(Messages.getString(BUNDLE_NAME, "ParsedFunction.0")); //$NON-NLS-1$ //$NON-NLS-2$
        for (int i=0; i<n; i++){
            variables[i].setValue(x[i]);
        }
        double y[]=new double[m];
        for (int i=0; i<m; i++){
            y[i]=functions[i].value();
        }
        return y;
    }

    public String toString(){
        if ((functions==null) || (functions.length==0))
            return ""; //$NON-NLS-1$
        int n=functions.length;
        if (n==1)
            return functions[0].toString();
        else{
            String str="("; //$NON-NLS-1$
            for (int i=0; i<n; i++){
                str+=functions[i].toString();
                if (i<n-1)
                    str+=","; //$NON-NLS-1$
            }
            str+=")"; //$NON-NLS-1$
            return str;
        }
    }
}
