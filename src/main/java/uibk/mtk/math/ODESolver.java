package uibk.mtk.math;

import java.util.Vector;

import uibk.mtk.lang.Messages;
import uibk.mtk.lang.Settings;
import uibk.mtk.math.functions.Function;

/**
 * This class solves an ordinary differential equation of the form: y^' (x)=f(t,y) within an interval $[a,b]$ and initial condition $y(t0)=y0$.
 * 
 * It uses an embedded Runge-Kutta 5(4) integrator with step size control and dense output.
 *
 */
public class ODESolver {
	/**
	 * The function you want to integrate.
	 */
	Function f;
	
	/**
	 * The number of stages the runge kutta solver uses.
	 */
	private static final int NUMBEROFSTEPS = 7;
	/**
	 * The number of dense output steps over the integration interval.
	 */
	private static final int DENSEOUTPUTSTEPS = 1000;
	/**
	 * Solve only the end solution.
	 */
	private boolean onlyendsolution = false;
	/**
	 * 
	 * This class is a report of the current ode iteration step. It containes different information.
	 */
	public static class ODEReport {
		
		public int stepsforward;
		public int stepsbackward;
		public boolean toosmallstepforward = false;
		public boolean toosmallstepbackward = false;
		public boolean toomanystepsforward = false;
		public boolean toomanystepsbackward = false;
		public boolean integratedforward = false;
		public boolean integratedbackward = false;
		public boolean singularityforward = false;
		public boolean singularitybackward = false;
		public double timeforward;
		public double timebackward;
		public int stepsrepeatedforward;
		public int stepsrepeatedbackward;
		public boolean successforward = false;
		public boolean successbackward = false;
		public double maxstepsizeforward;
		public double minstepsizeforward;
		public double maxstepsizebackward;
		public double minstepsizebackward;
		public double valueforward[];
		public double valuebackward[];
	}
	/**
	 * This class can used to register an output function during the integration of the ode.
	 *
	 */
	public static abstract class Output {

		/**
		 * Outputs the current solution point <i>y</i> with estimated error <i>error</i> for step-size <i>h</i>. <i>accepted</i> indicates if the step was succesfully accepted.
		 * 
		 */
		public abstract void out(double y[], double error, double h, boolean accepted);
	}

	ODEReport report = new ODEReport();

	/**
	 * Integrates both ways.
	 */
	public static final int INTEGRATE_BOTH = 0;
	/**
	 * Integrate only in forward direction.
	 */
	public static final int INTEGRATE_FORWARD = 1;
	/**
	 * Integrate only in backward direction.
	 */
	public static final int INTEGRATE_BACKWARD = 2;
	
	int integrationDirection = INTEGRATE_BOTH;
	int maxsteps = 2000;
	boolean denseoutput = true;

	double initials[];
	double tol = 0.0000001;
	double a, b;
	double start = 0;
	double hmin = Settings.getMachinePrecision()*100;
	double hstart = 0.1;
	double hdense = 0.01;
	boolean hdensegiven = false;
	int n = 0;
	boolean stepsizecontrol = true;

	double t, y[], yerr[], esterror;
	double steps[][];
	double h;
	double theta;

	static final String BUNDLE_NAME = "uibk.mtk.math.messages"; //$NON-NLS-1$

	/**
	 * @return The success of the integration.
	 */
	public boolean integrationSuccess() {
		boolean successforward = true, successbackward = true;

		successforward = report.integratedforward ? !report.toosmallstepforward && !report.toomanystepsforward && !report.singularityforward : true;
		successbackward = report.integratedbackward ? !report.toosmallstepbackward && !report.toomanystepsbackward && !report.singularitybackward : true;

		if (successforward && successbackward)
			return true;
		else
			return false;
	}

	/**
	 * @return The error tolerance.
	 */
	public double getTOL() {
		return tol;
	}

	/**
	 * @return The initial stepsize.
	 */
	public double getInitialStepsize() {
		return hstart;
	}

	/**
	 * Sets the initial step size.
	 * 
	 * @param h
	 *            The step size.
	 */
	public void setInitialStepsize(double h) {
		hstart = h;
	}

