/*
 * Shows, for each location item, the product name and two editable rows: a loose count and a pan
 * count whose label carries the pan size. Each row's plus, minus and select events go to step or
 * select along with the row's identifier. Those methods edit the shared value lists and report
 * through four optional listener interfaces. selectedPosition and selectedIdentifier together mark
 * at most one selected field, and rebinding draws its highlight.
 */
package com.bridabex.inventoryapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.database.manager.MeasureEntryType;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.widget.ProductMeasureBreadCabinet;
import com.bridabex.inventoryapp.widget.ProductMeasureBreadCabinetListener;

import java.util.ArrayList;

/**
 * Bread cabinet count rows: per location item a loose count ("COUNT", from breadValues) and a
 * number of pans ("PAN", from panValues) of panSizes items each. Values are positional, one per
 * row; the fragment owns them and hands changed lists back through modifyList.
 */
public class BreadCabinetInventoryAdapter extends RecyclerView.Adapter<BreadCabinetInventoryAdapter.ViewHolder> {

    public static final String COUNT = "COUNT";
    public static final String PAN = "PAN";

    /** Tapping the selected field again closes the keyboard. */
    public interface HideCalculator {
        void onClick(int position);
    }

    /** A field was selected; value is its current text. */
    public interface ClickInterface {
        void onClick(int position, ProductMeasureBreadCabinet row, String value, String identifier);
    }

    /** The selection moves to another field, so the entered values should be normalised. */
    public interface Equate {
        void onClick(ArrayList<String> breadValues, ArrayList<String> panValues);
    }

    /** Plus or minus changed a field to value; inventoryCount is the row's loose plus pan total. */
    public interface CalculatorInterface {
        void onClick(int position, String value, ProductMeasureBreadCabinet row, int inventoryCount, String identifier);
    }

    public final Context context;
    public final ArrayList<LocationItem> items;
    public ArrayList<String> breadValues;
    public ArrayList<String> panValues;
    public final ArrayList<Integer> panSizes;

    public HideCalculator hideCalculator;
    public ClickInterface clickInterface;
    public Equate equate;
    public CalculatorInterface calculatorInterface;

    /**
     * -1 means no field is selected; any other value is an adapter position, paired with
     * selectedIdentifier COUNT or PAN.
     */
    public int selectedPosition = -1;
    public String selectedIdentifier;

    /**
     * The lists are kept by reference. breadValues, panValues and panSizes need at least as many
     * entries as items, because getItemCount uses items.size() and binding indexes the other lists
     * by the same position.
     */
    public BreadCabinetInventoryAdapter(Context context, ArrayList<LocationItem> items, ArrayList<String> breadValues,
                                        ArrayList<String> panValues, ArrayList<Integer> panSizes) {
        this.context = context;
        this.items = items;
        this.breadValues = breadValues;
        this.panValues = panValues;
        this.panSizes = panSizes;
    }

