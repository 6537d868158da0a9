// Stand-in for Koin 1.0 (org.koin): a named scope; its instances live until it is closed.
package org.koin.core.scope

import org.koin.standalone.StandAloneContext

class Scope(val id: String) {
    fun close() = StandAloneContext.koinContext.instanceRegistry.closeScope(id)
}
