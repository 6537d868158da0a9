// Stand-in for redmadrobot inputmask: walks the text a mask is applied to and tells whether an inserted or dropped character moves the caret.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

open class CaretStringIterator(protected val caretString: CaretString, protected var currentIndex: Int = 0) {
    open fun insertionAffectsCaret() = currentIndex <= caretString.caretPosition

    fun deletionAffectsCaret() = currentIndex - 1 < caretString.caretPosition

    fun next(): Char? = caretString.string.getOrNull(currentIndex)?.also { currentIndex++ }
}

class ReversedCaretStringIterator(caretString: CaretString) : CaretStringIterator(caretString) {
    override fun insertionAffectsCaret() = currentIndex < caretString.caretPosition
}
