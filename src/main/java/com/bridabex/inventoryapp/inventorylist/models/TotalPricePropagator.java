/*
 * A total price holder that also keeps a link to another aggregator, so holders can be chained one
 * after another.
 */
package com.bridabex.inventoryapp.inventorylist.models;

public interface TotalPricePropagator extends TotalPriceAggregator {

    TotalPriceAggregator getNextTotalPriceAggregator();

    void setNextTotalPriceAggregator(TotalPriceAggregator nextTotalPriceAggregator);
}
