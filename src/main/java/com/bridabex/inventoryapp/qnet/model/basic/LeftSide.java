package com.bridabex.inventoryapp.qnet.model.basic;

/**
 * Same shape as RightSide: text plus a click action, both null until set.
 */
public class LeftSide {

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
