/*
 * Reads CSV with the first row as the header, into per-row maps or JSON objects; an interrupt of
 * the current thread ends reading and returns the rows read so far.
 */
package com.bridabex.inventoryapp.extensions

import android.text.TextUtils
import android.util.SparseArray
import com.opencsv.CSVReader
import org.json.JSONArray
import org.json.JSONObject

fun CSVReader.jsonKeyedRows(): JSONArray {
    val jsonArray = JSONArray()
    for (row in keyedRows()) {
        val jsonObject = JSONObject()
        for ((key, value) in row) {
            jsonObject.put(key, value)
        }
        jsonArray.put(jsonObject)
    }
    return jsonArray
}

/**
 * Empty cells and cells past the header width are left out, e.g. header a,b and record 1,,3 give
 * {a=1}. A repeated header name keeps the later non-empty column. With no header row, the list is
 * empty.
 */
fun CSVReader.keyedRows(): List<Map<String, String>> {
    val rows = mutableListOf<Map<String, String>>()
    val header = SparseArray<String>()
    val names = readNext() ?: return rows
    for (i in names.indices) {
        if (Thread.currentThread().isInterrupted) return rows
        header.put(i, names[i])
    }
    while (true) {
        if (Thread.currentThread().isInterrupted) return rows
        val record = readNext() ?: break
        val row = HashMap<String, String>()
        for (i in record.indices) {
            if (Thread.currentThread().isInterrupted) return rows
            if (!TextUtils.isEmpty(record[i]) && header.get(i) != null) {
                row[header.get(i)] = record[i]
            }
        }
        rows.add(row)
    }
    return rows
}
