/*
 * Holds a nullable case total, where null means no total has been set; ProductSummary adds a null
 * total as zero.
 */
package com.bridabex.inventoryapp.reports.inventorySummary;

public final class Totals {
    public Double caseTotal;

    public final Double getCaseTotal() {
        return this.caseTotal;
    }

    public final void setCaseTotal(Double caseTotal) {
        this.caseTotal = caseTotal;
    }
}
