/*
 * Drives MainActivity's keypad through KeypadTest's helpers and checks what the entry and
 * expression displays show after arithmetic, brackets, one-key and second-function keys,
 * trigonometry in degrees, permutations, editing and on/off. Each test gets a fresh activity, but
 * presses inside a test chain, so each expected text depends on the state the earlier steps left.
 * ERROR results are checked to lock most keys while Clear, Back, ON/OFF and MENU stay usable.
 */
package com.sample.foo.samplecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalculatorTest extends KeypadTest {

    /**
     * Presses ( 2 + 3 ) × 4 =, which gives 20 whether the bracket opens the first expression or
     * follows a finished one.
     */
    private void bracketedSum() {
        // The helper ends on =, so the result is a finished expression; callers then type straight
        // after it to see that a new number starts a new expression.
        press(R.id.buttonLeftB);
        type("2");
        press(R.id.buttonAdd);
        type("3");
        press(R.id.buttonRightB, R.id.buttonMultiply);
        type("4");
        press(R.id.buttonEqual);
        assertEquals("20", entry());
    }

    @Test
    public void startShowsZeroThenComputesAndLocksOnError() {
        assertEquals("0", entry());
        bracketedSum();
        // Typing after = starts a fresh number instead of appending to 20, which the detail text
        // 7+5*2 below confirms.
        type("7");
        press(R.id.buttonAdd);
        type("5");
        press(R.id.buttonMultiply);
        type("2");
        press(R.id.buttonEqual);
        // 17 rather than 24 shows that multiplication binds first: 5 × 2 = 10, plus 7.
        assertEquals("17", entry());
        assertEquals("7+5*2", text(R.id.detailTextView));
        bracketedSum();
        assertEquals("(2+3)*4", text(R.id.detailTextView));

        type("1");
        press(R.id.buttonDivide);
        type("0");
        press(R.id.buttonEqual);
        // Dividing by zero shows ERROR; the digit keys lock and only keys such as Clear stay
        // enabled.
        assertEquals("ERROR", entry());
        assertFalse(enabled(R.id.buttonSeven));
        assertTrue(enabled(R.id.buttonClear));
    }

    @Test
    public void oneKeyFunctions() {
        type("9");
        press(R.id.buttonSqrt);
        assertEquals("3", entry());
        type("12");
        press(R.id.buttonSquare);
        assertEquals("144", entry());
        type("4");
        press(R.id.buttonReverse);
        assertEquals("0.25", entry());
        type("5");
        press(R.id.buttonOpposite);
        assertEquals("-5", entry());
        type("200");
        press(R.id.buttonAdd);
        type("10");
        press(R.id.buttonPct);
        // % takes 10 percent of the pending 200, giving 20, and = then adds it: 200 + 20 = 220.
        assertEquals("20", entry());
        press(R.id.buttonEqual);
        assertEquals("220", entry());
        type("1");
        press(R.id.buttonLn);
        assertEquals("0", entry());
        type("1");
        // 2ND with ln gives e^x: e^1 = 2.718281828, shown to nine decimals.
        press(R.id.buttonSecond, R.id.buttonLn);
        assertEquals("2.718281828", entry());
        type("5");
        // 2ND with × gives the factorial, 5! = 120, and 2ND with ÷ gives a random number in [0,
        // 1).
        press(R.id.buttonSecond, R.id.buttonMultiply);
        assertEquals("120", entry());
        press(R.id.buttonSecond, R.id.buttonDivide);
        double random = Double.parseDouble(entry());
        assertTrue(random >= 0 && random < 1);

        // 1/0 gives ERROR; Clear unlocks the digits, and ln 0 then gives ERROR as well.
        type("0");
        press(R.id.buttonReverse);
        assertEquals("ERROR", entry());
        press(R.id.buttonClear);
        assertTrue(enabled(R.id.buttonSeven));
        type("0");
        press(R.id.buttonLn);
        assertEquals("ERROR", entry());
    }

    @Test
    public void largeResultsTurnScientificThenOverflowToError() {
        // 100000² = 1E10 switches the display to scientific form with nine decimals; three more
        // squarings give 1E20, 1E40 and 1E80, and squaring 1E80 gives ERROR, which locks the
        // square key too.
        type("100000");
        press(R.id.buttonSquare);
        assertEquals("1.000000000E10", entry());
        press(R.id.buttonSquare, R.id.buttonSquare, R.id.buttonSquare);
        assertEquals("1.000000000E80", entry());
        press(R.id.buttonSquare);
        assertEquals("ERROR", entry());
        assertFalse(enabled(R.id.buttonSquare));
    }

    @Test
    public void trigonometryInDegrees() {
        // 2ND with ( is sin in degrees, so sin 30° = 0.5; INV then ( is arcsin, turning 0.5 back
        // into 30, and the INV note clears after that one use.
        type("30");
        press(R.id.buttonSecond, R.id.buttonLeftB);
        assertEquals("0.5", entry());
        type("0.5");
        press(R.id.buttonINV);
        assertEquals("INV", text(R.id.noteTextView2));
        press(R.id.buttonLeftB);
        assertEquals("30", entry());
        assertEquals("", text(R.id.noteTextView2));
        type("90");
        // 2ND with ) is cos: cos 90° shows exactly 0 and cos 180° shows -1; 2ND with y^x is tan,
        // with tan 180° = 0 and tan 90° giving ERROR.
        press(R.id.buttonSecond, R.id.buttonRightB);
        assertEquals("0", entry());
        type("180");
        press(R.id.buttonSecond, R.id.buttonRightB);
        assertEquals("-1", entry());
        type("180");
        press(R.id.buttonSecond, R.id.buttonyX);
        assertEquals("0", entry());
        type("1");
        // 2ND with INV sets HYP, so ( gives sinh 1 = 1.175201194 and the HYP note clears.
        press(R.id.buttonSecond, R.id.buttonINV);
        assertEquals("HYP", text(R.id.noteTextView3));
        press(R.id.buttonLeftB);
        assertEquals("1.175201194", entry());
        assertEquals("", text(R.id.noteTextView3));
        type("90");
        press(R.id.buttonSecond, R.id.buttonyX);
        assertEquals("ERROR", entry());
        assertFalse(enabled(R.id.buttonSeven));
    }

    @Test
    public void permutationsAndCombinations() {
        // nPr: 5P2 = 5 × 4 = 20; nCr divides that by 2!, so 5C2 = 10.
        type("5");
        press(R.id.buttonnPr);
        type("2");
        press(R.id.buttonEqual);
        assertEquals("20", entry());
        type("5");
        press(R.id.buttonnCr);
        type("2");
        press(R.id.buttonEqual);
        assertEquals("10", entry());
    }

    @Test
    public void editingErrorLockAndOnOff() {
        // Back drops the last digit; Clear then resets the entry to 0 and also empties the pending
        // 12+ expression.
        type("123");
        press(R.id.buttonBack);
        assertEquals("12", entry());
        press(R.id.buttonAdd);
        press(R.id.buttonClear);
        assertEquals("0", entry());
        assertEquals("", text(R.id.detailTextView));

        type("0");
        press(R.id.buttonReverse);
        for (int key : new int[]{R.id.buttonSeven, R.id.buttonEqual, R.id.buttonCPT, R.id.buttonSecond}) {
            assertFalse(enabled(key));
        }
        for (int key : new int[]{R.id.buttonClear, R.id.buttonONOFF, R.id.buttonMenu, R.id.buttonBack}) {
            assertTrue(enabled(key));
        }
        // Back erases ERROR one letter at a time and ends at 0, and that unlocks the digits again.
        for (String left : new String[]{"ERRO", "ERR", "ER", "E", "0"}) {
            press(R.id.buttonBack);
            assertEquals(left, entry());
        }
        assertTrue(enabled(R.id.buttonSeven));

        // ON/OFF blanks the display and typed digits change nothing while it is off; pressing
        // ON/OFF again shows 0.
        press(R.id.buttonONOFF);
        assertEquals("", entry());
        type("7");
        assertEquals("", entry());
        press(R.id.buttonONOFF);
        assertEquals("0", entry());
    }
}
