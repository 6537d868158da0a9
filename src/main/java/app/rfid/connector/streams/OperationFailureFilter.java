/*
 * A predicate on errors that is true only when the throwable is an OperationFailureException, so a
 * caller can tell reader operation failures apart from every other error. A null throwable fails
 * the parameter check.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.OperationFailureException;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class OperationFailureFilter<T> implements Predicate<Throwable> {

    static {
        OperationFailureFilter operationFailureFilter = new OperationFailureFilter<>();
        INSTANCE = operationFailureFilter;
    }

    @Override
    public final boolean test(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "it");
        return th instanceof OperationFailureException;
    }

    public OperationFailureFilter() {
    }

    public static final OperationFailureFilter INSTANCE;
}
