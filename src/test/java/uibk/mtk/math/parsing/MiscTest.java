/*
 * Checks the text-to-number helpers of Misc: constant expressions, comma-separated value lists,
 * intervals, bounded reals and integers, rectangles, points and variable indices. Valid input is
 * compared with the expected values. Each invalid case must raise an InputException with the exact
 * message, which assertError checks.
 */
package uibk.mtk.math.parsing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.math.Interval;

public class MiscTest {
    interface Call {
        Object run() throws Exception;
    }

    /**
     * Only InputException is caught, so any other exception ends the test with an error; when
     * nothing is thrown, the AssertionError from fail passes through.
     */
    static void assertError(String message, Call call) throws Exception {
        try {
            call.run();
            fail(message);
        } catch (uibk.mtk.lang.InputException ex) {
            assertEquals(message, ex.getMessage());
        }
    }

    @Test
    public void constantsAndValueLists() throws Exception {
        assertEquals(Math.PI / 2, Misc.parseConstantExpr("pi/2"), 0);
        // Entries are trimmed and evaluated as expressions, so " 1, 2*3 " gives 1 and 6.
        assertArrayEquals(new double[] { 1, 6 }, Misc.parseInitalValues(" 1, 2*3 ", "Werte"), 0);
        // An empty entry at the start, at the end or between two commas all give the same message.
        for (String s : new String[] { ",1", "1,", "1,,2" })
            assertError("Ein Wert fehlt: Die Werte müssen durch genau ein Komma getrennt sein",
                    () -> Misc.parseInitalValues(s, "Werte"));
        assertArrayEquals(new double[] { 1, 2 }, Misc.parseBracketInitalValues("(1,2)", "Wert"), 0);
        // A single bare value is accepted without parentheses.
        assertArrayEquals(new double[] { 3 }, Misc.parseBracketInitalValues("3", "Wert"), 0);
        assertError("Wert ist keine gültige Zahl", () -> Misc.parseBracketInitalValues("x", "Wert"));
    }

    @Test
    public void intervals() throws Exception {
        // Surrounding spaces are allowed and the bounds are expressions: [1,2*2] gives a = 1, b =
        // 4.
        Interval i = Misc.parseIntervall(" [1,2*2] ", "Zeit", true);
        assertEquals(1, i.a, 0);
        assertEquals(4, i.b, 0);
        // With the last argument false, equal bounds pass; with true, as in the cases below, [2,2]
        // is refused.
        assertEquals(2, Misc.parseIntervall("[2,2]", "Zeit", false).b, 0);
        String[][] cases = { { "", "Zeit: Bitte ein Intervall der Form [a,b] eingeben" },
            { "1,2]", "Zeit: Das Intervall muss mit [ beginnen" }, { "[1,2", "Zeit: Das Intervall muss mit ] enden" },
            { "[1 2]", "Zeit: Die Intervallgrenzen müssen durch ein Komma getrennt sein" },
            { "[x,2]", "Zeit: Die untere Intervallgrenze ist keine gültige Zahl" },
            { "[1,x]", "Zeit: Die obere Intervallgrenze ist keine gültige Zahl" },
            { "[2,2]", "Zeit: Die obere Grenze muss größer als die untere sein" } };
        for (String[] c : cases)
            assertError(c[1], () -> Misc.parseIntervall(c[0], "Zeit", true));
        // Without the strict check, only a lower bound above the upper one is refused.
        assertError("Zeit: Die obere Grenze darf nicht kleiner als die untere sein",
                () -> Misc.parseIntervall("[2,1]", "Zeit", false));
    }

