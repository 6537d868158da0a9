/*
 * Maps integer raw values to inventory kinds, and any unmatched value becomes Unknown. The
 * companion converts a stored Inventory's typeRawValue, or a delimited string of raw values, into
 * constants. Instance methods give each kind a fixed weight and a lowercase label.
 */
package com.bridabex.inventoryapp.managedobjectutilities.inventory

import com.bridabex.inventoryapp.realm.pojos.Inventory

enum class InventoryType(var type: Int) {
    OnHand(0),
    Delivery(1),
    Transfer(2),
    Waste(3),
    Unknown(-1);

    companion object {
        fun allTypes(): Array<InventoryType> = values()
        fun typeWithInventory(inventory: Inventory): InventoryType {
            return typeWithRawValue(inventory.typeRawValue)
        }
        /**
         * Any value outside 0 to 3, such as 7, becomes Unknown.
         */
        fun typeWithRawValue(typeValue: Int): InventoryType {
            return when (typeValue) {
                0 -> OnHand
                1 -> Delivery
                2 -> Transfer
                3 -> Waste
                else -> Unknown
            }
        }
        /**
         * "all" in any letter case returns every constant, and "None" or a blank string returns an
         * empty array. Otherwise "0,3" with "," yields [OnHand, Waste], and a non-numeric part
         * makes toInt throw.
         */
        fun array(list: String, delim: String): Array<InventoryType> {
            return when {
                list.equals("all", true) -> allTypes()
                list.isNotBlank() && list.isNotEmpty() && list != "None" ->
                    when {
                        list.length == 1 -> arrayOf(typeWithRawValue(list.toInt()))
                        else -> list.split(delim).map { typeWithRawValue(it.toInt()) }.toTypedArray()
                    }
                else -> arrayOf()
            }
        }
    }

    /**
     * Compares type with each constant's type: OnHand gives 100, Delivery 50, Transfer 40, Waste
     * 30, Unknown 0, and any other value -1.
     */
    fun getRelativeEventPosition(): Int {
        return when (type) {
            OnHand.type -> 100
            Delivery.type -> 50
            Transfer.type -> 40
            Waste.type -> 30
            Unknown.type -> 0
            else -> -1
        }
    }

    fun debugDescription(): String {
        return when(this) {
            InventoryType.OnHand -> "onHand"
            InventoryType.Delivery -> "delivery"
            InventoryType.Transfer -> "transfer"
            InventoryType.Waste -> "waste"
            InventoryType.Unknown -> "unknown"
        }
    }
}
