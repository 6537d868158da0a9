/*
 * Sealed set of view actions: a loaded weather header, or a list position to scroll to.
 */
package com.bridabex.inventoryapp.ordering.weather

import com.bridabex.inventoryapp.ordering.weather.models.WeatherHeader

sealed class Action {
    data class weatherHeaderResult(val weatherHeaderResult: WeatherHeader): Action()
    data class Scroll(val position: Int) : Action()
}
