/*
 * Creates a new TagProcessingThread on every call and ignores any definition parameters.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.rfid.TagProcessingThread

import org.koin.core.parameter.DefinitionParameters

val TagProcessingThreadFactory: (DefinitionParameters) -> TagProcessingThread = { TagProcessingThread() }
