/*
 * Bit-flag constants for inventory updates, kept only at source level. Flags combine with bitwise
 * OR, e.g. IncrementQuantity | AddWeights gives 0x0A, and None means no flag is set.
 */
package com.bridabex.inventoryapp.utilities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Inventory Options to apply to a product
 */
@Retention(RetentionPolicy.SOURCE)
public @interface InventoryUpdateOptions {
    int None = 0x00000000;
    int ApplyUpdateRules = 0x00000001;
    int IncrementQuantity = 0x00000002;
    int IncrementScannedQuantity = 0x00000004;
    int AddWeights = 0x00000008;
    int RemoveWeights = 0x00000010;
    int CheckWithdrawals = 0x00000020;
}
