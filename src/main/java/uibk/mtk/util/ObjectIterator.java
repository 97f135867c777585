package uibk.mtk.util;

import java.util.NoSuchElementException;

/**
 * The <code>ObjectIterator</code> durchläuft ausgezeichnete Punkte auf dem Intervall [a,b]
 * (standardmäßig [0,1]).
 *
 * Die Stellen <code>x</code> haben die Form
 * 
 *         <code>x = a+i*h, h = (b-a)/(n-1) (natürlich mit n >= 2), i=0,1,...,n-1</code>.
 *
 */

public abstract class ObjectIterator
{
	double a, b;

	int n;

	protected double step;

	protected int c;

	public ObjectIterator(int n)
	{
		this(0.0,1.0,n);
	}
	
	protected ObjectIterator(double a, double b, int n)
	{
		if (n<2)
			throw new IllegalArgumentException("n muss gr\u00f6\u00dfer gleich 2 sein");

		this.n = n;
		this.a = a;
		this.b = b;
		this.step = (b - a) / (n - 1);
	}

	public void reset() { c = 0; }

	public boolean hasNext()
	{
		if (c<n)
			return true;

		return false;
	} // hasNext()
	
	public int getPos() { return c; }
	
	public int numberOfElements() { return n; }

	protected abstract Object getObjectAt(double t); 

	public Object next() throws NoSuchElementException
	{
		if (c >= n)
			throw new NoSuchElementException("");

		double t = getT();
		c++;
		return getObjectAt(t);
	}

	public double getT()
	{
		double value = a + c * step;
		// snap to the right end point to avoid rounding errors
		if (Math.abs(value-b) < step/2)
			return b;
		
		return value;
	}
} // class ObjectIterator
