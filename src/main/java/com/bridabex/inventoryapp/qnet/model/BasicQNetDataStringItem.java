package com.bridabex.inventoryapp.qnet.model;

import java.io.Serializable;

/**
 * Like BasicQNetDataItem, but keyed by a string: a localisation key or a complaint form name.
 */
public class BasicQNetDataStringItem implements Serializable {
    public String key;
    public String value;
    public boolean selected = false;
    public String getKey(){return key;}
    public String getValue(){return value;}
    public boolean isSelected(){return selected;}
    public void setSelected(boolean selected){this.selected = selected;}
}
