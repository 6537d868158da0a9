/*
 * Statistics helpers over lists of Double: mean, sample variance and deviation, min, max,
 * interpolated percentiles and quartiles, an erf approximation and iterative outlier removal by
 * the 1.5 × interquartile-range rule. percentile sorts the list it receives in place and hands a
 * rank to qDef, and quartile, outlierBoundsWithValues and removeOutliers build on it in that
 * order. Empty input makes average, min, max and the quartiles return null.
 */
package com.bridabex.inventoryapp.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MathHelpers {

    public static Double average(List<Double> values) {
        // Returns null on an empty list instead of dividing by zero; {2.0, 4.0} gives 6.0 / 2 =
        // 3.0.
        return values.isEmpty() ? null : MathHelpers.sum(values) / values.size();
    }

    public static double erf(double x) {
        double t = 1.0 / (1.0 + 0.5 * Math.abs(x));

// use Horner's method
        double ans = 1 - t * Math.exp(-x * x - 1.26551223 +
                t * (1.00002368 +
                        t * (0.37409196 +
                                t * (0.09678418 +
                                        t * (-0.18628806 +
                                                t * (0.27886807 +
                                                        t * (-1.13520398 +
                                                                t * (1.48851587 +
                                                                        t * (-0.82215223 +
                                                                                t * (0.17087277))))))))));
        // The polynomial is evaluated for |x| only; erf is odd, so the sign of x is restored here.
        if (x >= 0) return ans;
        else return -ans;
    }

    /**
     * Returns 1 − erf(|x − mean| / (sd·√2)), the two-sided normal tail probability for a value at
     * least that far from the mean: about 1 at the mean, falling toward 0 further out. Example:
     * {1, 3} has mean 2 and sd √2, so x = 2 gives about 1. Returns null when there are fewer than
     * two values or the mean is negative.
     */
    public static Double gaussErrorAmount(Double x, List<Double> values) {
        Double average = MathHelpers.average(values); // u
        if (average != null) {
            if (average >= 0) {
                Double standardDeviation = MathHelpers.standardDeviation(values); // o
                if (standardDeviation != null) {
                    if (standardDeviation >= 0) {
                        // The offset keeps the division finite when all values are equal and sd is
                        // 0.
                        standardDeviation = standardDeviation + 0.00001;
                        return 1 - MathHelpers.erf(Math.abs((x - average) / standardDeviation) / Math.sqrt(2));
                    }
                }
            }
        }
        return null;
    }

    public static Double interQuartileRange(Double firstQuartile, Double thirdQuartile) {
        return thirdQuartile - firstQuartile;
    }

    public static boolean isWithinOutlierBoundsWithValue(Double value, Double lowerBound, Double upperBound) {
        return (value >= lowerBound && value <= upperBound);
    }

    public static Double max(List<Double> values) {
        return values.size() > 0 ? Collections.max(values) : null;
    }

    public static Double min(List<Double> values) {
        return values.size() > 0 ? Collections.min(values) : null;
    }

    public static Double[] outlierBoundsWithValues(List<Double> values) {
        return MathHelpers.outlierBoundsWithValues(values, false);
    }

    /**
     * Sorts the caller's list in place, then interpolates at the 1-based location 1 − p + p·n:
     * with n = 4 and p = 0.25 that is 1.75, so qDef gets point 1 and fraction 0.75. A p outside
     * [0, 1] returns null.
     */
    public static Double percentile(List<Double> values, Double percentile) {
        if (percentile < 0 || percentile > 1) {
            return null;
        }
// Sort
        Collections.sort(values);

// Percentile
        int size = values.size();
        int point = (int) (1 - percentile + percentile * size);
        double location = 1 - percentile + percentile * size;

// Extract value
        return MathHelpers.qDef(values, point, location - point);
    }

    /**
     * point is a 1-based rank: below 1 it clamps to the first element, at or past size to the
     * last, and otherwise elements point−1 and point are blended by fraction. With {1, 2, 3, 4},
     * point 1 and fraction 0.75 give 0.25·1 + 0.75·2 = 1.75.
     */
    public static Double qDef(List<Double> x, int point, Double fraction) {
        Double ans = null;
        int size = x.size();
        if (size > 0) {
            if (point < 1) {
                ans = x.get(0);
            } else if (point >= size) {
                ans = x.get(size - 1);
            } else {
                ans = (1 - fraction) * x.get(point - 1) + fraction * x.get(point);
            }
        }
        return ans;
    }

    public static Double quartile(List<Double> values, QUARTILE quartile) {
        Double val = null;
        switch (quartile) {
            case Smallest:
                val = MathHelpers.percentile(values, 0.0);
                break;
            case Largest:
                val = MathHelpers.percentile(values, 1.0);
                break;
            case First:
                val = MathHelpers.percentile(values, 0.25);
                break;
            case Second:
                val = MathHelpers.percentile(values, 0.5);
                break;
            case Third:
                val = MathHelpers.percentile(values, 0.75);
                break;
        }
        return val;
    }

    public static List<Double> removeOutliers(List<Double> values) {
        return MathHelpers.removeOutliers(values, false);
    }

    public static List<Double> sort(List<Double> values) {
        Collections.sort(values);
        return values;
    }

    public static Double standardDeviation(List<Double> values) {
        Double variance = MathHelpers.variance(values); // Variance
        return variance != null ? Math.sqrt(variance) : null;
    }

    public static Double sum(List<Double> values) {
        Double sum = 0.0;
        for (Double value :
                values) {
            sum += value;
        }
        return sum;
    }

    /**
     * Sample variance over n − 1; fewer than two values returns null. For {1, 3}: mean 2, squared
     * deviations 1 + 1 = 2, so 2 / 1 = 2.
     */
    public static Double variance(List<Double> values) {
        int size = values.size(); // n
        Double mean = MathHelpers.average(values);

// Summation
        Double sum = 0.0;
        if (size > 1 && mean != null) {
            for (Double value :
                    values) {
                sum += Math.pow(mean - value, 2);
            }
        } else {
            return null;
        }

        return sum / (size - 1);
    }

    /**
     * The quartile calls sort values in place. For {1, 2, 3, 4}: Q1 = 1.75, Q3 = 3.25, IQR = 1.5,
     * bounds [−0.5, 5.5]. An empty list leaves both bounds at 0.0, and doLog only adds log lines.
     */
    public static Double[] outlierBoundsWithValues(List<Double> values, boolean doLog) {
        Double lowerBound = 0.0;
        Double upperBound = 0.0;
        if (doLog) {
            ZYLog.log(values.toString());
        }

        Double firstQuartile = MathHelpers.quartile(values, QUARTILE.First);
        Double thirdQuartile = MathHelpers.quartile(values, QUARTILE.Third);

        if (firstQuartile != null && thirdQuartile != null) {
            double interQuartileRange = MathHelpers.interQuartileRange(firstQuartile, thirdQuartile);
// Bounds lie 1.5 interquartile ranges outside the first and third quartiles
            lowerBound = firstQuartile - 1.5 * interQuartileRange;
            upperBound = thirdQuartile + 1.5 * interQuartileRange;
            if (doLog) {
                ZYLog.log(String.format(Locale.getDefault(), "firstQuartile: %f", firstQuartile));
                ZYLog.log(String.format(Locale.getDefault(), "thirdQuartile: %f", thirdQuartile));
                ZYLog.log(String.format(Locale.getDefault(), "interQuartileRange %f", interQuartileRange));
            }
        }
        if (doLog) {
            ZYLog.log(String.format("lowerBound: %f", lowerBound));
            ZYLog.log(String.format("upperBound: %f", upperBound));
        }
        return new Double[]{lowerBound, upperBound};
    }

    /**
     * Each pass recomputes bounds from the survivors and keeps the values inside them, bounds
     * included. A pass either returns or removes at least one value, so the loop ends. The first
     * pass sorts the caller's list in place, and the result is a new list.
     */
    public static List<Double> removeOutliers(List<Double> values, boolean doLog) {
// Repeat until a pass removes no more values
        while (true) {
            Double[] outlierBoundsWithValues = MathHelpers.outlierBoundsWithValues(values, doLog);
            List<Double> valuesWithoutOutliers = new ArrayList<>();
            for (Double value : values) {
                if (MathHelpers.isWithinOutlierBoundsWithValue(value, outlierBoundsWithValues[0], outlierBoundsWithValues[1])) {
                    valuesWithoutOutliers.add(value);
                }
            }
            if (valuesWithoutOutliers.size() == values.size()) {
// This is the stop, all values are within the bound if there are the same number of values as before running this
                return valuesWithoutOutliers;
            }
            else {
                values = valuesWithoutOutliers;
            }
        }
    }

// region Nested type: QUARTILE

    public enum QUARTILE {
        Smallest(0),
        First(1),
        Second(2),
        Third(3),
        Largest(4);

        /**
         * Holds the quartile's index from 0 to 4; quartile() switches on the constant, not on this
         * number.
         */
        public int value;

        QUARTILE(int _value) {
            this.value = _value;
        }
    }
// endregion

}
