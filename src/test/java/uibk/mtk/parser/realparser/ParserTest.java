/*
 * Tests Parser's handling of arithmetic precedence, functions, constants, registered variables,
 * round-tripping through toString, and error messages. Each check calls parseString on the shared
 * parser and either evaluates the resulting Expr or compares its text or the InputException
 * message. Variables registered with addVariable stay in the parser until clearVariables.
 */
package uibk.mtk.parser.realparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import uibk.mtk.lang.InputException;

public class ParserTest {
    /**
     * JUnit 4 creates a new ParserTest for each test method, so variables added in one test never
     * reach another.
     */
    Parser parser = new Parser();

    double value(String s) throws InputException {
        return parser.parseString(s).value();
    }

    @Test(timeout = 10000)
    public void precedenceSignsPowersAndFactorial() throws Exception {
        assertEquals(14, value("2+3*4"), 0);
        assertEquals(20, value("(2+3)*4"), 0);
        assertEquals(-5, value("2-3-4"), 0);
        assertEquals(1, value("8/4/2"), 0);
        // -2^2 = -4 means unary minus binds looser than the power.
        assertEquals(-4, value("-2^2"), 0);
        assertEquals(4, value("(-2)^2"), 0);
        // 2^3^2 = 512 = 2^9, so the power groups from the right.
        assertEquals(512, value("2^3^2"), 0);
        assertEquals(0.5, value("2^-1"), 0);
        assertEquals(-6, value("2*-3"), 0);
        assertEquals(6, value("3!"), 0);
        // 2^3! = 64: the factorial binds tighter than the power, 3! = 6 and 2^6 = 64.
        assertEquals(64, value("2^3!"), 0);
        // The 10-second timeout makes this test fail instead of hang if the factorial takes long.
        assertEquals(Double.POSITIVE_INFINITY, value("2147483647!"), 0);
        assertEquals(2e-4, value("1.0E-4*2"), 0);
        assertEquals(1500, value(" 1.5e3 "), 0);
        assertEquals(Double.POSITIVE_INFINITY, value("1/0"), 0);
        assertTrue(Double.isNaN(value("0/0")));
    }

    @Test
    public void functionsAndConstants() throws Exception {
        assertEquals(4, value("sqrt(16)"), 0);
        assertEquals(1, value("exp(0)+ln(e)-log(10)"), 1e-15);
        assertEquals(3, value("log(1000)"), 1e-15);
        assertEquals(1, value("sin(pi/2)+cos(0)+tan(0)-atan(1)*4/pi"), 1e-15);
        assertEquals(Math.PI, value("2*asin(1)+acos(1)"), 1e-15);
        assertEquals(3, value("abs(-3)"), 0);
    }

    @Test
    public void registeredNamesWinLongestFirst() throws Exception {
        Variable e = new Variable("e"), n = new Variable("n");
        Variable a1 = new Variable("a(n-1)"), a12 = new Variable("a(n-12)");
        for (Variable v : new Variable[] { e, n, a1, a12 })
            parser.addVariable(v);
        e.setValue(2);
        n.setValue(3);
        a1.setValue(10);
        a12.setValue(100);
        // The variable e shadows the constant e: the result is 2*2 = 4.
        assertEquals(4, value("e*2"), 0);
        // exp is still read as a function even though it starts with the variable name e.
        assertEquals(Math.exp(2), value("exp(e)"), 0);
        // 100 + 10 + 3 = 113, so "a(n-12)" is not split as "a(n-1)" followed by "2)".
        assertEquals(113, value("a(n-12)+a(n-1)+n"), 0);
        // The Expr keeps reading the Variable, so changing it after parsing gives 5*3 = 15.
        Expr expr = parser.parseString("a(n-1)*n");
        a1.setValue(5);
        assertEquals(15, expr.value(), 0);
        parser.clearVariables();
        assertError("n", "Unbekannter Name \"n\" in \"n\"");
    }

    @Test
    public void toStringGivesTheFormulaBack() throws Exception {
        String[] same = { "2.9*a(n-1)*(1-a(n-1))", "1/(n+1)", "a-(b-c)", "(2^3)^2", "2^3^2", "(-2)^2", "-(n+1)",
            "sqrt(n)!", "n+(-1)", "1.0E-4*n" };
        for (String s : same) {
            // Clearing first gives every formula the same five registered names.
            parser.clearVariables();
            for (String v : new String[] { "a(n-1)", "n", "a", "b", "c" })
                parser.addVariable(new Variable(v));
            assertEquals(s, parser.parseString(s).toString());
        }
        // Redundant parentheses are not kept in the output.
        assertEquals("n+1", parser.parseString("(n)+(1)").toString());
    }

    /**
     * fail throws an AssertionError, which is not caught here, so a parse that wrongly succeeds
     * fails the test.
     */
    void assertError(String s, String message) {
        try {
            parser.parseString(s);
            fail(s);
        } catch (InputException ex) {
            assertEquals(message, ex.getMessage());
        }
    }

    @Test
    public void errorsAreReadable() {
        assertError(" ", "Der Ausdruck ist leer");
        assertError("2+", "Der Ausdruck \"2+\" endet unvollständig");
        assertError("2*(3+4", "Es fehlt eine schließende Klammer in \"2*(3+4\"");
        assertError("2+3)", "Zu viele schließende Klammern in \"2+3)\"");
        // The reported position is 1-based: '3' is the third character.
        assertError("2 3", "Unerwartetes Zeichen '3' an Stelle 3 in \"2 3\"");
        assertError("2$", "Unerwartetes Zeichen '$' an Stelle 2 in \"2$\"");
        assertError("foo(2)", "Unbekannter Name \"foo\" in \"foo(2)\"");
        assertError("sin 2", "Nach der Funktion sin fehlt die Klammer in \"sin 2\"");
        assertError("sqrt(2", "Es fehlt eine schließende Klammer in \"sqrt(2\"");
        assertError("1.2.3", "Ungültige Zahl \"1.2.3\" in \"1.2.3\"");
    }
}
