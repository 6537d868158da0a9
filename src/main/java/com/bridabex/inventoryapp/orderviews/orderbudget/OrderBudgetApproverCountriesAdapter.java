/*
 * Shows countries in a RecyclerView, one row per country with its name, phone code and a flag
 * image, and reports the country of a tapped row to the listener given at construction.
 * setFilteredCountries replaces the list and redraws every row. Each holder binds its text, image
 * and click handler again whenever it is reused for a new position.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OrderBudgetApproverCountriesAdapter extends RecyclerView.Adapter<OrderBudgetApproverCountriesAdapter.CountryHolder> {
    /**
     * Held by reference, so a change made to this list must be followed by setFilteredCountries or
     * a notify call before the rows update.
     */
    public List<OrderBudgetApproverCountry> filteredCountries;
    public final Function1<OrderBudgetApproverCountry, Unit> listener;

    public final class CountryHolder extends RecyclerView.ViewHolder {
        public CountryHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs on every bind, so the click listener set here replaces the one left from the row's
         * previous country.
         */
        public final void bind(OrderBudgetApproverCountry country) {
            TextView textView = this.itemView.findViewById(R.id.country_name);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.country_name");
            textView.setText(country.getName());
            textView = (TextView) this.itemView.findViewById(R.id.country_code);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.country_code");
            textView.setText(country.getPhoneCode());
            ImageView imageView = this.itemView.findViewById(R.id.country_image);
            String code = country.getCode();
            // Flag image: USA for "US", Canada otherwise
            int imageResource = R.drawable.canada;
            // A null code also keeps the Canada image. The hash test only narrows the candidates,
            // and equals confirms the exact match.
            if (code != null) {
                int hashCode = code.hashCode();
                if (hashCode != 2142) {
                    if (hashCode == 2718 && code.equals("US")) {
                        imageResource = R.drawable.usa;
                    }
                } else {
                    code.equals("CA");
                }
            }
            imageView.setImageResource(imageResource);
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // Captures the bound country, so a tap reports the country from the row's most recent
            // bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    OrderBudgetApproverCountriesAdapter.this.listener.invoke(country);
                }
            });
        }
    }

    public int getItemCount() {
        return this.filteredCountries.size();
    }

    public final void setFilteredCountries(List<OrderBudgetApproverCountry> filteredCountries) {
        Intrinsics.checkNotNullParameter(filteredCountries, "filteredCountries");
        this.filteredCountries = filteredCountries;
        // Redraws every row, because the new list may differ from the old one in length and order.
        notifyDataSetChanged();
    }

    public OrderBudgetApproverCountriesAdapter.CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with attachToRoot set to false so the RecyclerView can attach the row itself.
        View countryRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.budget_approver_country_row, parent, false);
        Intrinsics.checkNotNullExpressionValue(countryRow, "countryRow");
        return new CountryHolder(countryRow);
    }

    public void onBindViewHolder(OrderBudgetApproverCountriesAdapter.CountryHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The RecyclerView supplies a position below getItemCount, which is the list's size.
        holder.bind((OrderBudgetApproverCountry) this.filteredCountries.get(position));
    }

    public OrderBudgetApproverCountriesAdapter(List<OrderBudgetApproverCountry> filteredCountries, Function1<? super OrderBudgetApproverCountry, Unit> listener) {
        Intrinsics.checkNotNullParameter(filteredCountries, "filteredCountries");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.filteredCountries = filteredCountries;
        this.listener = (Function1) listener;
    }
}
