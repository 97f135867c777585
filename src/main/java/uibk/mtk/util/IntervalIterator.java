package uibk.mtk.util;

import java.util.NoSuchElementException;

import uibk.mtk.math.Interval;

/**
 * The <code>IntervalIterator</code> class is a iterator over the interval.  
 */

public class IntervalIterator extends ObjectIterator
{

	/**
	 * The only peculiar thing about this class is the overwritten getObjectAt() method.
	 * 
	 * @param a
	 * @param b
	 * @param n
	 */
	public IntervalIterator(double a, double b, int n)
	{
		super(a,b,n);
	}
	
	/**
	 * @param interval
	 * @param n
	 */
	public IntervalIterator(Interval interval, int n) 
	{
		super(interval.a, interval.b, n);
	}

	/**
	 * Enumeration of n elements on the intervall [0,1].
	 */
	public IntervalIterator(int n)
	{
		this(0.0,1.0,n);
	}
	
	protected Object getObjectAt(double t) 
	{
		return new Double(t);
	}

	public double nextdouble() {
		if (c >= n)
			throw new NoSuchElementException("");
		double t = getT();
		c++;
		return t;
	}
}
