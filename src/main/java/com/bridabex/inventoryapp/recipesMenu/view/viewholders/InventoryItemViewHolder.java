/*
 * Holds the views of one inventory product row and fills them in bind. A row shows a title, a
 * formatted price, a selection marker and a disable component that receives the product and a
 * count of its custom templates. The view references are looked up once in the constructor, so
 * bind only sets values on them.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.ComponentDisableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class InventoryItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView priceText;
    public final ImageView selectedMarker;
    public final ComponentDisableItem disabledComponent;
    public final View rootView;

    // Counts the enabled custom (non-system) templates and formats them as "+N", or "" when there are none.
    private final String updateCustomTemplatesCount(Product ingredient) {
        List<InventoryTemplate> customTemplates;
        Iterable<InventoryTemplate> templates;
        // A null product or a null template list gives an empty string. For example, one system
        // template, one disabled custom template and two enabled custom templates give "+2".
        if (ingredient != null && (templates = ingredient.getInventoryTemplates()) != null) {
            customTemplates = new ArrayList<>();
            for (InventoryTemplate template : templates) {
                if (!template.isSystem() && !template.isDisabled()) {
                    customTemplates.add(template);
                }
            }
        } else {
            customTemplates = null;
        }

        int templatesCount = customTemplates != null ? customTemplates.size() : 0;
        String result = "";
        if (templatesCount > 0) {
            Object[] formatArgs = new Object[]{templatesCount, Locale.getDefault()};
            result = String.format("+%d", formatArgs);
        }

        return result;
    }

    public final void bind(String title, boolean isSelected, Product ingredient, double price) {
        this.titleText.setText(title);
        this.priceText.setText(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(Double.valueOf(price)));
        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
        // line up.
        this.selectedMarker.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        this.disabledComponent.setProduct(ingredient);
        this.disabledComponent.setCustomTemplatesCount(this.updateCustomTemplatesCount(ingredient));
        // The component is switched off on each bind, after its product and count are set.
        this.disabledComponent.setEnabled(false);
    }

    public final View getRootView() {
        return this.rootView;
    }

    public InventoryItemViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        // Each cast relies on the layout having these ids with matching view types; a wrong type
        // throws ClassCastException and a missing id leaves the field null.
        this.titleText = (TextView) this.rootView.findViewById(R.id.titleText);
        this.priceText = (TextView) this.rootView.findViewById(R.id.priceIfSelected);
        this.selectedMarker = (ImageView) this.rootView.findViewById(R.id.selectedMarker);
        this.disabledComponent = (ComponentDisableItem) this.rootView.findViewById(R.id.disabledComponent);
    }
}
