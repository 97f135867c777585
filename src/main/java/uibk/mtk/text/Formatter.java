package uibk.mtk.text;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Diese Klasse dient zur Formatierung von Zahlen (<code>Double</code>). Sie stellt
 * Methoden zur Verfuegung, welche eine Zahl automatisch auf eine bestimmte, von
 * der jeweiligen Zahl abhaengige, aber nie negative Stellenzahl nach dem Komma,
 * bzw. genauigkeit runden.
 */
public class Formatter extends DecimalFormat {

    /**
	 * {@link Locale}: US
	 */
	private DecimalFormat dc = new DecimalFormat("0.0", new DecimalFormatSymbols(
	        Locale.US));

    private String createzeros(int n) {
        String str = "";
        for (int i = 0; i < n; i++) {
            str += "0";
        }
        return str;
    }

    private String createraute(int n) {
        String str = "";
        for (int i = 0; i < n; i++) {
            str += "#";
        }
        return str;
    }

    private String entire(double x) {
        dc.applyPattern("0");
        return dc.format(x);
    }

    private double formatentire(double x, int n) {
        if (n < 1) {
            return Double.parseDouble(entire(x));
        } else {
            dc.applyPattern(createzeros(n) + "E0");
            String temp = dc.format(x);
            return Double.valueOf(temp);
        }
    }

    public String formatplaces(double x, int places) {
        if( places < 0 )
        {
            throw new IllegalArgumentException("");
        }
        else if (places == 0) {
            return entire(x);
        } else {
            dc.applyPattern("0." + createzeros(places));
            return dc.format(x);
        }
    }

    /**
     * Rundet die ein double auf <code>places</code> Stellen nach dem Komma.
     * Wenn ein Wert erreicht ist in dem weniger als <code>places</code> sinnvolle Stellen nach dem Komma stehen,
     * wird kein weiteres Nullen angehaengt. (1.20 => 1.2 und 1.000 => 1)
     * @param x {@link Double}
     * @param places {@link Integer}
     */
    public String formatplacesnozeros( double x, int places ) {
        if (places == 0) {
            return entire(x);
        } else {
            dc.applyPattern("0." + createraute(places));
            return dc.format(x);
        }
    }

    private int getExp(double x) {
        dc.applyPattern("0E0");
        String temp = dc.format(x);
        int pos = temp.indexOf("E");
        return Integer.parseInt(temp.substring(pos + 1));
    }

    private String formatdistance(double x, double distance) {
        if( distance < 0 )
            throw new IllegalArgumentException("");
        else if ( distance == 0 ) 
            return String.valueOf( x );
        else if (distance > 1) {
            int i = 0;
            double temp = 0.5;
            while (temp < distance) {
                temp *= 10;
                i++;
            }
            int n = getExp(x) - i;
            return String.valueOf(formatentire(x, n));
        } else {
            int i = 0;
            double temp = 0.5;
            while (temp > distance) {
                temp /= 10;
                i++;
            }
            return formatplaces(x, i);
        }
    }

    public String format(double x, double distance) {
        return String.valueOf(Double.parseDouble(formatdistance(x, distance)));
    }
}
