/*
 * Same shape as LeftSide: a text string and a ClickAction in a Serializable value, with accessors
 * that only read or replace the public fields.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;

public class RightSide implements Serializable {
    public String text;
    public ClickAction clickAction;

    public ClickAction getClickAction() {
        return clickAction;
    }

    public String getText() {
        return text;
    }

    public void setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    public void setText(String text) {
        this.text = text;
    }
}
