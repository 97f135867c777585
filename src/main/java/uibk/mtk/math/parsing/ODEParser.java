package uibk.mtk.math.parsing;

import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.functions.ParsedFunction;
import uibk.mtk.parser.realparser.Expr;
import uibk.mtk.parser.realparser.Parser;
import uibk.mtk.parser.realparser.Variable;

/**
 * ODE parser.
 * <p>
 * Parser class to create ODE functions from strings.
 * 
 *
 */
public final class ODEParser
{
	// Die Ressourcen-Datei mit den Meldungen
    private static final String BUNDLE_NAME = "uibk.mtk.math.parsing.messages"; //$NON-NLS-1$

 	private ODEParser()
	{
 	}

	/**
	 * Initial condition of a ODE. 
	 */
	public static class InitialCondition
	{
		/** (t0,x0) of the ODE */
			public double t0;
			public double[] x0;
	}
	
	static Parser parser=new Parser();

	/**
	 * Parses a set of n functions {[x1,..,xn] -> [f1(x1,x2,..xn),..,fn(x1,x2,..xn)]}.
	 * The variable names are defined by the specified <tt>variables</tt>
	 * array.
	 * <p>
	 * <i>Example:</i>
	 * <ul>
	 * <li><b> input: </b> "sin(x)+y^3","y*log(x+y)", ['x','y']</li>
	 * <li><b> return value: </b> {[x,y] -> [sin(x)+y^3,y*log(x+y)]}</li>
	 * </ul>
	 * </p>
	 * 
	 * @param strFunction the strings containing the functions to be parsed.
	 * @param chrVariables the array of variable names. 
	 * @param autonom	determines if the function is autonom
	 * @throws Exception if something went wrong.
	 * @see #parseInitialCondition
	 */
    @SuppressWarnings("nls")
	public static synchronized ParsedFunction parse(String[] strFunction,char[]   chrVariables,boolean autonom) throws Exception
	{
		if (strFunction == null)
			throw new InputException(Messages.getString(BUNDLE_NAME, "ODEParser.0"));

		Variable[] variables;
		Expr[] functions;

		if (!autonom)
		{
			String[] strTemp = new String[strFunction.length + 1];
			strTemp[0] = "1";
			for (int i = 1; i < strTemp.length; i++) strTemp[i] = strFunction[i - 1];
			strFunction = strTemp;
		}

		parser.clearVariables();
		int n = strFunction.length;
		variables = new Variable[n];
		functions = new Expr[n];

		if (n != chrVariables.length)
			throw new InputException(Messages.getString(BUNDLE_NAME, "ODEParser.2"));

		Variable var;
		for (int i = 0; i < chrVariables.length; i++)
		{
			var = new Variable(String.valueOf(chrVariables[i]));
			variables[i] = var;
			parser.addVariable(var);
		}

		for (int i = 0; i < strFunction.length; i++)
		{
			functions[i] = parser.parseString(strFunction[i]);
		}

		return new ParsedFunction(variables, functions);
	}

	/**
	 * Parses an initial condition of an ODE. 
	 * <i>Example:</i>
		 * <ul>
		 * <li><b> input: </b> "x(0)=(0,1)", 'x', autonom</li>
		 * <li><b> return value: </b> {x0=(0.0,1.0)}</li>
		 * </ul>
	 * @param strInitialCondition the string containing the initial condition
	 * @param var the name of the state variable
	 * @param	autonom flag it the function is autonom
	 * @throws Exception if something went wrong.
	 * @see #parse
	 */
    @SuppressWarnings("nls")
	public static synchronized InitialCondition parseInitialCondition(String strInitialCondition,char var,boolean autonom) throws Exception
	{
		InitialCondition ic=new InitialCondition();
		
		// Split in LHS (descision variable) and RHS (value) 
		String[] strTemp=Misc.split(strInitialCondition.trim(),"=");
		if(strTemp.length!=2)
				throw new InputException(Messages.getString(BUNDLE_NAME, "ODEParser.4"));
		// Left hand site
		String left=strTemp[0];
		// check if start value is correct
		if(left.length()>1 && left.charAt(0)==var && left.charAt(1)=='(' && left.charAt(left.length()-1)==')')
		{
			double start;
			try
			{
				start=Misc.parseConstantExpr(left.substring(2,left.length()-1));
			}
			catch (Exception ex)
			{
				throw new InputException(Messages.getString(BUNDLE_NAME, "ODEParser.6"));
			}
			ic.t0=start;
			
			try
			{
				if(!autonom)
				{
					double[] temp=Misc.parseBracketInitalValues(strTemp[1],Messages.getString(BUNDLE_NAME, "ODEParser.8"));
					ic.x0=new double[temp.length+1];
					ic.x0[0]=start;
					for (int i=1;i<ic.x0.length;i++) 
						ic.x0[i]=temp[i-1];
				} 
				else
					 ic.x0=Misc.parseBracketInitalValues(strTemp[1],Messages.getString(BUNDLE_NAME, "ODEParser.7"));
			}
			catch (Exception ex)
			{
				throw new InputException(Messages.getString(BUNDLE_NAME, "ODEParser.9"));
			}
		}
		else
		{
			throw new InputException(Messages.getString(BUNDLE_NAME, "ODEParser.5"));
		}
		return ic;
	}
}
