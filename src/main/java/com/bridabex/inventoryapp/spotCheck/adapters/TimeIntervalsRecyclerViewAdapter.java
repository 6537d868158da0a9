/*
 * Shows a list of deadline intervals as swipeable rows, and each row shows a deadline together
 * with a cutoff computed from it. The list is held by reference and is changed in place by row
 * delete buttons, addNewTimeInterval and updateListData, and each change redraws the whole list.
 * The resetPickers flag decides whether binding reinitialises each row's wheel pickers.
 * updateListData clears that flag, so setResetPickers(true) has to be called again before a redraw
 * that should reset them. The repetition type and cutoff minutes are read when rows bind, so their
 * setters take effect only after refreshAdapter or another notify.
 */
package com.bridabex.inventoryapp.spotCheck.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.services.InventoryDateService;
import com.bridabex.inventoryapp.spotCheck.customComponents.TimeIntervalsRow;
import com.bridabex.inventoryapp.spotCheck.pojos.TimeIntervalData;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.Date;
import java.util.List;

public class TimeIntervalsRecyclerViewAdapter extends RecyclerView.Adapter<TimeIntervalsRecyclerViewAdapter.TimeIntervalViewHolder> {
    public List<TimeIntervalData> timeIntervalComponents;
    public TimeIntervalsRow.TimeIntervalListener timeIntervalListener;
    public RepetitionType repetitionType;
    /**
     * Minutes passed with each deadline and the current date to cutoffDateComponents.
     */
    public int cutOffMinutes;
    public boolean canModifyStoreSettings;
    public boolean resetPickers;
    public InventoryDateService inventoryDateService;
    public final ViewBinderHelper viewBinderHelper;

    public TimeIntervalsRecyclerViewAdapter(
            List<TimeIntervalData> timeIntervalComponents,
            int timezoneCutOffMinutes,
            RepetitionType repetitionType,
            boolean canModifyStoreSettings,
            TimeIntervalsRow.TimeIntervalListener timeIntervalListener
    ) {
        this.timeIntervalComponents = timeIntervalComponents;
        this.cutOffMinutes = timezoneCutOffMinutes;
        this.repetitionType = repetitionType;
        this.canModifyStoreSettings = canModifyStoreSettings;
        this.timeIntervalListener = timeIntervalListener;
        this.inventoryDateService = new InventoryDateService();
        this.viewBinderHelper = new ViewBinderHelper();
        // Use only open/close one row at a time.
        this.viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public TimeIntervalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimeIntervalsRow row;

        // Rows take the repetition type in effect when they are created. onBindViewHolder sets it
        // again, so recycled rows follow later changes.
        row = new TimeIntervalsRow(parent.getContext(), this.repetitionType);
        return new TimeIntervalViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final TimeIntervalViewHolder holder, final int index) {
        DateComponents deadlineDateComponents;
        DateComponents cutOffDateComponents;
        String id;
        RepetitionType dateComponentsRepetitionType;

        deadlineDateComponents = this.timeIntervalComponents.get(index).dateComponents;
        // The cutoff is recomputed against the current time on every bind. A null result is
        // replaced by empty components, so the labels always receive an object.
        cutOffDateComponents = this.inventoryDateService.cutoffDateComponents(new Date(), deadlineDateComponents, this.cutOffMinutes);
        if (cutOffDateComponents == null) {
            cutOffDateComponents = new DateComponents();
        }
        // The swipe key is the position string, so open or closed state stays with an index and
        // not with a particular interval.
        id = String.valueOf(index);
        dateComponentsRepetitionType = this.repetitionType;
        holder.row.setRowPosition(index);
        holder.row.setRepetitionType(dateComponentsRepetitionType);
        if (this.resetPickers) {
            holder.row.initWheelPickers();
        }
        holder.row.updateDeadlineAndCutOffValueLabels(deadlineDateComponents, cutOffDateComponents, dateComponentsRepetitionType);
        holder.row.setDeadlineDateComponent(deadlineDateComponents);
        holder.row.enableRow(this.canModifyStoreSettings);
        holder.row.setViewBinderHelper(viewBinderHelper, id);
        // A row is locked exactly when the list holds a single interval. Adding and deleting both
        // redraw the whole list, so every row checks this again.
        holder.row.lockRow(this.timeIntervalComponents.size() == 1);
        holder.row.setTimeIntervalListener(this.timeIntervalListener);
        holder.row.addDeleteButtonClickListener(view -> {
            // Remove the interval shown by this row.
            int position = holder.getAdapterPosition();
            // -1 means the holder is no longer bound to an item, so the tap is ignored.
            if (position >= 0) {
                this.timeIntervalComponents.remove(position);
                // A full redraw renumbers the remaining rows and updates the single-interval lock.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.timeIntervalComponents.size();
    }

    public void setRepetitionType(RepetitionType repetitionType) {
        this.repetitionType = repetitionType;
    }

    public void setCutOffMinutes(int minutes) {
        this.cutOffMinutes = minutes;
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    /**
     * row must be a valid index into the list. Daily intervals keep the time as given, while any
     * other repetition type stores atEndOfDay of the value. resetPickers is cleared so that the
     * following redraw leaves the wheel pickers as they are.
     */
    public void updateListData(DateComponents dateComponents, RepetitionType repetitionType, int row) {
        if (repetitionType == RepetitionType.daily) {
            this.timeIntervalComponents.get(row).dateComponents = dateComponents;
        } else {
            this.timeIntervalComponents.get(row).dateComponents = dateComponents.atEndOfDay();
        }
        this.resetPickers = false;
        notifyDataSetChanged();
    }

    /**
     * The new interval is appended, so it shows up as the last row.
     */
    public void addNewTimeInterval(TimeIntervalData intervalData) {
        timeIntervalComponents.add(intervalData);
        notifyDataSetChanged();
    }

    public void setResetPickers(boolean resetPickers) {
        this.resetPickers = resetPickers;
    }

    public class TimeIntervalViewHolder extends RecyclerView.ViewHolder {
        public TimeIntervalsRow row;
        /**
         * Points to the enclosing adapter instance that created this holder.
         */
        public final TimeIntervalsRecyclerViewAdapter adapter = TimeIntervalsRecyclerViewAdapter.this;

        public TimeIntervalViewHolder(View itemView) {
            super(itemView);
            this.row = (TimeIntervalsRow) itemView;
        }
    }
}
