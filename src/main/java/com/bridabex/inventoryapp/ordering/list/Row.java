/*
 * List row contract; getType gives a kind code, and OrderTitle returns 0.
 */
package com.bridabex.inventoryapp.ordering.list;

public interface Row {
    int getType();
}
