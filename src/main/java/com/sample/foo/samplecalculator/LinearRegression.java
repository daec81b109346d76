package com.sample.foo.samplecalculator;

import java.util.ArrayList;

/**
 * The {@code LinearRegression} class performs a simple linear regression
 * on an set of <em>N</em> data points (<em>y<sub>i</sub></em>, <em>x<sub>i</sub></em>).
 * That is, it fits a straight line <em>y</em> = &alpha; + &beta; <em>x</em>,
 * (where <em>y</em> is the response variable, <em>x</em> is the predictor variable,
 * &alpha; is the <em>y-intercept</em>, and &beta; is the 
 * <em>slope</em>) that minimizes the sum of squared residuals of the linear
 * regression model. It also computes associated statistics, including the coefficient 
 * of determination <em>R</em><sup>2</sup> and the standard deviation of the
 * estimates for the slope and <em>y</em>-intercept.
 */
public class LinearRegression {
    public double intercept;               // y-intercept
    public double slope;                   // slope
    public double r2;                      // coefficient of determination
    public double r;
    public double svar0, svar1;            // estimated variance of y-intercept, slope
    public double sumxy = 0.0;
    /**
     * These accumulate sums of squared and cross deviations, not averages. sumxy is the raw sum of
     * x·y.
     */
    public double xxbar = 0.0, yybar = 0.0, xybar = 0.0;

    /**
     * Performs a linear regression on the data points {@code (y[i], x[i])}.
     * @param  x the values of the predictor variable
     * @param  y the corresponding values of the response variable
     * @throws IllegalArgumentException if the lengths of the two arrays are not equal
     */
    public LinearRegression(ArrayList x, ArrayList y) {
        // Each element is read through toString() and Double.parseDouble, so it must print as a
        // number or NumberFormatException is thrown.
        if (x.size() != y.size()) {
            throw new IllegalArgumentException("array lengths are not equal");
        }
        int n = x.size();

        // first pass
        double sum = 0.0;
        double sum2 = 0.0;    // INITIALIZE VARIABLES THAT CALCULATE SUM SQUARE
        double sumy = 0.0;
        for (int i = 0; i < n; i++) {
            sum += Double.parseDouble(x.get(i).toString());
            sum2 = sum2 + Double.parseDouble(x.get(i).toString()) * Double.parseDouble(x.get(i).toString());   // SUM SQUARE VALUES
            sumy = sumy + Double.parseDouble(y.get(i).toString());    // SUM Y VALUES
        }
        double xbar = sum / n;
        double ybar = sumy / n;

        // second pass: compute summary statistics
        for (int i = 0; i < n; i++) {
            xxbar += (Double.parseDouble(x.get(i).toString()) - xbar) * (Double.parseDouble(x.get(i).toString()) - xbar);
            yybar += (Double.parseDouble(y.get(i).toString()) - ybar) * (Double.parseDouble(y.get(i).toString()) - ybar);
            xybar += (Double.parseDouble(x.get(i).toString()) - xbar) * (Double.parseDouble(y.get(i).toString()) - ybar);
            sumxy += Double.parseDouble(x.get(i).toString()) * Double.parseDouble(y.get(i).toString());
        }

        // The slope is Sxy/Sxx. For x = 1,2,3 and y = 2,4,6: xbar = 2, ybar = 4, Sxx = 2 and Sxy =
        // 4, so slope = 2 and intercept = 0. If every x is equal, Sxx is 0 and the slope is not
        // finite.
        slope = xybar / xxbar;
        intercept = ybar - slope * xbar;

        // more statistical analysis
        double rss = 0.0;      // residual sum of squares
        double ssr = 0.0;      // regression sum of squares
        for (int i = 0; i < n; i++) {
            double fit = (slope * Double.parseDouble(x.get(i).toString())) + intercept;
            rss += (fit - Double.parseDouble(y.get(i).toString())) * (fit - Double.parseDouble(y.get(i).toString()));
            ssr += (fit - ybar) * (fit - ybar);
        }
        // With n = 2 the residual variance divides by zero, and with n = 0 the means are already
        // NaN.
        int degreesOfFreedom = n - 2;
        // r is the square root of R² with the slope's sign. If every y is equal, yybar is 0 and R²
        // is NaN.
        r2 = ssr / yybar;
        r = Math.copySign(Math.sqrt(r2), slope);
        double svar = rss / degreesOfFreedom;
        svar1 = svar / xxbar;
        svar0 = svar / n + xbar * xbar * svar1;

    }

    /**
     * Returns the <em>y</em>-intercept &alpha; of the best-fit line <em>y</em> = &alpha; +  &beta; <em>x</em>.
     * @return the <em>y</em>-intercept &alpha; of the best-fit line <em>y = &alpha; + &beta; x</em>
     */
    public double intercept() {
        return intercept;
    }

    /**
     * Returns the slope &beta; of the best-fit line <em>y</em> = &alpha; +  &beta; <em>x</em>.
     * @return the slope &beta; of the best-fit line <em>y</em> = &alpha; +  &beta; <em>x</em>
     */
    public double slope() {
        return slope;
    }

    /**
     * Returns the coefficient of determination <em>R</em><sup>2</sup>.
     * @return the coefficient of determination <em>R</em><sup>2</sup>,
     *    which is a real number between 0 and 1
     */
    public double r2()        {
        return r2;
    }

    /**
     * Returns the correlation coefficient r, the square root of r<sup>2</sup> with the slope's sign.
     * @return the correlation coefficient r
     */
    public double r()        {
        return r;
    }

    /**
     * Returns sum of xy.
     * @return sum of xy
     */
    public double sumxy()        {
        return sumxy;
    }

    /**
     * Returns the standard error of the estimate for the intercept.
     * @return the standard error of the estimate for the intercept
     */
    public double interceptStdErr() {
        return Math.sqrt(svar0);
    }

    /**
     * Returns the standard error of the estimate for the slope.
     * @return the standard error of the estimate for the slope
     */
    public double slopeStdErr() {
        return Math.sqrt(svar1);
    }

    /**
     * Returns the expected response <em>y</em> given the value of the predictor
     * variable <em>x</em>.
     * @param  x the value of the predictor variable
     * @return the expected response <em>y</em> given the value of the predictor
     *    variable <em>x</em>
     */
    public double predictY(double x) {
        return slope * x + intercept;
    }

    public double predictX(double y) {
        // Inverts the fitted line, so a zero slope gives an infinite or NaN result.
        return (y - intercept) / slope;
    }

    /**
     * Returns a string representation of the simple linear regression model.
     * @return a string representation of the simple linear regression model,
     *    including the best-fit line and the coefficient of determination
     *    <em>R</em><sup>2</sup>
     */
    @Override
    public String toString() {
        // Prints the slope, then the intercept, with "n" as the variable, e.g. "2.00 n + 0.00
        // (r^2 = 1.000)". String.format follows the default locale.
        String s = String.format("%.2f n + %.2f", slope(), intercept());
        String t = "  (r^2 = " + String.format("%.3f", r2()) + ")";
        return s + t;
    }
}
