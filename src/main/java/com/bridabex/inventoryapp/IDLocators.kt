/*
 * Builds one lookup table, computed once, that turns lowercased display text into a second
 * resolved string. Each key is made by resolving string resources, joining a prefix resource such
 * as start, start_update, start_review or menu directly to a label resource, and lowercasing the
 * result with the default locale. The value is another resolved resource. Some keys are a single
 * label with no prefix. Kotlin code reads the IDLocators property, while getIDLocators hands the
 * very same map to callers, under the JVM name idLocators for Java. A lookup only finds an entry
 * when the caller builds its text the same way: same resources, same joining and same lowercasing.
 */
package com.bridabex.inventoryapp

import com.bridabex.inventoryapp.extensions.resolveString
import java.util.Locale

/**
 * As a top-level val, this map is filled once, when the file's JVM class is first initialized. So
 * resolveString must already work then, and every key and value keeps the text and default locale
 * of that moment; later changes are not picked up. Prefix and label are joined with nothing
 * between them: if start resolved to "Go" and Inventory to "Count", the key would be "gocount".
 * Only the help entry builds its label with "%s / %s". mapOf keeps the last pair for a repeated
 * key. So the second upload_to_cloud pair, identical to the first, leaves one entry, and any keys
 * whose resolved, lowercased text matches collapse likewise.
 */
