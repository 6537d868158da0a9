package com.bridabex.inventoryapp.inventorylist

import io.reactivex.functions.Function
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object DelayMapper : Function<Unit, Observable<Unit>> {

    override fun apply(t: Unit): Observable<Unit> {
        // Each input is wrapped by Observable.just with a fixed 35 millisecond delay.
        return Observable.just(t).delay(35, TimeUnit.MILLISECONDS)
    }
}
