/*
 * Shows and edits a product's net prices in a vertical list of rows, and for an inventory item
 * with an assigned net price, that item's own price. onCreate reads the product and item ids from
 * the intent and sets up the formatter, then reloadForm looks both records up and builds the rows.
 * Each row writes its edits inside a RealmService update transaction, and most edits rebuild the
 * whole form so labels and reset buttons match the stored values. The Done button validates and
 * commits the rows tagged "customPrice" and "invoicePrice", then returns the product id as an OK
 * result.
 */
package com.bridabex.inventoryapp.inventoryitemviews

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.DecimalStringValidator
import com.bridabex.inventoryapp.widget.BrandHeaderView
import org.jetbrains.anko.alert
import io.realm.Realm
import kotlinx.android.synthetic.main.product_price_activity.*
import java.text.NumberFormat
import java.util.Locale

class ProductPriceActivity : BaseFragmentActivity() {

    /**
     * Tells doneAction which row failed validation, so the alert can select that row once it is
     * dismissed.
     */
    enum class ValidatePriceResult {
        Success,
        InvalidCustomPrice,
        InvalidInvoicePrice
    }

    /**
     * Both ids come from intent extras in onCreate and are 0 when the extra is absent.
     */
    var inventoryProductItemId: Int = 0
    var productId: Int = 0

    /**
     * Uses the default locale, so the decimal separator in the price text follows the device
     * settings; the digit limits are set in onCreate.
     */
    val priceFormatter: NumberFormat = NumberFormat.getInstance(Locale.getDefault())

    override fun initActionBar(ctx: Context, parentView: LinearLayout) {
        super.initActionBar(ctx, parentView)
        actionBar.setRightButton(getString(R.string.done)) { doneAction() }
    }

    /**
     * Does nothing if no row is tagged "customPrice". When the product has an inner price, that
     * tag sits on the inner row, and the case-price row, tagged "casePrice", is not validated
     * here.
     */
    private fun doneAction() {
        val customPriceRow = findPriceRow("customPrice")
        val invoicePriceRow = findPriceRow("invoicePrice")

        customPriceRow?.let { row ->
            when (validateAndCommitPrice(row, invoicePriceRow)) {
                ValidatePriceResult.Success -> dismissAction()
                ValidatePriceResult.InvalidCustomPrice -> invalidPriceAlert { row.select() }
                ValidatePriceResult.InvalidInvoicePrice -> invalidPriceAlert { invoicePriceRow?.select() }
            }
        }
    }

    /**
     * Finds a row by comparing its view tag with the given string and returns the first match, or
     * null.
     */
    private fun findPriceRow(tag: String): PriceRow? {
        for (i in 0..container.childCount - 1) {
            val cell = container.getChildAt(i)
            if (cell is PriceRow && cell.tag as String == tag) {
                return cell
            }
        }
        return null
    }

    // Commits each valid price and reports which price, if any, is invalid.
    private fun validateAndCommitPrice(customPriceRow: PriceRow, invoicePriceRow: PriceRow?): ValidatePriceResult {
        // The custom price is committed before the invoice price is checked, so an invalid invoice
        // price still leaves the custom price committed.
        if (validatePriceText(customPriceRow.priceText) != null) {
            customPriceRow.commit()
        } else {
            return ValidatePriceResult.InvalidCustomPrice
        }

        // The invoice row exists only when the inventory item has an assigned net price, so its
        // absence still counts as success.
        if (invoicePriceRow != null) {
            if (validatePriceText(invoicePriceRow.priceText) != null) {
                invoicePriceRow.commit()
            } else {
                return ValidatePriceResult.InvalidInvoicePrice
            }
        }

        return ValidatePriceResult.Success
    }

    /**
     * Returns the parsed value, or null for empty text or text the validator rejects; for example
     * "" gives null.
     */
    private fun validatePriceText(text: String): Double? {
        val decimalValue = DecimalStringValidator.validDecimalString(text)
        return if (TextUtils.isEmpty(text) || decimalValue == null) null else decimalValue
    }

    private fun invalidPriceAlert(callback: () -> Unit) {
        alert(getString(R.string.please_enter_a_valid_price_value),
              getString(R.string.invalid_price_value)) {
            // The callback runs after the dialog closes, so the invalid row is selected again for
            // correction.
            positiveButton(android.R.string.ok) { dialog ->
                dialog.dismiss()
                callback()
            }

        }.show()
    }

    /**
     * Sends the product id back under "product" with RESULT_OK and finishes; onBackPressed uses
     * the same path, so leaving by Back skips validation and commits.
     */
    private fun dismissAction() {
        val data = Intent()
        data.putExtra("product", productId)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        dismissAction()
    }

    /**
     * If no product matches productId, the form is left unbuilt. The inventory item may be missing
     * and is passed on as null.
     */
    private fun reloadForm() {
        val product = RealmService.getInstance().find("id", productId, Product::class.java)
        val inventoryProductItem = RealmService.getInstance()
            .find("id", inventoryProductItemId, InventoryProductItem::class.java)
        if (product != null) {
            reloadForm(product, inventoryProductItem)
        }
    }

