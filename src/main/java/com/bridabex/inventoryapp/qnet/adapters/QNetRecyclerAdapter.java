/*
 * Shows InventorySelectionData entries in a RecyclerView as header, item or footer rows, picked by
 * each entry's flags. The constructor appends a footer entry to the caller's own list, so the
 * footer always follows the given data. Item rows show the creation date, product count and, when
 * present, an invoice label, and taps on the title or subtitle pass the entry to
 * RecyclerViewCallbacks. The footer button calls onDontKnowButtonClicked.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.inventory.util.InventoryUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.inventoryView.adapter.RecyclerViewCallbacks;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionData;
import com.bridabex.inventoryapp.realm.pojos.Inventory;

import java.util.ArrayList;
import java.util.List;

public class QNetRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes; getItemViewType returns only these three and onCreateViewHolder rejects
     * anything else.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public ArrayList<InventorySelectionData> inventorySelectionData;
    public RecyclerViewCallbacks recyclerViewCallbacks;
    public boolean stripIcons;

    /**
     * The passed list is changed in place: one footer entry is added, so three entries give a
     * count of four, and building two adapters on the same list adds two footers. The list must be
     * non-null and mutable.
     */
    public QNetRecyclerAdapter(ArrayList<InventorySelectionData> inventorySelectionData, RecyclerViewCallbacks recyclerViewCallbacks) {
        this.inventorySelectionData = inventorySelectionData;
        this.recyclerViewCallbacks = recyclerViewCallbacks;

        //adds an entry for the footer layout
        this.inventorySelectionData.add(new InventorySelectionData(true));
    }

    @Override
    public int getItemCount() {
        return inventorySelectionData.size();
    }

    @Override
    public int getItemViewType(int position) {
        InventorySelectionData data = inventorySelectionData.get(position);

        // Header is checked before footer, so an entry flagged as both shows as a header.
        if (data.isHeader) {
            return TYPE_HEADER;
        }

        if (data.isFooter) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    //this one binds the data on each view
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InventorySelectionData data = inventorySelectionData.get(position);
        // Binding goes by holder class, which matches the type chosen in onCreateViewHolder.
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).init(data);
        } else if (holder instanceof ViewHolderItem) {
            ((ViewHolderItem) holder).init(data);
        } else if (holder instanceof ViewHolderFooter){
            ((ViewHolderFooter) holder).init();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        switch(viewType) {
            case TYPE_HEADER:
                view = InventoryUtils.inflateLayout(viewGroup, R.layout.inventory_group, viewGroup, false);
                viewHolder = new ViewHolderHeader(view);
                break;
            case TYPE_ITEM:
                view = InventoryUtils.inflateLayout(viewGroup, R.layout.qnet_inventory_item, viewGroup, false);
                viewHolder = new ViewHolderItem(view);
                break;
            case TYPE_FOOTER:
                view = InventoryUtils.inflateLayout(viewGroup, R.layout.qnet_idontknow_invoice_row, viewGroup, false);
                viewHolder = new ViewHolderFooter(view);
                break;
            // Reached only for a type code other than the three above.
            default:
                throw new RuntimeException(InventoryUtils.concatStringIntString("there is no type that matches the type ", viewType, " + make sure your using types correctly"));
        }

        return viewHolder;
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        public TextView headerTitle;

        public ViewHolderHeader(@NonNull View itemView) {
            super(itemView);

            // This id comes from a different R class than the layout's other views.
            headerTitle = (TextView) itemView.findViewById(com.bridabex.GoVentory.R.id.headerTitle);
        }

        private void init(InventorySelectionData data) {

            // A null entry leaves the view as it was.
            if (data == null) {
                return;
            }

            // String concatenation turns a null headerTitle into the text "null" after the
            // inventory_ prefix.
            String headerString = itemView.getContext().getString(R.string.inventory_) + data.headerTitle;
            headerTitle.setText(headerString);
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout parentContainer;
        public TextView title;
        public TextView subTitle;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);

            initUI(itemView);
            initUX();
        }

        /**
         * Entries without data or without an Inventory leave the view unchanged.
         */
        private void init(InventorySelectionData data) {
            if (data == null) {
                return;
            }

            Inventory inventory = data.inventory;
            if (inventory == null) {
                return;
            }

            //invoice type name and number for the inventory, if any
            List<String> invLabelArray = InvoiceManager.invoiceTypeNameAndNumberWithInventory(inventory, itemView.getContext());

            // Index 0 is used as the invoice type name and index 1 as its number: for 5 products
            // and labels ["Invoice", "123"] the title is the created date, the _products_ text,
            // then "5, Invoice: 123".
            if (invLabelArray != null) {
                String formmatedTitle = data.dateCreatedString + itemView.getContext().getString(R.string._products_) + data.totalCount + ", " + invLabelArray.get(0) + ": " + invLabelArray.get(1);

                title.setText(formmatedTitle);
                String subTitleFormatted = itemView.getContext().getString(R.string.last_updated_) + data.dateUpdatedString;
                subTitle.setText(subTitleFormatted);
            } else {
                // Without invoice data the title stops after the product count; the subtitle is
                // the same in both branches.
                String formmatedTitle = data.dateCreatedString + itemView.getContext().getString(R.string._products_) + data.totalCount;

                title.setText(formmatedTitle);
                String subTitleFormatted = itemView.getContext().getString(R.string.last_updated_) + data.dateUpdatedString;
                subTitle.setText(subTitleFormatted);
            }
        }

        private void initUI(View view) {

            parentContainer = view.findViewById(R.id.parentContainer);
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.subTitle);
        }

        /**
         * Only the title and subtitle are clickable, not the whole row.
         */
        private void initUX() {

            title.setOnClickListener(this);
            subTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The id decides which callback fires, and the entry is looked up by the adapter
            // position at click time, so it reflects moves since the last bind.
            switch (view.getId()) {

                case R.id.subTitle:
                    recyclerViewCallbacks.onSubtitleClicked(view.getContext(), inventorySelectionData.get(getAdapterPosition()));
                    break;
                case R.id.title:
                    recyclerViewCallbacks.onTitleClicked(view.getContext(), inventorySelectionData.get(getAdapterPosition()));
                    break;
                default:
                    break;
            }

        }
    }

    public class ViewHolderFooter extends RecyclerView.ViewHolder {

        public Button btnDontKnow;

        public ViewHolderFooter(@NonNull View itemView) {
            super(itemView);

            btnDontKnow = itemView.findViewById(R.id.btnDontKnow);
        }

        /**
         * A fresh listener is set on each bind, replacing any earlier one on a recycled footer.
         */
        private void init() {

            btnDontKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerViewCallbacks.onDontKnowButtonClicked();
                }
            });
        }
    }

}
