// Lets the Java Gson adapters build and read ULong and ULongRange, whose constructors and values Java can't reach.
@file:JvmName("ULongInterop")

package com.bridabex.inventoryapp.rfid.encoding

fun toULong(value: Long): ULong? = value.toULong()

@JvmName("toLong")
fun toLong(value: ULong?): Long = value!!.toLong()

fun toULongRange(first: Long, last: Long): ULongRange = first.toULong()..last.toULong()