	/**
	 * @return The report of differential equation solver.
	 * @see ODEReport
	 */
	public ODEReport getReport() {
		return report;
	}

	/**
	 * Returns true if the step size control is enabled and false if disabled.
	 */
	public boolean isStepSizeControlEnabled() {
		return stepsizecontrol;
	}
	
	/**
	 * Returns true if the dense output is enabled and false if disabled.
	 */
	public boolean isDenseOutputEnabled() {
		return denseoutput;
	}

	/**
	 * Returns the maximum number of steps the solver is allowed to do.
	 */
	public int getMaxSteps() {
		return maxsteps;
	}

	/**
	 * Sets the minimal step size (>0).
	 */
	public void setHMin(double hmin) {
		this.hmin = Math.abs(hmin);
	}

	/**
	 * Enabels or disables dense output.
	 * 
	 */
	public void enableDenseOutput(boolean b) {
		denseoutput = b;
	}

	/**
	 * Enabels or disables the stepsize control.
	 * 
	 * @param b
	 *            boolean value True for enabling stepsize control, false for disabling
	 */
	public void enabelStepSizeControl(boolean b) {
		stepsizecontrol = b;
	}

	public ODESolver(Function f) {
		setDGL(f);
	}

	public ODESolver() {

	}

	/**
	 * Set the maximum number of steps.
	 * 
	 * The ODE solver quits after the specified number of iteration.
	 * 
	 * @param steps
	 *            The number of maximum steps the solver is allowed to integrate.
	 */

	public void setMaxSteps(int steps) {
		this.maxsteps = steps;
	}

	/**
	 * Sets the interval the ode is integrated.
	 * 
	 * @param interval
	 *            an interval.
	 */
	public void setIntegrationInvervall(Interval interval) {
		this.a = interval.a;
		this.b = interval.b;
	}

	/**
	 * Sets the initial value for the associated boundary value.
	 * 
	 * @param t0
	 *            The data point y0 at the point t0.
	 * @param y0
	 *            The initial values for one or more functions in a vector of y0 at some points t0.
	 * 
	 */
	public void setInitialCondition(double t0, double[] y0) {
		start = t0;
		this.initials = y0;
	}

	/**
	 * Set the error for desired tolerance. The error tolerance of <= 0 will reset the tolerance to 0,001.
	 * 
	 * @param eps
	 *            The error tolerance for the ode integration.
	 * 
	 */
	public void setTOL(double eps) {
		if (eps <= 0)
			tol = 0.001;
		else
			this.tol = eps;
	}

	/**
	 * Sets the differential equation.
	 * 
	 * @param dgl
	 *            The associated function for which you want to solve the ode.
	 */
	public void setDGL(Function dgl) {
		this.f = dgl;
		this.n = dgl.getNumberFunctions();
	}

	/**
	 * set the step size for the dense output. 
	 * @param hdense step size
	 */
	public void setHDense(double hdense) {
		this.hdense = Math.abs(hdense);
		hdensegiven = true;
	}

	private double newStepSize() {

		double dTmaxgrow = 6.0, dTmindecrease = 0.2, dBeta = 0.9;
		int k = 5;
		if (stepsizecontrol)
			return Math.abs(h) * Math.min(dTmaxgrow, Math.max(dTmindecrease, dBeta * Math.pow(tol / esterror, 1.0 / k)));
		else
			return Math.abs(h);
	}

	double calcerr(final double y0[], final double y1[], final double yerr[]) {
		double sk = 0;
		double err = 0;
		final double eps = 0.02;
		final double err0 = 1;
		for (int i = 0; i < n; i++) {
			sk = eps + err0 * Math.max(Math.abs(y0[i]), Math.abs(y1[i]));
			err += (yerr[i] / sk) * (yerr[i] / sk);
		}
		err /= n;
		err = Math.sqrt(err);
		return err;
	}

