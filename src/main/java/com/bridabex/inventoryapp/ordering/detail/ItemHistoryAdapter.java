/*
 * Supplies the cells for one order item: an extended price cell, an optional par level cell, then
 * one cell per date. The position decides the view type. Cells are built in code, as plain text
 * views or as a component value widget. Binding reads the current item's data for the fixed cells.
 * For date cells, it finds the item with the same product key in that date's map and reloads it by
 * id through the order item manager. A date with no match shows zeroed text.
 */
package com.bridabex.inventoryapp.ordering.detail;

import static com.bridabex.inventoryapp.ordering.detail.ItemHistoryAdapterKt.COMPONENT_ORDER_ITEM;
import static com.bridabex.inventoryapp.ordering.detail.ItemHistoryAdapterKt.EXTENDED_PRICE_ITEM;
import static com.bridabex.inventoryapp.ordering.detail.ItemHistoryAdapterKt.PAR_LEVEL_ITEM;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem;
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.ComponentOrderItemValue;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, a par level cell is inserted at position 1 and every date cell shifts by one.
     */
    public final boolean showParLevel;
    /**
     * Chooses between a currency value and the not-available text in the price cell.
     */
    public final boolean showPricing;
    /**
     * The item this row belongs to. Its data supplies the par level, the extended price and the id
     * used to find the product key.
     */
    public final DetailOrderItem detailOrderItem;
    /**
     * Dates in display order. The n-th date cell reads the n-th entry.
     */
    public final List<Date> dates;
    /**
     * For each date, the order detail items keyed by product key. A date missing here, or a key
     * missing from its map, gives an empty cell.
     */
    public final HashMap<Date, HashMap<String, OrderDetailItem>> allDatesOrderItemsLookup;

    /**
     * Returns one when the par level cell is shown and zero otherwise. It is used both in the
     * count and to offset date positions.
     */
    private final int getParLevelCount() {
        return this.showParLevel ? 1 : 0;
    }

    /**
     * Example: with par level shown and 3 dates, there are 1 + 1 + 3 = 5 cells.
     */
    public int getItemCount() {
        return 1 + getParLevelCount() + this.dates.size();
    }

    // Row 0 is the extended price, followed by the optional par level row and one row per date
    public int getItemViewType(int position) {
        if (position == 0) {
            return EXTENDED_PRICE_ITEM;
        } else {
            return this.showParLevel && position == 1 ? PAR_LEVEL_ITEM : COMPONENT_ORDER_ITEM;
        }
    }

    /**
     * Binds according to the view type. Each branch checks the holder's class and quietly skips a
     * holder of the wrong kind.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        switch (this.getItemViewType(position)) {
            case PAR_LEVEL_ITEM:
                ParLevelViewHolder parLevelViewHolder = holder instanceof ParLevelViewHolder ? (ParLevelViewHolder)holder : null;
                if (parLevelViewHolder != null) {
                    parLevelViewHolder.bind(this.detailOrderItem.getData());
                }
                break;
            case EXTENDED_PRICE_ITEM:
                ExtendedPriceViewHolder extendedPriceViewHolder = holder instanceof ExtendedPriceViewHolder ? (ExtendedPriceViewHolder)holder : null;
                if (extendedPriceViewHolder != null) {
                    OrderDetailItem data = this.detailOrderItem.getData();
                    extendedPriceViewHolder.bind(data.orderItem.extendedPrice, this.showPricing);
                }
                break;
            case COMPONENT_ORDER_ITEM:
                // Skips the price cell and the optional par cell. With par level shown, position 2
                // maps to date index 0; without it, position 1 does.
                int index = position - 1 - this.getParLevelCount();
                Date date = this.dates.get(index);
                HashMap<String, OrderDetailItem> orderItemsLookup = this.allDatesOrderItemsLookup.get(date);
                // Reloads this row's own entity by id to get its product key, which is what
                // matches items across dates.
                OrderItemEntity orderItemById = OrderItemManager.getOrderItemById(this.detailOrderItem.getData().orderItem.id);
                String key = orderItemById.getProductKey();
                // A lookup happens only when the date map exists and the key is non-null.
                // Otherwise control falls through to the empty binding.
                if (orderItemsLookup != null && key != null) {
                    OrderDetailItem orderDetailItem = orderItemsLookup.get(key);
                    if (orderDetailItem != null) {
                        int orderItemId = orderDetailItem.orderItem.id;
                        // The matched item's entity is fetched by its own id and handed to the
                        // component widget.
                        OrderItemEntity orderItemEntity = OrderItemManager.getOrderItemById(orderItemId);
                        ComponentOrderViewHolder componentHolder = holder instanceof ComponentOrderViewHolder ? (ComponentOrderViewHolder)holder : null;
                        if (componentHolder != null) {
                            componentHolder.bind(orderItemEntity);
                        }
                        // The break sits inside the match, so every unmatched case continues to
                        // bindEmpty below.
                        break;
                    }
                }

                // Reached when the date map, the key or the matching item is missing.
                ComponentOrderViewHolder holder2 = holder instanceof ComponentOrderViewHolder ? (ComponentOrderViewHolder)holder : null;
                if (holder2 != null) {
                    holder2.bindEmpty();
                }
        }

    }

    /**
     * Builds each cell view in code without inflating a layout. Any type other than par level or
     * extended price gets a component value widget.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case PAR_LEVEL_ITEM:
                TextView parLevelTextView = new TextView(parent.getContext());
                // The par level cell is 60 dp wide, converted to pixels, and fills the parent's
                // height.
                int totalWidth = (int)Utilities.getUtilities().convertDpToPixel(60.0F, parent.getContext());
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                parLevelTextView.setGravity(Gravity.CENTER);
                parLevelTextView.setLayoutParams((ViewGroup.LayoutParams)layoutParam);
                viewHolder = (RecyclerView.ViewHolder)(new ItemHistoryAdapter.ParLevelViewHolder(parLevelTextView));
                break;
            case EXTENDED_PRICE_ITEM:
                TextView extendedPriceTextView = new TextView(parent.getContext());
                Context viewContext = extendedPriceTextView.getContext();
                Intrinsics.checkNotNullExpressionValue(viewContext, "context");
                // The width and right margin of the extended price cell come from dimension
                // resources. Single-line ellipsized text keeps a long price from wrapping.
                int width = viewContext.getResources().getDimensionPixelSize(R.dimen.extended_price_text_view_width);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                Context context = extendedPriceTextView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.unit_3);
                extendedPriceTextView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                extendedPriceTextView.setEllipsize(TextUtils.TruncateAt.END);
                extendedPriceTextView.setGravity(Gravity.CENTER);
                extendedPriceTextView.setSingleLine(true);
                viewHolder = (RecyclerView.ViewHolder)(new ItemHistoryAdapter.ExtendedPriceViewHolder(extendedPriceTextView));
                break;
            default:
                ComponentOrderItemValue componentOrderItemValue = new ComponentOrderItemValue(parent.getContext());
                viewHolder = (RecyclerView.ViewHolder)(new ItemHistoryAdapter.ComponentOrderViewHolder(componentOrderItemValue));
        }
        return viewHolder;
    }

    /**
     * Rebinds only position 0, the extended price cell, after its value changes.
     */
    public final void updateExtendedPrice() {
        this.notifyItemChanged(0);
    }

    /**
     * Stores the list and the map by reference. Later changes to either appear on screen only
     * after a notify call.
     */
    public ItemHistoryAdapter(boolean showParLevel, boolean showPricing, DetailOrderItem detailOrderItem, List<? extends Date> dates, HashMap<Date, HashMap<String, OrderDetailItem>> allDatesOrderItemsLookup) {
        Intrinsics.checkNotNullParameter(detailOrderItem, "detailOrderItem");
        Intrinsics.checkNotNullParameter(dates, "dates");
        Intrinsics.checkNotNullParameter(allDatesOrderItemsLookup, "allDatesOrderItemsLookup");
        this.showParLevel = showParLevel;
        this.showPricing = showPricing;
        this.detailOrderItem = detailOrderItem;
        // The cast only narrows the wildcard type; the same list object is kept.
        this.dates = (List<Date>)dates;
        this.allDatesOrderItemsLookup = allDatesOrderItemsLookup;
    }

    public static final class ParLevelViewHolder extends RecyclerView.ViewHolder {
        public final TextView parLevelTextView;

        /**
         * Shows the formatted par level only when it is above zero. A null, zero or negative
         * value, or a null formatted result, leaves the cell blank.
         */
        public final void bind(OrderDetailItem orderDetailItem) {
            Intrinsics.checkNotNullParameter(orderDetailItem, "orderDetailItem");
            Number parLevel = orderDetailItem.getParLevel();
            String parLevelText = "";
            if (parLevel != null && parLevel.doubleValue() > 0.0) {
                String formattedParLevel = Utilities.getUtilities().formatNumber(parLevel.doubleValue());
                if (formattedParLevel != null) {
                    parLevelText = formattedParLevel;
                }
            }
            this.parLevelTextView.setText(parLevelText);
        }

        public ParLevelViewHolder(TextView parLevelTextView) {
            super(parLevelTextView);
            Intrinsics.checkNotNullParameter(parLevelTextView, "parLevelTextView");
            this.parLevelTextView = parLevelTextView;
        }
    }

    public static final class ExtendedPriceViewHolder extends RecyclerView.ViewHolder {
        public final TextView extendedPriceTextView;

        /**
         * With pricing hidden, the cell shows the localized not-available text instead of a
         * currency value.
         */
        public final void bind(double value, boolean displayPrice) {
            if (displayPrice) {
                this.extendedPriceTextView.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(value));
            } else {
                this.extendedPriceTextView.setText(ContextExtensionsKt.resolveString(R.string.n_a));
            }

        }

        public ExtendedPriceViewHolder(TextView extendedPriceTextView) {
            super(extendedPriceTextView);
            Intrinsics.checkNotNullParameter(extendedPriceTextView, "extendedPriceTextView");
            this.extendedPriceTextView = extendedPriceTextView;
        }
    }

    public static final class ComponentOrderViewHolder extends RecyclerView.ViewHolder {
        public final ComponentOrderItemValue componentOrderItemValue;

        public final void bind(OrderItemEntity orderItemEntity) {
            Intrinsics.checkNotNullParameter(orderItemEntity, "orderItemEntity");
            this.componentOrderItemValue.setOrderItem(orderItemEntity);
        }

        /**
         * Writes the same formatted zero to both the on-hand text and the order text, for dates
         * where this product has no item.
         */
        public final void bindEmpty() {
            String formattedZero = Utilities.getUtilities().formatNumber((double)0.0F, 2);
            this.componentOrderItemValue.setOnHandText(formattedZero);
            this.componentOrderItemValue.setOrderText(formattedZero);
        }

        public ComponentOrderViewHolder(ComponentOrderItemValue componentOrderItemValue) {
            super(componentOrderItemValue);
            Intrinsics.checkNotNullParameter(componentOrderItemValue, "componentOrderItemValue");
            this.componentOrderItemValue = componentOrderItemValue;
        }
    }
}
