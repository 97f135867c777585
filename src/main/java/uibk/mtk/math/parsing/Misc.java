package uibk.mtk.math.parsing;

import java.util.StringTokenizer;
import java.util.Vector;

import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.Interval;
import uibk.mtk.parser.realparser.Expr;
import uibk.mtk.parser.realparser.Parser;

/**
 * Class for converting Strings in numbers.
 * 
 */
public final class Misc
{
	// Die Ressourcen-Datei mit den Meldungen
    private static final String BUNDLE_NAME = "uibk.mtk.math.parsing.messages"; //$NON-NLS-1$

    private Misc()
    {
    }

    private static Parser parser = new Parser();

	/**
	 * Parses a constant expression.
	 * @param expr string of the expression
	 * @throws InputException	if the expression contains non constants.
	 */
	public static synchronized double parseConstantExpr(String expr) throws InputException
	{
		Expr e = parser.parseString(expr);
		return e.value();
	}

    /**
     * Parses a string that can represent an interval in the following form:
     * [a,b].
     * @param strInterval	string of the interval
     * @param name			Name of the interval, which is set in the error message.
     * @param trueinterval	if true, the end has to be greater than the start
     * @throws InputException	if the Syntax is not conform.
     */
    @SuppressWarnings("nls")
	public static synchronized Interval parseIntervall(String strInterval, String name, boolean trueinterval) throws InputException
    {
    	// if no name is given set empty name.
    	if(name==null)
    	{
    		name="";
    	}
    	
		// no interval given
    	if (strInterval == null || strInterval.equals(""))
		{
			throw new InputException(name+Messages.getString(BUNDLE_NAME, "Misc.2"));
		}
		// discard whitespace
		String str = strInterval.trim();
		// syntax dos not start with [
		if (!str.startsWith("["))
		{
			throw new InputException(name+Messages.getString(BUNDLE_NAME, "Misc.4"));
		}
		// syntax dos not end with ]
		else if (!str.endsWith("]"))
		{
			throw new InputException(name+Messages.getString(BUNDLE_NAME, "Misc.6"));
		}
		int pos = str.indexOf(",");
		// start interval value not found
		if (pos < 0)
		{
			throw new InputException(name+Messages.getString(BUNDLE_NAME, "Misc.8"));
		}
		double start;
		double end;
		try
		{
			start = parseConstantExpr(str.substring(1, pos));
		}
        //  start number not parsable
		catch (InputException ex)
		{
			throw new InputException(name+Messages.getString(BUNDLE_NAME, "Misc.9"));
		}
		//  end number not parsable
        try
		{
			end = parseConstantExpr(str.substring(pos + 1, str.length() - 1));
		}
		catch (InputException ex)
		{
			throw new InputException(name+Messages.getString(BUNDLE_NAME, "Misc.10"));
		}
		if(trueinterval)
		{
			// start>=end
			if(end<=start)
			{
				throw new InputException(name+Messages.getString(BUNDLE_NAME, "Misc.11"));
			}
		}
		else
		{
			// start>end
			if(end<start)
			{
				throw new InputException(name+Messages.getString(BUNDLE_NAME, "Misc.12"));
			}
		}
		Interval interval =new Interval(start,end);
        return interval;
    }

    /**
     * Parses a string that can represent different comma separated values in one line.
     *
     * @param strinitials	value string 
     * @param name			name of the values, which is set in the error message
     * @throws InputException	if values are missing or not parsable
     */
   @SuppressWarnings("nls")
   public static synchronized double[] parseInitalValues( String strinitials, String name) throws InputException
    {
	   if(strinitials == null  || strinitials.trim().equals(""))
	   {
		   throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.14") + name + Messages.getString(BUNDLE_NAME, "Misc.15"));
	   }
              // delete whitespace
              String str = strinitials.trim();
              // missing value
              if(str.charAt(0)==',')
            	  throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.17"));
              // missing value
              else if(str.charAt(str.length()-1)==',')
            	  throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.17"));
              //missing value
              else if(str.indexOf(",,")>=0)
            	  throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.17"));
              
	   		
	   		// split in values
	   		String[] strvalues= Misc.split(str,",");
                  if(strvalues == null || strvalues.length==0)
                         throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.19"));
	   		double[] values=new double[strvalues.length];

	   		// parse the values
	   		for(int i=0;i<values.length;i++)
	   		{
	   				try
	   				{
	   					values[i] = parseConstantExpr(strvalues[i]);
	   				}
	   				catch (InputException ex)
					{
	   					throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.20") + name + Messages.getString(BUNDLE_NAME, "Misc.21"));
					}
	   		}
	   		return values;
    } 


