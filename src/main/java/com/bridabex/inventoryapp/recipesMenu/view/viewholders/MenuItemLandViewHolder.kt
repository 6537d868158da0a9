/*
 * Binds one menu item row in the landscape layout. This layout shows cost, price and
 * cost-of-goods, plus a recommended price and recommended cost-of-goods. bind fills the text views
 * from the MenuItemSection and then greys out or restores the row depending on isDisabled. It then
 * loads the image with Picasso and sets a throttled click that opens MenuItemActivity for a result
 * through the fragment. Holders are recycled, so both branches set colour, visibility and image
 * filter explicitly rather than relying on the view's previous state.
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

class MenuItemLandViewHolder(val rootView: View, val fragment: Fragment) : MenuItemViewHolder(rootView) {

    val menuItemImage: ImageView = rootView.findViewById(R.id.menuItemImage)
    val menuItemTitle: TextView = rootView.findViewById(R.id.menuItemNameText)
    val menuItemCost: TextView = rootView.findViewById(R.id.cost)
    val menuItemPrice: TextView = rootView.findViewById(R.id.inRestaurantPrice)
    val menuItemCOG: TextView = rootView.findViewById(R.id.inRestaurantCOG)
    val recommendedPrice: TextView = rootView.findViewById(R.id.recommendedPrice)
    val recommendedCOG: TextView = rootView.findViewById(R.id.recommendedCOG)

    /**
     * When disabled, saturation 0 turns the image grayscale and alpha 128 of 255 draws it at about
     * half opacity. The else branch clears the filter and restores full alpha, so a view recycled
     * from a disabled item does not keep that look.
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

        // Under BY_FLAVOR the row is titled with the item's category name, or an empty string when
        // category is null. Any other grouping uses the item's own name.
        val itemTitle = if (grouping == MenuItemsGrouping.BY_FLAVOR) {
            menuItem.category?.name ?: ""
        } else {
            menuItem.name
        }

        menuItemTitle.text = itemTitle
        menuItemCost.text = Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.cost)
        // Both cost-of-goods values are multiplied by 100 before formatting with the "%" symbol,
        // so a stored 0.25 is passed on as 25.
        menuItemCOG.text = Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.cog * 100, "%")
        menuItemPrice.text = Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.price)
        recommendedPrice.text = Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.recommendedPrice)
        recommendedCOG.text = Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.recommendedCOG * 100, "%")

        // A disabled item keeps only its title, in disabled_grey, and a faded image. All five
        // figures are set to GONE, so they take no layout space. The enabled branch switches them
        // back to VISIBLE.
        if (menuItem.isDisabled) {
            menuItemTitle.setTextColor(ContextCompat.getColor(rootView.context, R.color.disabled_grey))
            menuItemCost.visibility = View.GONE
            menuItemCOG.visibility = View.GONE
            menuItemPrice.visibility = View.GONE
            recommendedPrice.visibility = View.GONE
            recommendedCOG.visibility = View.GONE
            disableImage(menuItemImage, true)
        } else {
            menuItemTitle.setTextColor(ContextCompat.getColor(rootView.context, R.color.black))
            menuItemCost.visibility = View.VISIBLE
            menuItemCOG.visibility = View.VISIBLE
            menuItemPrice.visibility = View.VISIBLE
            recommendedPrice.visibility = View.VISIBLE
            recommendedCOG.visibility = View.VISIBLE
            disableImage(menuItemImage, false)
        }

        // An empty imageName shows the placeholder drawable directly without a load. Otherwise the
        // same placeholder covers both the loading time and any failed load.
        if (menuItem.imageName.isEmpty()) {
            Picasso.get().load(R.drawable.placeholder).into(menuItemImage);
        } else {
            Picasso.get().load(menuItem.imageName)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).into(menuItemImage);
        }

        // The listener is set inside bind so it captures the item bound now. The item's id is sent
        // as the "menuItem" extra, and startActivityForResult on the fragment returns the result
        // to that fragment with request code 123.
        rootView.clickWithThrottle {
            val intent = Intent(rootView.context, MenuItemActivity::class.java)
            intent.putExtra("menuItem", menuItem.id)
            fragment.startActivityForResult(intent, 123)
        }
    }


}
