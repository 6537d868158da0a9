/*
 * A shared RxJava consumer for error callbacks that only casts the value to Throwable.
 */
package app.rfid.settings.ui;

public final class ErrorIgnoringConsumer<T> implements io.reactivex.functions.Consumer {
    public static final ErrorIgnoringConsumer instance = new ErrorIgnoringConsumer();

    // errors are deliberately swallowed
    @Override
    public void accept(Object value) {
        // A non-Throwable value makes this cast throw.
        Throwable it = (Throwable)value;
    }
}
