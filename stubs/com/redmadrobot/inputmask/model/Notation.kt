// Stand-in for redmadrobot inputmask: a custom mask character accepting the characters of a set.
package com.redmadrobot.inputmask.model

class Notation(val character: Char, val characterSet: String, val isOptional: Boolean)
