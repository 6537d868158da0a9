/*
 * Turns CSV text into keyed rows, where the first CSV record is read as a header and each later
 * record becomes a map from header name to cell value. jsonKeyedRows builds on keyedRows and
 * converts those maps into a JSON array of objects. Reading stops early, returning the rows built
 * so far, whenever the current thread is interrupted. This lets a caller on a background thread
 * cancel a long import.
 */
package com.bridabex.inventoryapp.extensions;

import android.text.TextUtils;
import android.util.SparseArray;

import com.opencsv.CSVReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CSVExtensionsKt {
    /**
     * Converts each keyed row into one JSONObject in the same order, so a header "sku,qty" and a
     * record "A1,3" give [{"sku":"A1","qty":"3"}]; an empty or header-only file gives an empty
     * array.
     */
    public static final JSONArray jsonKeyedRows(CSVReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "$this$jsonKeyedRows");
            List<Map<String, String>> keyedRows = keyedRows(reader);
            JSONArray jSONArray = new JSONArray();
            Iterator<Map<String, String>> it = keyedRows.iterator();
            while (it.hasNext()) {
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry<String, String> next : it.next().entrySet()) {
                    jSONObject.put(next.getKey(), next.getValue());
                }
                jSONArray.put(jSONObject);
            }
            return jSONArray;
        } catch (Throwable thrown) {
            // Rethrows the original exception (e.g. JSONException) without declaring it
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns one map per data record; an empty reader or a header-only file gives an empty list,
     * and an interrupt gives whatever rows were finished before it.
     */
    public static final List<Map<String, String>> keyedRows(CSVReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "$this$keyedRows");
        List<Map<String, String>> arrayList = new ArrayList<>();
        // Maps column index to header name for the whole read; the header row is read once and
        // reused for every later record.
        SparseArray<String> sparseArray = new SparseArray<>();
        String[] readNext = reader.readNext();
        if (readNext == null) {
            return arrayList;
        }
        // Each header cell is stored under its column position, so the column at index 2 is looked
        // up by index 2 in every data row.
        int length = readNext.length;
        for (int i2 = 0; i2 < length; i2++) {
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
            if (currentThread.isInterrupted()) {
                return arrayList;
            }
            sparseArray.put(i2, readNext[i2]);
        }
        boolean hasMore = true;
        while (hasMore) {
            Thread currentThread2 = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(currentThread2, "Thread.currentThread()");
            if (currentThread2.isInterrupted()) {
                return arrayList;
            }
            // A null from readNext marks the end of the input and ends the loop.
            String[] readNext2 = reader.readNext();
            if (readNext2 != null) {
                Map<String, String> hashMap = new HashMap<>();
                int length2 = readNext2.length;
                for (int i3 = 0; i3 < length2; i3++) {
                    Thread currentThread3 = Thread.currentThread();
                    Intrinsics.checkNotNullExpressionValue(currentThread3, "Thread.currentThread()");
                    if (currentThread3.isInterrupted()) {
                        return arrayList;
                    }
                    // A data column past the last header column has no key and is dropped.
                    String key = sparseArray.get(i3);
                    String str = readNext2[i3];
                    // Empty or null cells are left out of the map, so a missing key means an empty
                    // cell. If two header cells share a name, the later non-empty column
                    // overwrites the earlier one.
                    if (key != null && !TextUtils.isEmpty(str)) {
                        Intrinsics.checkNotNullExpressionValue(key, "key");
                        hashMap.put(key, str);
                    }
                }
                // The map is added even when every cell was skipped, so a blank record yields an
                // empty map.
                arrayList.add(hashMap);
            } else {
                hasMore = false;
            }
        }
        return arrayList;
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is rethrown
     * unchanged. The RuntimeException return type exists only so callers can write "throw"; the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
