/*
 * Turns a tap in the inventory type popup into a ChangeInventoryType input for the host's view
 * model. The tapped button's tag is used as an index into the popup's choices.
 */
package app.inventory.export

import android.view.View
import android.widget.Button
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.ActionSheetAction
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.InputAction
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.InventoryTypeSheetHost
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow

class InventoryTypeClickListener(
    val action: ActionSheetAction,
    val owner: InventoryTypeSheetHost,
) : IPhoneStylePopupWindow.OnItemClickListener {
    override fun itemClick(v: View) {
        // -1 marks the cancel button of the popup
        val index = (v as Button).tag as Int
        if (index == -1) return
        // This assumes the action is ShowInventoryTypePopup and the tag is a valid index into
        // choices; otherwise the cast or the lookup throws.
        owner.hostFragment.inventoryDetailViewModel.handleInput(
            InputAction.ChangeInventoryType(
                (action as ActionSheetAction.ShowInventoryTypePopup).choices[index]
            )
        )
    }
}
