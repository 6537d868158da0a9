/*
 * Handles the Retrofit reply to an IsNgs lookup for a product before the QNET form opens. Both
 * outcomes first hide the shared progress dialog. A failure or an empty body falls back to the
 * fragment's default activity. Otherwise the code fills a bundle with product, inventory, SPC and
 * origin values plus the IS_NGS flag. After 1500 ms it attaches the bundle to the given intent and
 * starts it for a result with QNET_FORM_REQUEST_CODE.
 */
package com.bridabex.inventoryapp.inventorylist

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.qnet.model.IsNgsResponse
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.ZYLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class IsNgsCallback(
    private val fragment: InventoryListFragment,
    private val product: Product,
    private val inventory: Inventory,
    private val productIds: Array<String>,
    private val intent: Intent,
) : Callback<IsNgsResponse> {

    override fun onFailure(call: Call<IsNgsResponse>, t: Throwable) {
        ProgressDialogManager.getInstance().hide()
        ZYLog.log("IsNgs request failed ${t.message}")
        fragment.startDefaultActivity(intent, product, inventory)
    }

    override fun onResponse(call: Call<IsNgsResponse>, response: Response<IsNgsResponse>) {
        ProgressDialogManager.getInstance().hide()
        val bundle = Bundle()
        if (product.name != null) bundle.putString("PRODUCT_NAME", product.name)
        bundle.putString("INVENTORY_KEY", inventory.key)
        bundle.putString("PRODUCT_SPC", fragment.spc)
        bundle.putBoolean("INVOICE_ORIGIN", true)
        bundle.putBoolean("FROM_DELIVERY", true)
        val body = response.body()
        if (body == null) {
            fragment.startDefaultActivity(intent, product, inventory)
            return
        }
        val ngs = body.isNgs
        if (ngs) {
            bundle.putBoolean("IS_NGS", ngs)
            // productIds needs at least one entry; its last one becomes PRODUCT_NUMBER.
            bundle.putString("PRODUCT_NUMBER", productIds[productIds.size - 1])
        } else {
            bundle.putBoolean("IS_NGS", ngs)
            // In this branch the dialog is shown, but the delayed form launch below still runs
            // with IS_NGS false.
            fragment.showQnetDialog(fragment.getString(R.string.cant_find_product_spc))
        }

        Handler().postDelayed({
            intent.putExtras(bundle)
            fragment.startActivityForResult(intent, fragment.QNET_FORM_REQUEST_CODE)
        }, 1500)
    }
}
