package uibk.mtk.math.functions;

import uibk.mtk.lang.Messages;
import uibk.mtk.lang.Settings;

/**
 * This is a class for real functions from R^n to R^m. Beside simple function
 * evaluation first and second derivatives are supported by symmetric
 * difference- quotients
 */
public abstract class Function {
    /** The resource bundle */
    private static final String BUNDLE_NAME = "uibk.mtk.math.functions.messages"; //$NON-NLS-1$
    
    /** The number variables */
    protected int n;

    /** The number of functions*/
    protected int m;

    final static double SAFETYFACTOR=1E3;
    
	/* this temp array is used several times, and we assume a single-threaded mode,
	 so we avoid repeated memory allocations and use a class variable instead*/
	private double temp[];
	private double forwarddiff[];
	private double backwarddiff[];
	
    /**
     * Disables checking of numerical derivates. By default, during every first,
     * and second numerical derivatives, a potential subtractive cancelation is
     * checked. As soon as you can
     * guarantee that the function is ok, you can disable this check by setting
     * this value to false.
     */
    protected boolean checkdiff = true;

    /**Constructor for a function with n arguments and m components*/
    public Function(int n, int m){
        this.m=m;
        this.n=n;
        temp=new double[n];
        forwarddiff=new double[m];
        backwarddiff=new double[m];
    }

    /**
     * Returns the number of variables
     * @returns the number of arguments (n)
     */
    public int getNumberVars(){
        return n;
    }

    /**
     * Returns the number of dimensions
     * @return number of functions (m)
     */
    public int getNumberFunctions(){
        return m;
    }

    /**Evaluates the function
     * @param x array of length n containing the input
     * @returns array of length m containing the output
     */
    public abstract double[] getValue(double x[]);


	private double gethSymm1(double x)
	{
		double hsym=Math.pow(Settings.getMachinePrecision(),1./3);
		double s=Math.max(1,Math.abs(x));
		return hsym*s;
	}
	private double getHForBack1(double x)
	{
		double hsym=Math.pow(Settings.getMachinePrecision(),1./2);
		double s=Math.max(1,Math.abs(x));
		return hsym*s;
	}
	private double gethSymm2(double x)
	{
		double hsym=Math.pow(Settings.getMachinePrecision(),1./4);
		double s=Math.max(1,Math.abs(x));
		return hsym*s;
	}
	private double getHForBack2(double x)
	{
		double hsym=Math.pow(Settings.getMachinePrecision(),1./3);
		double s=Math.max(1,Math.abs(x));
		return hsym*s;
	}
	
    /**
     * returns the Jacobian of a function at x.
     * @param x the point where the derivative is obtained
     * @return the m x n matrix of the first derivatives
     */