	/**
	 * Solves the ordinary differential equation within the interval (0,b) using the initial condition at the point 0.
	 * 
	 * @param b
	 *            The upper bound.
	 * @param initials
	 *            The initial value.
	 * @throws Exception
	 *             If the differential equation solver is not initialized correctly.
	 * @return returns the solution of the associated ode.
	 */
	public double[] solve(double b, double[] initials) throws Exception {
		onlyendsolution = true;
		boolean savedenseoutput = denseoutput;
		denseoutput = false;
		setInitialCondition(0, initials);
		start = 0;
		
		if (b == 0) {
			onlyendsolution = false;
			denseoutput = savedenseoutput;
			return initials;
		}
		if (b > 0) {
			this.b = b;
			this.a = 0;
		} else {
			this.a = b;
			this.b = 0;
		}

		Vector<double[]> sol = solve(null);
		onlyendsolution = false;
		denseoutput = savedenseoutput;
		return sol.elementAt(sol.size() - 1);
	}

	private void init() throws Exception {
		if (f == null)
			throw new Exception(Messages.getString(BUNDLE_NAME, "ODESolver.0"));
		n = f.getNumberFunctions();

		if (initials == null) {
			throw new Exception(Messages.getString(BUNDLE_NAME, "ODESolver.1"));
		}

		double derivinitial[] = derivs(initials);
		if (MathUtil.norm1(derivinitial) == 0)
			throw new Exception(Messages.getString(BUNDLE_NAME, "ODESolver.2"));

		if (!hdensegiven)
			hdense = (b - a) / DENSEOUTPUTSTEPS;
		y = initials;
		yerr = new double[n];
		t = start;
		steps = new double[NUMBEROFSTEPS][0];
		report = new ODEReport();
		report.minstepsizebackward = Double.MAX_VALUE;
		report.maxstepsizebackward = Double.MIN_VALUE;
		report.minstepsizeforward = Double.MAX_VALUE;
		report.maxstepsizeforward = Double.MIN_VALUE;

		if (t < b)
			report.integratedforward = true;
		if (t > a)
			report.integratedbackward = true;
	}

