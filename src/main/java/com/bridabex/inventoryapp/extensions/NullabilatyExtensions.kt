/*
 * Helpers that act only when none of the given values is null.
 */
package com.bridabex.inventoryapp.extensions

fun <T1, T2> ifNotNull(t1: T1?, t2: T2?, block: (T1, T2) -> Unit) {
    if (t1 != null && t2 != null) {
        block(t1, t2)
    }
}

/**
 * One null gives Chainer(null); otherwise the values in order.
 */
fun <T> guard(vararg optionals: T?): Chainer<T> {
    if (optionals.any { it == null }) {
        return Chainer(null)
    }
    return Chainer(optionals.map { it!! })
}