    public void setHideCalculator(HideCalculator hideCalculator) {
        this.hideCalculator = hideCalculator;
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public void setEquate(Equate equate) {
        this.equate = equate;
    }

    public void setCalculatorInterface(CalculatorInterface calculatorInterface) {
        this.calculatorInterface = calculatorInterface;
    }

    /**
     * Replaces both lists by reference and rebinds every row; selectedPosition and
     * selectedIdentifier are left unchanged.
     */
    public void modifyList(ArrayList<String> breadValues, ArrayList<String> panValues) {
        this.breadValues = breadValues;
        this.panValues = panValues;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(items.get(position).getProduct().getName());
        holder.countRow.setTextResult(breadValues.get(position));
        holder.countRow.setTextItem(items.get(position).getProduct().measureName(ProductMeasureType.Loose));
        holder.panRow.setTextResult(panValues.get(position));
        // A pan size of 12 labels the row "Pan x 12"; zero or less gives plain "Pan", and the next
        // line hides the row.
        holder.panRow.setTextItem(panSizes.get(position) > 0 ? "Pan x " + panSizes.get(position) : "Pan");
        holder.panRow.setVisibility(panSizes.get(position) > 0 ? View.VISIBLE : View.GONE);
        // Only the field matching both selectedPosition and selectedIdentifier is highlighted, so
        // at most one field in the whole list.
        holder.countRow.setSelected(position == selectedPosition && COUNT.equals(selectedIdentifier));
        holder.panRow.setSelected(position == selectedPosition && PAN.equals(selectedIdentifier));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private ArrayList<String> valuesFor(String identifier) {
        return COUNT.equals(identifier) ? breadValues : panValues;
    }

    /**
     * Empty or non-numeric text such as "" or "2.5" counts as 0 instead of throwing; null also
     * gives 0, because parseInt throws NumberFormatException for it.
     */
    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Loose count plus pans times pan size. For example, breadValues "3", panValues "2" and pan
     * size 12 give 3 + 2 * 12 = 27; with pan size 0 only the loose count is left.
     */
    private int inventoryCount(int position) {
        int panSize = panSizes.get(position);
        return parse(breadValues.get(position)) + parse(panValues.get(position)) * panSize;
    }

    private void select(int position, ProductMeasureBreadCabinet row, String identifier) {
        // Tapping the field that is already selected clears the selection and asks the listener to
        // hide the keyboard.
        if (position == selectedPosition && identifier.equals(selectedIdentifier)) {
            selectedPosition = -1;
            selectedIdentifier = null;
            if (hideCalculator != null) hideCalculator.onClick(position);
        } else {
            // Equate fires only when some field was already selected, and before the selection
            // moves; a first selection from -1 skips it. For example, with COUNT at row 2
            // selected, tapping PAN at row 2 calls equate and then selects PAN at 2.
            if (selectedPosition != -1 && equate != null) equate.onClick(breadValues, panValues);
            selectedPosition = position;
            selectedIdentifier = identifier;
            // The listener gets the field's current text from breadValues or panValues, chosen by
            // identifier.
            if (clickInterface != null) clickInterface.onClick(position, row, valuesFor(identifier).get(position), identifier);
        }
        // Rebinding every row moves the highlight set in onBindViewHolder to the new field.
        notifyDataSetChanged();
    }

    private void step(int position, ProductMeasureBreadCabinet row, String identifier, int delta) {
        // Clamped at zero: "0" with delta -1 stays 0, and unparsable text counts as 0 before
        // adding, so "abc" with +1 gives 1.
        int value = Math.max(0, parse(valuesFor(identifier).get(position)) + delta);
        // Writes into the shared list in place, so whoever holds breadValues or panValues sees the
        // new value without a modifyList call.
        valuesFor(identifier).set(position, String.valueOf(value));
        // The stepped field also becomes the selected one, without calling equate or
        // clickInterface.
        selectedPosition = position;
        selectedIdentifier = identifier;
        if (calculatorInterface != null) {
            // inventoryCount runs after the write above, so its total includes this step.
            calculatorInterface.onClick(position, String.valueOf(value), row, inventoryCount(position), identifier);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ProductMeasureBreadCabinet countRow;
        public final ProductMeasureBreadCabinet panRow;

        /**
         * Built in code rather than inflated: the title, loose row and pan row are stacked in the
         * vertical layout from onCreateViewHolder.
         */
        public ViewHolder(LinearLayout layout) {
            super(layout);
            title = new TextView(context);
            countRow = new ProductMeasureBreadCabinet(context, true);
            panRow = new ProductMeasureBreadCabinet(context, false);
            layout.addView(title);
            layout.addView(countRow);
            layout.addView(panRow);
            // Both rows get the same listener; the captured identifier decides which list step and
            // select act on.
            bindRow(countRow, COUNT);
            bindRow(panRow, PAN);
        }

        private void bindRow(ProductMeasureBreadCabinet row, String identifier) {
            row.userEntry = MeasureEntryType.Quantity;
            row.setActionListener(new ProductMeasureBreadCabinetListener() {
                @Override
                public void onMinusButtonClicked(ProductMeasureBreadCabinet row) {
                    // getAdapterPosition is read at click time, so the position follows the item
                    // even after rows move.
                    step(getAdapterPosition(), row, identifier, -1);
                }

                @Override
                public void onPlusButtonClicked(ProductMeasureBreadCabinet row) {
                    step(getAdapterPosition(), row, identifier, 1);
                }

                @Override
                public void onPriceSelect(ProductMeasureBreadCabinet row) {
                }

                @Override
                public void onSelectRow(ProductMeasureBreadCabinet row, int action) {
                    // action is ignored; every selection goes through select with this row's
                    // identifier.
                    select(getAdapterPosition(), row, identifier);
                }

                @Override
                public void rowGotFocus(ProductMeasureBreadCabinet row) {
                }
            });
        }
    }
}
