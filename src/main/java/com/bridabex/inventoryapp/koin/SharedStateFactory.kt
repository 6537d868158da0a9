/*
 * Each call creates a fresh SharedState and ignores any definition parameters.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.rfid.models.SharedState

import org.koin.core.parameter.DefinitionParameters

val SharedStateFactory: (DefinitionParameters) -> SharedState = { SharedState() }
