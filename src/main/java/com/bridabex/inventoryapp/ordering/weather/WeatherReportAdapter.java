/*
 * Feeds a RecyclerView from a WeatherListModel. The row count, each row's view type and the data
 * bound to each row all come from the model, with the type read from the item's getType.
 * onCreateViewHolder maps that type to a layout and a holder. setupWith must be called first,
 * because every model read throws UninitializedPropertyAccessException while listModel is unset.
 */
package com.bridabex.inventoryapp.ordering.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.ordering.weather.models.ListingItem;
import com.bridabex.inventoryapp.ordering.weather.models.WeatherListModel;
import com.bridabex.inventoryapp.ordering.weather.viewHolders.ListingViewHolder;
import com.bridabex.inventoryapp.ordering.weather.viewHolders.OpenWeatherFooterViewHolder;
import com.bridabex.inventoryapp.ordering.weather.viewHolders.WeatherItemViewHolder;
import com.bridabex.inventoryapp.ordering.weather.viewHolders.WeatherSectionViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherReportAdapter extends RecyclerView.Adapter<ListingViewHolder<? super com.bridabex.inventoryapp.ordering.weather.models.ListingItem>> {
    /**
     * Null until setupWith assigns it; the three read methods below throw instead of returning a
     * default.
     */
    public WeatherListModel listModel;

    @Override
    public ListingViewHolder<ListingItem> onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        ListingViewHolder viewHolder;
        // Type 2 gets the section layout and holder, 3 a weather item and 4 the footer. Any other
        // value, such as 0, falls back to a weather item too. For example, a model item whose
        // getType returns 4 is shown by an OpenWeatherFooterViewHolder.
        if (viewType != 2) {
            if (viewType != 3) {
                if (viewType != 4) {
                    final View inflate = inflater.inflate(R.layout.weather_item, viewGroup, false);
                    Intrinsics.checkNotNullExpressionValue(inflate, "weatherItemView");
                    viewHolder = new WeatherItemViewHolder(inflate);
                }
                else {
                    final View inflate2 = inflater.inflate(R.layout.weather_footer, viewGroup, false);
                    Intrinsics.checkNotNullExpressionValue(inflate2, "weatherItemView");
                    viewHolder = new OpenWeatherFooterViewHolder(inflate2);
                }
            }
            else {
                final View inflate3 = inflater.inflate(R.layout.weather_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate3, "weatherItemView");
                viewHolder = new WeatherItemViewHolder(inflate3);
            }
        }
        else {
            // Inflated with a null root, unlike the other rows. The layout attributes on this
            // layout's root are therefore not turned into layout params against the RecyclerView
            // here.
            final View inflate4 = inflater.inflate(R.layout.weather_section, null, false);
            Intrinsics.checkNotNullExpressionValue(inflate4, "weatherSectionView");
            viewHolder = new WeatherSectionViewHolder(inflate4);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ListingViewHolder<? super ListingItem> viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        final WeatherListModel listModel = this.listModel;
        if (listModel != null) {
            // The holder made for this position's view type receives the model item at the same
            // position, so the types from getItemViewType and onCreateViewHolder must stay in
            // step.
            viewHolder.bind(listModel.getItem(position));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listModel");
        throw null;
    }

    @Override
    public int getItemViewType(final int position) {
        final WeatherListModel listModel = this.listModel;
        if (listModel != null) {
            // This value is what onCreateViewHolder receives as viewType.
            return listModel.getItem(position).getType();
        }
        Intrinsics.throwUninitializedPropertyAccessException("listModel");
        throw null;
    }

    @Override
    public int getItemCount() {
        final WeatherListModel listModel = this.listModel;
        if (listModel != null) {
            // The model's size is the full row count, including any section and footer rows it
            // holds.
            return listModel.size();
        }
        Intrinsics.throwUninitializedPropertyAccessException("listModel");
        throw null;
    }

    public final void setupWith(WeatherListModel listModel) {
        Intrinsics.checkNotNullParameter(listModel, "listModel");
        listModel = (this.listModel = listModel);
        // Every row is rebound after the model is replaced, since no finer change information is
        // available.
        this.notifyDataSetChanged();
    }
}
