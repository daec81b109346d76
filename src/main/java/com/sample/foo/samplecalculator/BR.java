/*
 * Declares one public integer constant, _all, with value 0.
 */
package com.sample.foo.samplecalculator;

public class BR {
    public static final int _all = 0;
}
