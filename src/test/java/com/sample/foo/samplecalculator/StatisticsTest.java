/*
 * Checks MainActivity's statistics mode: entering X/Y pairs under 2ND 7, the results list under
 * 2ND 8 with its methods cycled by 2ND 9, predicting X' and Y', and LinearRegression used
 * directly. A label that ends in = marks a slot that holds a value; a bare label such as X4 or X'
 * marks an empty one.
 */
package com.sample.foo.samplecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class StatisticsTest extends KeypadTest {

    /**
     * 2ND DATA, then X1 = 1, Y1 = 2, X2 = 2, Y2 = 4, X3 = 3, Y3 = 6.
     */
    private void enterPairs() {
        enterPairs("1", "2", "2", "4", "3", "6");
    }

    /**
     * The data screen opens on X1, so the first value goes in without Next and each later value
     * moves on first. This relies on a cleared list, because a filled X1 shows X1= and would be
     * stepped past.
     */
    private void enterPairs(String... values) {
        press(R.id.buttonSecond, R.id.buttonSeven);
        for (String value : values) {
            if (!label().equals("X1")) {
                press(R.id.buttonNext);
            }
            type(value);
            press(R.id.buttonEnter);
        }
    }

    /**
     * Presses the key and checks the label and entry that it shows.
     */
    private void shows(int key, String... labelsAndEntries) {
        // Arguments alternate label and entry; the label also serves as the assert message, so a
        // failure names its row.
        for (int i = 0; i < labelsAndEntries.length; i += 2) {
            press(key);
            assertEquals(labelsAndEntries[i], label());
            assertEquals(labelsAndEntries[i], labelsAndEntries[i + 1], entry());
        }
    }

    @Test
    public void dataEntry() {
        press(R.id.buttonSecond, R.id.buttonSeven);
        assertEquals("X1", label());
        enterPairs();
        assertEquals("Y3=", label());
        // Stored data show with one decimal, as 3.0, while the empty slot after them shows X4 with
        // entry 0.
        shows(R.id.buttonPrevious, "X3=", "3.0", "Y2=", "4.0", "X2=", "2.0");
        shows(R.id.buttonNext, "Y2=", "4.0", "X3=", "3.0", "Y3=", "6.0", "X4", "0");

        press(R.id.buttonSecond, R.id.buttonClear);
        assertEquals("X1", label());
        shows(R.id.buttonNext, "Y1", "0");
    }

    @Test
    public void regressionResults() {
        enterPairs();
        press(R.id.buttonSecond, R.id.buttonEight);
        assertEquals("LIN", label());
        // For y = 2x: x̄ = 2, sample Sx = √((1 + 0 + 1)/2) = 1, population σx = √(2/3) =
        // 0.816496581, and the fit gives a = 0, b = 2, r = 1.
        shows(R.id.buttonNext, "n=", "3", "x\u0304=", "2", "Sx=", "1", "\u03C3x=", "0.816496581",
                "y\u0304=", "4", "Sy=", "2", "\u03C3y=", "1.632993162", "a=", "0", "b=", "2", "r=", "1", "X'", "");
        // X' = 4 gives Y' = 0 + 2 × 4 = 8.
        type("4");
        press(R.id.buttonEnter);
        assertEquals("X'=", label());
        shows(R.id.buttonNext, "Y'", "");
        press(R.id.buttonCPT);
        assertEquals("Y'=", label());
        assertEquals("8", entry());

        // EXP on falling data, y = 16·0.5^x: r takes the slope's sign, and X' and Y' are in the
        // data's own units.
        press(R.id.buttonSecond, R.id.buttonSeven, R.id.buttonSecond, R.id.buttonClear);
        enterPairs("1", "8", "2", "4", "3", "2");
        // 2ND 8 opens on LIN, and two presses of 2ND 9 step to Ln and then EXP; the seven Next
        // presses skip n through σy to reach a.
        press(R.id.buttonSecond, R.id.buttonEight, R.id.buttonSecond, R.id.buttonNine, R.id.buttonSecond, R.id.buttonNine);
        assertEquals("EXP", label());
        for (int i = 0; i < 7; i++) {
            press(R.id.buttonNext);
        }
        shows(R.id.buttonNext, "a=", "16", "b=", "0.5", "r=", "-1");
        press(R.id.buttonNext);
        type("4");
        // Y' at x = 4 is 16 × 0.5⁴ = 1; then for Y' = 0.5, 16 × 0.5^x = 0.5 gives X' = 5.
        press(R.id.buttonEnter, R.id.buttonNext, R.id.buttonCPT);
        assertEquals("1", entry());
        type("0.5");
        press(R.id.buttonEnter, R.id.buttonPrevious, R.id.buttonCPT);
        assertEquals("X'=", label());
        assertEquals("5", entry());
    }

    @Test
    public void methodsAndOneVariableStatistics() {
        enterPairs();
        press(R.id.buttonSecond, R.id.buttonEight);
        // 2ND 9 cycles Ln, EXP, PWR, 1-V, LIN and wraps around; the loop stops on 1-V, which lists
        // x statistics only: Σx = 6 and Σx² = 1 + 4 + 9 = 14.
        for (String method : new String[]{"Ln", "EXP", "PWR", "1-V", "LIN", "Ln", "EXP", "PWR", "1-V"}) {
            press(R.id.buttonSecond, R.id.buttonNine);
            assertEquals(method, label());
        }
        shows(R.id.buttonNext, "n=", "3", "x\u0304=", "2", "Sx=", "1", "\u03C3x=", "0.816496581",
                "\u03A3x=", "6", "\u03A3x2=", "14", "1-V", "");

        press(R.id.buttonSecond, R.id.buttonSeven, R.id.buttonSecond, R.id.buttonClear);
        press(R.id.buttonSecond, R.id.buttonEight);
        // With no data, n = 0 and the mean shows ERROR, which locks Next.
        shows(R.id.buttonNext, "n=", "0", "x\u0304=", "ERROR");
        assertFalse(enabled(R.id.buttonNext));
    }

    @Test
    public void linearRegression() {
        // Takes an Integer x list and a Double y list; falling data give r = -1.
        LinearRegression fit = new LinearRegression(new ArrayList<>(Arrays.asList(1, 2, 3)),
                new ArrayList<>(Arrays.asList(2.0, 4.0, 6.0)));
        assertEquals(2, fit.slope(), 1e-12);
        assertEquals(0, fit.intercept(), 1e-12);
        assertEquals(1, fit.r2(), 1e-12);
        assertEquals(8, fit.predictY(4), 1e-12);
        assertEquals(-1, new LinearRegression(new ArrayList<>(Arrays.asList(1, 2, 3)),
                new ArrayList<>(Arrays.asList(6.0, 4.0, 2.0))).r(), 1e-12);
        try {
            // Two x against one y must throw IllegalArgumentException; reaching the next line
            // means the lists were accepted.
            new LinearRegression(new ArrayList<>(Arrays.asList(1, 2)), new ArrayList<>(Arrays.asList(2)));
            throw new AssertionError("unequal lengths were accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
