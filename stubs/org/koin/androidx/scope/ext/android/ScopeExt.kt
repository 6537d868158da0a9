// Stand-in for Koin 1.0 AndroidX scope (org.koin): open a scope by id and close it with a lifecycle.
package org.koin.androidx.scope.ext.android

import android.content.ComponentCallbacks
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope
import org.koin.standalone.StandAloneContext

fun ComponentCallbacks.getOrCreateScope(scopeId: String): Scope =
    StandAloneContext.koinContext.instanceRegistry.getOrCreateScope(scopeId)

fun LifecycleOwner.bindScope(scope: Scope, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
    lifecycle.addObserver(LifecycleEventObserver { _, e -> if (e == event) scope.close() })
}
