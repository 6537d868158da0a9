/*
 * Feeds a RecyclerView with product chart table rows whose kind is fixed for the whole adapter by
 * tableType: raw event rows, combined raw event rows or period aggregate rows. getItemViewType
 * returns tableType for every position, so onCreateViewHolder builds one row view class for the
 * whole list. onBindViewHolder picks the data source by the holder's class. Types 0 and 1 read
 * eventRawDataList with templateLookupByKey. Type 2 reads periodData together with
 * periodOnHandEvents, chartPeriod and linesArray. Each holder passes position == 0 so the row
 * knows whether it is first.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bridabex.inventoryapp.inventoryView.productChart.PeriodOnHandEvent;
import com.bridabex.inventoryapp.inventoryView.productChart.charts.InventoryPeriodData;
import com.bridabex.inventoryapp.inventoryView.productChart.customComponents.AggregateDataRecyclerRaw;
import com.bridabex.inventoryapp.inventoryView.productChart.customComponents.CombinedRawDataRecyclerRaw;
import com.bridabex.inventoryapp.inventoryView.productChart.customComponents.RawDataRecyclerRaw;
import com.bridabex.inventoryapp.realm.pojos.InventoryEventRawData;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ProductChartRawDataRecyclerViewAdapter extends Adapter<ViewHolder> {
    /**
     * Reassigned from the parent on every onCreateViewHolder call and null until the first holder
     * is created.
     */
    public Context context;
    /**
     * Source for table types 0 and 1; its size is the item count for those types.
     */
    public List<InventoryEventRawData> eventRawDataList;
    public Map<String, ? extends InventoryTemplate> templateLookupByKey;
    /**
     * Source for table type 2; each aggregate row also receives the whole list.
     */
    public List<InventoryPeriodData> periodData;
    public List<PeriodOnHandEvent> periodOnHandEvents;
    public String chartPeriod;
    public String[] linesArray;
    /**
     * Selects the row kind: 0 raw, 1 combined, 2 aggregate; any other value yields an empty list.
     */
    public int tableType;

    public ProductChartRawDataRecyclerViewAdapter(List<InventoryEventRawData> eventRawDataList, Map<String, ? extends InventoryTemplate> templateLookupByKey, List<InventoryPeriodData> periodData, List<PeriodOnHandEvent> periodOnHandEvents, String chartPeriod, String[] linesArray, int tableType) {
        super();
        Intrinsics.checkNotNullParameter(eventRawDataList, "eventRawDataList");
        Intrinsics.checkNotNullParameter(templateLookupByKey, "templateLookupByKey");
        Intrinsics.checkNotNullParameter(periodData, "periodData");
        Intrinsics.checkNotNullParameter(periodOnHandEvents, "periodOnHandEvents");
        Intrinsics.checkNotNullParameter(chartPeriod, "chartPeriod");
        Intrinsics.checkNotNullParameter(linesArray, "linesArray");

        this.eventRawDataList = eventRawDataList;
        this.templateLookupByKey = templateLookupByKey;
        this.periodData = periodData;
        this.periodOnHandEvents = periodOnHandEvents;
        this.chartPeriod = chartPeriod;
        this.linesArray = linesArray;
        this.tableType = tableType;
    }

    @Override
    public int getItemCount() {
        int size;
        switch(this.tableType) {
            case 0:
                size = this.eventRawDataList.size();
                break;
            case 1:
                size = this.eventRawDataList.size();
                break;
            case 2:
                size = this.periodData.size();
                break;
            default:
                size = 0;
        }

        return size;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, so holders of different row kinds never mix
        // within one adapter.
        return this.tableType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ProductChartRawDataRecyclerViewAdapter.ViewHolderRawData) {
            ((ProductChartRawDataRecyclerViewAdapter.ViewHolderRawData)holder).populateHolder((InventoryEventRawData)this.eventRawDataList.get(position), this.templateLookupByKey, position);
        } else if (holder instanceof ProductChartRawDataRecyclerViewAdapter.ViewHolderCombinedRawData) {
            ((ProductChartRawDataRecyclerViewAdapter.ViewHolderCombinedRawData)holder).populateHolder((InventoryEventRawData)this.eventRawDataList.get(position), this.templateLookupByKey, position);
        } else if (holder instanceof ProductChartRawDataRecyclerViewAdapter.ViewHolderAggregateData) {
            ((ProductChartRawDataRecyclerViewAdapter.ViewHolderAggregateData)holder).populateHolder(this.periodData.get(position), this.periodData, this.periodOnHandEvents, this.chartPeriod, this.linesArray, position);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context parentContext = parent.getContext();
        this.context = parentContext;


        switch(viewType) {
            case 0:
                Object holder;
                parentContext = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(parentContext, "parent.context");
                RawDataRecyclerRaw rawDataRow = new RawDataRecyclerRaw(parentContext, null , 0 );
                holder = new ProductChartRawDataRecyclerViewAdapter.ViewHolderRawData(rawDataRow);
                return (ViewHolder)holder;
            case 1:
                parentContext = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(parentContext, "parent.context");
                CombinedRawDataRecyclerRaw combinedRow = new CombinedRawDataRecyclerRaw(parentContext, null , 0 );
                holder = new ProductChartRawDataRecyclerViewAdapter.ViewHolderCombinedRawData(combinedRow);
                return (ViewHolder)holder;
            case 2:
                parentContext = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(parentContext, "parent.context");
                AggregateDataRecyclerRaw aggregateRow = new AggregateDataRecyclerRaw(parentContext, null, 0);
                holder = new ProductChartRawDataRecyclerViewAdapter.ViewHolderAggregateData(aggregateRow);
                return (ViewHolder)holder;
            default:
                // Reached only for a view type other than 0, 1 or 2, which getItemViewType returns
                // only for an unknown tableType whose item count is already zero.
                String message = "there is no type that matches the type " + viewType + " + make sure your using types correctly";
                throw new RuntimeException(message);
        }
    }



   /**
    * Holder whose itemView must be a RawDataRecyclerRaw; the constructor casts it and throws
    * ClassCastException for any other view.
    */
   public static final class ViewHolderRawData extends ViewHolder {
        public final RawDataRecyclerRaw row;

        public ViewHolderRawData(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.row = (RawDataRecyclerRaw)itemView;
        }

        public final void populateHolder(InventoryEventRawData model, Map<String, ? extends InventoryTemplate> templateLookupByKey, int position) {
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(templateLookupByKey, "templateLookupByKey");
            this.row.populateRow(model, templateLookupByKey, position == 0);
        }

    }

    /**
     * Same pattern as ViewHolderRawData, but the itemView must be a CombinedRawDataRecyclerRaw.
     */
    public static final class ViewHolderCombinedRawData extends ViewHolder {
        public final CombinedRawDataRecyclerRaw row;

        public ViewHolderCombinedRawData(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.row = (CombinedRawDataRecyclerRaw)itemView;
        }

        public final void populateHolder(InventoryEventRawData model, Map<String, ? extends InventoryTemplate> templateLookupByKey, int position) {
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(templateLookupByKey, "templateLookupByKey");
            this.row.populateRow(model, templateLookupByKey, position == 0);
        }

    }

    /**
     * Holder for aggregate rows; populateHolder gives the row its own period plus the full period
     * list and the on-hand events.
     */
    public static final class ViewHolderAggregateData extends ViewHolder {
        public final AggregateDataRecyclerRaw row;

        public ViewHolderAggregateData(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.row = (AggregateDataRecyclerRaw)itemView;
        }

        public final void populateHolder(InventoryPeriodData periodData, List<InventoryPeriodData> periodDataList, List<PeriodOnHandEvent> periodOnHandEvents, String chartPeriod, String[] linesArray, int position) {
            Intrinsics.checkNotNullParameter(periodData, "periodData");
            Intrinsics.checkNotNullParameter(periodDataList, "periodDataList");
            Intrinsics.checkNotNullParameter(periodOnHandEvents, "periodOnHandEvents");
            Intrinsics.checkNotNullParameter(chartPeriod, "chartPeriod");
            Intrinsics.checkNotNullParameter(linesArray, "linesArray");
            this.row.populateRow(periodData, periodDataList, periodOnHandEvents, chartPeriod, linesArray, position == 0);
        }

    }
}
