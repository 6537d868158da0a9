/*
 * Pairs an option's answer key with the text shown for it.
 */
package com.bridabex.inventoryapp.surveys.ui

data class TextChoice(val key: String, val text: String)
