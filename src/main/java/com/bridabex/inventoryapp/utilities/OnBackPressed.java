/*
 * Lets a screen answer a back press with a PopBackBehavior choice.
 */
package com.bridabex.inventoryapp.utilities;

public interface OnBackPressed {
    PopBackBehavior onBackPressed();
}
