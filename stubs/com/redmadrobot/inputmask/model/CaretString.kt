// Stand-in for redmadrobot inputmask: a text with its caret position; autocomplete is off while the user deletes.
package com.redmadrobot.inputmask.model

class CaretString(val string: String, val caretPosition: Int, val autocomplete: Boolean = true) {
    fun reversed() = CaretString(string.reversed(), string.length - caretPosition, autocomplete)
}
