/*
 * Fills one ingredient row of a recipe detail list from a RecipeProduct section. The row shows an
 * indented title, a quantity, a unit and a formatted cost, and disabled ingredients get
 * red-and-white styling. bind does all the work in one pass, using four text views that are looked
 * up once at construction. Tapping the row opens RecipeItemDetailsActivity with the keys list and
 * this row's position. The activity is launched through the hosting fragment, so the result goes
 * back to that fragment.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.realm.RealmList
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct
import com.bridabex.inventoryapp.recipesMenu.view.RecipeItemDetailsActivity
import com.bridabex.inventoryapp.recipesMenu.view.model.Section
import com.bridabex.inventoryapp.utilities.Utilities

class RecipeIngredientSectionViewHolder(
    private val rootView: View,
    val fragment: Fragment,
) : RecipeViewHolder(rootView) {

    private val title: TextView = rootView.findViewById(com.bridabex.inventoryapp.R.id.recipeDetails)
    private val qty: TextView = rootView.findViewById(com.bridabex.inventoryapp.R.id.quantity)
    private val uom: TextView = rootView.findViewById(com.bridabex.inventoryapp.R.id.each)
    private val costText: TextView = rootView.findViewById(com.bridabex.inventoryapp.R.id.cost)

    @SuppressLint("SetTextI18n")
    override fun bind(section: Section, keys: List<String>, menuItemKey: String) {
        // Sections of any other type are ignored, so the row keeps whatever it last displayed.
        val product = section as? RecipeProduct
        if (product != null) {
            var choice = ""
            // A missing choices list counts as empty, so no choice marker is shown.
            val productChoices: RealmList<Product> = product.productChoices ?: RealmList()
            var spacer = ""
            // Each nesting level adds two spaces of indent to the title: depth 2 gives four
            // spaces, and depth 0 gives none.
            for (i in 0 until product.depth) {
                spacer += "  "
            }
            // The "* " marker flags ingredients with more than one product choice; exactly one
            // choice gets no marker.
            if (productChoices.size > 1) {
                choice = "* "
            }
            // recipeName appears in the title only when no product is set. It stays "--" when
            // there is no parent recipe; otherwise it becomes the first parent recipe's name,
            // which may itself be null.
            var recipeName: String? = "--"
            val showChoice = product.parentRecipe == null || product.parentRecipe!!.isEmpty()
            if (!showChoice) {
                val recipe = product.parentRecipe!![0] as Recipe?
                recipeName = recipe?.name
            }
            // Example: depth 1, two choices and product Flour give "  * Flour". No product and no
            // parent recipe give "? --".
            title.text = "$spacer$choice${product.product?.name ?: ("? " + recipeName)}"
            qty.text = "${product.quantity}"
            uom.text = "${
                product.unitOfMeasure?.desc ?: resolveString(com.bridabex.inventoryapp.R.string.unknown)
            }"

            // Both branches set the background and all four text colors, so a view bound again
            // after showing a disabled ingredient does not keep its red styling.
            if (product.isDisabled) {
                rootView.setBackgroundColor(
                    ContextCompat.getColor(
                        rootView.context, com.bridabex.inventoryapp.R.color.red
                    )
                )
                title.setTextColor(
                    ContextCompat.getColor(
                        rootView.context, com.bridabex.inventoryapp.R.color.white
                    )
                )
                costText.setTextColor(
                    ContextCompat.getColor(
                        rootView.context, com.bridabex.inventoryapp.R.color.white
                    )
                )
                qty.setTextColor(
                    ContextCompat.getColor(
                        rootView.context, com.bridabex.inventoryapp.R.color.white
                    )
                )
                uom.setTextColor(
                    ContextCompat.getColor(
                        rootView.context, com.bridabex.inventoryapp.R.color.white
                    )
                )
            } else {
                rootView.setBackgroundColor(
                    ContextCompat.getColor(
                        rootView.context, com.bridabex.inventoryapp.R.color.transparent
                    )
                )
                title.setTextColor(
                    ContextCompat.getColor(
                        rootView.context, com.bridabex.inventoryapp.R.color.black
                    )
                )
                costText.setTextColor(
                    ContextCompat.getColor(
                        rootView.context, com.bridabex.inventoryapp.R.color.black
                    )
                )
                qty.setTextColor(
                    ContextCompat.getColor(
                        rootView.context, com.bridabex.inventoryapp.R.color.black
                    )
                )
                uom.setTextColor(
                    ContextCompat.getColor(rootView.context, com.bridabex.inventoryapp.R.color.black)
                )
            }

            // Cost shows "--" for disabled rows, for rows with no product, or when the formatter
            // returns null.
            costText.text = if (product.isDisabled || product.product == null) {
                "--"
            } else {
                Utilities.getUtilities().formatNumberWithSymbolOrCurrency(product.cost, 3) ?: "--"
            }

            rootView.clickWithThrottle {
                val intent = Intent(rootView.context, RecipeItemDetailsActivity::class.java)
                intent.putStringArrayListExtra("ingredientSections", ArrayList<String>(keys))
                // If this product's key is not in keys, the details screen opens at position 0
                // rather than -1.
                val index = keys.indexOf(product.key)
                intent.putExtra("selectedPosition", if (index == -1) 0 else index)
                // Launching through the fragment delivers the result to the fragment's
                // onActivityResult with request code 123.
                fragment.startActivityForResult(intent, 123)
            }
        }
    }
}
