/*
 * Provides an editor screen for one RFID tag model, with its name, length, enabled and sync
 * switches, and an ordered list of bit fields, plus a live preview of the resulting tag value. The
 * model comes from saved state, from the current store's model list by position (as a clone), or
 * from a fresh default. Each edit mutates that single tagModel and then calls updateExample, which
 * rebuilds the preview. The field list adapter reports deletes, reorders and edit requests back
 * through FieldDesignerCallback. save validates custom models, replaces or appends the model in
 * the store list by id, and pops the back stack.
 */
package com.bridabex.inventoryapp.rfid.settings.clp

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.rfid.encoding.BitRepresentable
import com.bridabex.inventoryapp.rfid.encoding.ColorRun
import com.bridabex.inventoryapp.rfid.encoding.EPCType
import com.bridabex.inventoryapp.rfid.encoding.TagModel
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.rfid.encoding.UInt128
import com.bridabex.inventoryapp.rfid.encoding.UInt96
import com.bridabex.inventoryapp.rfid.encoding.bitString
import com.bridabex.inventoryapp.rfid.encoding.clone
import com.bridabex.inventoryapp.rfid.encoding.toSpannable
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.widget.BrandSegmentedGroup
import com.bridabex.inventoryapp.widget.NewInputTextRow
import com.bridabex.inventoryapp.widget.Row
import com.bridabex.inventoryapp.widget.SegmentedControlButton
import java.io.Serializable

/**
 * Edits one TagModel in place; only custom license-plate models allow name, length, sync and
 * field-list changes, and canEdit can disable editing altogether.
 */
class RfidTagDesignerFragment : BaseFragment(), FieldDesignerCallback {

    companion object {
        const val POSITION_ARG_KEY = "Position"
        const val CAN_EDIT_ARG_KEY = "canEdit"
    }

    private lateinit var navController: NavController
    private lateinit var tagModel: TagModel
    /**
     * Lazy, so it must not be read before onCreate assigns tagModel; the shown code never changes
     * the type afterwards, so caching is consistent.
     */
    private val isCustom by lazy { tagModel.type == EPCType.CUSTOMLICENSEPLATE }

    var canEdit = true
    /**
     * Snapshot of the default model taken when it was created; checkBeforeExit compares against it
     * to tell whether a new model was touched.
     */
    private var refNewTagModel: TagModel? = null
    private var adapter: RFIDTagFieldAdapter? = null

    enum class Radix { Binary, Hex, Decimal }
    /**
     * Display radix for the preview and the adapter; it is not written to the saved-state bundle,
     * so it returns to Hex after recreation.
     */
    private var radix = Radix.Hex

