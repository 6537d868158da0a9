/*
 * Read and write access to an inner count held by the implementing object.
 */
package com.bridabex.inventoryapp.inventorylist.models;

public interface CountTracker {

    int getInnerCount();

    void setInnerCount(int innerCount);

}
