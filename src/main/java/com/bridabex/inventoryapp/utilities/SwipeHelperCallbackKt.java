/*
 * Declares 125 as the shared swipe button width constant.
 */
package com.bridabex.inventoryapp.utilities;

public final class SwipeHelperCallbackKt {

    public static final int BUTTON_WIDTH = 125;
}
