// Stand-in for Koin 1.0 Android (org.koin): startKoin, getKoin and lazy inject from any component.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.Module
import org.koin.standalone.StandAloneContext

/**
 * Koin 1.0 also takes extra properties, a property-file flag and a logger; this stub takes only
 * context and modules.
 */
fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>): KoinContext {
    val contextModule: Module = { ModuleDefinition(it).apply { declare("", androidContext::class, org.koin.dsl.definition.Kind.Single, null) { androidContext } } }
    return StandAloneContext.koinContext.apply { loadModules(listOf(contextModule) + modules) }
}

fun ComponentCallbacks.getKoin(): KoinContext = StandAloneContext.koinContext

inline fun <reified T : Any> ComponentCallbacks.inject(
    name: String = "",
    scope: Scope? = null,
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy { getKoin().instanceRegistry.resolve<T>(InstanceRequest(name, T::class, scope, parameters)) }
