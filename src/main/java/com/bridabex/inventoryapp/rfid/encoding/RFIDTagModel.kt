/*
 * Stores RFID tag models and their fields as Realm objects attached to a store's settings, and
 * rebuilds TagModel and TagModel.Field values from them. saveModels replaces a store's models
 * inside one transaction, writing each model with addRFIDTagModel and each field with
 * addRFIDTagModelField, which recurses into subfields and links each one to its parent. tagModels
 * reads the models back in position order through tagModel, tagModelFields and tagModelField,
 * skipping any row whose key is not a UUID. Fields point to their model through the "model"
 * property, and the class reads them through the backlink on it.
 */
package com.bridabex.inventoryapp.rfid.encoding

import app.inventory.util.InventoryUtils
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.realm.pojos.StoreSettings
import com.bridabex.inventoryapp.utilities.ZYLog
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import java.util.UUID

/**
 * key holds the TagModel id as text and type holds the EPCType ordinal, so reordering EPCType
 * changes how stored rows are read back.
 */
open class RFIDTagModel(
    var id: Int = 0,
    var key: String = "",
    var type: Int = 0,
    var name: String = "",
    var isEnabled: Boolean = true,
    var acceptAnyHeader: Boolean = false,
    var syncWithServer: Boolean = false,
    var size: Int = 24,
    var header: String = "",
    var position: Int = 0,
    var storeSettings: StoreSettings = StoreSettings()
) : RealmObject(), DeleteRules {

    /**
     * Realm fills this with every RFIDTagModelField whose model is this object; on an unmanaged
     * instance it stays null, and reading fields then throws.
     */
    @LinkingObjects("model")
    private val linkingRfidTagModelFields: RealmResults<RFIDTagModelField>? = null

    // Only top-level fields; subfields are reached through their parent field.
    val fields: List<RFIDTagModelField>
        get() = linkingRfidTagModelFields!!.where().isNull("parentField").findAll()

    /**
     * With a null visitor nothing is deleted.
     */
    override fun delete(deleteRulesVisitor: DeleteRulesVisitor?) {
        deleteRulesVisitor?.delete(this)
    }

    companion object {

        internal fun addRFIDTagModel(
            storeSettings: StoreSettings, tagModel: TagModel, position : Int
        ): RFIDTagModel {

            val addId = InventoryUtils.randomUuidHash()

            // Assigned inside the transaction callback, so the return below throws if the callback
            // has not run by the time update returns.
            lateinit var rfidTagModel : RFIDTagModel

            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {
                    // The managed copy is kept, so the field rows written later link to the stored
                    // model rather than to the unmanaged one.
                    rfidTagModel = RealmService.getmRealm().copyToRealm(
                        RFIDTagModel(id = addId).apply {
                            this.storeSettings = storeSettings
                            this.key = tagModel.id.toString()
                            this.type = tagModel.type.ordinal
                            this.name = tagModel.name
                            this.size = tagModel.size
                            this.header = tagModel.header
                            this.isEnabled = tagModel.isEnabled
                            this.acceptAnyHeader = tagModel.acceptAnyHeader
                            this.syncWithServer = tagModel.syncWithServer
                            this.position = position
                        })
                }
            })

            return rfidTagModel
        }

        internal fun addRFIDTagModelField(
            rfidTagModel: RFIDTagModel, tagModelField: TagModel.Field, position: Int,
            parentField: RFIDTagModelField? = null
        ): RFIDTagModelField {
            lateinit var rfidTagModelField: RFIDTagModelField
            val addId = InventoryUtils.randomUuidHash()
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {

                    rfidTagModelField = RealmService.getmRealm().copyToRealm(
                        RFIDTagModelField().apply {
                            this.id = addId
                            this.model = rfidTagModel
                            this.key = tagModelField.id.toString()
                            // Stored by enum name and read back with valueOf, which throws on a
                            // name the enum lacks.
                            this.type = tagModelField.type.name
                            this.length = tagModelField.length
                            this.fixedValue = tagModelField.fixedValue?.toLong()
                            this.padValueSize = tagModelField.padValueSize
                            // ULong bounds above Long.MAX_VALUE wrap on toLong and come back on
                            // toULong, for example ULong.MAX_VALUE to -1 and back.
                            this.valueRangeMin = tagModelField.valueRange?.first?.toLong()
                            this.valueRangeMax = tagModelField.valueRange?.last?.toLong()
                            this.position = position
                            this.parentField = parentField
                        })

                    // Each subfield gets its index among its siblings as position and the field
                    // just created as parent, so nesting of any depth is kept.
                    tagModelField.subfields?.forEachIndexed { i, subfield ->
                        addRFIDTagModelField(rfidTagModel, subfield, i, rfidTagModelField)
                    }
                }
            })

            return rfidTagModelField
        }

        private fun tagModel(rfidTagModel: RFIDTagModel): TagModel? {

            // A key that does not parse gives null, so the model is logged and left out.
            val uuid = runCatching { UUID.fromString(rfidTagModel.key) }.getOrNull()

            return if (uuid != null) {

                // A stored ordinal outside the EPCType range throws here, since only the UUID
                // parse is guarded.
                val epcType = EPCType.values()[rfidTagModel.type]

                val fields = tagModelFields(rfidTagModel.fields)

                TagModel(uuid, epcType, rfidTagModel.name, rfidTagModel.size, fields = fields,
                    acceptAnyHeader =  rfidTagModel.acceptAnyHeader,
                    isEnabled =  rfidTagModel.isEnabled).apply {
                        // syncWithServer is not a constructor parameter, so it is copied after
                        // construction.
                        this.syncWithServer = rfidTagModel.syncWithServer
                }
            } else {
                ZYLog.log("Invalid RFID Model key or type (key: ${rfidTagModel.key}, " +
                        "type: ${rfidTagModel.type})")
                null
            }
        }

        private fun tagModelField(rfidTagModelField: RFIDTagModelField): TagModel.Field? {

            val uuid: UUID? = runCatching { UUID.fromString(rfidTagModelField.key) }.getOrNull()

            return if (uuid != null) {

                val fieldType = TagModel.FieldType.valueOf(rfidTagModelField.type)

                // A range exists only when both bounds are stored; min 4 with no max gives no
                // range.
                val valueRange = rfidTagModelField.valueRangeMin?.toULong().run {
                    val valueRangeMax = if (this != null) rfidTagModelField.valueRangeMax?.toULong() else null
                    if (this != null && valueRangeMax != null) {
                        this..valueRangeMax
                    } else {
                        null
                    }
                }

                // A field with no children gets null subfields, not an empty list.
                val subfields = if (rfidTagModelField.subfields.isNotEmpty()) {
                    // Passing this field as parent keeps only its direct children, so
                    // grandchildren are picked up by the recursive call on each child.
                    tagModelFields(rfidTagModelField.subfields, rfidTagModelField)
                } else {
                    null
                }

                TagModel.Field(uuid, fieldType, rfidTagModelField.length,
                    rfidTagModelField.fixedValue?.toULong(), rfidTagModelField.padValueSize,
                    valueRange, subfields)
            } else {
                ZYLog.logNoFormat("Invalid field key or type (key: ${rfidTagModelField.key}, " +
                        "type: ${rfidTagModelField.type})")
                null
            }
        }

        private fun tagModelFields(
            rfidTagModelFields: List<RFIDTagModelField>, parentField: RFIDTagModelField? = null
        ): List<TagModel.Field> {
            return rfidTagModelFields.run {
                // Rows are filtered by parent, then sorted, so positions 2, 0, 1 come out in the
                // order 0, 1, 2; rows with bad keys are dropped after sorting.
                filter { it.parentField == parentField }.sortedBy { it.position}.mapNotNull { tagModelField(it) }
            }
        }

        @JvmStatic
        fun tagModels(store: Store): List<TagModel> {
            // A store with no settings yields an empty list.
            return store.storeSettings?.run {
                rfidTagModels.sortedBy { it.position }.mapNotNull { tagModel(it) }
            } ?: run {
                listOf()
            }
        }

        fun saveModels(store: Store, tagModels : List<TagModel>){
            store.storeSettings?.let { storeSettings ->
                RealmService.getInstance().update(object : RealmService.OnTransaction {
                    override fun onTransactionBody(realm: Realm) {

                        // All existing models are deleted before writing, so the given list
                        // replaces the stored one instead of merging with it.
                        storeSettings.rfidTagModels.forEach { model ->
                            RealmService.getInstance().delete(model)
                        }

                        // The index in the given list becomes the stored position, which is what
                        // tagModels sorts by when reading back.
                        tagModels.forEachIndexed { i, model ->
                            val rfidTagModel = addRFIDTagModel(storeSettings, model, i)
                            // Top-level fields are written with no parent; their subfields are
                            // added by addRFIDTagModelField itself.
                            model.fields.forEachIndexed { j, field ->
                                addRFIDTagModelField(rfidTagModel, field, j)
                            }
                        }
                    }
                })
            }
        }
    }
}
