/*
 * Immutable data class holding six nullable values, three Boolean flags and three strings, with
 * generated equals, hashCode and copy.
 */
package com.bridabex.inventoryapp.services

data class ProductSPCValidityModel(val ValidSPC:Boolean?,
                                   val ValidSuffix:Boolean?,
                                   val SPC:String?,
                                   val Suffix:String?,
                                   val Gtin:String?,
                                   val ContainsSuffix:Boolean?)
