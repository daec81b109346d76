/*
 * Formats calculator numbers for display and evaluates typed expressions. fmt and fmts use
 * scientific notation for very large or very small magnitudes and grouped decimal notation
 * otherwise. fmts briefly swaps the shared RegularFormat so that the user's typed decimal places
 * are kept. eval is a recursive-descent parser: its number reader calls castDouble, and its factor
 * operators call comb and permut, which in turn uses fact. tilllastOp cuts the trailing number off
 * an input string.
 */
package com.sample.foo.samplecalculator;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class AdvancedFunction {

    /**
     * Prints one integer digit and nine fraction digits, so 12345678901 shows as 1.234567890E10.
     */
    public DecimalFormat ScientificFormat = new DecimalFormat("0.000000000E0");
    /**
     * Groups thousands and shows up to nine fraction digits without trailing zeros, so 1234.5
     * shows as 1,234.5.
     */
    public DecimalFormat RegularFormat = new DecimalFormat("#,###.#########");


    // ---------------- Special Format ---------------------------------------------------------------------------------
    // ------- Format a number -------
    public String fmt(double d)
    {
        String output;
        // Zero takes the regular branch because the small-magnitude test needs a nonzero value,
        // while 5e-10 goes to scientific notation.
        if (Math.abs(d)>= 1e10 || (Math.abs(d)<1e-9&&Math.abs(d)>0)) {
            output = ScientificFormat.format(d);
        } else {
            output = RegularFormat.format(d);
        }
        return output;
    }
    // ------- Format an input string, keeping its decimal places -------
    public String fmts(String s)
    {
        String output;
        double d = castDouble(s);
        if (Math.abs(d)>= 1e10 || (Math.abs(d)<1e-9&&Math.abs(d)>0)) {
            output = ScientificFormat.format(d);
        } else {
            // Each typed decimal digit adds a 0 so it always prints, and # fills the rest up to
            // nine places: "12.50" gives the pattern "#,##0.00#######" and prints "12.50", not
            // "12.5".
            if (s.contains(".")) {
                String sNum = "#,##0.";
                String separator = ".";
                // split takes a regex, so the point is quoted to match literally. The limit -1
                // keeps the empty part after a trailing point, as in "12.".
                String[] sArray = s.split(Pattern.quote(separator), -1);
                for (int i = 0; i < sArray[1].length(); i++) {
                    sNum += "0";
                }
                // With ten or more typed decimals this adds nothing, and every typed place is
                // kept.
                for (int i = 9 - sArray[1].length(); i >= 1; i--) {
                    sNum += "#";
                }
                RegularFormat = new DecimalFormat(sNum);
            }
            output = RegularFormat.format(d);
            // fmt reads this same field, so the default pattern is put back right after use.
            RegularFormat = new DecimalFormat("#,###.#########");
        }
        return output;
    }

    // ------------------------------------------ Special Functions -----------------------------------------------------
    // ---------------- fact Function ----------------------------------------------------------------------------------
    static double fact(double v1){
        double fact = 1;
        // Check non-negative integer
        if(v1<0 || (v1%1!=0d)){
            fact = Double.NaN;
        }else{
            for (int i = 1; i <= (int)v1; i++){
                fact *= i;
            }
        }
        return fact;
    }

    // ---------------- permut Function --------------------------------------------------------------------------------
    static double permut(double v1, double v2){
        double permut = 1;
        // Check non-negative integers
        if(v1<0 || v2<0 || v1%1!=0d || v2%1!=0d ){
            permut = Double.NaN;
        }else {
            // Multiplies the v2 numbers from v1-v2+1 up to v1, so permut(5,2) = 4*5 = 20.
            if (v1 >= v2) { // permut check
                for (int i = (int) v1 - (int) v2 + 1; i <= (int) v1; i++) {
                    permut *= i;
                }
            } else { // 0 as error
                permut = 0;
            }
        }
        return permut;
    }

    // ---------------- comb Function ----------------------------------------------------------------------------------
    static double comb(double v1, double v2){
        double comb = 1;
        // Check non-negative integers
        if(v1<0 || v2<0 || v1%1!=0d || v2%1!=0d ){
            comb = Double.NaN;
        }else {
            if (v1 >= v2) { // comb check
                for (int i = (int) v1 - (int) v2 + 1; i <= (int) v1; i++) {
                    comb *= i;
                }
                // Divides that falling product by v2!, so comb(5,2) = 20/2 = 10.
                comb = comb / fact(v2);
            } else { // 0 as error
                comb = 0;
            }
        }
        return comb;
    }


    // ----------------  Others -------------------------------------------------------------------------------------------------
    // -------------- cast Double (remove "," from "#,###.####" format) ---------------------------------------------
    static double castDouble(String s1){
        // Empty text counts as 0; grouping commas are removed first, and text that still isn't a
        // number makes parseDouble throw NumberFormatException.
        if(s1.equals("")){
            return 0;
        }else{
            return Double.parseDouble(s1.replace(",",""));}
    }


    // -------------- Expression Evaluate Function --------------------------------------------------------------------------
    public static double eval(final String str) {
        // pos is the index being read and ch the character there, or -1 past the end. Precedence
        // rises from expression (+, -) to term (*, /) to factor, so 2+3*4 gives 2 + 12 = 14.
        return new Object() {
            int pos = -1, ch;

            void nextChar() {
                ch = (++pos < str.length()) ? str.charAt(pos) : -1;
            }

            // Spaces and commas before a token are skipped, and the character is consumed only on
            // a match.
            boolean eat(int charToEat) {
                while (ch == ' '||ch ==',') nextChar();
                if (ch == charToEat) {
                    nextChar();
                    return true;
                }
                return false;
            }

            double parse() {
                nextChar();
                double x = parseExpression();
                // Text left unread, such as a stray ')', is reported with its first character.
                if (pos < str.length()) throw new RuntimeException("Unexpected: " + (char)ch);
                return x;
            }

            double parseExpression() {
                double x = parseTerm();
                for (;;) {
                    if      (eat('+')) x += parseTerm(); // addition
                    else if (eat('-')) x -= parseTerm(); // subtraction
                    else return x;
                }
            }

            double parseTerm() {
                double x = parseFactor();
                for (;;) {
                    if      (eat('*')) x *= parseFactor(); // multiplication
                    else if (eat('/')) x /= parseFactor(); // division
                    else return x;
                }
            }

            double parseFactor() {
                double x;
                if (eat('+')) x = parseFactor(); // unary plus
                else if (eat('-')) x = -parseFactor(); // unary minus
                else {
                    int startPos = this.pos;
                    if (eat('(')) { // brackets
                        x = parseExpression();
                        eat(')');
                    }
                    else if ((ch >= '0' && ch <= '9')||ch == '.'||ch == ',') { // numbers
                        while ((ch >= '0' && ch <= '9')||ch == '.'||ch == ',') nextChar();
                        x = castDouble(str.substring(startPos, this.pos));
                    }
                    else if (ch >= 'a' && ch <= 'z') { // functions
                        while (ch >= 'a' && ch <= 'z') nextChar();
                        String func = str.substring(startPos, this.pos);
                        double v1 = parseFactor();
                        if(func.equals("sqrt"))
                            x = Math.sqrt(v1);
                        else if(func.equals("sin"))
                            x = Math.sin(Math.toRadians(v1));
                        else if(func.equals("cos"))
                            x = Math.cos(Math.toRadians(v1));
                        else if(func.equals("tan"))
                            x = Math.tan(Math.toRadians(v1));
                        else
                            throw new RuntimeException("Unknown function: " + func);
                    } else {
                        throw new RuntimeException("Unexpected: " + (char)ch);
                    }
                    // These postfix operators take a whole factor on the right, so they group
                    // right to left: 2^3^2 is 2^9 = 512, 5C2 is 10, and 1.5E3 is 1500 because the
                    // number reader stops at uppercase E. A leading sign applies after them, so
                    // -2^2 is -4.
                    if (eat('^')) x = Math.pow(x, parseFactor()); // exponentiation
                    else if(eat('C')) x = comb(x,parseFactor()); // combination
                    else if(eat('P')) x = permut(x,parseFactor()); // permutation
                    else if(eat('E')) x *= Math.pow(10,parseFactor()); // scientific notation
                }

                return x;
            }

        }.parse();
    }
    // -------------------------------------------------------------------------------------------------------------

    // ---------------- Others -------------------------------------------------------------------------------------
    // Cuts off the trailing number, keeping everything up to the last operator
    public static String tilllastOp (String s1){
        String s2 = s1;
        if(!s1.equals("")){
            // Empty input is returned unchanged. Otherwise the loop walks left over characters a
            // number can hold, E included, so "12+345" stops at '+' and gives "12+".
            int i = s1.length()-1;
            int s1charint = s1.charAt(i);
            while(i >=1 && ((s1charint>= '0' && s1charint <= '9')||s1charint == '.' || s1charint == ',' || s1charint == 'E')){
                i--;
                s1charint = s1.charAt(i);
            }
            // Stopping at index 0 gives an empty string unless a "(" stands there, so "35" and
            // "-5" both become "" while "(5" keeps "(".
            if(i==0 && s1charint != '('){
                s2 = s1.substring(0,i);
            }else{
                s2 = s1.substring(0,i+1);
            }
        }
        return s2;
    }
}
