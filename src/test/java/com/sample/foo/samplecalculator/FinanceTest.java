/*
 * Checks MainActivity's financial keys: time value of money over the N, I/Y, PV, PMT and FV
 * registers, the cash-flow list with its frequencies, NPV, IRR, and the ERROR lock for rates that
 * cannot be found. stored reads the activity's private double fields by reflection, so those field
 * names must stay in step with MainActivity. The last test rebuilds the activity after pause and
 * stop to check that registers and the pending expression come back.
 */
package com.sample.foo.samplecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FinanceTest extends KeypadTest {

    /**
     * A renamed field makes getDeclaredField throw NoSuchFieldException, so the test fails instead
     * of reading a wrong value.
     */
    private double stored(String name) throws Exception {
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getDouble(activity);
    }

    /**
     * Parses the entry with the app's own parser, so the results that the tests compare with a
     * tolerance can be read as numbers.
     */
    private double shown() {
        return AdvancedFunction.castDouble(entry());
    }

    /**
     * Types each value (a leading "-" through +/-) and stores it with its key.
     */
    private void store(Object... valuesAndKeys) {
        // The arguments are walked as value, key pairs, so an odd count runs past the end of the
        // array. For example, "-100", PV types 100, presses +/- and then presses PV.
        for (int i = 0; i < valuesAndKeys.length; i += 2) {
            String value = (String) valuesAndKeys[i];
            type(value.replace("-", ""));
            if (value.startsWith("-")) {
                press(R.id.buttonOpposite);
            }
            press((Integer) valuesAndKeys[i + 1]);
        }
    }

    /**
     * Opens the cash flows and stores CF0, then each later flow with its frequency, and walks on
     * to the next, empty flow.
     */
    private void cashFlows(String cf0, String... flowsAndFrequencies) {
        press(R.id.buttonCF);
        store(cf0, R.id.buttonEnter);
        // Each value is stored on its own screen, so "60", "2" stores CF1 = 60 and then FR1 = 2.
        for (String value : flowsAndFrequencies) {
            press(R.id.buttonNext);
            store(value, R.id.buttonEnter);
        }
        // The last Next lands on the next, empty flow; the NPV test checks that this is CF2 with
        // entry 0.
        press(R.id.buttonNext);
    }

    @Test
    public void timeValueOfMoney() throws Exception {
        // 100 paid out at 10% for 2 periods grows to 100 × 1.1² = 121, and it comes back positive
        // because PV was entered as an outflow.
        store("2", R.id.buttonN, "10", R.id.buttonIY, "-100", R.id.buttonPV, "0", R.id.buttonPMT);
        press(R.id.buttonCPT, R.id.buttonFV);
        assertEquals("FV=", label());
        assertEquals("121", entry());
        store("-100", R.id.buttonPMT, "0", R.id.buttonFV);
        // Two payments of 100 at 10% are worth 100/1.1 + 100/1.21 = 90.909 + 82.645 =
        // 173.553719008 now.
        press(R.id.buttonCPT, R.id.buttonPV);
        assertEquals("173.553719008", entry());
        store("1000", R.id.buttonPV);
        // Repaying 1000 in two periods at 10% costs 1000 × 0.1 / (1 − 1.1⁻²) = 576.19047619 per
        // period, which shows as negative.
        press(R.id.buttonCPT, R.id.buttonPMT);
        assertEquals("-576.19047619", entry());
        store("-100", R.id.buttonPV, "121", R.id.buttonFV, "0", R.id.buttonPMT);
        // 1.1^N = 121/100 gives N = 2.
        press(R.id.buttonCPT, R.id.buttonN);
        assertEquals("2", entry());

        // 2ND CLR resets all five registers to 0, which is checked through reflection.
        press(R.id.buttonSecond, R.id.buttonClear);
        for (String name : new String[]{"N", "IY", "PV", "PMT", "FV"}) {
            assertEquals(name, 0, stored(name), 0);
        }
    }

    @Test
    public void computeInterestRate() throws Exception {
        // 100 × (1 + r)² = 121 gives r = 10%; the second case, five payments of 250 against 1000,
        // is compared within a tolerance.
        store("2", R.id.buttonN, "-100", R.id.buttonPV, "0", R.id.buttonPMT, "121", R.id.buttonFV);
        press(R.id.buttonCPT, R.id.buttonIY);
        assertEquals("I/Y=", label());
        assertEquals("10", entry());
        assertEquals(10, stored("IY"), 0);

        store("5", R.id.buttonN, "1000", R.id.buttonPV, "-250", R.id.buttonPMT, "0", R.id.buttonFV);
        press(R.id.buttonCPT, R.id.buttonIY);
        assertEquals(7.93083, shown(), 1e-5);
    }

    @Test
    public void cashFlowsAndNetPresentValue() {
        cashFlows("-100", "60", "2");
        assertEquals("CF2", label());
        assertEquals(0, shown(), 0);
        press(R.id.buttonPrevious);
        assertEquals("FR1=", label());
        assertEquals("2", entry());
        press(R.id.buttonPrevious);
        assertEquals("CF1=", label());
        assertEquals(60, shown(), 0);
        press(R.id.buttonPrevious);
        assertEquals("CF0=", label());
        assertEquals(-100, shown(), 0);

        // After the rate is set to 10%: NPV = −100 + 60/1.1 + 60/1.21 = −100 + 54.545 + 49.587 =
        // 4.132231405.
        press(R.id.buttonNPV);
        assertEquals("I=", label());
        press(R.id.buttonNext, R.id.buttonCPT);
        assertEquals("20", entry());
        press(R.id.buttonNext);
        assertEquals("I=", label());
        store("10", R.id.buttonEnter);
        press(R.id.buttonNext, R.id.buttonCPT);
        assertEquals("NPV=", label());
        assertEquals("4.132231405", entry());

        // Storing 10000 as a frequency gives ERROR and locks Enter.
        press(R.id.buttonCF, R.id.buttonNext, R.id.buttonNext);
        assertEquals("FR1=", label());
        store("10000", R.id.buttonEnter);
        assertEquals("ERROR", entry());
        assertFalse(enabled(R.id.buttonEnter));
    }

    @Test
    public void internalRateOfReturn() {
        // IRR solves −100 + 60/(1+r) + 60/(1+r)² = 0, which gives about 13.0662%; after 2ND CLR,
        // −100 then 110 gives exactly 10%.
        cashFlows("-100", "60", "2");
        press(R.id.buttonIRR, R.id.buttonCPT);
        assertEquals("IRR=", label());
        assertEquals(13.0662, shown(), 1e-4);

        press(R.id.buttonCF, R.id.buttonSecond, R.id.buttonClear);
        store("-100", R.id.buttonEnter);
        press(R.id.buttonNext);
        store("110", R.id.buttonEnter);
        press(R.id.buttonIRR, R.id.buttonCPT);
        assertEquals("10", entry());
    }

    @Test
    public void ratesThatCannotBeFoundShowErrorAndLock() throws Exception {
        // Flows that are all positive can never sum to zero, so IRR shows ERROR and locks the
        // digits.
        cashFlows("100", "60", "1");
        press(R.id.buttonIRR, R.id.buttonCPT);
        assertEquals("ERROR", entry());
        assertFalse(enabled(R.id.buttonSeven));

        // Signs differ, but 100 - 300/(1+r) + 300/(1+r)^2 has no root: the solver gives up.
        press(R.id.buttonClear, R.id.buttonCF, R.id.buttonSecond, R.id.buttonClear);
        cashFlows("100", "-300", "1", "300");
        press(R.id.buttonIRR, R.id.buttonCPT);
        assertEquals("ERROR", entry());
        assertFalse(enabled(R.id.buttonSeven));

        press(R.id.buttonClear);
        // With PV, PMT and FV all positive, no rate balances them: ERROR results and IY keeps 0,
        // so a failed solve stores nothing.
        store("2", R.id.buttonN, "100", R.id.buttonPV, "10", R.id.buttonPMT, "121", R.id.buttonFV);
        press(R.id.buttonCPT, R.id.buttonIY);
        assertEquals("ERROR", entry());
        assertFalse(enabled(R.id.buttonSeven));
        assertEquals(0, stored("IY"), 0);
    }

    @Test
    public void stateSurvivesLeavingTheApp() {
        // The registers and a pending 7+5 are left in place, the activity is paused and stopped,
        // and a new one is built; controller and activity are reassigned so the helpers read the
        // new screen.
        store("2", R.id.buttonN, "10", R.id.buttonIY, "-100", R.id.buttonPV, "0", R.id.buttonPMT);
        type("7");
        press(R.id.buttonAdd);
        type("5");
        controller.pause().stop();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertEquals("5", entry());
        assertEquals("7+5", text(R.id.detailTextView));
        press(R.id.buttonCPT, R.id.buttonFV);
        assertEquals("121", entry());
    }
}
