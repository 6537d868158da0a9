/*
 * Supplies a TagProcessingThread each time it is invoked by asking the Koin container reachable
 * from the given component callbacks to resolve one by name, scope and parameters. Whether a call
 * yields a new or a shared instance depends on how Koin registered that definition.
 */
package com.bridabex.inventoryapp.inventorylist

import android.content.ComponentCallbacks
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

class TagProcessingThreadProvider internal constructor(
    private val callbacks: ComponentCallbacks,
    private val name: String,
    private val scope: Scope?,
    private val parameters: ParameterDefinition
) : () -> TagProcessingThread {
    override fun invoke(): TagProcessingThread {
        return callbacks.getKoin().instanceRegistry.resolve(InstanceRequest(name, TagProcessingThread::class, scope, parameters))
    }
}
