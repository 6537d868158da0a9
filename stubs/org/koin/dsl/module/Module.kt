// Stand-in for Koin 1.0 (org.koin): module { } builds its definitions once the container loads it.
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

typealias Module = (KoinContext) -> ModuleDefinition

fun module(body: ModuleDefinition.() -> Unit): Module = { ModuleDefinition(it).apply(body) }
