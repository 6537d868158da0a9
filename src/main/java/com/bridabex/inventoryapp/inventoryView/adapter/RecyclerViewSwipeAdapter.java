/*
 * Binds a list of InventorySelectionData to a RecyclerView as two row kinds, chosen by each
 * entry's isHeader flag: header rows showing a title, and inventory rows showing a title, two date
 * strings, an origin icon and info and detail buttons. onCreateViewHolder inflates the layout for
 * the type that getItemViewType returns, and onBindViewHolder hands the entry at that position to
 * the matching holder's init. Item holders listen for their own clicks and forward them, with the
 * entry at the holder's current position, to the RecyclerViewCallbacks given at construction.
 */
package com.bridabex.inventoryapp.inventoryView.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionData;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.utilities.ImageUtils;

import java.util.ArrayList;

public class RecyclerViewSwipeAdapter extends RecyclerView.Adapter {

    public static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    public static final int TYPE_ITEM = 1;  // IF the view under inflation and population is header or Item
    /**
     * Read on every count, bind and click; the constructor stores the caller's list itself, so the
     * caller must notify the adapter after changing it.
     */
    public ArrayList<InventorySelectionData> inventorySelectionData;
    public RecyclerViewCallbacks recyclerViewCallbacks;
    /**
     * When true, item rows hide the info button; it is read as each item holder is created, in
     * initUX.
     */
    public boolean isSubOpsInventory;

    public RecyclerViewSwipeAdapter(ArrayList<InventorySelectionData> inventorySelectionData,
                                    boolean isSubOpsInventory, RecyclerViewCallbacks recyclerViewCallBacks) {
        this.inventorySelectionData = inventorySelectionData;
        this.recyclerViewCallbacks = recyclerViewCallBacks;
        this.isSubOpsInventory = isSubOpsInventory;

    }

    @Override
    public int getItemCount() {
        return inventorySelectionData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with isHeader false become TYPE_ITEM and all others TYPE_HEADER, so only these
        // two values reach onCreateViewHolder.
        if (!inventorySelectionData.get(position).isHeader) {
            return TYPE_ITEM;

        }
        return TYPE_HEADER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InventorySelectionData currentItem = inventorySelectionData.get(position);

        // Dispatches on the holder class that onCreateViewHolder built for this position's type;
        // the holders' private init methods are reachable here because the holders are inner
        // classes of this adapter.
        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader itemController = (ViewHolderHeader) holder;
            itemController.init(currentItem);
        } else if (holder instanceof ViewHolderItem) {
            ViewHolderItem headerController = (ViewHolderItem) holder;
            headerController.init(currentItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_HEADER:
                // attachToRoot false lets the row take its LayoutParams from parent while leaving
                // the attaching to RecyclerView.
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_group, parent, false);
                return new ViewHolderHeader(layoutView);
            case TYPE_ITEM:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_item, parent, false);
                return new ViewHolderItem(viewItem);
            default:
                // Unreachable with the current getItemViewType, which returns only 0 or 1.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    /**
     * Row for one inventory entry; the holder is also the click listener for its child views, so
     * one onClick tells clicks apart by view id.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public TextView subTitle;
        public ImageButton originImageButton;
        public ImageButton infoImageButton;
        public ImageView greaterImage;
        public LinearLayout inventoryDetailContainer;
        public TextView lastUploadedTitle;
        public RelativeLayout parentContainer;
        /**
         * Constant state of the background as inflated, kept so each bind can start from a fresh
         * copy instead of the grey a previous click may have set.
         */
        private Drawable.ConstantState defaultBackground;

        public ViewHolderItem(View itemView) {
            super(itemView);
            initUI(itemView);
            Drawable background = parentContainer.getBackground();
            // A layout with no background stores null, and init then clears the background on
            // every bind.
            defaultBackground = background == null ? null : background.getConstantState();
            // initUX must run after initUI because it dereferences the views found there.
            initUX();
        }

