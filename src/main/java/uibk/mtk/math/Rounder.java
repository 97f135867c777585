package uibk.mtk.math;

/**
 * This class gives methods to round a given value.
 */
public final class Rounder
{
    private Rounder()
    {
    }

    /**
     * For rounding a number to an integer value.
     */
    private static final int ROUND_HALF_UP = 1;

    /**
     * For rounding a number to an integer value.
     */
    private static final int ROUND_FLOOR = 2;

    /**
     * For rounding a number to an integer value.
     */
    private static final int ROUND_CEIL = 3;

    /**
     * For rounding a number to an integer value.
     */
    private static final int ROUND_DOWN = 4;

    /**
     * The rounding mode currently used by round().
     */
    private static int roundingmode = ROUND_HALF_UP;

    /**
     * The function rounds x to an integer value according to the current rounding mode.
     * 
     * @param x
     *            The double value.
     * @return The rounded integer value of x.
     */
    private static synchronized double round(double x)
    {
        switch (roundingmode)
        {
            case ROUND_HALF_UP:
            {
                return Math.floor(x + 0.5);
            }
            case ROUND_FLOOR:
            {
                return Math.floor(x);
            }
            case ROUND_CEIL:
            {
                return Math.ceil(x);
            }
            case ROUND_DOWN:
            {
                if (x >= 0.0) return Math.floor(x);
                else
                    
                return -Math.floor(-x);
            }
            default:
            {
                throw new IllegalArgumentException("");
            }
        }
    }

    /**
     * The fuction is a helpfunction tu get a better appoximated round value for
     * a given rounded value.
     * 
     * @param x
     *            The value.
     * @param distance
     *            The distance.
     * @return A better approximated round value.
     */
    private static synchronized double roundentire(double x, double distance)
    {
        double r = x, temp;
        if (r == 0) return 0.0;
        for (int c = 1;; c++)
        {
            temp = r;
            r = round(r / Math.pow(10.0, c)) * Math.pow(10.0, c);
            if (r == 0) if (Math.abs(x) <= distance)
                return 0.0;
            else
                return temp;
            if (Math.abs(r - x) <= distance) continue;
            return temp;
        }
    }

    /**
     * The function rounds at the desired number of places.
     * 
     * @param x
     *            The double value.
     * @param distance
     *            The distance for the estimation.
     * @return The rounded value with maximum 15 places.
     */
    private static synchronized double roundplaces(double x, double distance)
    {
        int i = 1;
        double r =x;
        
        do
        {
            r = roundNumPlaces(x, i);
            i++;
        }
        while (Math.abs(r - x) >= distance && i < 15);
        return r;
    }

    /**
     * The function iteratively rounds the given value until the the value lies
     * in a maximum given distance.
     * 
     * @param x
     *            The value which should be rounded.
     * @param distance
     *            The distance for the estimation.
     * @return The rounded value.
     */
    private static synchronized double roundit(double x, double distance)
    {
        if (Double.isInfinite(distance) || Double.isNaN(distance)) return x;
        if (Double.isInfinite(x) || Double.isNaN(x)) return x;
        double r = round(x);
        if (Math.abs(r - x) <= distance) return roundentire(r, distance);
        return roundplaces(x, distance);
    }

    /**
     * The method get the round value of a given double.
     * 
     * @param x
     *            The value.
     * @param distance
     *            The distance.
     * @return The round value.
     */
    public static synchronized double getRoundValue(double x, double distance)
    {
        roundingmode = ROUND_HALF_UP;
        return roundit(x, Math.abs(distance));
    }

    /**
     * The function calculates a value  which is smaller and nearest to the given value x 
     * in reference to a distance.
     * 
     * @param x
     *            The double value.
     * @param distance
     *            The distance for estimation.
     * @return The lower round value of x and distance.
     */
    public static double getLowerRoundValue(double x, double distance)
    {
        double r = getUpperRoundValue(-x, distance);
        if (r != 0.0) return -r;
        return 0.0;
    }

    /**
     * The function calculates a value  which is greater and nearest to the given value x 
     * in reference to a distance.
     * 
     * @param x
     *            The value.
     * @param distance
     *            The distance.
     * @return The upper round value.
     */
    public static synchronized double getUpperRoundValue(double x, double distance)
    {
        roundingmode = ROUND_CEIL;
        double r = roundit(x, distance);
        roundingmode = ROUND_HALF_UP;
        return r;
    }

    /**
     * Rounds the absolute value of x down to its leading decimal digit and keeps the sign of x.
     */
    public static synchronized double roundDownToLeadingDec(double x)
    {
        double ret;
        double fac = 1;

        double r = Math.abs(x);
        if (r == 0.0) return 0.0;
        if (r > 1.0)
        {
            while (Math.floor(r / fac) > 0.0)
            {
                fac *= 10;
            }
            fac /= 10;
            ret = Math.floor(r / fac) * fac;
        }
        else
        {
            while (Math.floor(r * fac) == 0.0)
            {
                fac *= 10;
            }
            ret = Math.floor(r * fac) / fac;
        }

        if (x < 0.0) return -ret;
        else
            return ret;
    }

    public static synchronized double roundNumPlaces(double x, int places)
    {
        long factor = (long) Math.pow(10, places);
        x = x * factor;
        double tmp = round(x);
        return tmp / factor;
    }
}
