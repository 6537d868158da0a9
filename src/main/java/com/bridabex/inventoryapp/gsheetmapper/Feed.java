/*
 * Holds the top-level feed under Sheet: namespace strings, id, update time, categories, title,
 * links, authors, the total-results and start-index counters, and the list of entries, all as
 * public fields with no logic.
 */
package com.bridabex.inventoryapp.gsheetmapper;

import java.util.List;

public class Feed {

    public String xmlns;
    public String xmlns$openSearch;
    public String xmlns$gs;
    public String xmlns$batch;
    public Id id;
    public Updated updated;
    public List<Category> category;
    public Title title;
    public List<Link> link;
    public List<Author> author;
    public OpenSearch$totalResults openSearch$totalResults;
    public OpenSearch$startIndex openSearch$startIndex;
    public List<Entry> entry;

}