   /**
    * Parses a string that can represent either a single value or different
    * comma separated values enclosed in brackets.
    *
    * @param strinitials	value string 
    * @param name			name of the values, which is set in the error message
    * @throws InputException	if values are missing or not parsable
    */
   @SuppressWarnings("nls")
  public static synchronized double[] parseBracketInitalValues( String strinitials, String name) throws InputException
   {
	   // delete whitespace
	   String str = strinitials.trim();
	   // values in brackets
	   if(str.length()>0 && str.charAt(0)=='(' && str.charAt(str.length()-1)==')')
	   {
		    str=str.substring(1,str.length()-1);
			return parseInitalValues(str,name);
	   }
	   else
	   {
		   double[] ret=new double[1];
		   try
		   {
			   ret[0] = parseConstantExpr(str);
		   }
		   catch (InputException ex)
		   {
			   throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.22"));
		   }
		   return ret;
	   }
		
   } 

    /**
     * split a string on the occurrence of a delimiter.
     *
     * @param aString	string to split
     * @param delimiter	seperator
     */
    public static synchronized String [] split(String aString, String delimiter)
    {
        StringTokenizer st = new StringTokenizer(aString, delimiter);
        String result[] = new String[st.countTokens()];
        int i = 0;
        while ( st.hasMoreTokens() )
        {
            result[i++] = st.nextToken();
        }
        return result;
    }


	/**
	 * Parses epsilon during a tolerance specification.
	 */
	@SuppressWarnings("nls")
	public static synchronized double parseEps(String streps, double min) throws InputException
	{
		// Epsilon zum Tolereanz
		return parseDoubleValue(streps, Messages.getString(BUNDLE_NAME, "Misc.23"), new Double(min), null, Boolean.TRUE);
	}

    // Convenience funciton fuer das Parsen von Fliesskommazahlen
    @SuppressWarnings("nls")
    public static synchronized double parseDoubleValue(String strvalue, String name, Double min, Double max,Boolean positive) throws InputException
    {
            double val=0;

            // no value is given
            if( strvalue==null || strvalue.equals("") )
            {
                    throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.25"));
            }
            // Zahl einlesen
            try
            {
                    val = parseConstantExpr(strvalue);
            }
            catch (InputException ex)
            {
                    throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.26"));
            }

            // check if positive or negative is given and demanded
            if(positive!=null && positive && val<=0)
                     throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.27"));
            if(positive!=null && !positive && val>=0)
                     throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.28"));

            // check upper bounds
            if(max!=null && val>max.doubleValue())
                     throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.29") + max + Messages.getString(BUNDLE_NAME, "Misc.30"));
            // check lower bounds
            if(min!=null && val<min.doubleValue())
                     throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.31") + min + Messages.getString(BUNDLE_NAME, "Misc.32"));
            return val;
    }


    // Convenience funciton fuer das Parsen von ganzen Zahlen
    @SuppressWarnings("nls")
    public static synchronized int parseIntegerValue(String strvalue, String name, Integer min, Integer max) throws InputException
    {
            int val=0;
            String type;
            boolean natural=false;

            // decide if corce bound is >=0
            if(min!=null && min.intValue()>=0)
                    natural=true;
            // no value is given
            if( strvalue==null || strvalue.equals("") )
            {
                    throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.34"));
            }
            // Zahl einlesen
            try
            {
                    val = Integer.parseInt(strvalue);
            }
            catch (Exception ex)
            {
                    type=(natural)?Messages.getString(BUNDLE_NAME, "Misc.35"):Messages.getString(BUNDLE_NAME, "Misc.36");
                    throw new InputException( name + Messages.getString(BUNDLE_NAME, "Misc.37") + type + Messages.getString(BUNDLE_NAME, "Misc.38"));
            }
            // auf groesser gleich 0 testen.
            if(natural &&  val<0)
            {
                    throw new InputException( name + Messages.getString(BUNDLE_NAME, "Misc.39"));
            }
    		// check upper bounds
    		if(max!=null && max.intValue()<0 && val>=0)
    				throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.40"));
    		// check upper bounds
            if(max!=null && val>max.doubleValue())
                     throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.41") + max + Messages.getString(BUNDLE_NAME, "Misc.42"));
            // check lower bounds
            if(min!=null && val<min.doubleValue())
                     throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.43") + min + Messages.getString(BUNDLE_NAME, "Misc.44"));
            return val;
    }

