/*
 * Holds a list of title strings and two flags, attachments and visible, as a Serializable value
 * with pass-through accessors.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;
import java.util.List;

public class Header implements Serializable {

    public List<String> titles;
    public boolean attachments;
    public boolean visible;

    public List<String> getTitles() {
        return titles;
    }

    public boolean isAttachments() {
        return attachments;
    }

    /**
     * isExist and setExist read and write the visible field, so bean-style property names call it
     * exist rather than visible.
     */
    public boolean isExist() {
        return visible;
    }

    public void setAttachments(boolean attachments) {
        this.attachments = attachments;
    }

    public void setExist(boolean visible) {
        this.visible = visible;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }
}
