/*
 * Data holder for a transfer: a timestamp, a map from integer keys to long values, and a file
 * descriptor, with empty marker and tree node types nested inside.
 */
package file.transfer;

import android.os.ParcelFileDescriptor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransferInfo {
    public long timestamp;
    public final Map<Integer, Long> entries = new ArrayMap<>();
    public ParcelFileDescriptor descriptor;

    public static class TransferMarker {
    }

    public static class TransferNode {
        public List<TransferNode> children = new ArrayList();
    }

    public TransferInfo() {
    }

}