	/**
	 * The function solves an ODE with the Runge-Kutta method.
	 * It consits an interface to a callback function.
	 * @param output The output function.
	 * @see Output
	 * @return A vector containing all steps and ihre values.
	 * @throws Exception
	 */
	public Vector<double[]> solve(Output output) throws Exception {

		int k = 0;
		double yn[] = null;
		init();

		h = Math.min(hstart, (b - t));
		
		double [] dense;
		
		Vector<double[]> solforward = new Vector<double[]>();
		Vector<double[]> solbackward = new Vector<double[]>();
		Vector<double[]> sol = new Vector<double[]>();

		boolean accepted = false;

		if (integrationDirection == INTEGRATE_BOTH || integrationDirection == INTEGRATE_FORWARD)
			report.timeforward = b;

		while (t <= b) {
			if (h < hmin) {
				report.toosmallstepforward = true;
				report.timeforward = t;
				break;
			}

			if (k >= maxsteps) {
				report.toomanystepsforward = true;
				report.timeforward = t;
				break;
			}

			try { // in order to catch a possible singularity we must encapsulate with a try except block
				yn = rkstep54();
			} catch (Exception ex) {
				report.singularityforward = true;
				report.timeforward = t;
				break;
			}

			if (!stepsizecontrol || esterror <= tol) {
				accepted = true;		
				if (Math.abs(h) < report.minstepsizeforward)
					report.minstepsizeforward = h;
				if (Math.abs(h) > report.maxstepsizeforward)
					report.maxstepsizeforward = h;

				if (denseoutput) {
					double th = t + hdense;
					while (th < (t + h)) {
						this.theta = Math.abs((th - t) / h);
						dense = dense54();
						th += hdense;
						if ((t + h) >= a)
							solforward.add(dense);
					}
				}

				if(!onlyendsolution)
					if (t >= a)
						solforward.add(yn);
				
				y = yn;
			
				t = t + h;
				if (Math.abs(b - t) <= hmin)
					break;

				h = Math.min(Math.abs(b - t), newStepSize());

			} else {
				accepted = false;
				h = Math.min(Math.abs(b - t), newStepSize());
				report.stepsrepeatedforward++;
			}
			
			k++;
			if (output != null)
				output.out(y, esterror, h,accepted);
		}

		report.valueforward = y;
		report.stepsforward = k;

		y = initials;
		t = start;
		k = 0;
		h = -Math.min(hstart, t - a);
		
		report.timebackward = a;
		if (integrationDirection == INTEGRATE_BOTH || integrationDirection == INTEGRATE_BACKWARD)
			while (t >= a) {
				if (Math.abs(h) < report.minstepsizebackward)
					report.minstepsizebackward = Math.abs(h);
				if (Math.abs(h) > report.maxstepsizebackward)
					report.maxstepsizebackward = Math.abs(h);

				if (Math.abs(h) < hmin) {
					report.toosmallstepbackward = true;
					report.timebackward = t;
					break;
				}

				if (k >= maxsteps) {
					report.toomanystepsbackward = true;
					report.timebackward = t;
					break;
				}

				try {
					yn = rkstep54();
				} catch (Exception ex) {
					report.singularitybackward = true;
					report.timebackward = t;
					break;
				}
			
				if (!stepsizecontrol || esterror <= tol) {
					accepted = true;
					if (denseoutput) {
						double th = t - hdense;
						while (th > (t + h)) {
							this.theta = Math.abs((th - t) / Math.abs(h));
							dense = dense54();
							th -= hdense;
							solbackward.add(dense);
						}
					}

					if(!onlyendsolution)
						solbackward.add(yn);
					y = yn;
					t = t + h;

					if (Math.abs(a - t) <= hmin)
						break;
					h = -Math.min(Math.abs(a - t), newStepSize());
				} else {
					accepted = false;
					h = -Math.min(Math.abs(a - t), newStepSize());
					report.stepsrepeatedbackward++;
				}

				k++;
				if (output != null)
					output.out(y, esterror, h, accepted);
			}


		report.stepsbackward = k;
		report.successforward = report.integratedforward ? !report.toosmallstepforward && !report.toomanystepsforward && !report.singularityforward : true;
		report.successbackward = report.integratedbackward ? !report.toosmallstepbackward && !report.toomanystepsbackward && !report.singularitybackward : true;
		report.valuebackward = y;
			
		if(!stepsizecontrol) {
			report.maxstepsizebackward = hstart;
			report.minstepsizebackward = hstart;
			report.maxstepsizeforward =	hstart;
			report.minstepsizeforward = hstart;
		}
		
		if(!onlyendsolution) {
			for(int i=solbackward.size()-1; i>=0; i--)
				sol.add(solbackward.elementAt(i));

			if (a <= start && start <= b)
				sol.add(initials);

			for(int i=0; i<solforward.size(); i++)
				sol.add(solforward.elementAt(i));


			return sol;
		} 
		else {
			sol.add(yn);
			return sol;
		}
	}

	private double[] dense54() {
		double th = this.theta;
		double d0 = th * (1.0 + th * (-2.785416666666667 + th * (2.886111111111111 + th * -1.0095486111111112)));
		double d1 = 0.0;
		double d2 = 100.0 * th * th * (0.11363881401617251 + th * (-0.1682659478885894 + th * 0.06810422282120396)) / 3.0;
		double d3 = -5.0 * th * th * (0.675 + th * (-1.8 + th * 0.8645833333333334)) / 2.0;
		double d4 = 18225.0 * th * th * (-0.012 + th * (0.058666666666666666 + th * -0.06166666666666667)) / 848.0;
		double d5 = -22.0 * th * th * (-0.3 + th * (0.9666666666666667 + th * -0.7083333333333334)) / 7.0;
		double d6 = 0;

		double dense[] = new double[n];

		double k0[] = steps[0];
		double k1[] = steps[1];
		double k2[] = steps[2];
		double k3[] = steps[3];
		double k4[] = steps[4];
		double k5[] = steps[5];
		double k6[] = steps[6];
		for (int i = 0; i < n; i++)
			dense[i] = y[i] + h * (d0 * k0[i] + d1 * k1[i] + d2 * k2[i] + d3 * k3[i] + d4 * k4[i] + d5 * k5[i] + d6 * k6[i]);

		return dense;
	}

