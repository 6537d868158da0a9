/*
 * Binds the header row of the location items list, which holds a two-segment control and a filter
 * text. bindView sets the segment labels and the highlighted segment, and shows the title of the
 * choice whose value equals selectedValue. bindUX sends segment changes and filter-text taps to
 * LocationItemsCallbacks. The type parameter lets the same row carry either the item filter or the
 * position filter.
 */
package app.location.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.settings.locations.Choice;
import com.bridabex.inventoryapp.settings.locations.views.LocationInventoryItemsSegmentedView;

import java.util.List;

public class FilterSection<T> implements SectionBinder {

    /**
     * Segment captions in display order; index 0 is the items segment and index 1 the position
     * segment, matching the branches in bindUX.
     */
    public String[] labels;
    public List<Choice<T>> choices;
    public int selectedIndex;
    public T selectedValue;

    public FilterSection(String[] labels, int selectedIndex, List<Choice<T>> choices, T selectedValue) {
        this.labels = labels;
        this.selectedValue = selectedValue;
        this.choices = choices;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void bindView(View rowView, boolean isDragEnabled) {
        // Both bind methods cast the row view, so this binder must only be given a
        // LocationInventoryItemsSegmentedView, or the cast throws ClassCastException.
        LocationInventoryItemsSegmentedView segmentedView = (LocationInventoryItemsSegmentedView)rowView;

        segmentedView.setSegmentedControlText(labels);

        T selected = selectedValue;
        Choice<T> choiceMatch = null;
        for (Choice<T> choice : choices) {
            // The first choice whose value equals the selection wins. A null choice value would
            // throw here, while a null selectedValue simply matches nothing.
            if (choice.getValue().equals(selected)) {
                choiceMatch = choice;
                break;
            }
        }

        // When no choice matches, the filter text is set to null rather than to a default title.
        segmentedView.setFilterText(choiceMatch != null ? choiceMatch.getTitle() : null);
        segmentedView.setSelectedButtonIndex(selectedIndex);
    }

    @Override
    public void bindUX(RecyclerView.ViewHolder holder, View rowView, final LocationItemsCallbacks callbacks, boolean isDragEnabled, OnStartDragListener dragListener) {
        LocationInventoryItemsSegmentedView segmentedView = (LocationInventoryItemsSegmentedView)rowView;

        segmentedView.setSetSegmentedControlChangedCallback(new LocationInventoryItemsSegmentedView.SegmentedControlChangedCallback() {
            @Override
            public void segmentedControlChanged(int index) {
                // Any index other than 0 or 1 is ignored.
                if (index == 0) {
                    callbacks.itemsButtonClicked();
                } else if (index == 1) {
                    callbacks.positionButtonClicked();
                }
            }
        });

        segmentedView.setFilterTextClickedCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.filterButtonClicked(v);
            }
        });
    }

}
