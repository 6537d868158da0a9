/*
 * One shared single-thread executor, so ioThread tasks run one at a time in submission order.
 */
package com.bridabex.inventoryapp.executors

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@JvmField
val IO_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()

fun ioThread(f: () -> Unit) {
    IO_EXECUTOR.execute(f)
}
