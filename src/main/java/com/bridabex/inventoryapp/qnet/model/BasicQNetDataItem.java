/*
 * Serializable key and text pair with a selected flag, set and read through plain accessors.
 */
package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

public class BasicQNetDataItem implements Serializable {
    public int key;
    public String value;
    /**
     * Starts false, so new items are unselected until setSelected(true).
     */
    public boolean selected = false;
    public int getKey(){return key;}
    public String getValue(){return value;}
    public boolean isSelected(){return selected;}
    public void setKey(int key){this.key = key;}
    public void setSelected(boolean selected){this.selected = selected;}
    public void setValue(String value){this.value = value;}
}
