/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

public interface RecipeAssigned {
}
