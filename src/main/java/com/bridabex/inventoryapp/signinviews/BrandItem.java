package com.bridabex.inventoryapp.signinviews;

/**
 * A tenant offered on the sign-in screen: its display name, its tenant id (the key) and an
 * optional suffix.
 */
public class BrandItem {

    public final String name;
    public final String key;
    public final String suffix;

    public BrandItem(String name, String key, String suffix) {
        this.name = name;
        this.key = key;
        this.suffix = suffix;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getSuffix() {
        return suffix;
    }
}
