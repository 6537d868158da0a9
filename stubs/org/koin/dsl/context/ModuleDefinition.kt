// Stand-in for Koin 1.0 (org.koin): the module DSL (factory / single / scope / get).
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Definition
import org.koin.dsl.definition.Kind
import kotlin.reflect.KClass

class ModuleDefinition(val koinContext: KoinContext) {
    val definitions = ArrayList<BeanDefinition<*>>()

    inline fun <reified T : Any> factory(name: String = "", noinline definition: Definition<T>) =
        declare(name, T::class, Kind.Factory, null, definition)

    inline fun <reified T : Any> single(name: String = "", noinline definition: Definition<T>) =
        declare(name, T::class, Kind.Single, null, definition)

    inline fun <reified T : Any> scope(scopeName: String, name: String = "", noinline definition: Definition<T>) =
        declare(name, T::class, Kind.Scope, scopeName, definition)

    fun <T> declare(name: String, clazz: KClass<*>, kind: Kind, scopeName: String?, definition: Definition<T>) =
        BeanDefinition(name, clazz, kind = kind, definition = definition).also {
            it.scopeName = scopeName
            definitions.add(it)
        }

    inline fun <reified T : Any> get(name: String = "", scopeId: String? = null, noinline parameters: ParameterDefinition = emptyParameterDefinition()): T =
        koinContext.instanceRegistry.resolve(InstanceRequest(name, T::class, scopeId?.let { Scope(it) }, parameters))
}

fun setScope(definition: BeanDefinition<*>, scopeName: String) {
    definition.scopeName = scopeName
}
