// Stand-in for redmadrobot inputmask: applies a format ("1-[000]-[0000]": [] value blocks with 0/9 digit, A/a letter, _/- either, required/optional; {} fixed extracted text; other characters inserted) to a text.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.Notation

open class Mask(format: String, protected val customNotations: List<Notation> = emptyList()) {
    class Result(val formattedText: CaretString, val extractedValue: String, val affinity: Int, val complete: Boolean)

    private class State(val fixed: Char?, val extracted: Boolean, val optional: Boolean = false, val accepts: (Char) -> Boolean = { false })

    private val states = ArrayList<State>().apply {
        var block = ' '
        for (c in format) when {
            c == '[' || c == '{' -> block = c
            c == ']' || c == '}' -> block = ' '
            block == '[' -> add(valueState(c) ?: State(c, true))
            else -> add(State(c, block == '{'))
        }
    }

    /**
     * The library reads "…" in a value block as repeating the block's last character type for any
     * length; this stub has no case for it, so it becomes a fixed character.
     */
    private fun valueState(c: Char): State? = when (c) {
        '0', '9' -> State(null, true, c == '9', Char::isDigit)
        'A', 'a' -> State(null, true, c == 'a', Char::isLetter)
        '_', '-' -> State(null, true, c == '-', Char::isLetterOrDigit)
        else -> customNotations.firstOrNull { it.character == c }?.let { n -> State(null, true, n.isOptional) { it in n.characterSet } }
    }

    open fun makeIterator(text: CaretString): CaretStringIterator = CaretStringIterator(text)

    open fun apply(text: CaretString): Result {
        val iterator = makeIterator(text)
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var affinity = 0
        var caret = text.caretPosition
        var ch = iterator.next()
        var index = 0
        while (index < states.size) {
            val state = states[index]
            if (state.fixed != null) {
                if (ch == null && !text.autocomplete) break
                if (ch == state.fixed) {
                    affinity++
                    ch = iterator.next()
                } else {
                    affinity--
                    if (iterator.insertionAffectsCaret()) caret++
                }
                formatted.append(state.fixed)
                if (state.extracted) extracted.append(state.fixed)
            } else {
                while (ch != null && !state.accepts(ch)) {
                    if (iterator.deletionAffectsCaret()) caret--
                    affinity--
                    ch = iterator.next()
                }
                if (ch == null) break
                formatted.append(ch)
                extracted.append(ch)
                affinity++
                ch = iterator.next()
            }
            index++
        }
        while (ch != null) {
            if (iterator.deletionAffectsCaret()) caret--
            affinity--
            ch = iterator.next()
        }
        val complete = states.drop(index).none { it.fixed == null && !it.optional }
        return Result(CaretString(formatted.toString(), caret.coerceIn(0, formatted.length), text.autocomplete), extracted.toString(), affinity, complete)
    }
}
