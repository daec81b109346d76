package com.sample.foo.samplecalculator;

/**
 * A Function2D is a mathematical function that returns a single value for
 * a given 2D vector as parameter.
 */
public interface Function2D extends
    Function<Vector2D, Double> {

    /**
     * Narrows the inherited result type to Double for a Vector2D argument.
     */
    Double evaluate(Vector2D operands);
}
