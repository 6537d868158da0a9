// Stand-in for redmadrobot inputmask: RTLMask, the tree's own i/u/a/b/d.kt joined under its real name.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.Notation

class RTLMask(format: String, customNotations: List<Notation>) :
    Mask(format.reversedFormat(), customNotations) {
    override fun apply(text: CaretString): Mask.Result {
        // Reversing the input and both outputs, with a mask built from the reversed format, makes
        // the format apply from the end of the text.
        val result = super.apply(text.reversed())
        return Mask.Result(result.formattedText.reversed(), result.extractedValue.reversed().toString(), result.affinity, result.complete)
    }

    override fun makeIterator(text: CaretString): CaretStringIterator {
        return ReversedCaretStringIterator(text)
    }

    companion object Factory {
        // Cached masks, keyed by the reversed format
        val cache: MutableMap<String, RTLMask> = HashMap()

        /**
         * The lookup key ignores customNotations, so the first list given for a format is reused
         * for every later call.
         */
        fun getOrCreate(format: String, customNotations: List<Notation>): RTLMask {
            var mask = cache[format.reversedFormat()]
            if (mask == null) {
                mask = RTLMask(format, customNotations)
                cache[format.reversedFormat()] = mask
            }
            return mask
        }
    }
}

private fun String.reversedFormat() =
    reversed().map { when (it) { '[' -> ']'; ']' -> '['; '{' -> '}'; '}' -> '{'; else -> it } }.joinToString("")
