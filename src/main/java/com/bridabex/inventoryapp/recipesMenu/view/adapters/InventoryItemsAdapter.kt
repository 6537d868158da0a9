/*
 * Lists a recipe section's product choices in a RecyclerView in name order. It highlights the
 * choice at productSection.selectedProduct and reports taps on any other row to the callback. Row
 * positions follow the name-sorted list, while the selection index refers to the unsorted
 * productChoices, so positions are translated in both directions.
 */
package com.bridabex.inventoryapp.recipesMenu.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.InventoryItemSelectionCallback
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.InventoryItemViewHolder

class InventoryItemsAdapter(
    private val context: Context,
    private val productSection: RecipeProduct,
    private val callback: InventoryItemSelectionCallback
) : RecyclerView.Adapter<InventoryItemViewHolder>() {

    /**
     * Sorted once, when the adapter is built, so later changes to productChoices do not reach the
     * rows. Null choices give an empty list and no rows.
     */
    private val externalIngredients: List<Product> = productSection.productChoices?.sortedBy { it.name } ?: mutableListOf()

    /**
     * Maps a row back to the index of the product with the same id in the unsorted productChoices.
     * For example, choices [Milk, Apple, Sugar] sort to [Apple, Milk, Sugar], so row 2 (Sugar)
     * gives 2 and row 0 (Apple) gives 1.
     */
    private fun getSelectedPosition(position: Int): Int {

        val ingredientChoice = externalIngredients[position]
        val productChoices = productSection.productChoices ?: return 0

        productChoices.forEachIndexed { index, product ->
            if (product.id == ingredientChoice.id) return index
        }
        return -1
    }

    /**
     * Reverse mapping: finds the row holding the product at selectedProduct in the unsorted list.
     * In the example above, with selectedProduct 0 (Milk), it returns 1. It returns -1 when no row
     * matches.
     */
    private fun getSortedPosition(): Int {

        val selected = productSection.productChoices?.get(productSection.selectedProduct)

        externalIngredients.forEachIndexed { index, product ->
            if (selected != null && product.id == selected.id) return index
        }

        return -1
    }

    override fun getItemCount(): Int {
        return externalIngredients.size
    }

    override fun onBindViewHolder(holder: InventoryItemViewHolder, position: Int) {

        if (position in 0..externalIngredients.size - 1) {

            // Recomputed with a linear scan on every bind, so the highlight follows the current
            // selectedProduct.
            val isSelected = position == getSortedPosition()

            val ingredientChoice = externalIngredients[position]
            val ingredientChoiceName = ingredientChoice.name
            holder.bind(ingredientChoiceName, isSelected, ingredientChoice, ingredientChoice.currentNetPrice())

            holder.rootView.clickWithThrottle {

                // Taps on the selected row do nothing. The product is read at the holder's current
                // adapter position, but the index comes from the position captured when the row
                // was bound.
                if (!isSelected)
                    callback.onInventoryItemSelected(externalIngredients[holder.adapterPosition], getSelectedPosition(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryItemViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_menu_recipe_inventory_item, parent, false)
        return InventoryItemViewHolder(view)
    }
}
