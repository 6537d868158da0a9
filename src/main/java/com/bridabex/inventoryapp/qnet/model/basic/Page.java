/*
 * Describes one page as a Serializable value: a key and a name, an ActionBar, a Header and an
 * ordered list of Section objects. The accessors pass fields straight through, so an unset part
 * stays null, and getSections returns the stored list itself, so changes made through it alter the
 * page.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;
import java.util.List;

public class Page implements Serializable {
    public String key;
    public ActionBar actionBar;
    public Header header;
    public String name;
    public List<Section> sections;

    public ActionBar getActionBar() {
        return actionBar;
    }

    public Header getHeader() {
        return header;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
