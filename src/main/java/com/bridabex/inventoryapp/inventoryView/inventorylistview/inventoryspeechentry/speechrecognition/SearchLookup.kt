/*
 * Builds a word index over named items and answers multi-word lookups by intersecting the item
 * sets of the words. Names are lowercased and split on spaces, and any word found in
 * wordCorrections is swapped for its corrected words before indexing, so corrections must be in
 * place before items are added. findItems then combines the sets of the query words it recognises.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition

import java.util.Locale

class SearchLookup<Element> {
    var wordLookup: MutableMap<String, SearchWord> = HashMap()
    /**
     * Keys are single lowercase words, but a value may hold several space-separated words: with
     * "cab" mapped to "cabernet sauvignon", a name "Red Cab" is indexed under red, cabernet and
     * sauvignon.
     */
    var wordCorrections: MutableMap<String, String> = HashMap()


    fun addSearchItem(name: String, item: Element) {
        val newItem = SearchItem(name, item)
        addSearchItem(newItem)
    }

    private fun addSearchItem(searchItem: SearchItem) {
        // let's make some words!

        val searchItemWords = searchItem.text.lowercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()

        // now handle substitutions

        val appendWords = mutableListOf<String>()
        
        searchItemWords.forEach { word ->
            val correction: String? = wordCorrections[word]

            correction?.let {
                val correctedComponents = it.lowercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it1 -> it1.isEmpty() }
                correctedComponents.forEach { c -> appendWords.add(c) }  // swap out the word for the correction
            } ?: run {
                appendWords.add(word)
            }
        }
        
        // run through it, and make me indices
        


        appendWords.forEach { nextWord -> 
            val searchWord = wordLookup[nextWord]

            searchWord?.let {
                searchWord.itemSet.add(searchItem.item)
            } ?: run {

                val newWord = SearchWord(nextWord)
                newWord.itemSet.add(searchItem.item)
                wordLookup[nextWord] = newWord
            }
        }
    }

    /**
     * Unknown words are skipped, and null comes back when no word is known; with a -> {1,2} and b
     * -> {2,3}, the result is {2}. Words are looked up as given, while keys are stored lowercase.
     */
    fun findItems(words: List<String>): Set<Element>? {
        var combinedMatches: MutableSet<Element>? = null
        for (word in words) {
            val searchWord = wordLookup[word] ?: continue
            val matches = combinedMatches
            if (matches == null) {
                // The first known word's own set is kept as is, so with a single known word the
                // index's set itself is returned.
                combinedMatches = searchWord.itemSet
                continue
            }
            val newMatches = HashSet(matches)
            newMatches.retainAll(searchWord.itemSet)
            combinedMatches = newMatches
            // nothing left in common, no later word can add matches back
            if (newMatches.isEmpty()) {
                break
            }
        }
        return combinedMatches
    }

    inner class SearchWord(var word: String) {
        var itemSet: MutableSet<Element> = HashSet()
    }

    private inner class SearchItem(var text: String, var item: Element)
}
