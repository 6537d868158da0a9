/*
 * Turns one batch of reader reads taken while locating a tag into ScannedRFIDTag entries for that
 * one tag. Only reads without a tag ID are kept. Each kept read becomes an entry with the fixed
 * locateTag as its ID, empty bank data, the read's peak RSSI, its relative distance and the
 * connector's current device name. A positive distance also starts the connector's locate beeping
 * timer, once for each such read.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.LocationInfo;
import com.zebra.rfid.api3.TagData;
import com.bridabex.inventoryapp.rfid.connectors.RfidConnector;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag;
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocateTagMapper implements Function<List<? extends TagData>, List<? extends ScannedRFIDTag>> {

    public LocateTagMapper(RfidConnector connector, String locateTag) {
        this.connector = connector;
        this.locateTag = locateTag;
    }

    public final List<ScannedRFIDTag> apply(List<? extends TagData> originalTags) {
        Short value;
        Intrinsics.checkNotNullParameter(originalTags, "originalTags");
        // The name is read once per batch, so every entry in the result carries the same device
        // name.
        String connectedDeviceName = this.connector.getCurrentDeviceName();
        // locate reads come without a tag ID
        Collection<TagData> locateReads = new ArrayList<>();
        for (TagData element : originalTags) {
            Intrinsics.checkNotNullExpressionValue(element, "it");
            if (element.getTagID() == null) {
                locateReads.add(element);
            }
        }
        Collection<ScannedRFIDTag> scannedTags = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(locateReads, 10));
        for (TagData tagData : locateReads) {
            // locateTag must be non-null, or this check fails on the first locate read.
            String tagId = this.locateTag;
            Intrinsics.checkNotNullExpressionValue(tagId, "locateTag");
            RFIDTag rfidTag = new RFIDTag(tagId, "");
            Intrinsics.checkNotNullExpressionValue(tagData, "tagData");
            if (tagData.isContainsLocationInfo()) {
                LocationInfo locationInfo = tagData.LocationInfo;
                Intrinsics.checkNotNullExpressionValue(locationInfo, "tagData.LocationInfo");
                value = Short.valueOf((short) locationInfo.getRelativeDistance());
            } else {
                value = null;
            }
            Short relativeDistance = value;
            // For example, a read with location info and relative distance 42 starts the beeping
            // timer with 42 and yields distance 42. A read without location info yields a null
            // distance and starts no timer.
            if (relativeDistance != null && relativeDistance.shortValue() > 0) {
                this.connector.startlocatebeepingTimer(relativeDistance);
            }
            scannedTags.add(new ScannedRFIDTag(rfidTag, tagData.getPeakRSSI(), relativeDistance, connectedDeviceName));
        }
        return (List<ScannedRFIDTag>) scannedTags;
    }

    public final RfidConnector connector;
    public final String locateTag;
}
