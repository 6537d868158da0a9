/*
 * A named group of BottleItem rows, each new section starting with an empty list.
 */
package com.bridabex.inventoryapp.bottles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BottleSection implements Serializable {

    public String name;
    public List<BottleItem> items = new ArrayList<BottleItem>();

    public BottleSection(String name) {
        this.name = name;
        this.items = new ArrayList<BottleItem>();
    }
}
