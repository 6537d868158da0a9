// Stand-in for Koin 1.0 (org.koin): resolves definitions by type (factory: new each time, single: once, scope: once per open scope).
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind
import kotlin.reflect.KClass

class InstanceRequest(
    val name: String = "",
    val clazz: KClass<*>,
    val scope: Scope? = null,
    val parameters: ParameterDefinition = emptyParameterDefinition()
)

class InstanceRegistry {
    val definitions = ArrayList<BeanDefinition<*>>()
    private val singles = HashMap<BeanDefinition<*>, Any?>()
    private val scopes = HashMap<String, HashMap<BeanDefinition<*>, Any?>>()

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest): T {
        // Koin matches only declared or bound types and rejects duplicate declarations; this stub
        // takes the last definition whose type is a subtype.
        val definition = definitions.lastOrNull {
            request.clazz.java.isAssignableFrom(it.clazz.java) && (request.name.isEmpty() || it.name == request.name)
        } ?: throw IllegalStateException("No definition found for ${request.clazz}")
        val instances = when (definition.kind) {
            Kind.Factory -> return definition.definition(request.parameters()) as T
            Kind.Single -> singles
            Kind.Scope -> scopes.getOrPut(request.scope?.id ?: definition.scopeName ?: "") { HashMap() }
        }
        if (!instances.containsKey(definition)) instances[definition] = definition.definition(request.parameters())
        return instances[definition] as T
    }

    @Synchronized
    fun getOrCreateScope(id: String): Scope {
        scopes.getOrPut(id) { HashMap() }
        return Scope(id)
    }

    @Synchronized
    fun closeScope(id: String) {
        scopes.remove(id)
    }
}
