/*
 * Writes a set of serialized sheets into an open zip stream: first an info.json entry naming the
 * path of the sheet at index, then one entry per sheet, named by that sheet's path and holding its
 * serialized bytes. The stream is not closed here, so the caller must finish or close it.
 */
package com.bridabex.inventoryapp.reports.preview;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreviewPackage {
    public final int index;
    public final List<SheetPreviewSerializer> sheets;

    public PreviewPackage(List<SheetPreviewSerializer> sheets, int index) {
        this.sheets = sheets;
        this.index = index;
    }

    /**
     * Bit 2 of the mask means the index was not given, so it becomes 0 and index is ignored.
     */
    public PreviewPackage(List<SheetPreviewSerializer> sheets, int index, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(sheets, (defaultsMask & 2) != 0 ? 0 : index);
    }

    /**
     * List.get throws IndexOutOfBoundsException when index is outside sheets, for example index 2
     * with two sheets. The JSON text is encoded as UTF-8 bytes.
     */
    private final byte[] serializeIndexData() throws JSONException {
        SheetPreviewSerializer serializer = sheets.get(index);
        JSONObject json = new JSONObject();
        json.put("path", serializer.getSheetInfo().getPath());

        String  string = json.toString();
        Charset charset = Charsets.UTF_8;

        byte[] bytes = string.getBytes(charset);
        return bytes;
    }

    /**
     * Entries are written in list order, and each is closed before the next opens. Two sheets with
     * the same path, or a sheet with the path info.json, give duplicate entry names, which
     * ZipOutputStream rejects with a ZipException.
     */
    public final void save(ZipOutputStream zipOut) throws IOException, JSONException {
        zipOut.putNextEntry(new ZipEntry("info.json"));
        byte[] data = serializeIndexData();
        zipOut.write(data, 0, data.length);
        zipOut.closeEntry();

        Iterator<SheetPreviewSerializer> iterator = sheets.iterator();

        while (iterator.hasNext()) {
            SheetPreviewSerializer serializer = iterator.next();
            zipOut.putNextEntry(new ZipEntry(serializer.getSheetInfo().getPath()));
            byte[] serialize = serializer.serialize();

            zipOut.write(serialize, 0, serialize.length);
            zipOut.closeEntry();
        }
    }
}
