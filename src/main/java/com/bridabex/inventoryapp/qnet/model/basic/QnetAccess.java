/*
 * Holds a ClickAction together with icon, locationInApp and name strings as one Serializable
 * value; Configuration keeps a list of these. The accessors pass the public fields through
 * unchanged, so any of them may be null when unset.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;

public class QnetAccess implements Serializable {
    public ClickAction clickAction;
    public String icon;
    public String locationInApp;
    public String name;

    public ClickAction getClickAction() {
        return clickAction;
    }

    public String getIcon() {
        return icon;
    }

    public String getLocationInApp() {
        return locationInApp;
    }

    public String getName() {
        return name;
    }

    public void setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLocationInApp(String locationInApp) {
        this.locationInApp = locationInApp;
    }

    public void setName(String name) {
        this.name = name;
    }
}
