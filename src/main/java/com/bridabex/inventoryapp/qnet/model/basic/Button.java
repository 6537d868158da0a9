/*
 * Pairs a title string with a ClickAction as a Serializable value; both public fields start null,
 * and the accessors just read or replace them without checks.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;

public class Button implements Serializable {

    public String title;
    public ClickAction clickAction;

    public ClickAction getClickAction() {
        return clickAction;
    }

    public String getTitle() {
        return title;
    }

    public void setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
