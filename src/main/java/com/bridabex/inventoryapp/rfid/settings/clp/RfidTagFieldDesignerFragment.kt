/*
 * Edits one field of an RFID tag model and writes each accepted edit straight back into that Field
 * object. It reads the tag model, the field, its field model and an optional parent field from the
 * navigation arguments, then binds them to the input rows. When the field model allows sub-fields,
 * the adapter's callbacks and the add popup change field.subfields. Each such change is followed
 * by dataSet() to rebuild the list rows and updateExample() to redraw the coloured preview bar.
 * readBundle must run before initU, because every lateinit property and the lazy isCustom depend
 * on it.
 */
package com.bridabex.inventoryapp.rfid.settings.clp

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.gone
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.rfid.encoding.ColorRun
import com.bridabex.inventoryapp.rfid.encoding.EPCType
import com.bridabex.inventoryapp.rfid.encoding.TagModel
import com.bridabex.inventoryapp.rfid.encoding.TagModel.Companion.fieldModels
import com.bridabex.inventoryapp.rfid.encoding.TagModel.Field
import com.bridabex.inventoryapp.rfid.encoding.TagModel.FieldModel
import com.bridabex.inventoryapp.rfid.encoding.TagModel.FieldOption
import com.bridabex.inventoryapp.rfid.encoding.TagModel.FieldType
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.widget.NewInputTextRow
import java.util.EnumSet

class RfidTagFieldDesignerFragment : BaseFragment(), FieldDesignerCallback {
    private var parentField: Field? = null
    private lateinit var field: Field
    private lateinit var fieldModel: FieldModel
    private lateinit var tagModel: TagModel
    /**
     * Evaluated once, on first access, so tagModel must already be set by readBundle. Together
     * with canEdit it decides which input rows can be edited.
     */
    private val isCustom by lazy { tagModel.type == EPCType.CUSTOMLICENSEPLATE }
    /**
     * Starts as true and is replaced by the "canEdit" argument, which defaults to true when
     * missing. It is forwarded unchanged to any nested designer.
     */
    var canEdit: Boolean = true

    private var adapter: RFIDTagFieldAdapter? = null
    private lateinit var navController: NavController


    /**
     * Stores the chosen sub-field and its model under the same keys that readBundle reads, with
     * this field as "parentfield". The next designer therefore sees a parent, labels the length in
     * digits and edits the fixed value in decimal.
     */
    override fun openFieldDesigner(field: Field, fieldModel: FieldModel) {
        val bundle = Bundle()
        bundle.putSerializable("epcModel", tagModel)
        bundle.putSerializable("field", field)
        bundle.putSerializable("fieldModel", fieldModel)
        bundle.putSerializable("parentfield", this.field)
        bundle.putBoolean("canEdit", canEdit)
        navController.navigate(R.id.actionEditEpcModelField, bundle, null)
    }

    /**
     * Works on a copy of the list and removes the first element equal to deletedField. The list,
     * adapter and preview are written back only when something was removed. If subfields is null,
     * nothing happens.
     */
    override fun delete(deletedField: Field) {
        field.subfields?.toMutableList()?.let { fields ->
            if (fields.remove(deletedField)){
                field.subfields = fields
                adapter?.updateData(dataSet(), true)
                updateExample()
            }
        }
    }

    /**
     * Replaces subfields with the adapter's fields in the order given, for example after
     * reordering. A null list leaves subfields as they are but still redraws the preview. The
     * adapter itself is not refreshed here.
     */
    override fun fieldsUpdated(list: List<Pair<Field, FieldModel>>?) {
        list?.let {
            val filed = list.map {
                it.first
            }
            field.subfields = filed

        }
        updateExample()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes and locks the screen to portrait until
        // onDestroy releases it.
        retainInstance = true
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        readBundle()

        initU()
    }

    private fun readBundle() {
        // The non-null casts throw if the tag model, field or field model argument is missing. The
        // parent uses a safe cast, so a missing one becomes null and marks a top-level field.
        tagModel = arguments?.getSerializable("epcModel") as TagModel
        field = arguments?.getSerializable("field") as Field
        fieldModel = arguments?.getSerializable("fieldModel") as FieldModel
        parentField = arguments?.getSerializable("parentfield") as? Field
        canEdit = arguments?.getBoolean("canEdit", true) ?: true

    }


