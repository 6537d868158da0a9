/*
 * Maps each incoming Unit to an Observable that emits that same Unit once, 35 milliseconds later,
 * on RxJava's default computation scheduler.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.functions.Function

object DelayedJustMapper: Function<Unit, Observable<Unit>> {
    override fun apply(value: Unit): Observable<Unit> {
        return Observable.just(value).delay(35, TimeUnit.MILLISECONDS)
    }
}
