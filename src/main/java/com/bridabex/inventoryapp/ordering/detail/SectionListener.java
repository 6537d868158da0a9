/*
 * Callback to expand or collapse one section, chosen by its number.
 */
package com.bridabex.inventoryapp.ordering.detail;

public interface SectionListener {
    void toggleExpandCollapse(int sectionNumber);
}
