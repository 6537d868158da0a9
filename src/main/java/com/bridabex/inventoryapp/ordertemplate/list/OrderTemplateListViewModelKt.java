/*
 * Empty final class with no fields or methods.
 */
package com.bridabex.inventoryapp.ordertemplate.list;

public final class OrderTemplateListViewModelKt {
}