    public double[][] getJacobian(double[] x) throws DerivationException{
        if (x.length!=n)
            throw new IllegalArgumentException(Messages.getString(BUNDLE_NAME, "Function.0")); //$NON-NLS-1$ //$NON-NLS-2$
        double jacob[][]=new double[m][n];
        System.arraycopy(x,0,temp,0,n);
		if (this.checkdiff)
			check_derivate1();

		for (int j=0;j<n;j++)
		{
			double h=gethSymm1(x[j]);
			temp[j]=x[j]+h;
			double forward[]=getValue(temp);
			temp[j]=x[j]-h;
			double backward[]=getValue(temp);
			temp[j]=x[j];
			for (int k=0;k<jacob.length;k++)
			{
				jacob[k][j]=(forward[k]-backward[k])/2/h;
				
                if (this.checkdiff
                        && (Double.isInfinite(jacob[k][j]) || (Double.isNaN(jacob[k][j]))))
                    throw new DerivationException(Messages.getString(BUNDLE_NAME, "Function.1")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return jacob;
    }
    
	
    private void check_derivate2(double x) throws DerivationException
	{
		double h=this.getHForBack2(x);
		double perturb[]=new double[1];
		perturb[0]=x;
		double val1[]=getValue(perturb);
		perturb[0]=x+h;
		double ftemp[]=getValue(perturb);
		perturb[0]=x-h;
		double btemp[]=getValue(perturb);
		perturb[0]=x+2*h;
		double fftemp[]=getValue(perturb);
		perturb[0]=x-2*h;
		double bbtemp[]=getValue(perturb);
		perturb[0]=x+3*h;
		double ffftemp[]=getValue(perturb);
		perturb[0]=x-3*h;
		double bbbtemp[]=getValue(perturb);



		for (int k=0;k<m;k++)
		{
			double fv=(2*val1[k]-5*ftemp[k]+4*fftemp[k]-ffftemp[k])/(h*h);
			double bv=(2*val1[k]-5*btemp[k]+4*bbtemp[k]-bbbtemp[k])/(h*h);

			double s=Math.max(1,Math.max(Math.abs(ftemp[k]),Math.abs(btemp[k])));
			double estimated_acurracy=Math.pow(h,2./3)*s;

			if (Double.isInfinite(fv)||(Double.isNaN(fv)) || (Double.isInfinite(bv)) || (Double.isNaN(bv)) || ((Math.abs(fv-bv))>SAFETYFACTOR*estimated_acurracy))
				throw new DerivationException(Messages.getString(BUNDLE_NAME, "Function.2")); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

    void check_derivate1() throws DerivationException{
		for (int j=0;j<n;j++)
		{
			double x=temp[j];
			double h=getHForBack1(x);
			temp[j]=x+h;
			double ftemp[]=getValue(temp);
			temp[j]=x-h;
			double btemp[]=getValue(temp);
			temp[j]=x;
			double vtemp[]=getValue(temp);
			for (int k=0;k<m;k++)
			{
				forwarddiff[k]=(ftemp[k]-vtemp[k])/h;
				backwarddiff[k]=(vtemp[k]-btemp[k])/h;
				double s=Math.max(1,Math.max(Math.abs(ftemp[k]),Math.abs(btemp[k])));
				double estimated_acurracy=Math.sqrt(h)*s;
				if (Double.isInfinite(btemp[k])||(Double.isNaN(btemp[k]))|| Double.isInfinite(ftemp[k])||(Double.isNaN(ftemp[k]))|| ((Math.abs(forwarddiff[k]-backwarddiff[k]))>SAFETYFACTOR*estimated_acurracy))
					throw new DerivationException(Messages.getString(BUNDLE_NAME, "Function.3")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}


    /**
     * returns the second derivate of a function at x.
     * @param x array of length 1
     * @return array of length m containing all the derivatives
     */

    protected double[] getDerivation2(double x[]) throws DerivationException{
        // Symmetric difference
        if (n!=1)
            throw new IllegalArgumentException(Messages.getString(BUNDLE_NAME, "Function.4")); //$NON-NLS-1$ //$NON-NLS-2$
        if (x.length!=1)
            throw new IllegalArgumentException(Messages.getString(BUNDLE_NAME, "Function.5")); //$NON-NLS-1$ //$NON-NLS-2$

		x=x.clone();
		double x0=x[0];
		if (this.checkdiff)
			this.check_derivate2(x0);

		double h=gethSymm2(x0);
		double deriv[]=new double[m];
		double val1[]=getValue(x);

		x[0]=x0+h;
		double ftemp[]=getValue(x);
		x[0]=x0-h;
		double btemp[]=getValue(x);
		for (int k=0;k<deriv.length;k++)
		{
			deriv[k]=(ftemp[k]-2*val1[k]+btemp[k])/(h*h);
			 if (this.checkdiff && (Double.isInfinite(deriv[k]) || Double.isNaN(deriv[k])))
                throw new DerivationException(Messages.getString(BUNDLE_NAME, "Function.6")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return deriv;
	}




	protected double getEstimatedErrorFirstDeriv(double x)
	{
		double h=this.gethSymm1(x);
		return Math.pow(h,2.0/3);
	}

	protected double getEstimatedErrorSecondDeriv(double x)
	{
		double h=this.gethSymm2(x);
		return Math.pow(h,2.0/3);
	}

    /**
     * returns the directional derivative of the function in direction dir.
     * @param x the point where the directional derivative is evaluated
     * @param dir the direction for which the derivative should be calculated
     * @return array of length m with the derivatives
     */
    public double[] directionalDerivate(double[] x,double dir[]) throws DerivationException{

		if (x.length!=n)
            throw new IllegalArgumentException(Messages.getString(BUNDLE_NAME, "Function.7")); //$NON-NLS-1$ //$NON-NLS-2$
        double[] v=dir.clone(); // v^T*v should be 1
        double sum=0;
        for (int i=0;i<n;i++)
            sum+=v[i]*v[i];
        sum=Math.sqrt(sum);
        for (int i=0;i<n;i++)
            v[i]/=sum;
        
        if (this.checkdiff)
            this.check_directional(x,v);
        
        
        double h=this.gethSymm1(x[0]);
        double ftemp[]=new double[n];
        double btemp[]=new double[n];
        for (int i=0;i<n;i++)
        {
            ftemp[i]=x[i]+h*v[i];
            btemp[i]=x[i]-h*v[i];
        }
        double forward[]=getValue(ftemp);
        double backward[]=getValue(btemp);
        double deriv[]=new double[m];
        for (int k=0;k<deriv.length;k++)
        {
            deriv[k]=(forward[k]-backward[k])/2/h;
            if (checkdiff && (Double.isInfinite(deriv[k])|| (Double.isNaN(deriv[k]))))
                throw new DerivationException(Messages.getString(BUNDLE_NAME, "Function.8")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return deriv;
    }
    
    private void check_directional(double[] x,double[] v) throws DerivationException{
        double h=this.getHForBack1(x[0]);
        double ftemp[]=new double[n];
        double btemp[]=new double[n];
        for (int i=0;i<n;i++)
        {
            ftemp[i]=x[i]+h*v[i];
            btemp[i]=x[i]-h*v[i];
        }
        
        double forward[]=getValue(ftemp);
        double vtemp[]=getValue(x);
        double backward[]=getValue(btemp);
        for (int k=0;k<m;k++)
        {
            forwarddiff[k]=(forward[k]-vtemp[k])/h;
            backwarddiff[k]=(vtemp[k]-backward[k])/h;
            double s=Math.sqrt(h);
            if (Double.isInfinite(backward[k])||(Double.isNaN(backward[k]))|| Double.isInfinite(forward[k])||(Double.isNaN(forward[k]))|| ((Math.abs(forwarddiff[k]-backwarddiff[k]))>SAFETYFACTOR*s))
                throw new DerivationException(Messages.getString(BUNDLE_NAME, "Function.9")); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
