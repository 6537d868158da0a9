/*
 * Shows one page of the scan-and-assign-tags flow and ties its views to a
 * ScanAssignTagsPageViewModel that Koin creates with an optional tag id from the arguments.
 * onAttach makes sure host is set. onViewCreated then subscribes observers bound to the view
 * lifecycle and wires the date controls. Observers copy view-model values into rows, labels,
 * pickers and the barcode section, while user edits go back as InputAction values through handle.
 * Scan requests go out to the host, and receiveBarcode, rfidTagDetected and updateProduct let the
 * host feed scan results and chosen products into the view model.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.rfid.assigntags.listeners.OpenProductPickerClick
import app.rfid.assigntags.listeners.ToggleDatePickerClick
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.BarcodeData
import com.bridabex.inventoryapp.barcode.GS1AppIdCode
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.show
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.reports.options.views.SingleListenerDatePicker
import com.bridabex.inventoryapp.rfid.connectors.ScanAction
import com.bridabex.inventoryapp.utilities.DateTimeUtils
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.widget.NewInputTextRow
import com.bridabex.inventoryapp.widget.ProductImageView
import com.bridabex.inventoryapp.widgets.ActivityDetailRowView
import com.bridabex.inventoryapp.widgets.BrandLabelView
import com.bridabex.inventoryapp.widgets.FormSectionView
import net.cachapa.expandablelayout.ExpandableLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.DateFormat
import java.util.Date

class ScanAssignTagsPageFragment(): BaseFragment() {
    /**
     * Setting host here, before attach, makes onAttach keep it instead of reading the parent
     * fragment.
     */
    constructor(host: ScanAssignDetailHost) : this() { this.host = host }

    /**
     * The fragment showing this page. A page the framework re-creates takes it again from its
     * parent fragment in onAttach.
     */
    lateinit var host: ScanAssignDetailHost

    companion object {

        /**
         * Input filter for the GTIN field that allows at most 14 digits and drops non-digit
         * characters from typed or pasted text. The length check takes the current length,
         * subtracts the replaced characters and adds the digits in the new text. With 13 digits
         * present and "45" typed, 13 - 0 + 2 = 15 exceeds 14, so the whole insertion is rejected.
         * "4a" gives 14 and is accepted as "4".
         */
        @JvmField
        val filter14Digits =
            InputFilter { source, start, end, dest, dstart, dend ->
                if (dest.length - (dend - dstart) + (start until end).count { Character.isDigit(source[it]) } > 14) {
                    return@InputFilter "" // too long
                } else {
                    // remove non-numeric characters

                    val builder = StringBuilder(end - start)
                    var isNeedCorrect = false
                    for (i in start until end) {
                        val c = source[i]
                        if (Character.isDigit(c)) builder.append(c) else isNeedCorrect = true
                    }
                    // Returning null keeps the source text unchanged; this happens only when every
                    // inserted character was a digit.
                    if (!isNeedCorrect) {
                        null
                    } else if (source is Spanned) { // keep the source's spans
                        val sp = SpannableString(builder)
                        // Copies the spans found in the first builder.length characters of the
                        // source range onto the filtered text, starting at offset 0.
                        TextUtils.copySpansFrom(source, start, start + builder.length, null, sp, 0)
                        sp
                    } else {
                        builder
                    }
                }
            }

        /**
         * Without a tagId the bundle holds no tagId key. The host goes to the constructor and is
         * kept only in memory, not in the arguments.
         */
        fun newInstance(host: ScanAssignDetailHost, tagId: Int? = null): ScanAssignTagsPageFragment {
            val fragment = ScanAssignTagsPageFragment(host)
            val args = Bundle()

            if (tagId != null) args.putInt("tagId", tagId)
            fragment.arguments = args

            return fragment
        }
    }

    // a missing tag id (-1) is passed on as null
    val scanAssignTagsPageViewModel: ScanAssignTagsPageViewModel by viewModel { parametersOf(arguments?.getInt("tagId", -1)?.let { if (it == -1) null else it }) }

    /**
     * Formats the date shown in the dateValue label.
     */
    val dateFormat: DateFormat = DateTimeUtils.dateTimeMedium()

    /**
     * Each event delivered here starts RFID or barcode scanning on the host through the observer
     * set in subscribe; any other ScanAction is ignored.
     */
    var onAppearScanAction = MutableLiveData<Event<ScanAction>>()

    /**
     * The GS1 date codes this page offers. View-model values outside this list are shown as if no
     * date type were set.
     */
    private val availableDateTypes:List<GS1AppIdCode> by lazy {
        listOf(
            GS1AppIdCode.BestBeforeDate,
            GS1AppIdCode.ExpirationDate,
            GS1AppIdCode.PackagingDate,
            GS1AppIdCode.ProductionDate,
            GS1AppIdCode.SellByDate
        )
    }
    /**
     * Popup choices: the offered date types sorted by display name, followed by a final none entry
     * whose value is null, so picking it clears the date type.
     */
    private val dateTypeChoices: List<Choice<GS1AppIdCode?>> by lazy {
        availableDateTypes.map {
            dateChoice(it)
        }.sortedBy { it.name } + Choice(resolveString(R.string.none), null)
    }

    private fun dateChoice(dateType: GS1AppIdCode): Choice<GS1AppIdCode?> {
        return Choice(dateType.displayName(), dateType)
    }

    /**
     * Store-specific image options, shared by the product row here and by the product rows that
     * BarcodeInfoObserver inserts.
     */
    val productImageOption = ProductImageView.ProductImageOptions(StoreManager.currentStore())

    /**
     * Turns each pair into an ActivityDetailRowView, gives the list and the activity title to the
     * section view and makes the section visible. An empty list still shows the section, with no
     * rows.
     */
    private fun buildActivitySection(sectionData: List<Pair<String, String>>) {
        val rows = sectionData.map { item ->

            ActivityDetailRowView(requireContext()).apply {
                setRowData(item.first, item.second)
            }
        }
        requireView().findViewById<FormSectionView>(R.id.activityFormSectionView).setSectionData(
            getString(R.string.activity), rows
        )
        requireView().findViewById<FormSectionView>(R.id.activityFormSectionView).show()
    }

    /**
     * Runs before the view exists, so host is ready when observers fire. The cast throws if the
     * parent does not implement ScanAssignDetailHost, and requireParentFragment throws if there is
     * no parent fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::host.isInitialized) host = requireParentFragment() as ScanAssignDetailHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_scan_assign_tags_page, container, false)
        return view
    }

    /**
     * Both steps look up views through requireView, so they need the inflated view and must run
     * here rather than in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribe()
        handleEvents()
    }

    /**
     * Tapping the type label only sends OpenDateTypePicker; the popup itself is opened by the
     * dateTypePicker observer. Every date changed in the picker is sent as a ChangeDateValue
     * action.
     */
    private fun handleEvents() {
        requireView().findViewById<BrandLabelView>(R.id.dateTypeLabel).setOnClickListener {
            scanAssignTagsPageViewModel.handle(
                ScanAssignTagsPageViewModel.InputAction.OpenDateTypePicker
            )
        }

        requireView()
            .findViewById<SingleListenerDatePicker>(R.id.datePicker)
            .addOnDateChangedListener { _, date ->
                scanAssignTagsPageViewModel.handle(
                    ScanAssignTagsPageViewModel.InputAction.ChangeDateValue(date)
                )
            }
    }

    /**
     * Every observer uses viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again for a new view. Event-wrapped streams go through EventObserver, while state
     * streams use a plain Observer that reapplies the whole state to its views.
     */
    private fun subscribe() {
        onAppearScanAction.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                ScanAction.RFID -> {
                    host.startRFIDScanning()
                }
                ScanAction.Barcode -> {
                    host.startBarcodeScanning()
                }
                else -> {}
            }
        })
        scanAssignTagsPageViewModel.toggleRFIDScan.observe(viewLifecycleOwner, EventObserver {
            host.startRFIDScanning()
        })
        // Rebuilds the barcode detail rows and the update buttons on each change of
        // barcodeScanData, including hiding them when it becomes null.
        scanAssignTagsPageViewModel.barcodeScanData.observe(viewLifecycleOwner, BarcodeInfoObserver(this))
        scanAssignTagsPageViewModel.alertInvalidGtin.observe(viewLifecycleOwner, EventObserver {
            // The alert has an empty title and a fixed message.
            UIAlertView.showAlertWithTitle(requireActivity(), "", "Invalid GTIN value", getString(R.string.ok))
        })
        scanAssignTagsPageViewModel.gtinTitle.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<NewInputTextRow>(R.id.gtin).title = it
        })
        // The commit listener that sends UpdateLotNumber is registered only while the field is
        // enabled; the serial number row below works the same way.
        scanAssignTagsPageViewModel.lotNumberValue.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<NewInputTextRow>(R.id.lotNumber).setEnabled(it.isEnabled)
            requireView().findViewById<NewInputTextRow>(R.id.lotNumber).value = it.value

            if (it.isEnabled) {
                requireView().findViewById<NewInputTextRow>(R.id.lotNumber).setTextChangeCommit {
                    scanAssignTagsPageViewModel.handle(
                        ScanAssignTagsPageViewModel.InputAction.UpdateLotNumber(
                            it
                        )
                    )
                }
            }
        })
        scanAssignTagsPageViewModel.serialNumberValue.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<NewInputTextRow>(R.id.serialNumber).setEnabled(it.isEnabled)
            requireView().findViewById<NewInputTextRow>(R.id.serialNumber).value = it.value

            if (it.isEnabled) {
                requireView().findViewById<NewInputTextRow>(R.id.serialNumber).setTextChangeCommit {
                    scanAssignTagsPageViewModel.handle(
                        ScanAssignTagsPageViewModel.InputAction.UpdateSerialNumber(
                            it
                        )
                    )
                }
            }
        })
        scanAssignTagsPageViewModel.weightValue.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<NewInputTextRow>(R.id.weight).setEnabled(it.isEnabled)
            requireView().findViewById<NewInputTextRow>(R.id.weight).value = it.value

            if (it.isEnabled) {
                requireView().findViewById<NewInputTextRow>(R.id.weight).setTextChangeCommit {
                    // Only a positive number is sent. "2.5" becomes UpdateWeight(2.5), while "0",
                    // "-1" or "abc" give null and nothing is sent.
                    val enteredWeight = it.toDoubleOrNull()?.takeIf { it > 0 }

                    if (enteredWeight != null) {
                        scanAssignTagsPageViewModel.handle(
                            ScanAssignTagsPageViewModel.InputAction.UpdateWeight(enteredWeight)
                        )
                    }
                }
            }
        })
        scanAssignTagsPageViewModel.encodingValue.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.encodingValue).text = it
        })
        scanAssignTagsPageViewModel.codeValue.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.codeValue).text = it
        })
        scanAssignTagsPageViewModel.identityValue.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.identityValue).text = it
        })
        // A disabled GTIN uses multi-line text input so any stored value can be displayed. An
        // enabled one switches to numeric input, sends commits as UpdateGtin and adds the 14-digit
        // filter.
        scanAssignTagsPageViewModel.gtinValue.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<NewInputTextRow>(R.id.gtin).setEnabled(it.isEnabled)
            if (!it.isEnabled) {
                requireView().findViewById<NewInputTextRow>(R.id.gtin).setInputType(
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                )
            } else {
                requireView().findViewById<NewInputTextRow>(R.id.gtin).setInputType(
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                )
                requireView().findViewById<NewInputTextRow>(R.id.gtin).setTextChangeCommit {
                    scanAssignTagsPageViewModel.handle(
                        ScanAssignTagsPageViewModel.InputAction.UpdateGtin(
                            it
                        )
                    )
                }
                requireView().findViewById<NewInputTextRow>(R.id.gtin).addFilter(filter14Digits)
            }
            // A value that is not a String sets the field to null.
            requireView().findViewById<NewInputTextRow>(R.id.gtin).value = it.value as? String
        })
        scanAssignTagsPageViewModel.dateCodeValue.observe(viewLifecycleOwner, Observer {
            // A value that is not a GS1AppIdCode, or a type missing from availableDateTypes,
            // counts as none: the label shows the select prompt, and the picker and its divider
            // are hidden.
            val value = it.value as? GS1AppIdCode?
            val validValue = value?.takeIf {
                availableDateTypes.contains(value)
            }
            requireView().findViewById<BrandLabelView>(R.id.dateTypeLabel).text = validValue?.displayName() ?: getString(R.string.select_date_type)
            requireView().findViewById<BrandLabelView>(R.id.dateTypeLabel).isEnabled = it.isEnabled
            if (validValue != null) {
                requireView().findViewById<SingleListenerDatePicker>(R.id.datePicker).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.dateValueDivider).visibility = View.VISIBLE
            } else {
                requireView().findViewById<SingleListenerDatePicker>(
                    R.id.datePicker
                ).visibility = View.GONE
                requireView().findViewById<View>(R.id.dateValueDivider).visibility = View.GONE
            }
        })
        scanAssignTagsPageViewModel.dateValue.observe(viewLifecycleOwner, Observer {
            val value = it.value as? Date
            // A missing date only hides the label.
            if (value == null) {
                requireView().findViewById<BrandLabelView>(R.id.dateValue).visibility = View.GONE
            } else {
                requireView().findViewById<BrandLabelView>(R.id.dateValue).visibility = View.VISIBLE
                requireView().findViewById<BrandLabelView>(R.id.dateValue).isEnabled = it.isEnabled
                // takeIf yields null while the label is disabled, so the row then gets no click
                // listener and cannot toggle the picker.
                requireView().findViewById<RelativeLayout>(R.id.dateValueRow).setOnClickListener(
                    ToggleDatePickerClick(this)
                    .takeIf { requireView().findViewById<BrandLabelView>(R.id.dateValue).isEnabled }
                )
                // Values flagged fromUI came from the picker and are not written back into it; any
                // other value becomes the picker's default date.
                if (!it.fromUI) {
                    requireView().findViewById<SingleListenerDatePicker>(
                        R.id.datePicker
                    ).setDefaultDate(value)
                }
                requireView().findViewById<BrandLabelView>(R.id.dateValue).text = dateFormat.format(
                    value
                )
            }
        })
        scanAssignTagsPageViewModel.dateTypePicker.observe(viewLifecycleOwner, EventObserver {
            // The event value is mapped back to a GS1AppIdCode, and a type outside the offered
            // list leaves the popup with no initial selection. The chosen entry's value, null for
            // none, goes back as ChangeDateType.
            val initialDateType = GS1AppIdCode.gs1AppIdCodeFromValue(it).takeIf { availableDateTypes.contains(it) }
            Popup.initWith(requireContext(), dateTypeChoices, initialDateType).apply {
                allowAnchorOnSides = true
                setListener {
                    scanAssignTagsPageViewModel.handle(
                        ScanAssignTagsPageViewModel.InputAction.ChangeDateType(it.value)
                    )
                }

            }.show(requireView().findViewById<BrandLabelView>(R.id.dateTypeLabel))
        })
        scanAssignTagsPageViewModel.datePicker.observe(viewLifecycleOwner, EventObserver {
            // A null collapse toggles the container, collapsing it if expanded and expanding it
            // otherwise; true or false forces that state.
            val collapse = it.collapse ?: requireView().findViewById<ExpandableLayout>(
                R.id.dateTimePickerContainer
            ).isExpanded

            if (collapse) {
                requireView().findViewById<ExpandableLayout>(R.id.dateTimePickerContainer).collapse()
            } else {
                requireView().findViewById<ExpandableLayout>(R.id.dateTimePickerContainer).expand()
            }
        })
        scanAssignTagsPageViewModel.productRow.observe(viewLifecycleOwner, Observer {
            val product = it.value as? Product
            // run returns Unit when there is a product, so the elvis block runs only when the
            // value is not a Product. It then shows a placeholder image and the unassigned text.
            product?.run {
                requireView().findViewById<ProductImageView>(R.id.productImageView).update(
                    context, this, null, productImageOption
                )

                requireView().findViewById<TextView>(R.id.productNameText).text = this.name
            } ?: {
                requireView().findViewById<ProductImageView>(R.id.productImageView).updateWithPlaceholder(context)

                requireView().findViewById<TextView>(R.id.productNameText).text =
                    getString(R.string.unassigned)
            }.invoke()

            // The product row opens the picker only while enabled; otherwise its listener is
            // cleared.
            if (it.isEnabled) {
                requireView().findViewById<RelativeLayout>(R.id.productRow).setOnClickListener(
                    OpenProductPickerClick(this)
                )
            } else {
                requireView().findViewById<RelativeLayout>(R.id.productRow).setOnClickListener(null)
            }
        })
        scanAssignTagsPageViewModel.activitySectionData.observe(viewLifecycleOwner, Observer {
            buildActivitySection(it)
        })
    }

    /**
     * Entry points for the host: each one forwards a barcode, a detected tag id or a chosen
     * product to the view model as the matching InputAction.
     */
    fun receiveBarcode(barcodeData: BarcodeData) {
        scanAssignTagsPageViewModel.handle(ScanAssignTagsPageViewModel.InputAction.ReceiveBarcode(barcodeData))
    }

    fun rfidTagDetected(tagId: Int) {
        scanAssignTagsPageViewModel.handle(ScanAssignTagsPageViewModel.InputAction.InitWithTag(tagId))
    }

    fun updateProduct(product: Product) {
        scanAssignTagsPageViewModel.handle(
            ScanAssignTagsPageViewModel.InputAction.ChangeProductValue(product)
        )
    }
}
