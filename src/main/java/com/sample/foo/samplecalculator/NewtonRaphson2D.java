package com.sample.foo.samplecalculator;

/**
 * Finds a common root of two functions of a Vector2D by Newton's method. No derivatives are handed
 * in, so the Jacobian is taken from the functions themselves by forward differences.
 */
public class NewtonRaphson2D {

    /**
     * Start values of x, one a try, after which they repeat, scaled up. The callers' functions
     * divide by x, so none of them is 0.
     */
    private static final double[] STARTS = {10, 1, 50, -10, 100, 0.1, -50, 500, -90, 1000};

    private final Function2D f1, f2;
    private double accuracy = 1E-6;
    private int iterationsPerTry = 100, iterationsTotal = 1000;

    public NewtonRaphson2D(Function2D f1, Function2D f2) {
        this.f1 = f1;
        this.f2 = f2;
    }

    /**
     * A try ends with a root once a step moves x and y by less than this.
     */
    public NewtonRaphson2D accuracy(double accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    /**
     * Steps after which a try that has found no root starts again from the next start value.
     */
    public NewtonRaphson2D iterationsPerTry(int iterationsPerTry) {
        this.iterationsPerTry = iterationsPerTry;
        return this;
    }

    /**
     * Steps over all tries, after which solve gives up.
     */
    public NewtonRaphson2D iterationsTotal(int iterationsTotal) {
        this.iterationsTotal = iterationsTotal;
        return this;
    }

    /**
     * A try also ends early where a function or the Jacobian's determinant is not finite or the
     * determinant is 0, as at x = 0 or, for a fractional power, below x = -100.
     *
     * @return the root
     * @throws ArithmeticException once iterationsTotal steps are spent without a root
     */
    public Vector2D solve() {
        int spent = 0;
        for (int t = 0; spent < iterationsTotal; t++) {
            double x = STARTS[t % STARTS.length] * (1 + t / STARTS.length), y = 0;
            for (int i = 0; i < iterationsPerTry && spent < iterationsTotal; i++) {
                spent++;
                double hx = step(x), hy = step(y);
                Vector2D at = new Vector2D(x, y), nextX = new Vector2D(x + hx, y), nextY = new Vector2D(x, y + hy);
                double a = f1.evaluate(at), b = f2.evaluate(at);
                double ax = (f1.evaluate(nextX) - a) / hx, ay = (f1.evaluate(nextY) - a) / hy;
                double bx = (f2.evaluate(nextX) - b) / hx, by = (f2.evaluate(nextY) - b) / hy;
                double det = ax * by - ay * bx;
                if (Double.isNaN(a + b + det) || Double.isInfinite(a + b + det) || det == 0) {
                    break;
                }
                double dx = (a * by - b * ay) / det, dy = (b * ax - a * bx) / det;
                x -= dx;
                y -= dy;
                if (x == 0) {
                    x = accuracy;
                }
                if (Math.abs(dx) < accuracy && Math.abs(dy) < accuracy) {
                    return new Vector2D(x, y);
                }
            }
        }
        throw new ArithmeticException("no root within " + iterationsTotal + " iterations");
    }

    /**
     * A difference step that grows with the value and points away from 0.
     */
    private static double step(double v) {
        return (v < 0 ? -1E-7 : 1E-7) * Math.max(1, Math.abs(v));
    }
}
