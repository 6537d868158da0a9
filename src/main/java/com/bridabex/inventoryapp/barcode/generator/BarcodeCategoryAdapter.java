/*
 * Shows the category list of a barcode filter as tappable rows with a checkmark, and keeps the
 * chosen categories in step with the shared BarcodeListModel. setFilterDelegate must run first: it
 * supplies the categories that getCount and getView read, and it seeds the selection from the
 * model. Each tap and each all-or-none switch changes selectedItems. selectItemSetUpdated then
 * writes the selection and the All or Some option back to the model, has the model refilter the
 * products and regenerate codes, and passes it a FilterCompletion built on the delegate.
 */
package com.bridabex.inventoryapp.barcode.generator;

import barcode.generator.BarcodeListModel;
import barcode.generator.FilterCompletion;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Category;

import java.util.ArrayList;

public class BarcodeCategoryAdapter
        extends ArrayAdapter<Category> {

    public Context context;
    public int layoutResourceId;
    public ArrayList<Category> sortedItems;
    /**
     * Categories the user has ticked. In the Some case, setFilterDelegate makes this the very list
     * object the model holds, so edits here change the model's list too.
     */
    public ArrayList<Category> selectedItems = new ArrayList<>();
    public BarcodeMainFragment.CategoryFilterDelegate filterDelegate;
    public BarcodeMainFragment.BarcodeFilterOption filterOption = BarcodeMainFragment.BarcodeFilterOption.All;

    public BarcodeCategoryAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public int getCount() {
        // sortedItems stays null until setFilterDelegate runs, so the list must not be drawn
        // before that call.
        return this.sortedItems.size();
    }

    public View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Category set on the row in getView, so a tap toggles that row's
            // category. Absent ones are added and present ones removed, which keeps duplicates out
            // of the selection.
            Category category = (Category) view.getTag();
            Boolean selected = isSelectedItem(category);
            if (!(selected.booleanValue())) {
                addItem(category);
            } else {
                removeItem(category);
            }
            // Redraw so the checkmark follows the new state.
            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        TextView titleText;
        ImageView tickImage;
        RelativeLayout cell;
        Category category = sortedItems.get(position);
        // A row handed back for reuse keeps its inflated layout and only its contents are rebound
        // below. The context must be a FragmentActivity for this cast.
        if (row == null) {
            LayoutInflater inflater = ((FragmentActivity) this.context).getLayoutInflater();
            row = inflater.inflate(this.layoutResourceId, parent, false);
        }
        cell = (RelativeLayout) row.findViewById(R.id.filterRow);
        titleText = (TextView) row.findViewById(R.id.title);
        tickImage = (ImageView) row.findViewById(R.id.checkmark);
        titleText.setText(filterDelegate.nameWithItem(category));
        tickImage.setVisibility((isSelectedItem(category).booleanValue()) ? View.VISIBLE : View.INVISIBLE);
        cell.setClickable(true);
        // The tag carries the category to the shared onClick listener.
        cell.setTag(category);
        cell.setOnClickListener(this.onClick);
        return row;
    }

    public Boolean isSelectedItem(Category category) {
        // Matches with List.contains, so equality follows Category.equals.
        return (this.selectedItems.contains(category));
    }

    public void addItem(Category category) {
        this.selectedItems.add(category);
        selectItemSetUpdated();
    }

    public void removeItem(Category category) {
        this.selectedItems.remove(category);
        selectItemSetUpdated();
    }

    public void selectItemSetUpdated() {
        // Counts decide the option, not membership: ticking 5 of 5 categories gives All, and 4 of
        // 5 gives Some.
        updateFilterOption((selectedItems.size()) == sortedItems.size() ? BarcodeMainFragment.BarcodeFilterOption.All : BarcodeMainFragment.BarcodeFilterOption.Some);
        // Hand the new selection to the model and refresh the generated codes
        BarcodeListModel model = filterDelegate.generateContext;
        model.selectedCategories = this.selectedItems;
        model.filterChanged = true;
        model.updateFilteredProductItems();
        model.updateCodeAndSelectableItems(model.filteredItems, new FilterCompletion(filterDelegate));
    }

    public void updateFilterOption(BarcodeMainFragment.BarcodeFilterOption option) {
        this.filterOption = option;
        filterDelegate.generateContext.categoryFilterOption = filterOption;
    }

    /**
     * Position 0 selects every category, and any other position clears the selection. setItems
     * then recomputes the option by counts, so with zero categories the none branch ends as All,
     * since 0 equals 0.
     */
    public void allOrNoneValueChanged(int position) {
        if (position == 0) {
            updateFilterOption(BarcodeMainFragment.BarcodeFilterOption.All);
            setItems(this.sortedItems);
        } else {
            updateFilterOption(BarcodeMainFragment.BarcodeFilterOption.Some);
            setItems(new ArrayList<Category>());
        }
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Category> items) {
        // Items are copied in rather than the list being stored, so passing sortedItems keeps that
        // list apart from the selection.
        this.selectedItems.clear();

        for (Category category : items) {
            this.selectedItems.add(category);
        }

        selectItemSetUpdated();
    }

    public void setFilterDelegate(BarcodeMainFragment.CategoryFilterDelegate filterDelegate) {
        this.filterDelegate = filterDelegate;
        this.sortedItems = filterDelegate.categories;
        BarcodeListModel model = filterDelegate.generateContext;
        this.filterOption = model.categoryFilterOption;
        // All means every category counts as selected, so each one from the full list is added.
        // Otherwise the model's saved selection list is taken over as it is.
        if (this.filterOption == BarcodeMainFragment.BarcodeFilterOption.All) {
            for (Category category : this.sortedItems) {
                this.selectedItems.add(category);
            }
        } else {
            this.selectedItems = model.selectedCategories;
        }
        filterDelegate.generateContext.updateFilteredProductItems();
        BarcodeListModel currentModel = filterDelegate.generateContext;
        currentModel.updateCodeAndSelectableItems(currentModel.filteredItems, new FilterCompletion(filterDelegate));
    }

}
