// Stand-in for aigestudio WheelPicker: the province / city / area model of WheelAreaPicker.
package com.aigestudio.wheelpicker.model

class City(val name: String, val area: List<String>) {
    override fun toString() = name
}

class Province(val name: String, val city: List<City>) {
    override fun toString() = name
}
