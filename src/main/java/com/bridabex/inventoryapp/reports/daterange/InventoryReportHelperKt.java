/*
 * Makes a name filename-safe by replacing each character outside A–Z, a–z and 0–9 with one hyphen,
 * so "a b/c" becomes "a-b-c".
 */
package com.bridabex.inventoryapp.reports.daterange;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public final class InventoryReportHelperKt {

    @NotNull
    public static final String safeFilename(@NotNull String name) {
        return (new Regex("[^A-Za-z0-9]")).replace(name, "-");
    }
}