	/**
	 * Parses a region area from given strings.
	 * @param strxmin	lower x bounds
	 * @param strxmax	upper x bounds
	 * @param strymin	lower y bounds
	 * @param strymax	upper y bounds
	 */
	@SuppressWarnings("nls")
   public static synchronized CoordinateRect2D parseRectArea(String strxmin, String strxmax, String strymin, String strymax) throws InputException
	{
	    double xmin = 0;
	    double xmax = 0;
	    double ymin = 0;
	    double ymax = 0;
	    
	        if(strxmin==null  || strxmin.equals(""))
	        {
	            throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.46"));
	        }
	        if(strxmax==null || strxmax.equals(""))
	        {
	            throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.48"));
	        }
	        if(strymin==null || strymin.equals(""))
	        {
	            throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.50"));
	        }
	        if(strymax==null || strymax.equals(""))
	        {
	            throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.52"));
	        }
	            
	        try
			{
				xmin=Misc.parseConstantExpr(strxmin);
			}
		    catch (InputException e)
			{
		    	throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.53") + e.getMessage());
			}
	        try
			{
				xmax=Misc.parseConstantExpr(strxmax);
			}
		    catch (InputException e)
			{
		    	throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.54") + e.getMessage());
			}
	        try
			{
				ymin=Misc.parseConstantExpr(strymin);
			}
		    catch (InputException e)
			{
		    	throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.55") + e.getMessage());
			}
	        try
			{
				ymax=Misc.parseConstantExpr(strymax);
			}
		    catch (InputException e)
			{
		    	throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.56") + e.getMessage());
			}
	        
           // check x range
           if(xmax<=xmin)
				throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.57"));
           
           // check y range
           if(ymax<=ymin)
				throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.58"));
	 	    return new CoordinateRect2D(xmin,xmax,ymin,ymax);
	}
	
	/** 
	 * Parses a string for coordinates (of Type (x,y))
	 */
	public static Punkt2D parsePunkt2D(String strpoint,String name) throws InputException
	{
		if(strpoint==null || strpoint.equals(""))
		{
			throw new InputException(name + Messages.getString(BUNDLE_NAME, "Misc.60"));
		}
		try
		{
			double[] coords=Misc.parseBracketInitalValues(strpoint,"");
			if(coords.length<2)
				throw new InputException("");
			return new Punkt2D(coords[0],coords[1]);
		}
		catch (InputException e)
		{
			throw new InputException(Messages.getString(BUNDLE_NAME, "Misc.62") + name + Messages.getString(BUNDLE_NAME, "Misc.63"));
		}
	}
	
	/**
	 * Get the indices from a string. e.g. x1,x2,x2,x1 => 1, 2
	 * @param del				array seperator
	 * @param varname			variable name that should correspond to string value.
	 * @param str				string that holds the coordinate information.
	 * @return	array of the found indices
	 */
	public static int[] parseVarsIndices(String del,final String varname,String str)
{
	if(str==null)
		 return new int[0];
	String[] v;
	int index ;

	v=Misc.split(str.trim(),del);
	if(v==null || v.length==0)
   	 return  new int[0];

	Vector<Integer> indices= new Vector<Integer>();
	boolean add ;
	int pos ;
	for(int i=0;i<v.length;i++)
	{
		// read out index
		pos=-1;
		while(true)
		{
			pos=v[i].indexOf(varname,++pos);
			// read number after pattern was found
			if(pos!=-1)		
			{
				index=scanNumber(pos+varname.length(),v[i]);
				if(index!=-1)
				{
					// check if element is already included
					add=true;
					for(int k=0;k<indices.size();k++)
					{
						if(indices.elementAt(k).intValue()==index)
								add=false;
					}
					if(add)
						indices.add(new Integer(index));
				}
				if(pos<0)
					break;
			} 
			else
				break;
		}
		
	}
	int[] ind=new int[indices.size()];
	for(int j=0;j<indices.size();j++)
		ind[j]=indices.elementAt(j).intValue();
	return ind;
}

	
	/**
	 * Read the next number and stop by the first invalid character
	 * @param i		start position
	 * @param s		string value to parse
	 * @return	next number after the start position, -1 if there is none
	 */
	private static int scanNumber(int i,String s)
	{
		if(i>=s.length())
			return -1;

			int nval=-1;
			int from=i;
			while(i<s.length() && Character.isDigit(s.charAt(i)))
				i++;
			
			if(from==i || i>s.length())
				return -1;
			String text=s.substring(from,i);
			nval=Integer.valueOf(text).intValue();
			return nval;

	}

}
