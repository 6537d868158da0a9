/*
 * On subscription, stores the new emitter in the connector's tagEmitter field, which lets the
 * connector push tag reads into this observable. Each subscribe replaces the stored emitter, so
 * only the latest subscriber gets reads through that field.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.TagData;
import com.bridabex.inventoryapp.rfid.connectors.RfidConnector;

import kotlin.jvm.internal.Intrinsics;

public final class TagEmitterSubscriber implements io.reactivex.ObservableOnSubscribe<TagData> {

    public TagEmitterSubscriber(RfidConnector tagReadTask) {
        this.connector = tagReadTask;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<TagData> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.connector.tagEmitter = it;
    }

    public final RfidConnector connector;
}
