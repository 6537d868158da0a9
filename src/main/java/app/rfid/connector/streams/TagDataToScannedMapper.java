/*
 * Turns one batch of reader reads into ScannedRFIDTag entries, one for each distinct tag ID. Reads
 * without a tag ID are dropped, and a duplicated ID keeps only its latest read. The result lists
 * tags in reverse order of their kept reads. Bank data is the read's memory bank data only for a
 * successful read access with non-empty data; otherwise it is empty, and the relative distance is
 * always null.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.ACCESS_OPERATION_CODE;
import com.zebra.rfid.api3.ACCESS_OPERATION_STATUS;
import com.zebra.rfid.api3.TagData;
import com.bridabex.inventoryapp.rfid.connectors.RfidConnector;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag;
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TagDataToScannedMapper implements Function<List<? extends TagData>, List<? extends ScannedRFIDTag>> {

    public TagDataToScannedMapper(RfidConnector tagReadTask) {
        this.connector = tagReadTask;
    }

    public final List<ScannedRFIDTag> apply(List<? extends TagData> originalTags) {
        String bankData;
        Intrinsics.checkNotNullParameter(originalTags, "originalTags");
        // The name is read once per batch and shared by every entry.
        String connectedDeviceName = this.connector.getCurrentDeviceName();
        Collection<TagData> tagsWithId = new ArrayList<>();
        for (TagData element : originalTags) {
            Intrinsics.checkNotNullExpressionValue(element, "it");
            if (element.getTagID() != null) {
                tagsWithId.add(element);
            }
        }
        // reversed, so that only the last read of each tag ID is kept
        List<TagData> reversedTags = CollectionsKt.reversed(tagsWithId);
        // HashSet.add returns false for an ID already seen, which skips the older reads of that
        // ID.
        HashSet<String> seenFields = new HashSet<>();
        ArrayList<TagData> uniqueTags = new ArrayList<>();
        for (TagData element2 : reversedTags) {
            Intrinsics.checkNotNullExpressionValue(element2, "it");
            if (seenFields.add(element2.getTagID())) {
                uniqueTags.add(element2);
            }
        }
        // For example, reads A1, B, A2 (with A2 the latest) reverse to A2, B, A1. A1 is then
        // skipped, which gives entries for A2 and then B.
        Collection<ScannedRFIDTag> scannedTags = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(uniqueTags, 10));
        for (TagData tagData : uniqueTags) {
            Intrinsics.checkNotNullExpressionValue(tagData, "tagData");
            // Both conditions must hold, so a read access that failed, or any other access such as
            // a write, yields empty bank data.
            if (tagData.getOpCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ && tagData.getOpStatus() == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                CharSequence memoryBankData = tagData.getMemoryBankData();
                Intrinsics.checkNotNullExpressionValue(memoryBankData, "tagData.memoryBankData");
                if (memoryBankData.length() > 0) {
                    bankData = tagData.getMemoryBankData();
                    Intrinsics.checkNotNullExpressionValue(bankData, "tagData.memoryBankData");
                } else {
                    bankData = "";
                }
            } else {
                bankData = "";
            }
            String tagID = tagData.getTagID();
            Intrinsics.checkNotNullExpressionValue(tagID, "tagData.tagID");
            scannedTags.add(new ScannedRFIDTag(new RFIDTag(tagID, bankData), tagData.getPeakRSSI(), null, connectedDeviceName));
        }
        return (List<ScannedRFIDTag>) scannedTags;
    }

    public final RfidConnector connector;
}