    /**
     * A status message for the preview together with the text color it is drawn in.
     */
    data class TextWithColor(val text: String, val color: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Restored state wins over arguments, so edits survive recreation; the key matches the one
         * written in onSaveInstanceState.
         */
        if (savedInstanceState != null) {
            tagModel = savedInstanceState.getSerializable("epcModel") as TagModel
        } else {
            tagModel = arguments?.let {
                val position = it.getInt(POSITION_ARG_KEY, -1)
                // A position of -1 (or no arguments) means a new model; otherwise the stored model
                // is cloned so edits do not touch the store's list until save.
                if (position != -1)
                    StoreManager.currentStore().let { store ->
                        TagModelList.lookup(store).models[position]
                    }.clone() ?: newDefaultTagModel()
                else
                    newDefaultTagModel()
            } ?: newDefaultTagModel()
        }
        /**
         * Read from arguments even after a restore, since canEdit itself is not saved.
         */
        canEdit = arguments?.getBoolean(CAN_EDIT_ARG_KEY, true) ?: true

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                checkBeforeExit()
            }
        }
        /**
         * Registered with the fragment as lifecycle owner, so the Back button routes through
         * checkBeforeExit only while this fragment is active.
         */
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun checkBeforeExit() {
        if (canEdit) {
            // Commits any text still being typed so the name comparison below sees it.
            requireView().findViewById<NewInputTextRow>(R.id.nameRow).endEdit()
            val store = StoreManager.currentStore()
            val list = TagModelList.lookup(store)
            val model = list.models.firstOrNull { it.id == tagModel.id }

            // No stored model with this id means the model is new; after a restore refNewTagModel
            // is null, so any restored new model triggers the prompt.
            if (model == null) {
                if (tagModel != refNewTagModel) {
                    UIAlertView.showAlertWithTitle(requireActivity(),
                        "New RFID Tag Model",
                        "Do you want to save the new RFID Tag model ?",
                        getString(R.string.no), getString(R.string.yes),
                        { navController.popBackStack(); false },
                        { save(); false })
                    return
                }
            } else {
                if (tagModel != model) {
                    UIAlertView.showAlertWithTitle(requireActivity(),
                        "Edit RFID Tag Model",
                        "Do you want to save the changes made to RFID Tag model ?",
                        getString(R.string.no), getString(R.string.yes),
                        { navController.popBackStack(); false },
                        { save(); false })
                    return
                }
            }
        }
        // Reached when editing is off or nothing differs from the stored or reference model.
        navController.popBackStack()
    }

    override fun initActionBar(context: Context, parentView: LinearLayout) {
        super.initActionBar(context, parentView)
        if (canEdit) {
            // The lambda only runs on tap, by which time onViewCreated has set navController.
            actionBar.setRightButton(getString(R.string.save)) { save() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_rfid_tag_designer, container, false)
        initActionBar(requireContext(), v.findViewById(R.id.parentView))
        return v
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("epcModel", tagModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        // initUI sets the initial switch and text values before attachHandlers registers
        // callbacks, so that setup never writes back into tagModel.
        initUI()
        attachHandlers()
    }

    private fun initUI() {
        requireView().findViewById<NewInputTextRow>(R.id.nameRow).value = tagModel.name
        requireView().findViewById<NewInputTextRow>(R.id.nameRow).setEnabled(isCustom && canEdit)

        updateLengthRow()
        requireView().findViewById<Row>(R.id.lengthRow).setEnabled(isCustom && canEdit)

        requireView().findViewById<Row>(R.id.isEnabledRow).setEnabled(canEdit)
        requireView().findViewById<Row>(R.id.isEnabledRow).setSwitch(tagModel.isEnabled)

        // Only Hex and Binary have buttons; any other radix leaves both unchecked.
        if (radix == RfidTagDesignerFragment.Radix.Hex)
            requireView().findViewById<SegmentedControlButton>(R.id.hexButton).setChecked(true)
        else if (radix == RfidTagDesignerFragment.Radix.Binary)
            requireView().findViewById<SegmentedControlButton>(R.id.binaryButton).setChecked(true)

        requireView().findViewById<Row>(R.id.syncWithServer).setEnabled(isCustom && canEdit)
        requireView().findViewById<Row>(R.id.syncWithServer).setSwitch(tagModel.syncWithServer)

        if (isCustom && canEdit) {
            requireView().findViewById<ImageView>(R.id.sortFieldsButton).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.addFieldButton).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.sortFieldsButton).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.addFieldButton).visibility = View.GONE
        }

        updateExample()

        val llm = LinearLayoutManager(requireContext())
        // The adapter receives the current radix and an editable flag; this reference is kept so
        // later field changes and radix switches can reach it.
        requireView().findViewById<RecyclerView>(R.id.fieldsRV).adapter =  RFIDTagFieldAdapter(radix, this, isCustom && canEdit).also {
            it.updateData(dataSet())
            this.adapter = it
        }
        requireView().findViewById<RecyclerView>(R.id.fieldsRV).layoutManager = llm
        requireView().findViewById<RecyclerView>(R.id.fieldsRV).addItemDecoration(DividerItemDecoration(requireContext(), llm.orientation))
    }

    private fun attachHandlers() {
        requireView().findViewById<NewInputTextRow>(R.id.nameRow).setTextChangeCommit { newName ->
            tagModel.name = newName
        }

        requireView().findViewById<Row>(R.id.lengthRow).textView.setOnClickListener { anchorView ->
            val popup = Popup.initWith(requireContext(), lengthChoices, tagModel.size)
            popup.setListener { choice ->
                if (choice.value != tagModel.size) {
                    tagModel.size = choice.value
                    updateLengthRow()
                    updateExample()
                }
            }
            popup.show(anchorView)
        }

        requireView().findViewById<Row>(R.id.isEnabledRow).setRowEventCallback(object : Row.RowEvent() {
            override fun onCheckedChanged(isChecked: Boolean) {
                super.onCheckedChanged(isChecked)
                tagModel.isEnabled = isChecked
            }
        })

        requireView().findViewById<Row>(R.id.syncWithServer).setRowEventCallback(object : Row.RowEvent() {
            override fun onCheckedChanged(isChecked: Boolean) {
                super.onCheckedChanged(isChecked)
                tagModel.syncWithServer = isChecked
            }
        })

        requireView().findViewById<ImageView>(R.id.addFieldButton).setOnClickListener { anchorView ->
            val popup = Popup.initWith(requireContext(), currentFieldChoices(), value = null)
            popup.allowAnchorOnSides = true
            popup.setListener { choice -> choice.value?.let { addField(it) } }
            popup.show(anchorView)
        }

        requireView().findViewById<BrandSegmentedGroup>(R.id.radixSegmentedControl).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                com.bridabex.GoVentory.R.id.binaryButton -> setRadix(Radix.Binary)
                com.bridabex.GoVentory.R.id.hexButton -> setRadix(Radix.Hex)
            }
        }

        requireView().findViewById<ImageView>(R.id.sortFieldsButton).setOnClickListener {
            adapter?.toggleSortMode()
        }
    }

    /**
     * Pairs each field with the first field model of the same type; fields whose type has no model
     * are dropped from the list shown.
     */
    private fun dataSet(): MutableList<Pair<TagModel.Field, TagModel.FieldModel>> {
        val data: MutableList<Pair<TagModel.Field, TagModel.FieldModel>> = mutableListOf()
        tagModel.fields.forEach { field ->
            TagModel.fieldModels.firstOrNull { it.type == field.type }?.let {
                data.add(Pair(field, it))
            }
        }
        return data
    }

    fun updateLengthRow() {
        // A size not in lengthChoices yields null text.
        requireView().findViewById<Row>(R.id.lengthRow).setText(
            lengthChoices.firstOrNull { it.value == tagModel.size }?.name
        )
    }

    val lengthChoices: List<Choice<Int>> by lazy {
        // The second format argument is size times four, e.g. 24 gives 96 and 32 gives 128, the
        // two widths sampleValue turns into values.
        listOf(24, 32).map { size -> Choice(getString(R.string.epc_model_size, size, size * 4), size) }
    }

    /**
     * One color run per field, sized to the field's length and colored by its model's background,
     * or transparent when no model matches.
     */
    private fun colorRuns(model: TagModel): List<ColorRun> {
        val runs: MutableList<ColorRun> = mutableListOf()
        model.fields.forEach { field ->
            runs.add(ColorRun(TagModel.fieldModels.firstOrNull {
                it.type == field.type }?.backgroundColor ?: Color.TRANSPARENT, field.length))
        }
        return runs
    }

    /**
     * Builds the preview bits field by field, fixed values via bitString at the field length and
     * zeros otherwise, and a status message comparing their count with model.bitSize. Example:
     * bitSize 96 with fields of 12 and 40 bits gives 52 bits and "Only 52 bits assigned.
     * Available: 44".
     */
    private fun sampleValue(model: TagModel): Pair<BitRepresentable, TextWithColor> {
        var str = ""
        model.fields.forEach { field ->
            str += field.fixedValue?.let {
                bitString(it, field.length)
            } ?: "0".repeat(field.length)
        }
        val returnValue =if (str.length == model.bitSize)
            Pair(str, TextWithColor("All ${model.bitSize} bits assigned.", Color.BLACK))
        else if (str.length > model.bitSize)
            Pair(str, TextWithColor("Number of bits excceds length by ${str.length - model.bitSize}.", Color.RED))
        else
            Pair(str, TextWithColor("Only ${str.length} bits assigned. Available: ${model.bitSize - str.length}", Color.BLACK))

        // Unassigned bits up to the model's size are filled with zeros
        val padded = returnValue.first.padEnd(model.bitSize, '0')
        // padEnd never shortens, so an overlong string is passed on unchanged.
        val hexString: BitRepresentable? = when (model.bitSize) {
            96 -> UInt96.fromBitString(padded)
            128 -> UInt128.fromBitString(padded)
            else -> null
        }
        // Any bitSize other than 96 or 128 falls back to an empty 96-bit value.
        return Pair(hexString ?: UInt96(), returnValue.second)
    }

    fun updateExample() {
        val hexString: BitRepresentable
        val errMsg: TextWithColor
        sampleValue(tagModel).let { (value, message) ->
            hexString = value
            errMsg = message
        }
        // The preview is rebuilt from scratch on every call, so callers can call this after any
        // change.
        requireView().findViewById<LinearLayout>(R.id.llExampleFields).removeAllViews()
        val runs = colorRuns(tagModel)
        if (radix == Radix.Hex) {
            val barTextView = BarTextView(requireContext())
            barTextView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            barTextView.update(hexString.bitWidth, colorRuns(tagModel))
            barTextView.text = hexString.hexString
            requireView().findViewById<LinearLayout>(R.id.llExampleFields).addView(barTextView)
        } else if (radix == Radix.Binary) {
            // Binary view splits the bits into 32-bit rows, each followed by a marker with 1-based
            // bit positions; for 96 bits the markers read 1–32, 33–64 and 65–96. subSequence needs
            // bitWidth to be a multiple of 32, which 96 and 128 are.
            val str = hexString.toSpannable(runs)
            for (i in 0 until hexString.bitWidth step 32) {
                val txt = TextView(requireContext())
                txt.gravity = Gravity.CENTER_HORIZONTAL
                txt.text = str.subSequence(i, i + 32)
                requireView().findViewById<LinearLayout>(R.id.llExampleFields).addView(txt)
                requireView().findViewById<LinearLayout>(R.id.llExampleFields).addView(bitMarker(i + 1, i + 32))
            }
        }
        // The status message is always appended last, below either view.
        requireView().findViewById<LinearLayout>(R.id.llExampleFields).addView(
                TextView(requireContext()).let {
                    it.text = errMsg.text
                    it.setTextColor(errMsg.color)
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        it.context.resources.getDimension(R.dimen.x_small_text_size))
                    it.gravity = Gravity.CENTER_HORIZONTAL
                    return@let it
                })
    }

    /**
     * Two equal-weight halves, so the start number sits at the left edge and the end number at the
     * right edge of the row above it.
     */
    private fun bitMarker(startAt: Int, endAt: Int): LinearLayout {
        return LinearLayout(requireContext()).let { parent ->
            parent.orientation = LinearLayout.HORIZONTAL
            parent.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            parent.addView(TextView(parent.context).let {
                it.gravity = Gravity.LEFT
                it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, .5f)
                it.text = startAt.toString()
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.context.resources.getDimension(R.dimen.x_small_text_size))
                it.setTextColor(Color.GRAY)
                return@let it
            })
            parent.addView(TextView(parent.context).let {
                it.gravity = Gravity.RIGHT
                it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, .5f)
                it.text = endAt.toString()
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.context.resources.getDimension(R.dimen.x_small_text_size))
                it.setTextColor(Color.GRAY)
                return@let it
            })
            return@let parent
        }
    }

    /**
     * Keeps adapter and preview in the same radix.
     */
    private fun setRadix(aRadix: Radix) {
        radix = aRadix
        adapter?.change(radix)
        updateExample()
    }

    /**
     * Defaults to a 24-size custom model with a single header field; also stores a copy in
     * refNewTagModel, so this must run before checkBeforeExit compares against it.
     */
    private fun newDefaultTagModel(): TagModel {
        return TagModel(
            type = EPCType.CUSTOMLICENSEPLATE, name = "", size = 24,
            fields = listOf(TagModel.Field.fromHeader("3BF"))
        ).also {
            refNewTagModel = it.copy()
        }
    }

    /**
     * Hides internal field models and single-use models already present, sorted by name for the
     * popup.
     */
    fun currentFieldChoices(): List<Choice<TagModel.FieldModel>> {
        return TagModel.fieldModels
            .filter { it.options.contains(TagModel.FieldOption.Internal) == false }
            .filter { canAddField(it) }
            .sortedBy { it.name }
            .map { Choice(it.name, it) }
    }

    /**
     * A field model can be added if it allows multiples or if no existing field has its type.
     */
    private fun canAddField(fieldModel: TagModel.FieldModel) : Boolean {
        if (fieldModel.options.contains(TagModel.FieldOption.AllowMultiple))
            return true
        if (tagModel.fields.firstOrNull { it.type == fieldModel.type } == null)
            return true
        return false
    }

    private fun showError(error: String) {
        UIAlertView.showAlertWithTitle(requireActivity(), error, "")
    }

    /**
     * Validation, name uniqueness and updateHeader apply only to custom models; other types are
     * saved as edited.
     */
    fun save() {
        requireView().findViewById<NewInputTextRow>(R.id.nameRow).endEdit()
        val store = StoreManager.currentStore()
        val list = TagModelList.lookup(store)
        if (isCustom) {
            if (tagModel.name.trim().isEmpty()) {
                showError("A unique name is required.")
                return
            }
            if (tagModel.fields.isEmpty()) {
                showError("One or more fields must be defined.")
                return
            }
            // A name match is an error only when it belongs to a different id, so resaving the
            // same model under its own name passes.
            TagModel.findModel(list.models, tagModel.name)?.let { model ->
                if (model.id != tagModel.id) {
                    showError("A model already exists with this name. Please enter another name.")
                    return
                }
            }
            tagModel.updateHeader()
        }
        // Upserts by id into a copy of the list, then hands the whole list to saveModels for the
        // store.
        val newList = ArrayList(list.models)
        val i = newList.indexOfFirst { it.id == tagModel.id }
        if (i != -1)
            newList[i] = tagModel
        else
            newList.add(tagModel)
        list.saveModels(store, newList)
        navController.popBackStack()
    }

    override fun delete(field: TagModel.Field) {
        val newFields: MutableList<TagModel.Field> = tagModel.fields.toMutableList()
        // If the field is not in the list, nothing is changed or redrawn.
        if (newFields.remove(field)) {
            tagModel.fields = newFields
            adapter?.updateData(dataSet(), true)
            updateExample()
        }
    }

    /**
     * A null list means only values changed; otherwise the adapter's order becomes the model's
     * field order.
     */
    override fun fieldsUpdated(fields: List<Pair<TagModel.Field, TagModel.FieldModel>>?) {
        fields?.let {
            val newFields: MutableList<TagModel.Field> = ArrayList()
            fields.forEach { pair ->
                newFields.add(pair.first)
            }
            tagModel.fields = newFields
        }
        updateExample()
    }

    override fun openFieldDesigner(field: TagModel.Field, fieldModel: TagModel.FieldModel) {
        // The whole model goes along with the field so the field designer works on the current,
        // unsaved state; canEdit is forwarded to keep read-only mode.
        navController.navigate(R.id.actionEditEpcModelField, Bundle().apply {
            putSerializable("epcModel", tagModel)
            putSerializable("field", field)
            putSerializable("fieldModel", fieldModel)
            putBoolean(CAN_EDIT_ARG_KEY, canEdit)
        })
    }

    fun addField(fieldModel: TagModel.FieldModel) {
        ZYLog.logNoFormat("Adding field: ${fieldModel.name}")
        val field = fieldModel.createField()
        // A header field is always inserted first and forced to 12 bits; every other field is
        // appended at the end.
        if (field.type == TagModel.FieldType.Header) {
            // Same header value as the default model (0x3BF)
            field.fixedValue = 959.toULong()
            field.length = 12
            tagModel.fields = tagModel.fields.toMutableList().apply { add(0, field) }
        } else {
            tagModel.fields = tagModel.fields.toMutableList().apply { add(field) }
        }
        adapter?.updateData(dataSet(), true)
        updateExample()
    }
}
