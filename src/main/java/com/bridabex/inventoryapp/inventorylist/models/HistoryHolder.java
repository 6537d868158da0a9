/*
 * Exposes a list of past inventory dates and whether that history is loaded.
 */
package com.bridabex.inventoryapp.inventorylist.models;

import java.util.Date;
import java.util.List;

public interface HistoryHolder {

     // List of Dates
     List<Date> inventoryPastHistoryDates();

     boolean isHistoryLoaded();

}