    private fun reloadForm(product: Product, inventoryProductItem: InventoryProductItem?) {
        val container = findViewById<LinearLayout>(R.id.container)

        // Every rebuild clears the old rows first; without this, each price change would append a
        // second copy of the form.
        container.removeAllViews()

        val headerView = BrandHeaderView(this)
        headerView.setText(String.format("Product: %s", product.name))
        container.addView(headerView)

        val header2 = HeaderRow(this)
        header2.setText(getString(R.string.current_for_new_inventories))
        container.addView(header2)

        var casePrice: Double? = null
        var innerPrice: Double? = null
        val hasInnerPrice = product.hasInnerPrice()
        // Custom Price Row
        val customPriceRow = PriceRow(this, !hasInnerPrice)
        // With an inner price, this row shows the case price and the inner row below takes the
        // "customPrice" tag that doneAction looks for.
        customPriceRow.tag = if (hasInnerPrice) "casePrice" else "customPrice"
        customPriceRow.title = getString(R.string.case_price)
        casePrice = product.currentNetPrice()
        customPriceRow.priceText = priceFormatter.format(casePrice)
        customPriceRow.onValidatePrice { price -> validatePriceText(price) }
        // Stores the entered value as the custom net price, then rebuilds so the reset button and
        // the inner price follow the new value.
        customPriceRow.onPriceChanged { value ->
            RealmService.getInstance().update(object: RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {
                    product.setCustomNetPrice(value)
                }
            })
            reloadForm(product, inventoryProductItem)
        }
        container.addView(customPriceRow)

        // Custom Price Row (for Inner)
        if (hasInnerPrice) {
            val distCenterItem = product.distCenterItem

            val packPerCase: Double? = distCenterItem?.packPerCase

            val customPriceRow = PriceRow(this, hasInnerPrice)
            customPriceRow.tag = "customPrice"

            val innerTypeName = getString(R.string.measure_type_inner)
            val title = String.format(
                    getString(R.string.measure_type_and_price),
                    product.measure(ProductMeasureType.Inner)?.name!!)
            customPriceRow.title = title
            // Derives the inner price from the current case net price and the pack-per-case count
            // of the distribution center item.
            innerPrice = ProductManager.innerPriceFromCaseData(product.currentNetPrice(), packPerCase)
            customPriceRow.priceText = priceFormatter.format(innerPrice)

            customPriceRow.onValidatePrice { price -> validatePriceText(price) }
            // Converts the entered inner price back into a case net price with the same
            // pack-per-case count, read again inside the transaction.
            customPriceRow.onPriceChanged { value ->
                RealmService.getInstance().update(object: RealmService.OnTransaction {
                    override fun onTransactionBody(realm: Realm) {
                        val distCenterItem = product.distCenterItem
                        val packPerCase: Double? = distCenterItem?.packPerCase
                        product.setCustomNetPrice(ProductManager.netPriceFromInnerData(value, packPerCase!!))
                    }
                })
                reloadForm(product, inventoryProductItem)
            }
            container.addView(customPriceRow)
        }


        // Reset Price Button
        if (product.customNetPrice != null) {
            val resetPrice = product.getInvoiceNetPrice() ?: product.configNetPrice ?: 0.0
            val action = priceFormatter.format(resetPrice)
            val title = String.format(getString(R.string.reset_to_s), action)
            val button = ButtonRow(this)
            button.setTitle(title)
            button.onCellSelection {
                RealmService.getInstance().update(object: RealmService.OnTransaction {
                    override fun onTransactionBody(realm: Realm) {
                        // Clearing the custom price to null removes the override, and the rebuild
                        // then hides this button.
                        product.setCustomNetPrice(null)
                    }
                })
                reloadForm(product, inventoryProductItem)
            }
            container.addView(button)
        }

        // Inventory Product Item Price
        if (inventoryProductItem != null && inventoryProductItem.assignedNetPrice()) {
            val header3 = HeaderRow(this)
            header3.setText(getString(R.string.for_this_inventory))
            container.addView(header3)

            val invoicePriceRow = PriceRow(this)
            invoicePriceRow.tag = "invoicePrice"
            invoicePriceRow.title = getString(R.string.case_price)
            invoicePriceRow.priceText = priceFormatter.format(inventoryProductItem.netPrice)
            invoicePriceRow.onValidatePrice { price -> validatePriceText(price) }
            // Unlike the product rows, this change does not rebuild the form, so the reset button
            // below keeps its state until the next rebuild.
            invoicePriceRow.onPriceChanged { value ->
                RealmService.getInstance().update(object: RealmService.OnTransaction {
                    override fun onTransactionBody(realm: Realm) {
                        RealmService.getInstance().update(object : RealmService.OnTransaction {
                            override fun onTransactionBody(realm: Realm) {
                                inventoryProductItem.setNetPrice(value)
                            }
                        })
                    }
                })
            }
            container.addView(invoicePriceRow)

            // Offers a reset only when the item's price differs from the product's current net
            // price; selecting it copies that current price to the item.
            if (inventoryProductItem.netPrice != product.currentNetPrice()) {
                val action = priceFormatter.format(product.currentNetPrice())
                val title = String.format(getString(R.string.reset_to_s), action)
                val button2 = ButtonRow(this)
                button2.setTitle(title)
                button2.onCellSelection {
                    RealmService.getInstance().update(object: RealmService.OnTransaction {
                        override fun onTransactionBody(realm: Realm) {
                            inventoryProductItem.setNetPrice(product.currentNetPrice())
                        }
                    })
                    reloadForm(product, inventoryProductItem)
                }
                container.addView(button2)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.product_price_activity)

        val parentView = findViewById<LinearLayout>(R.id.parentView)
        initActionBar(this, parentView)

        inventoryProductItemId = intent.getIntExtra("inventoryProductItemId", 0)
        productId = intent.getIntExtra("productId", 0)

        // These settings must be in place before reloadForm formats any price. With a
        // dot-separator locale, 12.5 shows as "12.50" and 1234.56789 as "1234.5679", with no
        // grouping separators.
        priceFormatter.maximumFractionDigits = 4
        priceFormatter.minimumFractionDigits = 2
        priceFormatter.isGroupingUsed = false

        reloadForm()
    }

}
