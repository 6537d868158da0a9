/*
 * Forms one node of a word tree used to look up multi-word phrases. Each node holds one word, a
 * link back to its parent and a map from the next word to a child node. A node whose phrase is set
 * marks the end of a known phrase. Building a tree means calling addChild word by word from a root
 * and then setting the phrase on the last node returned.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PhraseLookupNode<Item> {
    public String word;
    /**
     * No null check, so a root node is created with a null parent.
     */
    public PhraseLookupNode<Item> parentNode;
    /**
     * A HashMap, so children come back in no fixed order.
     */
    public Map<String, PhraseLookupNode<Item>> children;
    /**
     * Null on nodes that only lie partway along a longer phrase.
     */
    public Item phrase;

    public final Map<String, PhraseLookupNode<Item>> getChildren() {
        return this.children;
    }

    public final void setChildren(Map<String, PhraseLookupNode<Item>> children) {
        Intrinsics.checkNotNullParameter(children, "<set-?>");
        this.children = children;
    }

    public final Item getPhrase() {
        return this.phrase;
    }

    public final void setPhrase(Item phrase) {
        this.phrase = phrase;
    }

    // Returns the existing child for the word, or creates and registers a new one
    public final PhraseLookupNode<Item> addChild(String childWord) {
        Intrinsics.checkNotNullParameter(childWord, "childWord");
        PhraseLookupNode<Item> existingNode = this.children.get(childWord);
        if (existingNode != null) {
            return existingNode;
        } else {
            PhraseLookupNode<Item> childNode = new PhraseLookupNode<>(childWord, this);
            this.children.put(childWord, childNode);
            return childNode;
        }
    }

    public PhraseLookupNode(String word, PhraseLookupNode<Item> parentNode) {
        super();
        Intrinsics.checkNotNullParameter(word, "word");
        this.word = word;
        this.parentNode = parentNode;
        this.children = new HashMap<>();
    }
}
