// Stand-in for Koin 1.0 (org.koin): one declared definition (type, kind, optional scope name, builder).
package org.koin.dsl.definition

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

typealias Definition<T> = (ParameterList) -> T

enum class Kind { Single, Factory, Scope }

class BeanDefinition<out T>(
    val name: String = "",
    val clazz: KClass<*>,
    types: List<KClass<*>>? = null,
    path: Any? = null,
    val kind: Kind,
    isEager: Boolean = false,
    allowOverride: Boolean = false,
    attributes: Map<String, Any>? = null,
    val definition: Definition<T>,
    defaults: Int = 0
) {
    var scopeName: String? = null
}
