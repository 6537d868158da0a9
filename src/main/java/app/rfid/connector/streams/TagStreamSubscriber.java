package app.rfid.connector.streams;

import com.zebra.rfid.api3.TagData;
import com.bridabex.inventoryapp.rfid.connectors.RfidConnector;

import kotlin.jvm.internal.Intrinsics;

public final class TagStreamSubscriber<T> implements m.a.p_2<TagData> {

    public TagStreamSubscriber(RfidConnector.TagReadTask tagReadTask) {
        this.connector = tagReadTask;
    }

    @Override
    public final void subscribe(m.a.o_2<TagData> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.connector.this$0.tagEmitter = it;
    }

    public final RfidConnector.TagReadTask connector;
}
