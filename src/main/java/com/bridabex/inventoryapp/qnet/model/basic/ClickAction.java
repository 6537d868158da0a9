package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;

/**
 * What a tap does: type is "page", "function" or "link", and value names the page, function or
 * address.
 */
public class ClickAction implements Serializable {
    public String type;
    public String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