    /**
     * Builds the add-field menu. It drops Internal models and keeps only those with
     * AllowAsSubField. It also drops Subfield and Header types and any model that canAddField
     * rejects, then sorts the rest by name. For example, a model without AllowMultiple whose type
     * already appears among the sub-fields is left out.
     */
    fun currentFieldChoices(): List<Choice<FieldModel>> {
        val currentFields = field.subfields ?: emptyList()
        val allowed: Set<FieldOption> = EnumSet.of(FieldOption.AllowAsSubField)
        return fieldModels.asSequence()
            .filterNot { it.options.contains(FieldOption.Internal) }
            .filter { fieldModel ->
                fieldModel.options.any { allowed.contains(it) }
            }
            .filter { fieldModel ->
                canAddField(fieldModel, currentFields) &&
                        !listOf(
                            FieldType.Subfield,
                            FieldType.Header
                        ).contains(fieldModel.type)
            }
            .sortedBy { it.name }
            .map {
                Choice(it.name, it)
            }
            .toList()
    }


    /**
     * Compares by type, not by identity. Without AllowMultiple, one existing field of the same
     * type is enough to block another.
     */
    private fun canAddField(fieldModel: FieldModel, currentFields: List<Field>): Boolean {
        if (!fieldModel.options.contains(FieldOption.AllowMultiple)) {
            val foundField = currentFields.firstOrNull { field -> field.type == fieldModel.type }
            if (foundField != null) return false
        }
        return true
    }

    /**
     * Produces one run per sub-field, sized by the field's length, in list order. A field whose
     * type has no matching model gets colour 0.
     */
    private fun colorRuns(currentFields: List<Field>): List<ColorRun> {
        return currentFields.map { field ->
            val model = fieldModels.firstOrNull { it.type == field.type }
            val color = model?.backgroundColor ?: 0
            ColorRun(color, field.length)
        }
    }

    /**
     * Appends the new field at the end and creates the list if subfields was null.
     */
    fun addField(fieldModel: FieldModel) {
        ZYLog.logNoFormat("Adding field: ${fieldModel.name}")
        val currentFields = field.subfields?.toMutableList() ?: mutableListOf()
        val newField = fieldModel.createField(true)
        currentFields.add(newField)
        field.subfields = currentFields

        adapter?.updateData(dataSet(), true)
        updateExample()
    }

    /**
     * Rebuilds the preview from scratch each time by clearing the container and adding a fresh
     * BarTextView. The width is padValueSize when set, otherwise the sum of the sub-field lengths.
     * For example, sub-fields of lengths 3 and 5 with no pad give "00000000" drawn as two coloured
     * runs. With no sub-fields or a width of 0 or less, the preview shows the n/a text instead.
     */
    private fun updateExample() {
        val exampleFields = requireView().findViewById<LinearLayout>(R.id.exampleFields)
        exampleFields.removeAllViews()

        val textView = BarTextView(requireContext())
        textView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val padValueSize = field.padValueSize ?: field.subfields?.sumOf { it.length }
        val size = padValueSize ?: 0

        val currentFields = field.subfields ?: emptyList()

        if (currentFields.isNullOrEmpty() || size <= 0) {
            textView.text = R.string.n_a.resolveString()
        } else {
            textView.update(size, colorRuns(currentFields))
            textView.text = "0".repeat(size)
        }

        exampleFields.addView(textView)
    }

    /**
     * Pairs each sub-field with the first field model of the same type. Sub-fields with no
     * matching model are left out of the list shown, but they stay in field.subfields. Returns an
     * empty list when subfields is null.
     */
    private fun dataSet(): List<Pair<Field, FieldModel>> {
        var currentFields = field.subfields ?: return emptyList()
        return currentFields.mapNotNull { field ->
            val model = fieldModels.firstOrNull { it.type == field.type }
            if (model != null) {
                Pair(field, model)
            } else {
                null // This removes the item from the list
            }
        }

    }

