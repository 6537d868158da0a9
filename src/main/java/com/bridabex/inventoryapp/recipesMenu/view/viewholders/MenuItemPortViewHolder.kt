/*
 * Binds one menu item row in the portrait layout, which shows only cost, price and cost-of-goods.
 * bind sets the title by grouping and formats the three figures. It then hides or shows them
 * depending on isDisabled, loads the image with Picasso, and sets a throttled click that opens
 * MenuItemActivity for a result. Each branch sets every view state explicitly, because recycled
 * holders carry over whatever the last bound item left.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemActivity
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsGrouping
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection
import com.bridabex.inventoryapp.utilities.Utilities

class MenuItemPortViewHolder(val rootView: View, val fragment: Fragment) : MenuItemViewHolder(rootView) {

    val menuItemImage: ImageView = rootView.findViewById(R.id.menuItemImage)
    val menuItemTitle: TextView = rootView.findViewById(R.id.menuItemNameText)
    val menuItemCost: TextView = rootView.findViewById(R.id.cost)
    val menuItemPrice: TextView = rootView.findViewById(R.id.price)
    val menuItemCOG: TextView = rootView.findViewById(R.id.cog)

    /**
     * Disabled means grayscale (saturation 0) at alpha 128 of 255. Enabled clears the colour
     * filter and resets alpha to 255, so a recycled view regains its normal look.
     */
    private fun disableImage(view: ImageView, disabled: Boolean) {
        if (disabled) {
            val matrix = ColorMatrix()
            matrix.setSaturation(0.0f) //0 means grayscale
            view.setColorFilter(ColorMatrixColorFilter(matrix))
            view.setImageAlpha(128)
        } else {
            view.setColorFilter(null)
            view.setImageAlpha(255)
        }
    }

    override fun bind(section: MenuItemSection, grouping: MenuItemsGrouping) {
        val menuItem = section.menuItem

        // BY_FLAVOR titles the row with the category name, or an empty string when there is no
        // category. Any other grouping shows the item name.
        val itemTitle = if (grouping == MenuItemsGrouping.BY_FLAVOR) {
            menuItem.category?.name ?: ""
        } else {
            menuItem.name
        }

        menuItemTitle.text = itemTitle
        menuItemCost.text = Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.cost)
        // cog is scaled by 100 before formatting with "%", so 0.4 is passed on as 40.
        menuItemCOG.text = Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.cog * 100, "%")
        menuItemPrice.text = Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.price)

        // Disabled rows show only a grey title and a faded image. The three figures are set to
        // GONE rather than INVISIBLE, so they free their space.
        if (menuItem.isDisabled) {
            menuItemTitle.setTextColor(ContextCompat.getColor(rootView.context, R.color.disabled_grey))
            menuItemCost.visibility = View.GONE
            menuItemPrice.visibility = View.GONE
            menuItemCOG.visibility = View.GONE
            disableImage(menuItemImage, true)
        } else {
            menuItemTitle.setTextColor(ContextCompat.getColor(rootView.context, R.color.black))
            menuItemCost.visibility = View.VISIBLE
            menuItemPrice.visibility = View.VISIBLE
            menuItemCOG.visibility = View.VISIBLE
            disableImage(menuItemImage, false)
        }

        // An empty imageName loads the placeholder directly. A non-empty one uses the placeholder
        // while loading and again on error.
        if (menuItem.imageName.isEmpty()) {
            Picasso.get().load(R.drawable.placeholder).into(menuItemImage);
        } else {
            Picasso.get().load(menuItem.imageName)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).into(menuItemImage);
        }

        // The click captures the item bound in this call and passes its id as the "menuItem"
        // extra. The result returns to the fragment under request code 123.
        rootView.clickWithThrottle {
            val intent = Intent(rootView.context, MenuItemActivity::class.java)
            intent.putExtra("menuItem", menuItem.id)
            fragment.startActivityForResult(intent, 123)
        }
    }


}
