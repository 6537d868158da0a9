package app.rfid.connector.streams

import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import io.reactivex.functions.Function

/**
 * Stateless mapper for flatMapIterable: a batch of scanned tags becomes one single-tag list per
 * tag, so the tags are emitted one at a time while keeping the list type of the stream.
 */
object TagListFlattener : Function<List<ScannedRFIDTag>, Iterable<List<ScannedRFIDTag>>> {
    override fun apply(list: List<ScannedRFIDTag>): Iterable<List<ScannedRFIDTag>> = list.map { listOf(it) }
}
