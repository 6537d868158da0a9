/*
 * Holds a running quantity and weight for one group of order history items. Totals start as null
 * and are added to through a null-aware sum.
 */
package com.bridabex.inventoryapp.orderviews;

import android.util.Log;

import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;

import java.util.Locale;

public class SummaryDataValues {
    public Double quantity;
    public Double weight;
    public String description;

    /**
     * Null counts as "no value", not zero. null + 2.0 gives 2.0, 2.0 + null gives 2.0, 2.0 + 3.5
     * gives 5.5, and null + null stays null.
     */
    private Double add(Double val, Double to_add) {
        if(val==null) return to_add;
        if(to_add!=null) val+=to_add;
        return val;
    }

    public void update(Double dQuantity, Double dWeight) {
        quantity = add(quantity, dQuantity);
        weight = add(weight, dWeight);
    }

    public String description() {
        // String concatenation prints a missing value as "null". For example, quantity null and
        // weight 2.5 give "null 2.5".
        return String.valueOf(this.quantity + " " + this.weight);
    }


    public void update(OrderHistoryItem historyItem) {
        quantity = add(quantity, historyItem.getQuantity());
        Log.d("quantity", "" + quantity);
        weight = add(weight, historyItem.getTotalWeight());
        Log.d("weight", "" + weight);
    }
    public boolean hasValue() {
        return quantity != null || weight != null;
    }

        @Override
    public String toString() {
        // Missing values print as "(null)". For example, quantity 1.0 with no weight gives
        // "1.0,(null)".
        return String.format(Locale.getDefault(),"%s,%s", quantity==null?"(null)":quantity,weight==null?"(null)":weight);
    }

    public int hashCode() {
        final int prime = 31;
        int result = 17;
        result = prime * result + (this.quantity == null ? 0 : this.quantity.hashCode());
        result = prime * result + (this.weight == null ? 0 : this.weight.hashCode());
        result = prime * result + (this.description == null ? 0 : this.description.hashCode());
        return result;
    }
}
