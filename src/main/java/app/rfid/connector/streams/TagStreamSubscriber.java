package app.rfid.connector.streams;

import com.zebra.rfid.api3.TagData;
import com.bridabex.inventoryapp.rfid.connectors.RfidConnector;

import kotlin.jvm.internal.Intrinsics;

public final class TagStreamSubscriber<T> implements io.reactivex.ObservableOnSubscribe<TagData> {

    public TagStreamSubscriber(RfidConnector.TagReadTask tagReadTask) {
        this.connector = tagReadTask;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<TagData> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.connector.this$0.tagEmitter = it;
    }

    public final RfidConnector.TagReadTask connector;
}
