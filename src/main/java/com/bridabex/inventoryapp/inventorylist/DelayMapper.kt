package com.bridabex.inventoryapp.inventorylist

import m.a.a0.Function
import m.a.n
import java.util.concurrent.TimeUnit

object DelayMapper : Function<Unit, n<Unit>> {

    override fun apply(t: Unit): n<Unit> {
        // Each input is wrapped by n.just with a fixed 35 millisecond delay.
        return n.just(t).delay(35, TimeUnit.MILLISECONDS)
    }
}
