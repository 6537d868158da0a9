package app.rfid.connector.streams;

import com.zebra.rfid.api3.TagData;
import com.bridabex.inventoryapp.rfid.connectors.RfidConnector;

import kotlin.jvm.internal.Intrinsics;

/**
 * Does the same as TagEmitterSubscriber: each subscription stores its emitter in the connector's
 * tagEmitter field and replaces any earlier one. The observable then emits only what is later sent
 * to that stored emitter.
 */
public final class TagStreamSubscriber implements io.reactivex.ObservableOnSubscribe<TagData> {

    public TagStreamSubscriber(RfidConnector tagReadTask) {
        this.connector = tagReadTask;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<TagData> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.connector.tagEmitter = it;
    }

    public final RfidConnector connector;
}
