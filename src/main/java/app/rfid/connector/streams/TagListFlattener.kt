package app.rfid.connector.streams

import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import io.reactivex.functions.Function

/**
 * Stateless mapper that hands each batch of scanned tags on as an Iterable, so flatMapIterable
 * emits the tags one by one.
 */
object TagListFlattener : Function<List<ScannedRFIDTag>, Iterable<ScannedRFIDTag>> {
    override fun apply(list: List<ScannedRFIDTag>): Iterable<ScannedRFIDTag> = list
}