val IDLocators = mapOf(
        "${R.string.start.resolveString()}${R.string.Inventory.resolveString()}".lowercase(Locale.getDefault()) to R.string.startInventory.resolveString(),
        "${R.string.start.resolveString()}${R.string.Delivery.resolveString()}".lowercase(Locale.getDefault()) to R.string.startDelivery.resolveString(),
        "${R.string.start.resolveString()}${R.string.Waste.resolveString()}".lowercase(Locale.getDefault()) to R.string.startWaste.resolveString(),
        "${R.string.start.resolveString()}${R.string.Transfer.resolveString()}".lowercase(Locale.getDefault()) to R.string.startTransfer.resolveString(),
        "${R.string.start.resolveString()}${R.string.Withdrawal.resolveString()}".lowercase(Locale.getDefault()) to R.string.startWithdrawal.resolveString(),

        "${R.string.start_update.resolveString()}${R.string.Inventory.resolveString()}".lowercase(Locale.getDefault()) to R.string.updateInventory.resolveString(),
        "${R.string.start_update.resolveString()}${R.string.Delivery.resolveString()}".lowercase(Locale.getDefault()) to R.string.updateDelivery.resolveString(),
        "${R.string.start_update.resolveString()}${R.string.Waste.resolveString()}".lowercase(Locale.getDefault()) to R.string.updateWaste.resolveString(),
        "${R.string.start_update.resolveString()}${R.string.Transfer.resolveString()}".lowercase(Locale.getDefault()) to R.string.updateTransfer.resolveString(),
        "${R.string.start_update.resolveString()}${R.string.Withdrawal.resolveString()}".lowercase(Locale.getDefault()) to R.string.updateWithdrawal.resolveString(),

        "${R.string.start_review.resolveString()}${R.string.Inventory.resolveString()}".lowercase(Locale.getDefault()) to R.string.reviewInventory.resolveString(),
        "${R.string.start_review.resolveString()}${R.string.Delivery.resolveString()}".lowercase(Locale.getDefault()) to R.string.reviewDelivery.resolveString(),
        "${R.string.start_review.resolveString()}${R.string.Waste.resolveString()}".lowercase(Locale.getDefault()) to R.string.reviewWaste.resolveString(),
        "${R.string.start_review.resolveString()}${R.string.Transfer.resolveString()}".lowercase(Locale.getDefault()) to R.string.reviewTransfer.resolveString(),

        R.string.upload_to_cloud.resolveString().lowercase(Locale.getDefault()) to R.string.uploadToCloud.resolveString(),


        "${R.string.menu.resolveString()}${R.string.save_settings.resolveString()}".lowercase(Locale.getDefault()) to R.string.saveSettings.resolveString(),
        "${R.string.menu.resolveString()}${R.string.Inventory.resolveString()}".lowercase(Locale.getDefault()) to R.string.mainMenuInventory.resolveString(),
        "${R.string.menu.resolveString()}${R.string.inventory_items.resolveString()}".lowercase(Locale.getDefault()) to R.string.inventoryItems.resolveString(),
        "${R.string.menu.resolveString()}${R.string.containers_bottles.resolveString()}".lowercase(Locale.getDefault()) to R.string.containersBottles.resolveString(),
        "${R.string.menu.resolveString()}${R.string.invoices.resolveString()}".lowercase(Locale.getDefault()) to R.string.menuInvoices.resolveString(),
        "${R.string.menu.resolveString()}${R.string.orders.resolveString()}".lowercase(Locale.getDefault()) to R.string.menuOrders.resolveString(),
        "${R.string.menu.resolveString()}${R.string.generate_barcodes.resolveString()}".lowercase(Locale.getDefault()) to R.string.generateBarcode.resolveString(),
        "${R.string.menu.resolveString()}${R.string.bread_cabinet_inventory.resolveString()}".lowercase(Locale.getDefault()) to R.string.breadCabinetCounts.resolveString(),
        "${R.string.menu.resolveString()}${R.string.message_center.resolveString()}".lowercase(Locale.getDefault()) to R.string.messageCenter.resolveString(),
        "${R.string.menu.resolveString()}${R.string.select_store.resolveString()}".lowercase(Locale.getDefault()) to R.string.selectRestaurant.resolveString(),
        "${R.string.menu.resolveString()}${R.string.sign_out.resolveString()}".lowercase(Locale.getDefault()) to R.string.signOut.resolveString(),
        "${R.string.menu.resolveString()}${String.format("%s / %s", R.string.help.resolveString(), R.string.support.resolveString())}".lowercase(Locale.getDefault()) to R.string.helpSupport.resolveString(),
        "${R.string.menu.resolveString()}${R.string.sign_in_register.resolveString()}".lowercase(Locale.getDefault()) to R.string.signIn.resolveString(),
        "${R.string.menu.resolveString()}${R.string.settings.resolveString()}".lowercase(Locale.getDefault()) to R.string.menuSettings.resolveString(),
        "${R.string.menu.resolveString()}${R.string.about.resolveString()}".lowercase(Locale.getDefault()) to R.string.menuAbout.resolveString(),
        R.string.delivery.resolveString().lowercase(Locale.getDefault()) to R.string.delivery.resolveString(),
        R.string.Transfer.resolveString().lowercase(Locale.getDefault()) to R.string.Transfer.resolveString(),
        R.string.Waste.resolveString().lowercase(Locale.getDefault()) to R.string.Waste.resolveString(),
        R.string.Inventory.resolveString().lowercase(Locale.getDefault()) to R.string.Inventory.resolveString(),
        R.string.cancel.resolveString().lowercase(Locale.getDefault()) to R.string.cancel.resolveString(),
        R.string.email.resolveString().lowercase(Locale.getDefault()) to R.string.email.resolveString(),
        R.string.dropbox.resolveString().lowercase(Locale.getDefault()) to R.string.dropbox.resolveString(),
        R.string.upload_to_pos.resolveString().lowercase(Locale.getDefault()) to R.string.uploadToPOS.resolveString(),
        R.string.upload_to_cloud.resolveString().lowercase(Locale.getDefault()) to R.string.uploadToCloud.resolveString(),
        R.string._case.resolveString().lowercase(Locale.getDefault()) to R.string.caseTextView.resolveString(),
        R.string.inner.resolveString().lowercase(Locale.getDefault()) to R.string.innerTextView.resolveString(),
        R.string.loose.resolveString().lowercase(Locale.getDefault()) to R.string.looseTextView.resolveString(),
        R.string.other.resolveString().lowercase(Locale.getDefault()) to R.string.otherTextView.resolveString(),
        R.string.show_urgent_messages.resolveString().lowercase(Locale.getDefault()) to R.string.show_urgent_messages_toggle.resolveString(),
        R.string.show_inactive_withdrawals.resolveString().lowercase(Locale.getDefault()) to R.string.inactiveWithdrawals.resolveString(),
        R.string.productNumberLabel.resolveString().lowercase(Locale.getDefault()) to R.string.productNumberLabel.resolveString(),
        R.string.quantity.resolveString().lowercase(Locale.getDefault()) to R.string.quantity.resolveString(),
        R.string.pricePerItem.resolveString().lowercase(Locale.getDefault()) to R.string.pricePerItem.resolveString(),
        R.string.extendedPrice.resolveString().lowercase(Locale.getDefault()) to R.string.extendedPrice.resolveString(),
        R.string.date.resolveString().lowercase(Locale.getDefault()) to R.string.date.resolveString(),
        R.string.increment.resolveString().lowercase(Locale.getDefault()) to R.string.increment.resolveString(),
        R.string.decrement.resolveString().lowercase(Locale.getDefault()) to R.string.decrement.resolveString(),
        R.string.onHand.resolveString().lowercase(Locale.getDefault()) to R.string.onHand.resolveString(),
        R.string.approve_with_code.resolveString().lowercase(Locale.getDefault()) to R.string.approveWithCodeButton.resolveString(),
        R.string.export_order.resolveString().lowercase(Locale.getDefault()) to R.string.exportButton.resolveString(),
        R.string.reject_request.resolveString().lowercase(Locale.getDefault()) to R.string.rejectButton.resolveString(),
        R.string.cancel_request.resolveString().lowercase(Locale.getDefault()) to R.string.cancelRequest.resolveString(),
        R.string.open_in_.resolveString().lowercase(Locale.getDefault()) to R.string.openInButton.resolveString(),
        R.string.open_with_.resolveString().lowercase(Locale.getDefault()) to R.string.openWithButton.resolveString(),
        R.string.orderQuantity.resolveString().lowercase(Locale.getDefault()) to R.string.orderQuantity.resolveString(),
        R.string.approve_and_submit_order_to_dc.resolveString().lowercase(Locale.getDefault()) to R.string.approveAndSubmitOrderToDCButton.resolveString(),
        R.string.review_submit_dc.resolveString().lowercase(Locale.getDefault()) to R.string.reviewAndSubmitOrderToDCButton.resolveString(),

        )

/**
 * The property IDLocators already compiles to a JVM getter named getIDLocators, so this function,
 * with the same JVM name and no parameters, would clash with it. The annotation renames only the
 * compiled method, to idLocators, which Java callers reach as a static method on the file's class.
 * Kotlin callers still write getIDLocators(). It returns the same map instance as the property on
 * every call, not a copy, so both paths see identical entries. The declared Map type exposes no
 * mutating methods to Kotlin callers.
 */
@JvmName("idLocators")
fun getIDLocators(): Map<String, String> = IDLocators
