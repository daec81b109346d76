package com.sample.foo.samplecalculator;

/**
 * A function from an input of type T to a result of type U.
 */
public interface Function<T, U> {

    /**
     * Compute a result based on the input operand.
     *
     * @param operands the input
     * @return the result of the computation
     */
    U evaluate(T operands);
}
