/*
 * Turns recognized speech text into phrase matches for one inventory entry. analyzeText lowercases
 * the text into words and runs the four lookups given at construction over them. It also runs a
 * measure lookup that the caller first builds per product with measurePhraseContext. Every match
 * list is bundled into an InventoryEntrySpeechResult. When the configured amount lookup finds
 * nothing, bare numeric words become amount phrases instead.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition

import com.bridabex.inventoryapp.database.manager.MeasureEntryType
import com.bridabex.inventoryapp.database.manager.PluralManager
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.utilities.DecimalStringValidator
import java.util.Arrays

class InventoryEntrySpeechContext(internal var commandPhraseLookup: PhraseLookup<out Phrase>,
                                  internal var locationPhraseLookup: PhraseLookup<out Phrase>,
                                  internal var amountPhraseLookup: PhraseLookup<out Phrase>,
                                  internal var modifierPhraseLookup: PhraseLookup<out Phrase>) {

    private fun decimalNumberFrom(text: String) :Double? {
        return DecimalStringValidator.validDecimalString(text)
    }

    /**
     * Registers the measure name and, when PluralManager yields a different form, that plural too.
     * Both map to the same measure id, so either spoken form selects the measure.
     */
    private fun insert(measure: ProductMeasure, name: String,
                       lookup: PhraseLookup<MeasurePhrase>,
                       pluralLookup: Map<String, String>) {
        lookup.insert(MeasurePhrase(name, measure.id))

        val pluralForm = PluralManager.makePlural(pluralLookup, name)
        if (pluralForm != name) {
            lookup.insert(MeasurePhrase(pluralForm, measure.id))
        }

    }

    /**
     * Fallback for amounts: each word DecimalStringValidator accepts, e.g. "2.5", becomes an
     * AmountPhrase carrying that number. Any other word is skipped, so the result can be empty.
     */
    private fun makeAmountPhrases(words: List<String>) : List<Phrase>
    {
        val amountPhrases = mutableListOf<Phrase>()

        for (word in words) {
            val number = decimalNumberFrom(word)
            if (number != null) {
                amountPhrases.add(AmountPhrase(word, number))
            }
        }

        return amountPhrases
    }

    fun analyzeText(text: String, measurePhraseLookup: PhraseLookup<MeasurePhrase>) : InventoryEntrySpeechResult {
        // split on single spaces, dropping trailing empty entries
        val words = Arrays.asList(*text.toLowerCase().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        val commandPhrases = commandPhraseLookup.phrases(words)
        val locationPhrases = locationPhraseLookup.phrases(words)
        var amountPhrases = amountPhraseLookup.phrases(words)
        // Numeric words are only considered when no configured amount phrase matched, so a matched
        // phrase takes precedence over a spoken digit.
        if (amountPhrases.isEmpty()) {
            amountPhrases = makeAmountPhrases(words)
        }

        val modifierPhrases = modifierPhraseLookup.phrases(words)

        val measurePhrases = measurePhraseLookup.phrases(words)

        return InventoryEntrySpeechResult(commandPhrases, locationPhrases, amountPhrases, modifierPhrases, measurePhrases)
    }

    fun measurePhraseContext(productMeasureInfoArray: List<ProductMeasureInfo>, pluralLookup : Map<String,String>) : PhraseLookup<MeasurePhrase> {
        val lookup = PhraseLookup<MeasurePhrase>()

        for (mi in productMeasureInfoArray) {
            // Only measures entered as quantities get spoken names. Other entry types and measures
            // without a name are skipped.
            if (mi.entryType != MeasureEntryType.Quantity) {
                continue
            }

            val productMeasure = mi.productMeasure
            val name = productMeasure.name
            if (name == null) {
                continue
            }

            insert(productMeasure, name, lookup, pluralLookup)

            // Other-type measures in the "Container" group can also be spoken as "container" or
            // "cambro", each with its plural.
            if (productMeasure.measureType() == ProductMeasureType.Other) {
                val group = productMeasure.group
                if (group != null && group == "Container") {
                    insert(productMeasure, "container", lookup, pluralLookup)
                    insert(productMeasure, "cambro", lookup, pluralLookup)
                }
            }
        }

        return lookup
    }
}
