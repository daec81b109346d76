package com.sample.foo.samplecalculator;

/**
 * A Constraint2D is a predicate on 2D vectors.
 */
public interface Constraint2D extends
    Function<Vector2D, Boolean> {
}
