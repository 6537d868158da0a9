/*
 * Holds one sheet entry: id, update time, categories, title, content and links.
 */
package com.bridabex.inventoryapp.gsheetmapper;

import java.util.List;

public class Entry {

    public Id id;
    public Updated updated;
    public List<Category> category;
    public Title title;
    public Content content;
    public List<Link> link;

}
