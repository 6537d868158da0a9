/*
 * Simulates an RFID reader: it fills a pool of RFID tags from products, existing ScanTags or
 * randomly generated unassigned codes, and while scanning a background thread takes one tag from
 * that pool every 200 ms and pushes it as a one-element list to the tag observable. Each setup
 * method clears the pool, picks an emit strategy and tag model, refills the pool and sets `ready`,
 * and startScanning does nothing until `ready` is true. SGTIN96 and EnhancedSGTIN128 product tags
 * need prepareForEncoding to load the GCP length table first, while license plate models complete
 * at once. Each observable keeps only its latest subscriber's emitter, and search seeding runs on
 * the tag processing thread's looper through runOnDb.
 */
package com.bridabex.inventoryapp.rfid.connectors

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LifecycleOwner

import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.extensions.DateComponents
import com.bridabex.inventoryapp.realm.pojos.Barcode
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.ScanUtility
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.GCPLengthTable
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.GTIN14Info
import com.bridabex.inventoryapp.rfid.encoding.CustomLicensePlate
import com.bridabex.inventoryapp.rfid.encoding.EPCType
import com.bridabex.inventoryapp.rfid.encoding.EnhancedSGTIN128
import com.bridabex.inventoryapp.rfid.encoding.LicensePlate
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag
import com.bridabex.inventoryapp.rfid.encoding.SGTIN96
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.encoding.TagModel
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utilities.Error

import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.random.nextULong
import kotlin.concurrent.thread
import kotlin.math.min
import kotlin.math.roundToInt

