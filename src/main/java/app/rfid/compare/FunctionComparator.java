/*
 * Adapts a two-argument Kotlin function into a Comparator. The function's result must be a
 * non-null Number, and its int value becomes the negative, zero or positive comparison result.
 */
package app.rfid.compare;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionComparator implements Comparator {
    public final Function2 comparison;

    public FunctionComparator(Function2 comparison) {
        this.comparison = comparison;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object a, Object b) {
        Object result = comparison.invoke(a, b);
        // A null result throws here, before the cast to Number.
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return ((Number)result).intValue();
    }
}