    private fun initU() {

        // Changes only the label: top-level fields are described in bits and sub-fields in digits.
        // validateBitLength still enforces 1 through 64 in both cases.
        val countParameterTitle = if (parentField == null) R.string.bit_length else R.string.digit_length
        val title = countParameterTitle.resolveString()
        val length = "${field.length}"
        val isLengthFixedSize = fieldModel.options.contains(FieldOption.FixedSize)
        var hex = ""
        var decimal = ""

        requireView().findViewById<NewInputTextRow>(R.id.fieldType).apply {
            isEnabled = false
            value = fieldModel.name
        }

        requireView().findViewById<NewInputTextRow>(R.id.fieldLength).apply {
            this.title = title
            // The length can be edited only for a custom tag, while editing is allowed, and when
            // the model is not FixedSize.
            isEnabled = isCustom && canEdit && !isLengthFixedSize
            findViewById<NewInputTextRow>(R.id.fieldLength).value = length
            setTextChangeCommit {
                validateBitLength(it)
            }
        }

        val padValueSize = field.padValueSize?.toString() ?: ""

        requireView().findViewById<NewInputTextRow>(R.id.padValueSizeRow).apply {
            isEnabled = isCustom && canEdit
            findViewById<NewInputTextRow>(R.id.padValueSizeRow).value = padValueSize
            setTextChangeCommit {
                validatePadValueSize(it)
            }
        }


        // A top-level field shows its fixed value as uppercase hex, and a sub-field shows it as
        // decimal. For example, 255 appears as "FF" or as "255", and the matching validator parses
        // it back in the same base.
        if (parentField == null) {
            field.fixedValue?.let { setTo ->
                hex = setTo.toString(16).uppercase()
            }
            requireView().findViewById<NewInputTextRow>(R.id.fieldFixedValue).apply {
                isEnabled = isCustom  && canEdit
                value = hex
                setTextChangeCommit {
                    validateFixedValue(it)
                }
            }
        } else {
            val setTo = field.fixedValue

            setTo?.let {
                decimal = setTo.toString()
            }

            requireView().findViewById<NewInputTextRow>(R.id.fieldFixedValue).apply {
                isEnabled = isCustom && canEdit
                value = decimal
                setTextChangeCommit {
                    validateDecimalFixedValue(it)
                }
            }
        }

        requireView().findViewById<NewInputTextRow>(R.id.valueRange).apply {
            isEnabled = isCustom && canEdit
            value = field.valueRangeText

            // Committed text goes directly to the field's setValueRange, with no checks in this
            // class.
            setTextChangeCommit(field::setValueRange)
        }
        updateExample()

        // Without ParseSubFields, the preview, the headers and the list are hidden. The adapter
        // then stays null, so every adapter?. call in this class does nothing.
        if (fieldModel.options.contains(FieldOption.ParseSubFields)) {
            val layoutManager = LinearLayoutManager(requireContext())
            val list = requireView().findViewById<RecyclerView>(R.id.fieldsRV)
            adapter = RFIDTagFieldAdapter(
                RfidTagDesignerFragment.Radix.Decimal,  this, isCustom && canEdit
            ).apply {
                updateData(dataSet())
            }
            list.adapter = adapter
            list.layoutManager = layoutManager

            val dividerItemDecoration = DividerItemDecoration(
                requireContext(),
                layoutManager.orientation
            )
            list.addItemDecoration(dividerItemDecoration)
        }
        else
        {
            requireView().findViewById<LinearLayout>(R.id.exampleHeader).gone()
            requireView().findViewById<LinearLayout>(R.id.exampleFields).gone()
            requireView().findViewById<LinearLayout>(R.id.fieldSectionHeader).gone()
            requireView().findViewById<View>(R.id.fieldsTableHeader).gone()
            requireView().findViewById<View>(R.id.separator).gone()
            requireView().findViewById<RecyclerView>(R.id.fieldsRV).gone()

        }

        // When editing is not allowed, the sort and add buttons are hidden and get no listeners.
        if(canEdit) {
            //Sorting
            requireView().findViewById<ImageView>(R.id.sortFieldsButton)
                .setOnClickListener {
                    adapter?.toggleSortMode()
                }

            //ADD FIELDS
            requireView().findViewById<ImageView>(R.id.addFieldButton)
                .setOnClickListener {
                    // The choices are computed at click time, so they reflect the sub-fields
                    // present at that moment.
                    val popup = Popup.initWith(
                        context = requireContext(),
                        choices = currentFieldChoices(),
                        value = null
                    )
                    popup.allowAnchorOnSides = true    // allow on-side anchoring

                    popup.setListener { choice : Choice<FieldModel>
                        ->
                        choice.value?.let {
                            addField(it)
                        }
                    }
                    popup.show(it)
                }
        } else
        {
            requireView().findViewById<ImageView>(R.id.sortFieldsButton).gone()
            requireView().findViewById<ImageView>(R.id.addFieldButton).gone()
        }


    }