import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class RfidSimulator: IRfidConnector {

    /**
     * Emission rate of the scan loop: the thread sleeps 1000.0 / 5 = 200 ms after each emitted
     * tag.
     */
    private val simulateTagsPerSeconds = 5

    /**
     * Gate for startScanning; setup methods clear it while they rebuild the pool and set it once
     * the pool is filled, even when encoding preparation failed.
     */
    override val ready = AtomicBoolean(false)
    /**
     * Loop condition of the emitter thread; clearing it ends the loop at the next check, and the
     * accompanying interrupt cuts the current sleep short.
     */
    override val scanning = AtomicBoolean(false)

    /**
     * Bound to the tag processing thread's looper, so blocks posted by runOnDb run on that thread
     * in post order.
     */
    private val dbProcessorHandler: Handler

    constructor(tagProcessingThread: TagProcessingThread) {
        dbProcessorHandler = Handler(tagProcessingThread.looper)
    }

    /**
     * Set when a subscriber subscribes to the matching observable; a later subscription overwrites
     * the field, so only the newest subscriber receives events, and all three stay null before any
     * subscription and after onDestroy.
     */
    private var stateEmitter: Emitter<ConnectionState>? = null
    private var sessionEmitter: Emitter<Boolean>? = null
    private var tagEmitter: Emitter<List<ScannedRFIDTag>>? = null

    override val tagCollector: Observable<List<ScannedRFIDTag>> get() {
        // The create callback runs once per subscription and only stores the emitter; values
        // arrive later when simulateTagFound calls onNext.
        val emitter =  Observable.create(ObservableOnSubscribe<List<ScannedRFIDTag>>{ emitter -> tagEmitter = emitter } )
        return emitter.doOnDispose{ Log.d("diagnose_dispose", "$this getTagCollector.doOnDispose") }
    }

    override val connectionState: Observable<ConnectionState> get() {
        val emitter = Observable.create(ObservableOnSubscribe<ConnectionState>{ emitter ->
            stateEmitter = emitter
            // Every new subscriber first receives Idle, whatever the current readiness, and later
            // states come from setup and search methods.
            emitter.onNext(ConnectionState.Idle)
        })
        return emitter.doOnDispose{ Log.d("diagnose_dispose", "$this connectionState.doOnDispose") }
    }

    override val scanningState: Observable<Boolean> get() {
        val emitter = Observable.create(ObservableOnSubscribe<Boolean>{ emitter ->
            sessionEmitter = emitter
            // Replays the current scanning flag so a subscriber that joins mid-session sees the
            // real state before the next change.
            emitter.onNext(scanning.get())
        })
        return emitter.doOnDispose{ Log.d("diagnose_dispose", "$this scanningState.doOnDispose") }
    }

    private val currentDeviceName = "RFID Simulator"
    override fun getCurrentDeviceName(): String = currentDeviceName

    /**
     * Emitter thread created by startScanning; stopScanning and onDestroy interrupt it to end the
     * loop.
     */
    private var thread: Thread? = null

    /**
     * Upper bound on how many assigned ScanTags makeSimulatedRFIDTags puts in the pool;
     * setupForScanInventory reloads it from user defaults on every call.
     */
    var numberOfTags = UserDefaultsHelper.getInstance().scanSimulatorNumberOfTags
    /**
     * Multiplier applied to the assigned tag count to get the unassigned count: 40 assigned with
     * 0.25 gives round(10.0) = 10 unassigned tags.
     */
    var percentUnassignedTags = UserDefaultsHelper.getInstance().scanSimulatorPercentUnassigned

    /**
     * When true, each generated license plate tag also gets a ScanTag stored through
     * ScanTag.makeScanTag; makeScanTags and the setup methods set it false.
     */
    var addNewLicensePlateTagsToScanTags = true

    val defaultIndicatorDigit = "1"
    /**
     * Its seven characters leave 12 - 7 = 5 digits for the item reference of generated unassigned
     * SGTIN tags.
     */
    val unassignedCompanyPrefix = "0000000"

    // for supporting SGTIN96 and ENHANCEDSGTIN128
    var serialNumberRange: IntRange = 0..999999999


    /**
     * Lazy, but its load() has to finish through prepareForEncoding before
     * companyPrefixLengthLookup is used to parse product barcodes.
     */
    private val gcpLengthTable: GCPLengthTable by lazy { GCPLengthTable() }

    /**
     * Tag pool that scanning draws from; being a set, generators check contains and retry so that
     * every registered tag is distinct.
     */
    private val allRFIDTags: MutableSet<RFIDTag> = mutableSetOf()
    private var scannedRFIDTags: MutableMap<RFIDTag, ScannedRFIDTag> = mutableMapOf()

    /**
     * Set only after prepareForEncoding succeeds; seedSearch throws while it is false.
     */
    private var encodingPrepared = false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Log.d(TAG, "${RfidSimulator::class.java.simpleName}.onCreate")
    }
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Log.d(TAG, "${RfidSimulator::class.java.simpleName}.onStart")
    }
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Log.d(TAG, "${RfidSimulator::class.java.simpleName}.onResume")
    }
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Log.d(TAG, "${RfidSimulator::class.java.simpleName}.onPause")
    }
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.d(TAG, "${RfidSimulator::class.java.simpleName}.onStop")
    }
    /**
     * Drops all emitters before stopping the thread, so nothing is delivered to subscribers
     * afterwards; the loop then exits on the cleared flag or on the InterruptedException from
     * sleep.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Log.d("diagnose_dispose", "$this onDestroy()")
        super.onDestroy(owner)

        stateEmitter = null
        sessionEmitter = null
        tagEmitter = null

        // shutdown thread
        scanning.set(false)
        thread?.interrupt()
    }

    override fun disableScanner() {
        super.disableScanner()
    }
    override fun enableScanner() {
        super.enableScanner()
    }
    /**
     * stopScanning inside returns early when the simulator is neither ready nor scanning, so
     * disposing an idle simulator emits nothing.
     */
    override fun dispose() {
        Log.d("diagnose_dispose", "$this dispose()")
        super.dispose()
        stopScanning()
    }

    /**
     * RANDOM picks any pooled tag each tick, so the same tag may be read many times; SEQUENTIAL
     * walks the pool in order and wraps around.
     */
    enum class TagEmitStrategy {
        RANDOM,
        SEQUENTIAL
    }

    private var nextTagIndex = 0
    /**
     * Chosen by each setup method; searches use RANDOM, while tag creation and linked inventories
     * use SEQUENTIAL.
     */
    private var emitStrategy: TagEmitStrategy = TagEmitStrategy.RANDOM

    /**
     * Snapshot of the pool taken when the emitter thread starts; tags registered while scanning
     * stay invisible until the next startScanning.
     */
    private var tagsToEmit: Array<RFIDTag> = arrayOf()
    /**
     * Returns null on an empty snapshot, which makes simulateTagFound skip the tick without
     * emitting.
     */
    fun getTag(): RFIDTag? {
        when (emitStrategy) {
            TagEmitStrategy.RANDOM -> {
                return if (tagsToEmit.isEmpty()) null else tagsToEmit[Random.nextInt(tagsToEmit.size)]
            }
            TagEmitStrategy.SEQUENTIAL -> {
                if (tagsToEmit.isEmpty()) {
                    return null
                } else {
                    // Wraps before reading: with 3 tags the index runs 0, 1, 2, then 3 is reset to
                    // 0 and the first tag repeats.
                    if (nextTagIndex >= tagsToEmit.size) {
                        nextTagIndex = 0
                    }
                    val nextTag = tagsToEmit[nextTagIndex]
                    nextTagIndex++
                    return nextTag
                }
            }
        }
    }

    /**
     * Emits true on the session stream before the loop starts; each accepted call starts a new
     * thread and overwrites the `thread` field.
     */
    override fun startScanning() {
        Log.d("debug_no_action", "$this.startScanning() / ready.get() = ${ready.get()}")
        if (!ready.get()) return

        updateScanningState(true)
        scanning.set(true)

        thread = thread(name = "rfid simulator") {
            Log.d("debug_no_action", "$this. thread running")
            // Snapshot and index reset happen on the new thread, so every session starts
            // SEQUENTIAL emission from the first pooled tag.
            tagsToEmit = allRFIDTags.toTypedArray()
            nextTagIndex = 0

            while (scanning.get()) {
                simulateTagFound()
                try {
                    Thread.sleep((1000.0 / simulateTagsPerSeconds).toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    break
                }
            }
        }
    }

    /**
     * Returns early only when both flags are false; otherwise it clears scanning, interrupts the
     * thread and reports false to the session subscriber.
     */
    override fun stopScanning() {
        if (!ready.get() && !scanning.get()) return

        scanning.set(false)
        thread?.interrupt()

        updateScanningState(false)
    }

    override fun updateScanningState(value: Boolean) {
        sessionEmitter?.onNext(value)
    }

    var latestTime = Date()

    /**
     * Signal strength is random in -60..-21 because nextInt excludes its upper bound; latestTime
     * records when the last tag was emitted.
     */
    private fun simulateTagFound() {
        getTag()?.let { rfidTag ->
            val tag = ScannedRFIDTag(rfidTag, Random.nextInt(-60, -20).toShort(), readpoint = currentDeviceName)
            latestTime = Date()
            tagEmitter?.onNext(listOf(tag))
        }
    }

    /**
     * Calls createRFIDTag up to tryLimit times and returns the first tag produced, or null after
     * all attempts fail; the tag is not added to the pool here.
     */
    fun makeRFIDTag(product: Product, tryLimit: Int = 20): RFIDTag? {
        for (i in 0 until tryLimit) {
            createRFIDTag(product)?.let { result ->
                val barcode = result.second
                val rfidTag = result.first

                print("${product.keyAndName()}: barcode: ${barcode.code} RFIDTag: $rfidTag")
                return rfidTag
            }
        }
        return null
    }

    /**
     * Returns null when the store already has a ScanTag for the generated tag, otherwise a new
     * ScanTag linked to the product and inventory.
     */
    private fun makeScanTag(inventory: Inventory, product: Product): ScanTag? =
        makeRFIDTag(product)?.let { rfidTag ->
            if (ScanUtility.findScanTag(product.store, rfidTag) != null) return null
            return ScanTag.makeScanTag(product.store, rfidTag, currentDeviceName, product, inventory)
        }

    /**
     * Same as makeScanTag but with no product, so the ScanTag stays unassigned.
     */
    private fun makeUnassignedScanTag(inventory: Inventory): ScanTag? =
        createUnassignedRFIDTag(inventory.store)?.let { rfidTag ->
            if (ScanUtility.findScanTag(inventory.store, rfidTag) != null) return null
            return ScanTag.makeScanTag(inventory.store, rfidTag, currentDeviceName, null, inventory)
        }

    /**
     * Counts only created ScanTags; a null result from a duplicate tag or failed encoding is
     * retried, and count of zero or less does nothing.
     */
    private fun makeUnassignedScanTags(inventory: Inventory, count: Int) {
        if (count <= 0) return

        var created = 0
        while (created < count) {
            val scanTag = makeUnassignedScanTag(inventory)
            if (scanTag != null) {
                created += 1
            }
        }
    }

    /**
     * Only successfully generated tags enter the pool; a product whose barcodes cannot be encoded
     * adds nothing.
     */
    private fun registerNewRFIDTag(product: Product): RFIDTag? =
        makeRFIDTag(product)?.let {
            allRFIDTags.add(it)
            it
        }

    /**
     * Retries both null results and tags already in the pool, so count 3 with one duplicate draw
     * takes four generations; count of zero or less returns at once.
     */
    private fun registerNewUnassignedRFIDTags(store: Store, count: Int) {
        if (count <= 0) {
            return
        }

        var created = 0
        while (created < count) {
            val newTag = createUnassignedRFIDTag(store) ?: continue
            if (!allRFIDTags.contains(newTag)) {
                println("UNASSIGNED: RFIDTag: $newTag")
                allRFIDTags.add(newTag)
                created += 1
            }
        }
    }

    /**
     * Precondition: prepareForEncoding has succeeded. configureSearch calls it through runOnDb, so
     * the product fetches run on the tag processing looper; products yielding no tag are skipped
     * silently.
     */
    internal fun seedSearch(store: Store, productIds: List<Int>, unassignedTagCount: Int) {
        if (!encodingPrepared) {
            throw RuntimeException("Attempt to call seedSearch before preparing simulator for encoding.")
        }

        ready.set(false)
        resetTags()
        emitStrategy = TagEmitStrategy.RANDOM
        for (productId in productIds) {
            val product = ProductManager.fetchProductById(productId)
            registerNewRFIDTag(product)
        }
        registerNewUnassignedRFIDTags(store, unassignedTagCount)
        ready.set(true)
    }

    /**
     * Runs the block inline when already on the handler's looper, otherwise posts it, in which
     * case the caller returns before the block has run.
     */
    fun runOnDb(block: () -> Unit) {
        if (Looper.myLooper() != dbProcessorHandler.looper) {
            dbProcessorHandler.post { block.invoke() }
        } else {
            block.invoke()
        }
    }

    /**
     * Reports Configure, seeds the pool, reports Ready, then posts startScanning to the main
     * thread, so scanning starts only after seeding has finished.
     */
    fun configureSearch(store: Store, productIds: List<Int>, numberOfUnmatchTags: Int) {
        runOnDb {
            stateEmitter?.onNext(ConnectionState.Configure)
            seedSearch(store, productIds, numberOfUnmatchTags)
            stateEmitter?.onNext(ConnectionState.Ready)
            postMainThread {
                startScanning()
            }
        }
    }

    /**
     * For each barcode it draws random serial numbers until the tag is not yet pooled; a null tag
     * moves on to the next barcode, and null overall means no barcode could be encoded.
     */
    fun createRFIDTag(product: Product): Pair<RFIDTag, Barcode>? {
        for (barcode in product.barcodes) {
            var rfidTag = createRFIDTag(product, barcode, serialNumberRange.random())
            while (rfidTag != null) {
                if (!allRFIDTags.contains(rfidTag)) {
                    return Pair(rfidTag, barcode)
                }
                rfidTag = createRFIDTag(product, barcode, serialNumberRange.random())
            }
        }
        return null
    }

    /**
     * Both setup paths call this first, so every configuration starts from an empty pool.
     */
    fun resetTags() {
        allRFIDTags.clear()
        scannedRFIDTags.clear()
    }

    fun yearMonthDay(date: Date = Date()): DateComponents {
        return DateHelper.dateComponentsFromDate(GregorianCalendar.getInstance(), date)
    }

    /**
     * Orders the bounds before drawing; the result lies in [earlier, later), and nextLong needs
     * the later time to be strictly after the earlier one.
     */
    fun randomDate(start: Date, end: Date): Date {
        val s: Date
        val e: Date
        if (start > end) {
            s = end
            e = start
        } else {
            s = start
            e = end
        }
        val random = kotlin.random.Random.nextLong(s.time, e.time)
        return Date(random)
    }

    /**
     * Stores the model and clears encodingPrepared; SGTIN models set the flag and call completion
     * when the table load succeeds, which may be later, while license plate models complete
     * synchronously.
     */
    fun prepareForEncoding(tagModel: TagModel, completion: (Error?) -> Unit) {
        this.tagModel = tagModel
        encodingPrepared = false

        when (tagModel.type) {
            EPCType.SGTIN96, EPCType.ENHANCEDSGTIN128 -> {
                this.gcpLengthTable
                        .load()
                        .subscribe({
                            encodingPrepared = true
                            completion(null)
                        }, { error ->
                            completion(error as Error)
                        })
            }
            EPCType.LICENSEPLATE, EPCType.CUSTOMLICENSEPLATE -> {
                encodingPrepared = true
                completion(null)
            }
        }
    }

    // -- BEGIN: / tag generators /

    private fun createUnassignedRFIDTag(store: Store): RFIDTag? {
        // Item references are 1..1000 padded to five digits, so 42 becomes "00042"; serial numbers
        // are 1..999, and an SGTIN96 that fails to construct yields null.
        return when(tagModel.type) {
            EPCType.SGTIN96 -> {
                // Note: 12 ==> Barcode lengths
                val itemRef = Random.nextInt(1..1000)
                        .toString()
                        .padStart(12 - unassignedCompanyPrefix.length, '0')

                val serialNumber = Random.nextInt(1, 1000)

                val sgtin = try {
                    SGTIN96(
                            2,
                            unassignedCompanyPrefix,
                            defaultIndicatorDigit,
                            itemRef,
                            serialNumber
                    )
                } catch (e: Exception) {
                    null
                }
                sgtin?.let { RFIDTag(it.epcHex(), "") }
            }
            EPCType.ENHANCEDSGTIN128 -> {
                // Note: 12 ==> Barcode lengths
                val itemRef = Random.nextInt(1..1000)
                        .toString()
                        .padStart(12 - unassignedCompanyPrefix.length, '0')

                // A GTIN that cannot be built or read as a Long makes the whole function return
                // null, which the callers retry.
                val gtin14 = GTIN14Info.from(unassignedCompanyPrefix, defaultIndicatorDigit, itemRef)?.gtin?.toLongOrNull()
                        ?: return null

                val serialNumber = Random.nextInt(1, 1000)

                makeEnhancedSGTIN128Tag(gtin14, serialNumber)
            }
            EPCType.LICENSEPLATE -> {
                // No product is linked; a ScanTag is stored as well only while
                // addNewLicensePlateTagsToScanTags is true.
                makeLicensePlateRFIDTag(store, null)
            }
            EPCType.CUSTOMLICENSEPLATE -> {
                makeCustomLicensePlateRFIDTag(store, null, tagModel)
            }
        }
    }

    /**
     * Builds one tag for a barcode; SGTIN models split the barcode using the company prefix length
     * from the loaded table, and a barcode that cannot be parsed returns null so the caller tries
     * the next one.
     */
    private fun createRFIDTag(product: Product, barcode: Barcode, serialNumber: Int): RFIDTag? {
        return when (tagModel.type) {
            EPCType.SGTIN96 -> {
                val gtinInfo = GTIN14Info.from(barcode.code) { aGTIN14 ->
                    this.gcpLengthTable.companyPrefixLengthLookup(aGTIN14)
                } ?: return null

                val sgtin = try {
                    SGTIN96(
                            2,
                            gtinInfo.companyPrefix,
                            gtinInfo.indicatorDigit,
                            gtinInfo.itemReference,
                            serialNumber
                    )
                } catch (e: Exception) {
                    null
                }
                sgtin?.let { RFIDTag(it.epcHex(), it.tidHex()) }
            }

            EPCType.ENHANCEDSGTIN128 -> {
                val gtinInfo = GTIN14Info.from(barcode.code) { aGTIN14 ->
                    this.gcpLengthTable.companyPrefixLengthLookup(aGTIN14)
                } ?: return null

                val gtin14 = gtinInfo.gtin.toLongOrNull() ?: return null

                return makeEnhancedSGTIN128Tag(gtin14, serialNumber)
            }
            EPCType.LICENSEPLATE -> {
                // License plate models ignore barcode and serial number, so every call gives a
                // fresh random plate.
                return makeLicensePlateRFIDTag(product.store, product)
            }
            EPCType.CUSTOMLICENSEPLATE -> {
                return makeCustomLicensePlateRFIDTag(product.store, product, tagModel)
            }
        }
    }

    private fun makeLicensePlateRFIDTag(): RFIDTag {
        // nextULong excludes its upper bound, so the plate number lies in [1, ULong.MAX_VALUE).
        val licenseNumber = Random.nextULong(1U, ULong.MAX_VALUE)
        val licensePlate = LicensePlate(licenseNumber)
        return RFIDTag(licensePlate.epcHex(), licensePlate.tidHex())
    }

    private fun makeLicensePlateRFIDTag(store: Store, product: Product?): RFIDTag {
        val tag = makeLicensePlateRFIDTag()
        if (addNewLicensePlateTagsToScanTags) {
            ScanTag.makeScanTag(store, tag, currentDeviceName, product)
        }

        return tag
    }

    /**
     * Fields with a fixed value get no input entry; the ProductCode field gets the product's
     * latest custom barcode code, and every other field, or a missing code, gets the literal text
     * "$RANDOM".
     */
    private fun makeCustomLicensePlateRFIDTag(store: Store, product: Product?, tagModel: TagModel): RFIDTag? {
        if (tagModel.type != EPCType.CUSTOMLICENSEPLATE) {
            return null
        }

        val input: HashMap<TagModel.FieldType, String> = hashMapOf()
        tagModel.fields.forEach { field ->
            if (field.fixedValue != null) {
                // ignore
            } else if (field.type == TagModel.FieldType.ProductCode) {
                input[field.type] = product?.let {
                    Barcode.Companion().latestCustomBarcode(it.barcodes?.filterNotNull())?.code
                } ?: "\$RANDOM"
            } else {
                input[field.type] = "\$RANDOM"
            }
        }


        val clp = try {
            CustomLicensePlate(tagModel, input)
        } catch (e: Exception) {
            // Any exception from the CustomLicensePlate constructor becomes a null tag, which
            // generators treat as a failed attempt.
            return null
        }
        return RFIDTag(clp.epcHex(), clp.tidHex())
    }

    /**
     * The expiration date is random within the last seven days and only the year's last digit
     * (year % 10) is encoded; the lot number is a decimal string of 1..99999999.
     */
    private fun makeEnhancedSGTIN128Tag(gtin14: Long, serialNumber: Int): RFIDTag? {
        val nowDate = Date()
        val expDate = DateHelper.addDays(nowDate, -7)
        val expDateComponents = yearMonthDay(randomDate(expDate, nowDate))
        val lotNumber = Random.nextInt(1..99999999).toString()

        var enhancedSgtin128 : EnhancedSGTIN128? = null
        try {
            enhancedSgtin128 = EnhancedSGTIN128(gtin14,
                    EnhancedSGTIN128.DateType.EXPIRATION,
                    expDateComponents.year % 10,
                    expDateComponents.month,
                    expDateComponents.day,
                    lotNumber,
                    serialNumber)
        } catch (e: Exception) {
            // an invalid tag yields null below
        }

        if (enhancedSgtin128 != null) {
            val epc = enhancedSgtin128.epcHex()
            val tid = enhancedSgtin128.tidHex()

            return RFIDTag(epc, tid)
        }
        return null
    }

    // -- END: / tag generators /

    var tagModel: TagModel = TagModel.sgtin96

    companion object {
        val TAG: String = RfidSimulator::class.java.simpleName

        /**
         * Uses the model whose name equals the store's defaultRFIDModel setting and falls back to
         * TagModel.sgtin96 when no model matches.
         */
        fun defaultTagModel(store: Store): TagModel {
            // default from store.settings
            val modelName = store.storeSettings?.defaultRFIDModel ?: ""
            return TagModelList.lookup(store).models.find { it.name == modelName} ?: TagModel.sgtin96
        }
    }

    /**
     * The pool becomes the RFID tags of the given ScanTags, emitted in order; no encoding
     * preparation is needed because no tags are generated.
     */
    fun setupForLinkedInventory(inventory: Inventory, scanTags: List<ScanTag>) {
        ready.set(false)
        resetTags()
        emitStrategy = TagEmitStrategy.SEQUENTIAL
        tagModel = defaultTagModel(inventory.store)
        for (scanTag in scanTags) {
            allRFIDTags.add(scanTag.getRfidTag())
        }
        ready.set(true)
    }

    /**
     * Runs only for an inventory with an invoice and no ScanTags yet. With 20 products and
     * short-ship 0.1, 2 are short-shipped and 18 tagged; over-ship 0.05 picks 1 product from a
     * separate shuffle, which may already hold a tag and gets another.
     */
    fun makeScanTags(inventory: Inventory, productList: List<Product>) {
        if (inventory.invoice == null) {
            return
        }

        val existingScanTags = inventory.scanTags
        if (!existingScanTags.isEmpty()) {
            return
        }

        tagModel = defaultTagModel(inventory.store)
        // Otherwise the license plate generator would store a ScanTag first, findScanTag in
        // makeScanTag would then find it, and no ScanTag linked to this inventory would be made.
        addNewLicensePlateTagsToScanTags = false

        ZYLog.log("Assigning ScanTags to products for linked delivery inventory...")
        val shortShipPercent = UserDefaultsHelper.getInstance().scanSimulatorDeliveryShortShip
        val overShipPercent = UserDefaultsHelper.getInstance().scanSimulatorDeliveryOverShip
        val inventoryOnlyPercent = UserDefaultsHelper.getInstance().scanSimulatorDeliveryInventoryOnly
        val unassignedPercent = UserDefaultsHelper.getInstance().scanSimulatorDeliveryUnassigned

        val total = productList.size.toDouble()
        val shortShipCount = (total * shortShipPercent.toDouble()).toInt()
        val overShipCount = (total * overShipPercent.toDouble()).toInt()
        // Number of products that get a tag: all products minus the short-shipped ones.
        val nonInvoicedCount = productList.size - shortShipCount
        val inventoryOnlyCount = (total * inventoryOnlyPercent.toDouble()).toInt()
        val unassignedCount = (total * unassignedPercent.toDouble()).toInt()

        ZYLog.log("(total: $total, shipped: $nonInvoicedCount shortShip: $shortShipCount\$, overship: $overShipCount, inventoryOnly: $inventoryOnlyCount, unassigned: $unassignedCount")

        // assigned
        val shippedProducts = productList.shuffled().subList(0, nonInvoicedCount)
        val overShipProducts = productList.shuffled().subList(0, overShipCount)

        for (product in shippedProducts) {
            makeScanTag(inventory, product)
        }
        for (product in overShipProducts) {
            makeScanTag(inventory, product)
        }

        // inventory only
        if (inventoryOnlyCount > 0) {
            // Inventory-only candidates are enabled products not in the invoice list; the slice is
            // capped at their count so subList stays in range.
            val remaining = ProductManager.enabledProducts(inventory) - productList
            val inventoryOnlyProductsToAdd = remaining.shuffled().subList(0, min(inventoryOnlyCount, remaining.size))
            for (product in inventoryOnlyProductsToAdd) {
                makeScanTag(inventory, product)
            }
        }

        makeUnassignedScanTags(inventory, unassignedCount)
    }

    /**
     * Pool holds exactly one new license plate tag with no ScanTag stored; ready is set without
     * being cleared first.
     */
    fun setupForOneNewLicensePlateTag(store: Store) {
        resetTags()
        emitStrategy = TagEmitStrategy.SEQUENTIAL
        tagModel = TagModel.licensePlate
        addNewLicensePlateTagsToScanTags = false
        registerNewUnassignedRFIDTags(store, 1)
        ready.set(true)
    }

    fun setupForNewScanTags(store: Store, products: List<Product>, numberOfTags: Int, completion: (Error?) -> Unit) {
        resetTags()
        emitStrategy = TagEmitStrategy.SEQUENTIAL
        ready.set(false)

        // send ui update
        stateEmitter?.onNext(ConnectionState.Configure)

        tagModel = defaultTagModel(store)

        // Both outcomes set ready and report Ready, so subscribers leave the Configure state
        // whether or not encoding succeeded.
        val succeed = {
            ready.set(true)
            stateEmitter?.onNext(ConnectionState.Ready)
            completion(null)
        }
        val fail: (Error: Error) -> Unit = { error ->
            ready.set(true)
            stateEmitter?.onNext(ConnectionState.Ready)
            completion(error)
        }

        when (tagModel.type) {
            // License plate models need no table or products: the pool gets numberOfTags
            // unassigned tags and completion runs synchronously.
            EPCType.LICENSEPLATE, EPCType.CUSTOMLICENSEPLATE -> {
                addNewLicensePlateTagsToScanTags = false
                registerNewUnassignedRFIDTags(store, numberOfTags)
                succeed()
            }
            else -> {
                // Completion may run after the table loads asynchronously; on success products are
                // drawn at random, so one product can receive several tags.
                prepareForEncoding(tagModel) { error ->
                    if (error!= null) {
                        fail(error)
                        return@prepareForEncoding
                    }

                    var done = 0
                    // Counts only successful registrations; a product that yields no tag is dropped
                    // from the candidates, and the loop ends when none remain.
                    val candidates = products.toMutableList()
                    while (done < numberOfTags && candidates.isNotEmpty()) {
                        val product = candidates.random()
                        if (registerNewRFIDTag(product) != null) {
                            // created tag
                            done += 1
                        } else {
                            candidates.remove(product)
                        }
                    }

                    succeed()
                }
            }
        }
    }

    /**
     * With 50 assigned ScanTags, numberOfTags 30 and multiplier 0.2, 30 random assigned tags and
     * round(6.0) = 6 unassigned tags enter the pool; no assigned tags means nothing is added.
     */
    fun makeSimulatedRFIDTags(store: Store) {
        val scanTags = allAssignedScanTags(store)
        val assignedCount = min(numberOfTags, scanTags.size)
        if (assignedCount <= 0) return

        val unassignedCount = (assignedCount.toDouble() * percentUnassignedTags.toDouble()).roundToInt()

        val targetScanTags = scanTags.shuffled().subList(0, assignedCount)
        ZYLog.log("Generating $assignedCount simulated tags to assigned ScanTags...")
        for (scanTag in targetScanTags) {
            allRFIDTags.add(scanTag.getRfidTag())
        }

        ZYLog.log("Assigning $unassignedCount simulated tags to no products...")
        if (unassignedCount > 0) {
            registerNewUnassignedRFIDTags(store, unassignedCount)
        }
    }

    /**
     * Keeps only ScanTags linked to a product; these are the assigned tags the scan simulation may
     * report.
     */
    fun allAssignedScanTags(store: Store) = store.scanTags.mapNotNull { tag -> if (tag.product != null) tag else null }

    /**
     * Reloads the tag count and unassigned multiplier from user defaults on each call, so settings
     * changes apply to the next scan setup.
     */
    fun setupForScanInventory(store: Store, completion: (Error?) -> Unit) {
        ready.set(false)

        // send ui update
        stateEmitter?.onNext(ConnectionState.Configure)

        resetTags()
        emitStrategy = TagEmitStrategy.RANDOM
        tagModel = defaultTagModel(store)
        numberOfTags = UserDefaultsHelper.getInstance().scanSimulatorNumberOfTags
        percentUnassignedTags = UserDefaultsHelper.getInstance().scanSimulatorPercentUnassigned

        prepareForEncoding(tagModel) { error ->
            // Ready is reported inside the completion, so it follows tag generation even when
            // the table loads asynchronously.
            if (error != null) {
                // On failure the pool stays empty but ready is still set, so scanning can start
                // and getTag returns null on every tick.
                ready.set(true)
                stateEmitter?.onNext(ConnectionState.Ready)
                completion(error)
            } else {
                makeSimulatedRFIDTags(store)
                ready.set(true)
                stateEmitter?.onNext(ConnectionState.Ready)
                completion(null)
            }
        }
    }
}
