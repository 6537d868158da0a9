// Stand-in for Koin 1.0 Android scope (org.koin): same as the androidx flavour.
package org.koin.android.scope.ext.android

import android.content.ComponentCallbacks
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope
import org.koin.androidx.scope.ext.android.bindScope as bind
import org.koin.androidx.scope.ext.android.getOrCreateScope as getOrCreate

fun ComponentCallbacks.getOrCreateScope(scopeId: String): Scope = getOrCreate(scopeId)

fun LifecycleOwner.bindScope(scope: Scope, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) = bind(scope, event)