    /**
     * Rejects text that is not a number or is outside 1 through 64, showing an alert and keeping
     * the old length. An accepted value does not redraw the preview or recheck an existing fixed
     * value against the new length.
     */
    private fun validateBitLength(value: String) {
        val intValue = value.toIntOrNull()
        if (intValue == null || intValue < 1 || intValue > 64) {
            UIAlertView.showAlertWithTitle(
                requireActivity(),
                "Required Bit Length",
                "The number of bits is required and must be from 1 through 64."
            )
            return
        }
        field.length = intValue
    }

    /**
     * An empty entry clears the value unless the model has RequireValue. Text is parsed as an
     * unsigned base-10 number. Unlike the hex path, there is no check against the field length.
     * The accepted value is written back in normal form, so "007" becomes "7".
     */
    private fun validateDecimalFixedValue(value: String) {
        if (value.isEmpty()) {
            if (fieldModel.options.contains(FieldOption.RequireValue)) {
                UIAlertView.showAlertWithTitle(
                    requireActivity(),
                    "Required Value",
                    "This field type requires a fixed value."
                )
                return
            }
            field.fixedValue = null
        } else {
            val newValue = value.toULongOrNull(10)
            if (newValue == null) {
                UIAlertView.showAlertWithTitle(
                    requireActivity(),
                    "Invalid Value",
                    "This value must be a decimal value"
                )
                return
            }
            field.fixedValue = newValue
        }
        val decimal = field.fixedValue?.toString(10)?.uppercase() ?: ""
        requireView().findViewById<NewInputTextRow>(R.id.fieldFixedValue).value = decimal
    }

    private fun validateFixedValue(value: String) {
        if (value.isEmpty()) {
            if (fieldModel.options.contains(FieldOption.RequireValue)) {
                UIAlertView.showAlertWithTitle(
                    requireActivity(),
                    "Required Value",
                    "This field type requires a fixed value."
                )
                return
            }
            field.fixedValue = null
        } else {
            val newValue = value.toULongOrNull(16)
            if (newValue == null) {
                UIAlertView.showAlertWithTitle(
                    requireActivity(),
                    "Invalid Value",
                    "This value must be a hexadecimal value"
                )
                return
            }
            // Builds a mask of the field's low length bits. A length of 64 uses -1L, which has all
            // bits set, because shifting by 64 is not possible. For length 8 the mask is 0xFF, so
            // "1FF" (511) fails, since 511 and 255 gives 255, and the alert is shown. toLong keeps
            // the bit pattern, so values above Long.MAX_VALUE still pass the 64-bit mask.
            var maxValue = if (field.length == 64) -1L else (1L shl field.length) - 1L
            if (newValue.toLong() and maxValue != newValue.toLong()) {
                UIAlertView.showAlertWithTitle(requireActivity(), "Value Too Large", "The value will not fit in the length of this field. Increase the field length to use a larger fixed value.")
                return
            }
            field.fixedValue = newValue
        }
        // Writes the accepted value back as uppercase hex, so "0ff" is shown as "FF".
        val hexValue = field.fixedValue?.toString(16)?.uppercase() ?: ""
        requireView().findViewById<NewInputTextRow>(R.id.fieldFixedValue).value = hexValue
    }

    /**
     * An empty entry clears the pad size, so the preview falls back to the sum of the sub-field
     * lengths. Other entries must be from 1 through 64. The preview is redrawn only when the value
     * is accepted.
     */
    private fun validatePadValueSize(value: String) {
        if (value.isEmpty()) {
            field.padValueSize = null
            updateExample()
            return
        }

        val intValue = value.toIntOrNull()
        if (intValue == null || intValue < 1 || intValue > 64) {
            UIAlertView.showAlertWithTitle(requireActivity(), "Invalid entry", "The value must be from 1 through 64.")
            return
        }
        field.padValueSize = intValue
        updateExample()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the portrait lock set in onCreate.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_rfid_tag_field_designer, container, false)

        initActionBar(requireContext(),view.findViewById(R.id.parentView))


        return view
    }

    companion object
}