	private double[] rkstep54() throws Exception {

		double ytemp[] = new double[n];
		double yn[] = new double[n];
		double b11 = 0.2;
		double b21 = 3.0 / 40.0, b22 = 9.0 / 40.0;
		double b31 = 44.0 / 45.0, b32 = -(56.0 / 15.0), b33 = 32.0 / 9.0;
		double b41 = 19372.0 / 6561.0, b42 = -(25360.0 / 2187.0), b43 = 64448.0 / 6561.0, b44 = -(212.0 / 729.0);
		double b51 = 9017.0 / 3168.0, b52 = -(355.0 / 33.0), b53 = 46732.0 / 5247.0, b54 = 49.0 / 176.0, b55 = -(5103.0 / 18656.0);
		double b61 = 35.0 / 384.0, b62 = 0.0, b63 = 500.0 / 1113.0, b64 = 125.0 / 192.0, b65 = -(2187.0 / 6784.0), b66 = 11.0 / 84.0;
		double e1 = 0.0012326388888888888, e2 = 0.0, e3 = 500.0 / 1113.0 - 7571.0 / 16695.0, e4 = 125.0 / 192.0 - 393.0 / 640.0, e5 = -(2187.0 / 6784.0) + 92097.0 / 339200.0, e6 = 11.0 / 84.0 - 187.0 / 2100.0, e7 = -(1.0 / 40.0);

		double K1[] = derivs(this.y);

		// step 2
		for (int k = 0; k < n; k++)
			ytemp[k] = y[k] + h * b11 * K1[k];

		double K2[] = derivs(ytemp);

		// step 3
		for (int k = 0; k < n; k++)
			ytemp[k] = y[k] + h * (b21 * K1[k] + b22 * K2[k]);

		// step 4
		double K3[] = derivs(ytemp);

		for (int k = 0; k < n; k++)
			ytemp[k] = y[k] + h * (b31 * K1[k] + b32 * K2[k] + b33 * K3[k]);

		// step 5
		double K4[] = derivs(ytemp);

		for (int k = 0; k < n; k++)
			ytemp[k] = y[k] + h * (b41 * K1[k] + b42 * K2[k] + b43 * K3[k] + b44 * K4[k]);

		// step 6
		double K5[] = derivs(ytemp);

		for (int k = 0; k < n; k++)
			ytemp[k] = y[k] + h * (b51 * K1[k] + b52 * K2[k] + b53 * K3[k] + b54 * K4[k] + b55 * K5[k]);

		// step 7
		double K6[] = derivs(ytemp);

		for (int k = 0; k < n; k++)
			ytemp[k] = y[k] + h * (b61 * K1[k] + b62 * K2[k] + b63 * K3[k] + b64 * K4[k] + b65 * K5[k] + b66 * K6[k]);

		// derivative at the new point, used for the error estimate and dense output
		double K7[] = derivs(ytemp);

		for (int i = 0; i < n; i++) {
			if (Double.isInfinite(ytemp[i]))
				throw new Exception(Messages.getString(BUNDLE_NAME, "ODESolver.3"));
			yn[i] = ytemp[i];
		}

		steps[0] = K1;
		steps[1] = K2;
		steps[2] = K3;
		steps[3] = K4;
		steps[4] = K5;
		steps[5] = K6;
		steps[6] = K7;

		//	 Estimate local truncation error
		for (int i = 0; i < n; i++)
			this.yerr[i] = h * (e1 * K1[i] + e2 * K2[i] + e3 * K3[i] + e4 * K4[i] + e5 * K5[i] + e6 * K6[i] + e7 * K7[i]);

		esterror = this.calcerr(y, yn, this.yerr);

		return yn;
	}

	protected double[] derivs(double y[]) throws Exception {
		return f.getValue(y);
	}

	/**
	 * Returns the current involved function.
	 * 
	 * @return The dgl
	 */
	public Function getDGL() {
		return f;
	}

}
