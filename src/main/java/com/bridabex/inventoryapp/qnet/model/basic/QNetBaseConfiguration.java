/*
 * Joins a list of Page objects with one Configuration into a single Serializable value whose
 * accessors just read or replace the two public fields, leaving either null when unset.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;
import java.util.List;

public class QNetBaseConfiguration implements Serializable {

    public List<Page> pages;
    public Configuration configuration;

    public Configuration getConfiguration() {
        return configuration;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }
}
