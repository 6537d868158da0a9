package app.rfid.settings.ui;

import com.bridabex.inventoryapp.rfid.settings.ReaderListFragment$onViewCreated$4$ConnectedDelayConsumer;

public final class NavigatePopBackConsumer<T> implements io.reactivex.functions.Consumer {
    public final ReaderListFragment$onViewCreated$4$ConnectedDelayConsumer outer;

    public NavigatePopBackConsumer(ReaderListFragment$onViewCreated$4$ConnectedDelayConsumer outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Object value) {
        // The emitted Long is ignored. Every emission triggers exactly one navigatePopBack call.
        Long it = (Long)value;
        this.outer.this$1.this$0.navigatePopBack();
    }
}
