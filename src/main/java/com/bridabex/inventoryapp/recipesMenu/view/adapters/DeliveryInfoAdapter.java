/*
 * Shows a list of DeliveryInfo entries in a RecyclerView, inflating a landscape or a portrait row
 * layout depending on the orientation value it holds. The row count and each bound row come
 * straight from the list given to the constructor, and setOrientation switches every row's layout
 * by changing that value and forcing a full rebind.
 */
package com.bridabex.inventoryapp.recipesMenu.view.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.recipesMenu.view.model.DeliveryInfo;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.DeliveryInfoLandViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.DeliveryInfoViewHolder;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryInfoAdapter extends RecyclerView.Adapter<DeliveryInfoViewHolder> {

    public final Context context;
    public final List<DeliveryInfo> deliveryInfo;
    /**
     * Only Configuration.ORIENTATION_LANDSCAPE selects the landscape layout; portrait, undefined
     * or any other value gets the portrait layout.
     */
    public int orientation;

    public DeliveryInfoAdapter(Context context, List<DeliveryInfo> deliveryInfo, int orientation) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deliveryInfo, "deliveryInfo");
        this.context = context;
        this.deliveryInfo = deliveryInfo;
        this.orientation = orientation;
    }

    /* synthetic */
    // Default-argument constructor: orientation falls back to 1 when its mask bit is set
    public DeliveryInfoAdapter(Context context, List list, int orientation, int defaultsMask, DefaultConstructorMarker marker) {
        // For example a mask of 4 yields Configuration.ORIENTATION_PORTRAIT whatever orientation
        // was passed, while a mask of 0 keeps the orientation given.
        this(context, list, (defaultsMask & 4) != 0 ? Configuration.ORIENTATION_PORTRAIT : orientation);
    }

    @Override
    public int getItemCount() {
        return this.deliveryInfo.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type per orientation, 2 in landscape and 1 otherwise, so after
        // setOrientation RecyclerView does not reuse a holder built for the other layout.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(DeliveryInfoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.deliveryInfo.get(position));
    }

    @Override
    public DeliveryInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The layout is picked from the orientation field, which follows the same test as
        // getItemViewType, so the holder matches the reported type.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_recipe_product_delivery_info_land, parent, false);
            Intrinsics.checkNotNullExpressionValue(root, "root");
            return new DeliveryInfoLandViewHolder(root);
        } else {
            View root = LayoutInflater.from(context).inflate(R.layout.item_recipe_product_delivery_info, parent, false);
            Intrinsics.checkNotNullExpressionValue(root, "root");
            return new DeliveryInfoViewHolder(root);
        }
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
        // The full refresh makes rows already on screen pick up the new layout instead of keeping
        // the old one.
        notifyDataSetChanged();
    }
}
