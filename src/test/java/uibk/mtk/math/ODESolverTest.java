/*
 * Checks the parsing of differential-equation systems and initial conditions, and the adaptive
 * solver built on them. Parsed functions are evaluated both directly and through their Jacobian.
 * The solver gets a system, a tolerance, an initial condition and an interval before solve is
 * called. Each refusal is checked by its exact message through assertError.
 */
package uibk.mtk.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

import uibk.mtk.math.functions.ParsedFunction;
import uibk.mtk.math.parsing.ODEParser;

public class ODESolverTest {

    /**
     * Passes only if call throws an Exception whose message equals message; fail raises an
     * AssertionError, which catch (Exception) does not catch, so a call that throws nothing fails
     * the test.
     */
    static void assertError(String message, Call call) {
        try {
            call.run();
            fail(message);
        } catch (Exception ex) {
            assertEquals(message, ex.getMessage());
        }
    }

    interface Call {
        void run() throws Exception;
    }

    @Test
    public void parseFunctionsAndInitialConditions() throws Exception {
        // For the autonomous system x' = y, y' = -x + 1.0E-4, the point (1,2) gives (2, -1 +
        // 0.0001) = (2, -0.9999).
        ParsedFunction f = ODEParser.parse(new String[] { "y", "-x+1.0E-4" }, new char[] { 'x', 'y' }, true);
        assertArrayEquals(new double[] { 2, -0.9999 }, f.getValue(new double[] { 1, 2 }), 1e-15);
        // not autonomous: the time variable comes first and gets the derivative 1
        f = ODEParser.parse(new String[] { "t*x" }, new char[] { 't', 'x' }, false);
        // At t = 2, x = 3 the result is (1, 2*3) = (1, 6).
        assertArrayEquals(new double[] { 1, 6 }, f.getValue(new double[] { 2, 3 }), 0);
        assertError("Es wurde keine Differentialgleichung angegeben",
                () -> ODEParser.parse(null, new char[] { 'x' }, true));
        // One equation for two variables is refused.
        assertError("Die Anzahl der Gleichungen passt nicht zur Anzahl der Variablen",
                () -> ODEParser.parse(new String[] { "x" }, new char[] { 'x', 'y' }, true));
        assertError("Unbekannter Name \"z\" in \"z\"",
                () -> ODEParser.parse(new String[] { "z" }, new char[] { 'x' }, true));

        assertArrayEquals(new double[] { 1, 2 }, ODEParser.parseInitialCondition("x(0)=(1,2)", 'x', true).x0, 0);
        // Surrounding spaces are allowed, and for a non-autonomous system the start time 1 comes
        // first, so x(1)=(2,3) yields (1, 2, 3).
        assertArrayEquals(new double[] { 1, 2, 3 },
                ODEParser.parseInitialCondition(" x(1)=(2,3) ", 'x', false).x0, 0);
        assertError("Die Anfangsbedingung braucht genau ein Gleichheitszeichen",
                () -> ODEParser.parseInitialCondition("x(0)", 'x', true));
        assertError("Die linke Seite der Anfangsbedingung muss die Form Variable(Startzeit) haben",
                () -> ODEParser.parseInitialCondition("y(0)=1", 'x', true));
        assertError("Die Startzeit der Anfangsbedingung ist keine gültige Zahl",
                () -> ODEParser.parseInitialCondition("x(s)=1", 'x', true));
        // An empty value after the comma makes the value list invalid.
        assertError("Die Werte der Anfangsbedingung sind ungültig",
                () -> ODEParser.parseInitialCondition("x(0)=(1,)", 'x', true));
    }

    @Test
    public void harmonicOscillatorForwardAndBackward() throws Exception {
        // x'' = -x, x(0)=1, x'(0)=0: x(pi) = x(-pi) = -1
        ODESolver solver = new ODESolver(ODEParser.parse(new String[] { "y", "-x" }, new char[] { 'x', 'y' }, true));
        // The tolerance is tight so that the results meet the 1e-6 checks below.
        solver.setTOL(1e-8);
        solver.setInitialCondition(0, new double[] { 1, 0 });
        // The interval reaches both sides of the start time 0, so the solver integrates both
        // forward and backward.
        solver.setIntegrationInvervall(new Interval(-Math.PI, Math.PI));
        Vector<double[]> sol = solver.solve((ODESolver.Output) null);
        // The solution is x = cos t, y = -sin t, so x is -1 at both ends of the interval and y is
        // 0 at pi.
        assertEquals(-1, sol.firstElement()[0], 1e-6);
        assertEquals(-1, sol.lastElement()[0], 1e-6);
        assertEquals(0, sol.lastElement()[1], 1e-6);
        // dense output lies on the circle x^2 + y^2 = 1
        double[] p = sol.elementAt(sol.size() / 3);
        assertEquals(1, p[0] * p[0] + p[1] * p[1], 1e-6);
        // solve with an end time and a start state returns the state at that time; from (1,0),
        // both directions reach x = -1.
        assertEquals(-1, solver.solve(Math.PI, new double[] { 1, 0 })[0], 1e-5);
        assertEquals(-1, solver.solve(-Math.PI, new double[] { 1, 0 })[0], 1e-5);
    }

    @Test
    public void solverRefusesWhatItCannotIntegrate() throws Exception {
        // A solver built without a system refuses before any integration starts.
        assertError("Es wurde keine Differentialgleichung gesetzt", () -> new ODESolver().solve(1, new double[] { 1 }));
        ODESolver solver = new ODESolver(ODEParser.parse(new String[] { "y", "-x" }, new char[] { 'x', 'y' }, true));
        // A solver with a system but no initial condition refuses as well.
        assertError("Es wurde keine Anfangsbedingung gesetzt", () -> solver.solve((ODESolver.Output) null));
        // At (0,0) both y and -x are 0, so the trajectory cannot move.
        assertError("Die Ableitung im Anfangspunkt ist 0: Das System ist in Ruhe",
                () -> solver.solve(1, new double[] { 0, 0 }));
    }

    @Test
    public void jacobianOfAParsedFunction() throws Exception {
        ParsedFunction f = ODEParser.parse(new String[] { "x*y", "sin(x)" }, new char[] { 'x', 'y' }, true);
        double[][] j = f.getJacobian(new double[] { 2, 3 });
        // For x*y the partial derivatives at (2,3) are y = 3 and x = 2; for sin(x) they are cos 2
        // and 0.
        assertArrayEquals(new double[] { 3, 2 }, j[0], 1e-8);
        assertArrayEquals(new double[] { Math.cos(2), 0 }, j[1], 1e-8);
        // checked at (2,3) itself: the function has a pole on x=y
        j = ODEParser.parse(new String[] { "1/(x-y)", "x" }, new char[] { 'x', 'y' }, true).getJacobian(new double[] { 2, 3 });
        // For 1/(x-y), x-y = -1 at (2,3), so d/dx = -1/(x-y)^2 = -1 and d/dy = +1.
        assertArrayEquals(new double[] { -1, 1 }, j[0], 1e-6);
        // A single argument for a two-variable function is refused by both getJacobian and
        // getValue, each with its own message.
        assertError("Die Anzahl der Argumente passt nicht zur Funktion", () -> f.getJacobian(new double[] { 1 }));
        assertError("Die Anzahl der Werte passt nicht zur Anzahl der Variablen", () -> f.getValue(new double[] { 1 }));
    }
}
