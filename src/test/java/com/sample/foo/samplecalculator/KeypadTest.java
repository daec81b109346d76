/*
 * Base for the keypad tests: before each test it builds a fresh MainActivity through create, start
 * and resume, and gives helpers that press keys by id, type digit strings, and read the entry
 * (infoTextView), the label (preTextView) or any TextView.
 */
package com.sample.foo.samplecalculator;

import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Builds MainActivity as the start does and presses its keys as a finger would: a disabled key
 * does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KeypadTest {
    /**
     * Indexed by digit value, so c - '0' picks the key; any character other than a digit or '.'
     * falls outside the array.
     */
    private static final int[] DIGITS = {R.id.buttonZero, R.id.buttonOne, R.id.buttonTwo, R.id.buttonThree,
            R.id.buttonFour, R.id.buttonFive, R.id.buttonSix, R.id.buttonSeven, R.id.buttonEight, R.id.buttonNine};

    /**
     * Package-private so that a subclass can replace both fields when it rebuilds the activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void press(int... keys) {
        for (int key : keys) {
            if (activity.findViewById(key).isEnabled()) {
                activity.findViewById(key).performClick();
            }
        }
    }

    /**
     * Types a number on the digit and point keys.
     */
    void type(String number) {
        for (char c : number.toCharArray()) {
            press(c == '.' ? R.id.buttonDot : DIGITS[c - '0']);
        }
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String entry() {
        return text(R.id.infoTextView);
    }

    String label() {
        return text(R.id.preTextView);
    }

    boolean enabled(int key) {
        return activity.findViewById(key).isEnabled();
    }
}