    @Test
    public void boundsOfNumbers() throws Exception {
        // Boolean.FALSE requires a negative value: -2 passes here, and 1 is refused below.
        assertEquals(-2, Misc.parseDoubleValue("-2", "k", null, null, Boolean.FALSE), 0);
        assertError("k ist leer: Bitte einen Wert eingeben", () -> Misc.parseDoubleValue("", "k", null, null, null));
        assertError("k muss kleiner als 0 sein", () -> Misc.parseDoubleValue("1", "k", null, null, Boolean.FALSE));
        assertError("Die Toleranz muss größer als 0 sein", () -> Misc.parseEps("0", 1e-10));
        // The second argument of parseEps is the least tolerance allowed, and the message names
        // it.
        assertError("Die Toleranz muss mindestens 0.1 sein", () -> Misc.parseEps("0.01", 0.1));

        // The last two arguments are the lower and upper bound, and either may be null.
        assertEquals(7, Misc.parseIntegerValue("7", "N", 0, 10));
        assertError("N ist leer: Bitte eine Zahl eingeben", () -> Misc.parseIntegerValue("", "N", null, null));
        assertError("N muss eine ganze Zahl sein", () -> Misc.parseIntegerValue("1.5", "N", null, null));
        // An upper bound of -1 is reported as "must be less than 0".
        assertError("N muss kleiner als 0 sein", () -> Misc.parseIntegerValue("0", "N", null, -1));
        assertError("N darf höchstens 10 sein", () -> Misc.parseIntegerValue("11", "N", 0, 10));
        assertError("N muss mindestens 5 sein", () -> Misc.parseIntegerValue("3", "N", 5, null));
    }

    @Test
    public void areasAndPoints() throws Exception {
        CoordinateRect2D r = Misc.parseRectArea("-1", "1", "0", "pi");
        assertEquals(Math.PI, r.ymax, 0);
        String[] names = { "xmin", "xmax", "ymin", "ymax" };
        // Each pass blanks or garbles exactly one of the four fields, so every message must name
        // the field at index i, in the order xmin, xmax, ymin, ymax.
        for (int i = 0; i < 4; i++) {
            String[] empty = { "0", "1", "0", "1" };
            empty[i] = "";
            assertError("Bitte einen Wert für " + names[i] + " eingeben",
                    () -> Misc.parseRectArea(empty[0], empty[1], empty[2], empty[3]));
            String[] bad = { "0", "1", "0", "1" };
            bad[i] = "q";
            assertError("Fehler bei " + names[i] + ": Unbekannter Name \"q\" in \"q\"",
                    () -> Misc.parseRectArea(bad[0], bad[1], bad[2], bad[3]));
        }
        // Equal bounds are refused as well as reversed ones.
        assertError("xmax muss größer als xmin sein", () -> Misc.parseRectArea("1", "1", "0", "1"));
        assertError("ymax muss größer als ymin sein", () -> Misc.parseRectArea("0", "1", "2", "1"));

        Punkt2D p = Misc.parsePunkt2D("(1,2)", "P");
        assertEquals(2, p.y, 0);
        assertError("P ist leer: Bitte einen Punkt (x,y) eingeben", () -> Misc.parsePunkt2D("", "P"));
        assertError("Der Punkt P muss die Form (x,y) haben", () -> Misc.parsePunkt2D("(1,x)", "P"));
        // A bare number is refused just like a malformed pair.
        assertError("Der Punkt P muss die Form (x,y) haben", () -> Misc.parsePunkt2D("5", "P"));
    }

    @Test
    public void variableIndices() {
        // Indices come from names that start with x, in order of first appearance, with repeats
        // dropped: x1, x2, x2, x1 give 1, 2.
        assertArrayEquals(new int[] { 1, 2 }, Misc.parseVarsIndices(",", "x", "x1,x2, x2,x1"));
        // x10*x3 yields both 10 and 3, while y4 and the bare x add nothing.
        assertArrayEquals(new int[] { 10, 3 }, Misc.parseVarsIndices(",", "x", "x10*x3,y4,x"));
        // Null input gives an empty array.
        assertArrayEquals(new int[0], Misc.parseVarsIndices(",", "x", null));
    }
}
