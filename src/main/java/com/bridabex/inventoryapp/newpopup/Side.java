/*
 * Enumerates four sides: top, bottom, right and left, with no further behavior.
 */
package com.bridabex.inventoryapp.newpopup;

public enum Side {
    Top,
    Bottom,
    Right,
    Left
}
