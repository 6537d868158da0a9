package com.bridabex.inventoryapp.reports.daterange;

/**
 * Declares no members.
 */
public final class InventoryDateRangeReportKt {
}
