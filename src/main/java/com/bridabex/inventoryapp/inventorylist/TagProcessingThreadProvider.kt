package com.bridabex.inventoryapp.inventorylist

import android.content.ComponentCallbacks
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import t.c.b.c.c
import t.c.b.g.a

class TagProcessingThreadProvider internal constructor(
    private val callbacks: ComponentCallbacks,
    private val name: String,
    private val scope: a?,
    private val parameters: () -> Any?
) : () -> TagProcessingThread {
    override fun invoke(): TagProcessingThread {
        // Each call performs a new lookup with the stored name, scope and parameters lambda; the
        // lambda is passed on unevaluated.
        return m.a.e0.a.getKoin(callbacks).a_4.resolve(c(name, TagProcessingThread::class, scope, parameters))
    }
}
