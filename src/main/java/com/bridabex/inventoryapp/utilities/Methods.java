/*
 * Gives the device's current UTC offset in minutes and evaluates arithmetic strings with a
 * recursive-descent parser. eval loads the first character with advance, parses one expression and
 * rejects leftover input. parseExpression, parseTerm and parseFactor call each other so that + and
 * − bind loosest, * and / next, and signs, parentheses, functions and ^ tightest.
 */
package com.bridabex.inventoryapp.utilities;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class Methods {

    /**
     * Uses the default zone's offset at this instant, daylight saving included, truncated to whole
     * minutes: UTC+05:30 gives 330.0.
     */
    public static double getTimezoneOffset() {
        Calendar cal = new GregorianCalendar();
        int offset = cal.getTimeZone().getOffset(cal.getTimeInMillis());

        double offsetInMins = TimeUnit.MINUTES.convert(offset, TimeUnit.MILLISECONDS);
        return offsetInMins;
    }

    public static double eval(final String expression) {

        ExpressionParser parser = new ExpressionParser(expression);
        // pos starts at −1, so this advance must run first to load character 0.
        parser.advance();
        double expressionResult = parser.parseExpression();
        // Text the grammar can't consume, like the ')' in "2)", throws instead of being ignored.
        if (parser.getPos() < expression.length()) {
            throw new RuntimeException("Unexpected: " + (char)parser.getCurrentChar());
        }
        return expressionResult;
    }

    private static class ExpressionParser {
        final private String expressionString;

        private int pos =-1;

        public int getPos() {
            return pos;
        }

        public int getCurrentChar() {
            return currentChar;
        }

        private int currentChar;

        ExpressionParser(String expressionString) {
            this.expressionString = expressionString;
        }

        public void advance() {
            // Past the end, currentChar becomes −1, which no eat call or character test matches.
            currentChar = ++pos < expressionString.length() ? expressionString.charAt(pos) : -1;
        }

        // Grammar:
        // expression = term | expression `+` term | expression `-` term
        // term = factor | term `*` factor | term `/` factor
        // factor = `+` factor | `-` factor | `(` expression `)`
        //        | number | functionName factor | factor `^` factor

        public double parseExpression() {
            double x = parseTerm();
            for (;;) {
                if      (eat('+')) x += parseTerm(); // addition
                else if (eat('-')) x -= parseTerm(); // subtraction
                else return x;
            }
        }

        public double parseTerm() {
            double x = parseFactor();
            for (;;) {
                if      (eat('*')) x *= parseFactor(); // multiplication
                else if (eat('/')) x /= parseFactor(); // division
                else return x;
            }
        }

        public double parseFactor() {
            if (eat('+')) return parseFactor(); // unary plus
            if (eat('-')) return -parseFactor(); // unary minus

            double x;
            int startPos = this.pos;
            if (eat('(')) { // parentheses
                x = parseExpression();
                eat(')');
            } else if ((currentChar >= '0' && currentChar <= '9') || currentChar == '.') { // numbers
                while ((currentChar >= '0' && currentChar <= '9') || currentChar == '.') advance();
                // A run such as "1.2.3" is collected whole and makes parseDouble throw
                // NumberFormatException.
                x = Double.parseDouble(expressionString.substring(startPos, this.pos));
            } else if (currentChar >= 'a' && currentChar <= 'z') { // functions
                while (currentChar >= 'a' && currentChar <= 'z') advance();
                String func = expressionString.substring(startPos, this.pos);
                // The argument is one factor, so "sqrt 4 + 5" is sqrt(4) + 5 = 7; the trig
                // functions take degrees.
                x = parseFactor();
                if      (func.equals("sqrt")) x = Math.sqrt(x);
                else if (func.equals("sin"))  x = Math.sin(Math.toRadians(x));
                else if (func.equals("cos"))  x = Math.cos(Math.toRadians(x));
                else if (func.equals("tan"))  x = Math.tan(Math.toRadians(x));
                else
                    throw new RuntimeException("Unknown function: " + func);
            } else {
                throw new RuntimeException(new java.lang.StringBuilder("Unexpected: ").
                        append((char)currentChar).toString());
            }

            // The exponent is parsed as a factor, so ^ is right-associative and binds tighter than
            // unary minus: "2^3^2" is 512 and "-2^2" is −4.
            if (eat('^')) x = Math.pow(x, parseFactor()); // exponentiation

            return x;
        }

        public boolean eat(int charToEat) {
            while (currentChar == ' ') advance();
            if (currentChar == charToEat) {
                advance();
                return true;
            }
            return false;
        }
    }


}
