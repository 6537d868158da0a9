/*
 * Analyzes speech on the inventory list screen. The lowercased words are matched against the
 * command and location phrase lookups and the product search lookup. All three results go into one
 * InventoryListSpeechResult.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition

import java.util.Arrays

class InventoryListSpeechContext(internal var commandPhraseLookup: PhraseLookup<out Phrase>,
                                 internal var locationPhraseLookup: PhraseLookup<out Phrase>,
                                 internal var productSearchLookup: SearchLookup<Int>) {

    fun analyzeText(text: String) : InventoryListSpeechResult {
        // split on single spaces, dropping trailing empty entries
        val words = Arrays.asList(*text.toLowerCase().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        val commandPhrases = commandPhraseLookup.phrases(words)
        val locationPhrases = locationPhraseLookup.phrases(words)

        // Products come back as matched items from SearchLookup<Int>, not as phrases.
        val items = productSearchLookup.findItems(words)

        return InventoryListSpeechResult(commandPhrases, locationPhrases, items)
    }
}