        private void initUI(View itemView) {

            parentContainer = itemView.findViewById(R.id.parentContainer);
            inventoryDetailContainer = itemView.findViewById(R.id.inventoryDetailContainer);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subTitle);
            lastUploadedTitle = itemView.findViewById(R.id.lastUploadedTitle);
            originImageButton = itemView.findViewById(R.id.originImage);
            infoImageButton = itemView.findViewById(R.id.infoButtonId);
            greaterImage = itemView.findViewById(R.id.greaterButtonId);

        }

        private void initUX() {
            title.setOnClickListener(this);
            subTitle.setOnClickListener(this);
            lastUploadedTitle.setOnClickListener(this);
            // Decided once per holder at creation, so changing isSubOpsInventory later affects
            // only holders created afterwards.
            if (isSubOpsInventory) {
                infoImageButton.setVisibility(View.GONE);
            } else {
                infoImageButton.setVisibility(View.VISIBLE);
                infoImageButton.setOnClickListener(this);
            }
            infoImageButton.setOnClickListener(this);
            greaterImage.setOnClickListener(this);
        }

        /**
         * Greys the row only when the view's context is itself a MainActivity whose
         * currentItemIndex is -1; invalidate is called in every case to request a redraw.
         */
        private void changeBackgroundColorAndInvalidateCell(RelativeLayout parent, View view) {
            if ((view.getContext() instanceof MainActivity)) {
                if (((MainActivity) view.getContext()).currentItemIndex == -1) {
                    parent.setBackgroundColor(view.getResources().getColor(R.color.grey));
                }
            }
            parent.invalidate();
        }

        private void init(InventorySelectionData inventorySelectionData) {
            // A null entry leaves the holder showing whatever it was last bound to.
            if (inventorySelectionData == null) {
                return;
            }
            // newDrawable gives this row its own drawable instance, removing any grey set by a
            // click before this holder was recycled.
            parentContainer.setBackground(defaultBackground == null ? null : defaultBackground.newDrawable());
            updateOriginImageWithInventory(inventorySelectionData.inventory, originImageButton);

            title.setText(inventorySelectionData.inventoryTitle);
            subTitle.setText(inventorySelectionData.dateUpdatedString);
            lastUploadedTitle.setText(inventorySelectionData.dateUploadedString);

            // Each description ends with the adapter position, e.g. the title of row 3 gets the
            // title string followed by 3, so every row has distinct labels; only the container's
            // prefix is lowercased.
            parentContainer.setContentDescription(itemView.getContext().getString(R.string.parentContainer).toLowerCase() + getAdapterPosition());
            title.setContentDescription(itemView.getContext().getString(R.string.title) + getAdapterPosition());
            subTitle.setContentDescription(itemView.getContext().getString(R.string.updatedDate) + getAdapterPosition());
            lastUploadedTitle.setContentDescription(itemView.getContext().getString(R.string.uploadedDate) + getAdapterPosition());
            infoImageButton.setContentDescription(itemView.getContext().getString(R.string.moreInformation) + getAdapterPosition());
            inventoryDetailContainer.setContentDescription(itemView.getContext().getString(R.string.inventoryDetailContainer) + getAdapterPosition());
        }

        private void updateOriginImageWithInventory(Inventory inventory, ImageButton originImageButton) {
            InventoryOrigin origin = InventoryManager.originForInventory(inventory);
            boolean hasConflict = false;
            // getHasServerConflict returns a Boolean that may be null; null counts as no conflict
            // instead of being unboxed.
            if (inventory.getHasServerConflict() != null) {
                hasConflict = inventory.getHasServerConflict();
            }
            int imageResourceId = InventoryManager.imageForInventoryOrigin(origin);
            // -1 from imageForInventoryOrigin means the origin has no icon, so the button is
            // hidden.
            if (imageResourceId == -1) {
                originImageButton.setVisibility(View.GONE);
            } else {
                originImageButton.setBackgroundResource(imageResourceId);
                originImageButton.setVisibility(View.VISIBLE);
            }
            // Only these origins get a click listener and a tint
            switch (origin.ordinal()) {
                // Ordinals 1 and 2 are clickable only while in conflict; the listener is cleared
                // otherwise because a recycled holder would keep the listener from its previous
                // entry.
                case 1:
                case 2:
                    if (hasConflict) {
                        originImageButton.setOnClickListener(this);
                    } else {
                        originImageButton.setOnClickListener(null);
                    }
                    break;
                // Ordinal 3 is tinted below but never clickable.
                case 3:
                    originImageButton.setOnClickListener(null);
                    break;
                default:
                    // Any other ordinal returns here and skips the tint below.
                    return;
            }
            // Both tint colours come from Brand.shared(); the conflict tint marks entries whose
            // server conflict flag is true.
            if (hasConflict) {
                ImageUtils.tintBackground(originImageButton, Brand.shared().color.inventoryConflictTint);
            } else {
                ImageUtils.tintBackground(originImageButton, Brand.shared().color.buttonTint);
            }
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs when the holder's entry was removed or the data changed before
            // the next layout; returning avoids calling get(-1), which would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The entry is looked up from the adapter position at click time, not kept from bind,
            // so it follows moves in the list.
            switch (view.getId()) {
                case R.id.title:
                    // Title and subtitle clicks grey the row before notifying the callback; the
                    // other buttons leave the background unchanged.
                    changeBackgroundColorAndInvalidateCell(parentContainer, view);
                    recyclerViewCallbacks.onTitleClicked(view.getContext(), inventorySelectionData.get(getAdapterPosition()));
                    break;
                case R.id.subTitle:
                    changeBackgroundColorAndInvalidateCell(parentContainer, view);
                    recyclerViewCallbacks.onSubtitleClicked(view.getContext(), inventorySelectionData.get(getAdapterPosition()));
                    break;
                case R.id.infoButtonId:
                    recyclerViewCallbacks.onInfoButtonClicked(inventorySelectionData.get(getAdapterPosition()));
                    break;
                case R.id.greaterButtonId:
                    recyclerViewCallbacks.onGreaterButtonClicked(view.getContext(), inventorySelectionData.get(getAdapterPosition()));
                    break;
                case R.id.originImage:
                    // originImage gets this listener only in updateOriginImageWithInventory, for
                    // ordinals 1 or 2 with a conflict.
                    recyclerViewCallbacks.onCloudButtonClicked(view.getContext(), inventorySelectionData.get(getAdapterPosition()));
                    break;
                // lastUploadedTitle clicks land here, since it has this listener but no case
                // above, so they do nothing.
                default:
                    break;

            }
        }
    }

    /**
     * Row for a header entry, showing only its headerTitle; as with items, a null entry leaves the
     * previous text in place.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        public TextView headerTitle;

        public ViewHolderHeader(View v) {
            super(v);
            headerTitle = v.findViewById(R.id.headerTitle);
        }

        private void init(InventorySelectionData inventorySelectionData) {
            if (inventorySelectionData == null) {
                return;
            }
            headerTitle.setText(inventorySelectionData.headerTitle);
        }
    }
}
