package com.sample.foo.samplecalculator;

/**
 * A point (x, y): the argument of a Function2D or Constraint2D, and the root that NewtonRaphson2D
 * finds.
 */
public class Vector2D {
    public final double x;
    public final double y;

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The solvers' unknown is x, a rate in percent, and this text goes on the display: it is x as
     * the calculator shows its other results.
     */
    @Override
    public String toString() {
        return new AdvancedFunction().fmt(x);
    }
}
