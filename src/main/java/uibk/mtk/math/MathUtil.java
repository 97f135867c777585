package uibk.mtk.math;

/**
 * Small numerical helpers.
 */
public final class MathUtil {

	private MathUtil() {
	}

	/**
	 * @return sqrt(x^2+y^2) without overflow in between
	 */
	public static double hypot(double x, double y) {
		return Math.hypot(x, y);
	}

	/**
	 * @return the largest entry of v
	 */
	public static double max(double[] v) {
		double m = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < v.length; i++)
			if (v[i] > m)
				m = v[i];
		return m;
	}

	/**
	 * @return the smallest entry of v
	 */
	public static double min(double[] v) {
		double m = Double.POSITIVE_INFINITY;
		for (int i = 0; i < v.length; i++)
			if (v[i] < m)
				m = v[i];
		return m;
	}

	/**
	 * @return the sum of the absolute values of the entries of v
	 */
	public static double norm1(double[] v) {
		double s = 0;
		for (int i = 0; i < v.length; i++)
			s += Math.abs(v[i]);
		return s;
	}
}
