/*
 * Three choices a back-press handler returns for how navigation proceeds.
 */
package com.bridabex.inventoryapp.utilities;

public enum PopBackBehavior {
    PopBackNormal,
    Home,
    DoNotPopBack,
}
