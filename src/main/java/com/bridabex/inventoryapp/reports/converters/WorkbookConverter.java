/*
 * Single-method contract: write the given workbook to a file at the given output path.
 */
package com.bridabex.inventoryapp.reports.converters;

import com.bridabex.inventoryapp.reports.daterange.WorkBook;

import org.jetbrains.annotations.NotNull;

public interface WorkbookConverter {

    public void convert(@NotNull WorkBook workbook, @NotNull String outputFilePath);
}
