/*
 * An RxJava consumer that ignores each Long it receives and tells the reader list fragment to pop
 * back. A value that is not a Long fails the cast.
 */
package app.rfid.settings.ui;

import com.bridabex.inventoryapp.rfid.settings.ReaderListFragment;

public final class NavigatePopBackConsumer<T> implements io.reactivex.functions.Consumer {
    public final ReaderListFragment outer;

    public NavigatePopBackConsumer(ReaderListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Object value) {
        Long it = (Long)value;
        this.outer.navigatePopBack();
    }
}
