package uibk.mtk.math;

import uibk.mtk.util.IntervalIterator;

/**
 * This class provides methods to set and to get an interval, check for real interval and return the
 * length of the interval.
 */
public class Interval {
	/**
	 * The lower bound of the interval.
	 */
	public double a;
	/**
	 * The upper bound of the interval.
	 */
	public double b;

	/**
	 * The constructor sets the lower bound a and the upper bound b.
	 * 
	 * @param a
	 *            The lower bound.
	 * @param b
	 *            The upper bound.
	 */
	public Interval(double a, double b) {
		this.a = a;
		this.b = b;
	}

	/**
	 * Checks if the bounds a, b form an interval.
	 * The lower bound must not be greater than the upper bound.
	 * 
	 * @return true if a, b form an interval, else false.
	 */
	public boolean isInterval() {
		if (a > b)
			return false;
		return true;
	}

	/**
	 * The function checks for the two lower and upper bounds if the interval is a real interval.
	 * 
	 * @return If the interval is real the function returns true else false.
	 */
	public boolean isRealInterval() {
		if (isInterval() && a < b)
			return true;
		return false;
	}

	/**
	 * @return The length of the interval.
	 */
	public double getLength() {
		return b - a;
	}

	/**
	 * Method overrides the toString() method in Object class. It passes a String with the intervall [a, b] .
	 * 
	 * @return [a,b]
	 */
	public String toString() {
		return "[" + String.valueOf(a) + "," + String.valueOf(b) + "]";
	}

	/**
	 * Checks if a point x is in the intervall [a, b]
	 * 
	 * @param x
	 *            The point.
	 * @return true if the point x is in the intervall false elsewhere
	 */
	public boolean contains(double x) {
		if (x < a || x > b)
			return false;
		return true;
	}

	IntervalIterator getIntervalIterator(int stepsPerNumber) {
		return new IntervalIterator(a, b, stepsPerNumber);
	}

	public Object clone() {
		return new Interval(a, b);
	}
}
