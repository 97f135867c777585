/*
 * Checks that SequenceParser tells explicit formulas from recursive ones and that the resulting
 * Sequence computes the requested index range. Bad start values, bad indices and non-finite
 * results must be refused with exact messages. A single parser instance serves all tests, with n
 * as the index variable.
 */
package uibk.mtk.math.parsing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import uibk.mtk.math.Sequence;

public class SequenceParserTest {
    SequenceParser parser = new SequenceParser();

    /**
     * Parses and computes in one step, returning the values for the indices start through end.
     */
    double[] compute(String formula, double[] initials, int start, int end) throws Exception {
        return parser.parse(formula, "n").compute(initials, start, end);
    }

    @Test
    public void explicitAndRecursive() throws Exception {
        Sequence s = parser.parse("n ^ 2", "n");
        assertEquals(Sequence.EXPLICIT, s.getType());
        // The stored formula has its spaces removed.
        assertEquals("n^2", s.getFormula());
        // An explicit formula takes no start values: n^2 on 2..4 gives 4, 9, 16.
        assertArrayEquals(new double[] { 4, 9, 16 }, s.compute(null, 2, 4), 0);

        s = parser.parse("a(n-1)+n*a(n-3)", "n");
        assertEquals(Sequence.RECURSIVE, s.getType());
        // a(3)=1+3*1, a(4)=4+4*1, a(5)=8+5*1
        assertArrayEquals(new double[] { 4, 8, 13 }, s.compute(new double[] { 1, 1, 1 }, 3, 5), 0);
        // the end lies among the start values
        assertArrayEquals(new double[] { 1, 2 }, compute("a(n-1)+a(n-2)", new double[] { 1, 2 }, 0, 1), 0);
    }

    /**
     * Passes only if computing throws with exactly this message; the AssertionError from fail is
     * not an Exception, so it is not swallowed.
     */
    void assertError(String formula, double[] initials, int start, int end, String message) {
        try {
            compute(formula, initials, start, end);
            fail(message);
        } catch (Exception ex) {
            assertEquals(message, ex.getMessage());
        }
    }

    @Test
    public void eachCheckReportsItsMessage() {
        assertError("a(n-x)", null, 0, 3, "Fehler in der Formel");
        assertError("a(n-1)", null, 0, 3, "Ihre Formel ist rekursiv: Sie müssen Startwerte angeben");
        // The number of start values needed follows the deepest back reference: a(n-1) needs one,
        // a(n-2) needs two.
        assertError("a(n-1)", new double[] { 1, 2 }, 0, 3,
                "Zuviele Startwerte definiert: Es wird nur ein Startwert benötigt");
        assertError("a(n-1)+a(n-2)", new double[] { 1, 2, 3 }, 0, 3,
                "Zuviele Startwerte definiert: Es werden 2 Startwerte benötigt");
        assertError("n", new double[] { 1 }, 0, 3, "Die Formel ist explizit: Löschen Sie die Startwerte");
        assertError("n", null, -1, 3, "Der Startindex muss größer gleich 0 sein");
        // The step limit holds for explicit and recursive formulas alike.
        assertError("n", null, 0, 1001, "maximale Anzahl erlaubter Schritte ist 1000");
        assertError("a(n-1)", new double[] { 1 }, 0, 1001, "maximale Anzahl erlaubter Schritte ist 1000");
    }

    @Test
    public void infinityAndNaNAreReported() {
        // Starting at 10, squaring gives 10^2, 10^4, 10^8 up to 10^256 at index 8, and a(9)
        // overflows to infinity well before index 20.
        assertError("a(n-1)^2", new double[] { 10 }, 0, 20, "Beim Berechnen der Folge gab es eine Division "
                + "durch 0 oder einen Überlauf. Überprüfen Sie die Formel und gegebenenfalls die Startwerte");
        // At n = 0, 0/n is 0/0, which gives NaN and its own message, unlike the infinity case
        // above.
        assertError("0/n", null, 0, 3, "Beim Berechnen der Folge gab es einen Ausdruck der Art 0/0  \n"
                + " Überprüfen Sie die Formel und die Startwerte");
    }
}
