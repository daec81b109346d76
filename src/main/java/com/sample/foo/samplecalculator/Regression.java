package com.sample.foo.samplecalculator;

import java.util.ArrayList;

/**
 * The {@code Regression} class performs a simple regression
 * on an set of <em>N</em> data points (<em>y<sub>i</sub></em>, <em>x<sub>i</sub></em>),
 * after transforming x and/or y by the natural logarithm depending on the model
 * ("LIN", "EXP", "Ln" or another, log-log model).
 * It fits a straight line <em>y</em> = &alpha; + &beta; <em>x</em>
 * to the transformed data that minimizes the sum of squared residuals.
 * It also computes associated statistics, including the coefficient
 * of determination <em>R</em><sup>2</sup> and the standard deviation of the
 * estimates for the slope and <em>y</em>-intercept.
 */
public class Regression {

    public double slope;                   // slope
    public double intercept;
    public double r2;                      // coefficient of determination
    public double r;                       // correlation coefficient
    public double svar0, svar1;

    public double xxbar = 0.0, yybar = 0.0, xybar = 0.0,    // summary statistics
            xbar = 0.0, ybar = 0.0,  sumx2 = 0.0, sumy2 = 0.0, sumx = 0.0, sumy =0.0, sumxy = 0.0;       // additional summary statistics
    public double xsstd = 0.0 , xpstd = 0.0, ysstd = 0.0 , ypstd = 0.0;

    /**
     * Compared case-sensitively: "LIN", "EXP" and "Ln" have their own transforms, and any other
     * string takes logs of both x and y.
     */
    public String regModel;

    /**
     * Performs a regression on the data points {@code (y[i], x[i])}.
     * @param  x the values of the predictor variable
     * @param  y the corresponding values of the response variable
     * @param  model the regression model
     * @throws IllegalArgumentException if the lengths of the two arrays are not equal
     */
    public Regression(ArrayList x, ArrayList y, String model) {

        // Elements are parsed from toString(), so each must print as a number. The lists are
        // re-read and re-transformed on each of the three passes.
        if (x.size() != y.size()) {
            throw new IllegalArgumentException("array lengths are not equal");
        }
        int n = x.size();
        regModel = model;

        // first pass
        for(int i = 0; i < n; i++){
            double x1 = Double.parseDouble(x.get(i).toString());
            double y1 = Double.parseDouble(y.get(i).toString());

            // Every pass transforms first, so all sums, means, deviations and fit statistics
            // describe transformed values. A log of zero or a negative value gives -Infinity or
            // NaN, so logged axes need positive data.
            x1 = fx(x1, regModel);
            y1 = fy(y1, regModel);

            sumx  += x1;
            sumx2 += Math.pow(x1, 2);
            sumy  += y1;
            sumy2 += Math.pow(y1, 2);

        }

        xbar = sumx / n;
        ybar = sumy / n;


        // second pass: compute summary statistics
        for (int i = 0; i < n; i++) {
            double x1 = Double.parseDouble(x.get(i).toString());
            double y1 = Double.parseDouble(y.get(i).toString());

            x1 = fx(x1, regModel);
            y1 = fy(y1, regModel);

            xxbar += (x1 - xbar) * (x1 - xbar);
            yybar += (y1 - ybar) * (y1 - ybar);
            xybar += (x1 - xbar) * (y1 - ybar);
            sumxy += (x1 * y1);
        }


        // Sample standard deviation
        xsstd = Math.sqrt(xxbar/(n-1));
        // Sample deviations divide by n−1 and population ones by n, so with n = 1 the sample
        // values are NaN.
        ysstd = Math.sqrt(yybar/(n-1));
        // Population standard deviation
        xpstd = Math.sqrt(xxbar/n);
        ypstd = Math.sqrt(yybar/n);

        slope  = xybar / xxbar;
        intercept = ybar - slope * xbar;


        // more statistical analysis
        double rss = 0.0;      // residual sum of squares
        double ssr = 0.0;      // regression sum of squares
        for (int i = 0; i < n; i++) {
            double x2 = Double.parseDouble(x.get(i).toString());
            double y2 = Double.parseDouble(y.get(i).toString());

            x2 = fx(x2, regModel);
            y2 = fy(y2, regModel);

            double fit = slope*x2 + intercept;
            rss += (fit - y2) * (fit - y2);
            ssr += (fit - ybar) * (fit - ybar);
        }

        int degreesOfFreedom = n-2;
        // R² and r measure the fit to transformed y, and r takes the slope's sign. If every
        // transformed y is equal, yybar is 0 and R² is NaN.
        r2 = ssr / yybar;
        r = Math.copySign(Math.sqrt(r2), slope);
        double svar  = rss / degreesOfFreedom;
        svar1 = svar / xxbar;
        svar0 = svar/n + xbar*xbar*svar1;
    }

    /**
     * x is logged for every model except LIN and EXP.
     */
    public double fx(double x, String model){
        if(model.equals("LIN")||model.equals("EXP")){
            return x;
        }else{
            return Math.log(x);
        }
    }

    /**
     * y is logged for every model except LIN and Ln.
     */
    public double fy(double y, String model){
        if(model.equals("LIN")||model.equals("Ln")){
            return y;
        }else {
            return Math.log(y);
        }
    }


    /**
     * Back-transforms the intercept. For EXP, y = 2·3^x fits ln y = ln 2 + x·ln 3, so geta gives 2
     * and getb gives 3. Log-log also exponentiates, while LIN and Ln return the intercept as
     * fitted.
     */
    public double geta(){
        if(regModel.equals("LIN")||regModel.equals("Ln")){
            return (intercept);
        }else {
            return Math.exp(intercept);
        }
    }

    /**
     * Only EXP exponentiates the slope. In the log-log model the slope is the power itself.
     */
    public double getb(){
        if(regModel.equals("EXP")){
            return Math.exp(slope);
        }else {
            return (slope);
        }
    }



    /**
     * Returns the coefficient of determination <em>R</em><sup>2</sup>.
     * @return the coefficient of determination <em>R</em><sup>2</sup>,
     *    which is a real number between 0 and 1
     */
    public double r2()     {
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

    // Additional
    /**
     * Returns sum of x.
     * @return sum of x
     */
    public double sumx()        {
        return sumx;
    }
    public double sumy()        {
        return sumy;
    }
    public double sumx2()        {
        return sumx2;
    }
    public double sumy2()        {
        return sumy2;
    }
    public double xbar() { return xbar; }
    public double ybar() { return ybar; }
    public double xsstd() { return xsstd; }
    public double xpstd() { return xpstd; }
    public double ysstd() { return ysstd; }
    public double ypstd() { return ypstd; }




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
        // Takes and gives the data's own units: x is transformed as in the fit, and the fitted
        // value is turned back wherever fy logged y.
        double y = slope * fx(x, regModel) + intercept;
        return regModel.equals("LIN") || regModel.equals("Ln") ? y : Math.exp(y);
    }

    public double predictX(double y) {
        double x = (fy(y, regModel) - intercept) / slope;
        return regModel.equals("LIN") || regModel.equals("EXP") ? x : Math.exp(x);
    }


}
