// Stand-in for Koin 1.0 (org.koin): the one container of the app.
package org.koin.standalone

import org.koin.core.KoinContext

object StandAloneContext {
    val koinContext = KoinContext()
}
