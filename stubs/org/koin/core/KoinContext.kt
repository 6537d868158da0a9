// Stand-in for Koin 1.0 (org.koin): the container; loads modules into its instance registry.
package org.koin.core

import org.koin.core.instance.InstanceRegistry
import org.koin.dsl.module.Module

class KoinContext {
    val instanceRegistry = InstanceRegistry()

    @Synchronized
    fun loadModules(modules: List<Module>) {
        modules.forEach { instanceRegistry.definitions.addAll(it(this).definitions) }
    }
}
