/*
 * Keeps the ordered tag models for a store and decodes an EPC with the first enabled model whose
 * isMatch accepts it, building the EPCCode subclass for that model's type. Models start from
 * stored per-store data or the built-ins, and can be replaced from device settings, merged with
 * server models or reset. verifyModels replaces each SGTIN96, enhanced SGTIN-128 and license plate
 * entry with the matching TagModel built-in, keeping only its enabled flag. lookup caches one list
 * per detached store, and saveModels refreshes that cache entry and persists the models.
 */
package com.bridabex.inventoryapp.rfid.encoding

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import java.util.UUID

class TagModelList(store: Store) {

    data class DecodeResult(val epcCode: EPCCode, val tagModel: TagModel)

    /**
     * Loaded from the store's saved models; init falls back to builtInModels when none are saved.
     */
    var models: List<TagModel> = RFIDTagModel.tagModels(store)
        private set
    init {
        if (models.isEmpty()) {
            models = builtInModels
        }
    }

    private fun matchModel(epc: String): TagModel? {
        // List order decides precedence: the earliest enabled match wins, and disabled models are
        // never matched.
        return models.firstOrNull { it.isEnabled && it.isMatch(epc) }
    }

    fun epcType(code: String): EPCType? {
        return matchModel(code)?.type
    }

    fun decode(tag: RFIDTag): DecodeResult {
        return decode(epc = tag.epc, tid = tag.tid)
    }

    fun decode(epc: String, tid: String): DecodeResult {
        // An EPC that no enabled model matches throws UnsuppotedEpcType rather than returning
        // null.
        val matchingModel = matchModel(epc) ?: throw RFIDTagError.UnsuppotedEpcType.INSTANCE
        return DecodeResult(decode(epc, tid, matchingModel), matchingModel)
    }

    @Throws(
        RFIDTagError.InvalidDateType::class,
        RFIDTagError.InvalidFixedFieldValue::class,
        RFIDTagError.InvalidHeaderType::class,
        RFIDTagError.InvalidHexString::class,
        RFIDTagError.InvalidSerialNumber::class
    )
    fun decode(epc: String, tid: String, model: TagModel): EPCCode {
        // An empty EPC is rejected before dispatch, whatever the model type.
        if (epc.isEmpty()) {
            throw RFIDTagError.InvalidHexString.INSTANCE
        }
        return when(model.type) {
            EPCType.ENHANCEDSGTIN128 -> EnhancedSGTIN128(tid = tid, epc = epc, model = model)
            EPCType.SGTIN96 -> SGTIN96(epc = epc, model = model)
            EPCType.LICENSEPLATE -> LicensePlate(epc = epc, model = model)
            EPCType.CUSTOMLICENSEPLATE -> CustomLicensePlate(epc = epc, model = model)
        }
    }

    fun getServerModels(): List<TagModel> {
        return models.filter { it.syncWithServer }
    }

    // Will override existing models
    fun loadDeviceModels() {
        // Settings on the device replace the current list entirely, and deviceModels returning
        // null means built-ins.
        models = deviceModels() ?: builtInModels
        verifyModels()
        logModels()
    }

    fun logModels() {
        ZYLog.logNoFormat("TagModels (${models.size}):")
        for (model in models) {
            ZYLog.logNoFormat("  ${model.name}, header: \"${model.header}\", isEnabled: ${model.isEnabled}")
        }
    }

    /**
     * Server models come first in their own order, and local models whose id the server also has
     * are dropped. Local-only models are slotted in after the model that preceded them locally.
     * For example, local [A, L1, B, L2] with server [B, A] gives [B, L2, A, L1].
     */
    fun mergeServerModels(serverModels: List<TagModel>) {
        val mergedModels = mutableListOf<TagModel>()
        mergedModels.addAll(serverModels)
        val serverIds = serverModels.map { it.id }
        var nextModelId: UUID? = null

        for (localModel in models) {
            // Skipping local model if id already exists as a server model.
            if (serverIds.contains(localModel.id)) {
                nextModelId = localModel.id
                continue
            }

            // Preserving local only model into merged models.
            if (!localModel.syncWithServer) {
                val nextModelIndex = nextModelId?.let { nextId ->
                    mergedModels.indexOfFirst { it.id == nextId }
                }
                if (nextModelIndex != null && nextModelIndex != -1) {
                    mergedModels.add(nextModelIndex + 1, localModel)
                } else if (nextModelId != null) {
                    mergedModels.add(localModel)
                } else {
                    // With no earlier anchor the model goes to the front, and later local-only
                    // models then follow it in order.
                    mergedModels.add(0, localModel)
                }

                nextModelId = localModel.id
            }
        }
        models = mergedModels
        verifyModels()
    }

    /**
     * Changes the passed model in place and returns that same object.
     */
    fun resetBuiltInModel(model: TagModel, active: Boolean): TagModel {
        return model.apply {
            isEnabled = active
            syncWithServer = true
        }
    }

    // Will override existing models
    fun resetModels() {
        models = builtInModels
    }

    fun saveModels(store: Store) {
        verifyModels()
        logModels()
        // The cache is updated before persisting, so lookup returns this list afterwards.
        cache[store.detached] = this
        RFIDTagModel.saveModels(store, models)
    }

    fun saveModels(store: Store, models: List<TagModel>) {
        this.models = models
        saveModels(store)
    }

    fun verifyModels() {
        val verifiedModels: MutableList<TagModel> = models.map { tagModel ->
            when (tagModel.type) {
                // Only the enabled flag of stored built-in types survives; custom license plate
                // models pass through unchanged.
                EPCType.SGTIN96 -> resetBuiltInModel(TagModel.sgtin96, tagModel.isEnabled)
                EPCType.ENHANCEDSGTIN128 -> resetBuiltInModel(TagModel.enhancedSGTIN128, tagModel.isEnabled)
                EPCType.LICENSEPLATE -> resetBuiltInModel(TagModel.licensePlate, tagModel.isEnabled)
                else -> tagModel
            }
        }.toMutableList()
        models = verifiedModels
    }

    companion object {

        private val cache = mutableMapOf<Store, TagModelList>()

        fun clearCache() {
            cache.clear()
        }

        fun deviceModels(): List<TagModel>? {
            // Custom EPC models in user defaults take priority over license plate settings.
            val customizedEPCModels = UserDefaultsHelper.getInstance().epcModels
            if (customizedEPCModels.isNotEmpty()) {
                return customizedEPCModels
            }

            val customLicensePlateModels = UserDefaultsHelper.getInstance().customLicensePlateModels
            // Custom license plates are placed between the SGTIN models and the generic license
            // plate, so they match before it.
            val licensePlateModels = with(TagModel) { customLicensePlateModels.toEPCModels() }

            return if (licensePlateModels.isEmpty()) {
                null
            } else {
                val tagModels = mutableListOf<TagModel>()
                tagModels.add(TagModel.sgtin96)
                tagModels.add(TagModel.enhancedSGTIN128)
                tagModels.addAll(licensePlateModels)
                tagModels.add(TagModel.licensePlate)
                tagModels
            }
        }

        @JvmStatic
        fun lookup(store: Store): TagModelList {
            val key = store.detached
            return cache.getOrPut(key) { TagModelList(store) }
        }

        val builtInModels = listOf(TagModel.sgtin96,
            TagModel.enhancedSGTIN128, TagModel.licensePlate)
    }
}

/**
 * Managed Realm objects are copied out with depth 0, so the cache key is an unmanaged object.
 */
val Store.detached: Store
    get() = if (isManaged) RealmService.getmRealm().copyFromRealm(this, 0) else this
