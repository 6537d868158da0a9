/*
 * Numeric helpers over lists of doubles: an average, sign negation and element-wise multiplication
 * of two lists.
 */
package com.bridabex.inventoryapp.extensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MathExtensionsKt {
    /**
     * Sums left to right, then divides by the count; for example [2.0, 4.0, 9.0] gives 15/3 = 5.0.
     */
    public static final double averageList(List<Double> list) {
        Intrinsics.checkNotNullParameter(list, "input");
        Iterator<Double> it = list.iterator();
        if (it.hasNext()) {
            Object next = it.next();
            while (it.hasNext()) {
                next = Double.valueOf(((Number) next).doubleValue() + ((Number) it.next()).doubleValue());
            }
            return ((Number) next).doubleValue() / ((double) list.size());
        }
        // Only reached when the list has no elements, since there is nothing to average.
        throw new UnsupportedOperationException("Empty collection can't be reduced.");
    }

    /**
     * Multiplying by -1 flips the sign, so 0.0 becomes -0.0.
     */
    public static final double negative(double d) {
        return d * ((double) -1);
    }

    /**
     * Pairs elements by position and stops at the shorter list: [1,2,3] times [4,5] gives [4,10].
     */
    public static final List<Double> multiply(List<Double> list, List<Double> targetArray) {
        Intrinsics.checkNotNullParameter(list, "$this$multiply");
        Intrinsics.checkNotNullParameter(targetArray, "targetArray");
        Iterator<Double> it = list.iterator();
        Iterator<Double> it2 = targetArray.iterator();
        ArrayList<Double> arrayList = new ArrayList<>(Math.min(list.size(), targetArray.size()));
        while (it.hasNext() && it2.hasNext()) {
            arrayList.add(Double.valueOf(((Number) it.next()).doubleValue() * ((Number) it2.next()).doubleValue()));
        }
        return arrayList;
    }
}
