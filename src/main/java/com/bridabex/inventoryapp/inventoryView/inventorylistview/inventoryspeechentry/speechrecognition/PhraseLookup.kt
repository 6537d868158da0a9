/*
 * Stores phrases in a word trie so that a spoken word list can be split into known phrases,
 * preferring the longest match at each position. The insert method walks or creates one node per
 * word. The phrases method scans from the front of the list. At each step it either takes the
 * longest match or drops one unmatched word, until no words are left.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition

import java.util.Locale
import java.util.StringTokenizer

class PhraseLookup<Item : Phrase>  // Create a new phrase lookup root node
(
    phrases: List<Item> = mutableListOf(),
    recognizeCase: Boolean = true
) {
   private var root :PhraseLookupNode<Item>
   var phraseCount = 0
    /**
     * index is the position of the matched phrase's last word in the searched list.
     */
    inner class  PhraseMatch(var phrase: Item, var index: Int)
    init {
        this.root = PhraseLookupNode<Item>("", null)
        for (phrase in phrases) {
             insert(phrase, recognizeCase)
        }
    }
    // Longest phrase formed by the leading words, with the index of its last word
    private fun findPhrase(fromPhrase: List<String>): PhraseMatch? {
        var current = this.root
        // Deepest node so far that ends a phrase; with phrases "back" and "back room", the words
        // back, room, five give "back room" at index 1, while back, door gives "back" at index 0.
        var current2: PhraseLookupNode<Item>? = null
        var length = 0
        var index=0
        for (word in fromPhrase) {
            var result = current.children[word]
            if (result!=null) {
                current = result
                if (current.phrase!= null) {
                    current2 = current
                    length= index
                }
            } else {
                break
            }
            index+=1
        }
        if (current2!= null && current2.phrase!=null) {
            return PhraseMatch(current2.phrase!!, length)
        } else {
            return null
        }
    }
    /**
     * With lowercaseString true the text is lowercased and split on single spaces, so doubled
     * spaces leave empty words in between; with false it is split on any whitespace and case is
     * kept.
     */
    private fun words(inString: String, lowercaseString: Boolean): List<String> {
        return if (lowercaseString) {
            inString.lowercase(Locale.getDefault()).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
        } else {
            val tokens =  StringTokenizer(inString)
            val result = ArrayList<String>()
            while (tokens.hasMoreTokens()) {
                result.add(tokens.nextToken())
            }
            result
        }
    }
    @JvmOverloads
    fun insert(phrase: Item, recognizeCase: Boolean = true) {
        val words = words(phrase.string, recognizeCase)
        if (!words.isEmpty()) {
            var parent = this.root
            for (word in words) {
                parent = if (parent.children[word] == null) {
                    parent.addChild(word)
                } else {
                    parent.children[word]!!
                }
            }
            // A second phrase with the same words is ignored and not counted.
            if (parent.phrase==null) {
                phraseCount +=1
                parent.phrase = phrase
            }
        }
    }

    // Return phrases found within words (in the originally detected order)
    fun phrases(words: List<String>): List<Item> {
        // Works on a copy so the caller's list is untouched; words are compared exactly as given,
        // with no lowercasing.
        var words: MutableList<String> = ArrayList(words)
        val result=mutableListOf<Item>()
        // Each pass removes at least one word, so the loop runs at most words.size times.
        while (!words.isEmpty()) {
            val phraseMatch = findPhrase(words)
            if (phraseMatch != null) {
                result.add(phraseMatch.phrase)
                val index = phraseMatch.index
                words.subList(0, index + 1).clear()
            }
            else{
                words.removeAt(0)
            }
        }
       return result
    }
    /**
     * Drops every stored phrase while keeping the root node itself.
     */
    fun removeAll() {
        root.children.clear()
        phraseCount = 0
    }
}
