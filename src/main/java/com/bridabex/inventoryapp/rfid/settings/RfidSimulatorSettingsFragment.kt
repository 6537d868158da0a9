/*
 * Shows the settings screen for the RFID scan simulator and saves each change straight away. The
 * tag model picker writes to the current store's settings through a Realm update. The delivery and
 * search sliders write to UserDefaultsHelper, and a button deletes the cached GCPLengthTable file.
 * setupUI wires every control once the view exists. It hands each slider to setupSlider, which
 * configures the component and passes the parsed whole number to a save lambda when the user lets
 * go. Percentage settings are kept as fractions and shown as whole percents.
 */
package com.bridabex.inventoryapp.rfid.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsRowIdentifier
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Category
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.GCPLengthTable
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.widget.BrandButton
import com.bridabex.inventoryapp.widget.Row
import java.text.NumberFormat
import java.text.ParseException

class RfidSimulatorSettingsFragment : BaseFragment() {

    /**
     * Uses the device locale's format to parse the slider's result text back into a number, so
     * grouping and decimal marks follow that locale.
     */
    private val numberFormat: NumberFormat = NumberFormat.getInstance().apply { minimumFractionDigits = 0; maximumFractionDigits = 2; }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_rfid_simulator_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUI must run here, after the view is created, because every control lookup goes
        // through requireView(), which throws before a view exists.
        setupUI()
    }

    private fun setupUI() {
        // region TAG MODEL PICKER
        val store: Store = StoreManager.currentStore()
        // Each tag model becomes a Choice that uses its name as both label and value, so the
        // stored setting is the model name.
        val tagModels = TagModelList.lookup(store).models.map { model -> Choice(model.name, model.name) }
        // Null when the store has no settings object; the picker then opens with no preselection.
        val defaultModel = store.storeSettings?.defaultRFIDModel

        // A null or empty stored model shows the localized "none" text instead of a blank row.
        requireView().findViewById<Row>(R.id.rfidEncoding).setText(defaultModel?.takeIf { it.isNotEmpty() } ?: getString(R.string.none))
        requireView().findViewById<Row>(R.id.rfidEncoding).setOnClickListener {
            // Picking a choice updates the row text and then stores the value inside a Realm
            // update block. If storeSettings is null, the safe call skips the write, but the row
            // still shows the new choice.
            Popup.initWith(requireContext(), tagModels, defaultModel).apply { allowAnchorOnSides = true; listener = { choice ->
                requireView().findViewById<Row>(R.id.rfidEncoding).setText(choice.value)
                RealmService.getInstance().update {
                    store.storeSettings?.defaultRFIDModel = choice.value
                }
            } }.show(requireView().findViewById<Row>(R.id.rfidEncoding).rowText)
        }
        // endregion

        // region DELIVERY
        with(requireView().findViewById<TextPopoverOrSliderComponent>(R.id.numberOfSimulatedTags)) {
            // Whole tag count limited to 5..1000 and saved unscaled, with no percentage
            // conversion.
            setupSlider(
                this,
                getString(R.string.number_of_simulated_tags),
                5, 1000,
                UserDefaultsHelper.getInstance().scanSimulatorNumberOfTags
            ) { newValue -> UserDefaultsHelper.getInstance().scanSimulatorNumberOfTags = newValue }
        }

        with(requireView().findViewById<TextPopoverOrSliderComponent>(R.id.unassignedTagsPercentage)) {
            // No bounds are passed, so setupSlider's defaults of 0..100 apply. A stored 0.25 shows
            // as 25, and a slider value of 25 is saved back as 0.25. toInt truncates, so a stored
            // 0.257 shows as 25.
            setupSlider(
                this,
                getString(R.string.unassigned_tags_percentage),
                withPercentage = true,
                value = (UserDefaultsHelper.getInstance().scanSimulatorPercentUnassigned * 100).toInt()
            ) { newValue -> UserDefaultsHelper.getInstance().scanSimulatorPercentUnassigned = newValue.toFloat()/100 }
        }

        // Limited to 0..20 percent; with a stored 0.05, the slider starts at 5.
        with(requireView().findViewById<TextPopoverOrSliderComponent>(R.id.shortShipPercentage)) {
            setupSlider(
                this,
                getString(R.string.short_ship_percentage),
                0, 20,
                withPercentage = true,
                value = (UserDefaultsHelper.getInstance().scanSimulatorDeliveryShortShip * 100).toInt()
            ) { newValue -> UserDefaultsHelper.getInstance().scanSimulatorDeliveryShortShip = newValue.toFloat()/100 }
        }

        with(requireView().findViewById<TextPopoverOrSliderComponent>(R.id.overShipPercentage)) {
            setupSlider(
                this,
                getString(R.string.overship_percentage),
                0, 20,
                withPercentage = true,
                value = (UserDefaultsHelper.getInstance().scanSimulatorDeliveryOverShip * 100).toInt()
            ) { newValue -> UserDefaultsHelper.getInstance().scanSimulatorDeliveryOverShip = newValue.toFloat()/100 }
        }

        with(requireView().findViewById<TextPopoverOrSliderComponent>(R.id.notAnInvoiceKnown)) {
            setupSlider(
                this,
                getString(R.string.not_invoice_known_percentage),
                0, 20,
                withPercentage = true,
                value = (UserDefaultsHelper.getInstance().scanSimulatorDeliveryInventoryOnly * 100).toInt()
            ) { newValue -> UserDefaultsHelper.getInstance().scanSimulatorDeliveryInventoryOnly = newValue.toFloat()/100 }
        }
        with(requireView().findViewById<TextPopoverOrSliderComponent>(R.id.notAnInvoiceUnknown)) {
            setupSlider(
                this,
                getString(R.string.not_incoice_unknown_percentage),
                0, 20,
                withPercentage = true,
                value = (UserDefaultsHelper.getInstance().scanSimulatorDeliveryUnassigned * 100).toInt()
            ) { newValue -> UserDefaultsHelper.getInstance().scanSimulatorDeliveryUnassigned = newValue.toFloat()/100 }
        }
        // endregion

        // region SEARCH
        with(requireView().findViewById<TextPopoverOrSliderComponent>(R.id.numberOfSimulatedSearchTags)) {
            // Search tag count, 0..100, saved as an integer like the delivery tag count but with a
            // lower cap and a minimum of 0.
            setupSlider(
                this,
                getString(R.string.number_of_simulated_tags),
                0, 100,
                UserDefaultsHelper.getInstance().scanSimulatorSearchNumberOfTags
            ) { newValue -> UserDefaultsHelper.getInstance().scanSimulatorSearchNumberOfTags = newValue }
        }
        // Same fraction-to-percent round trip as the delivery sliders, limited to 20 percent.
        with(requireView().findViewById<TextPopoverOrSliderComponent>(R.id.otherItemsSearchPercentage)) {
            setupSlider(
                this,
                getString(R.string.other_items_percentage),
                0, 20,
                withPercentage = true,
                value = (UserDefaultsHelper.getInstance().scanSimulatorSearchOtherProducts * 100).toInt()
            ) { newValue -> UserDefaultsHelper.getInstance().scanSimulatorSearchOtherProducts = newValue.toFloat()/100 }
        }
        with(requireView().findViewById<TextPopoverOrSliderComponent>(R.id.unassignedTagsSearchPercentage)) {
            setupSlider(
                this,
                getString(R.string.unassigned_tags_percentage),
                0, 20,
                withPercentage = true,
                value = (UserDefaultsHelper.getInstance().scanSimulatorSearchUnmatched * 100).toInt()
            ) { newValue -> UserDefaultsHelper.getInstance().scanSimulatorSearchUnmatched = newValue.toFloat()/100 }
        }
        // endregion

        // region OTHER RFID SETTINGS
        requireView().findViewById<BrandButton>(R.id.resetCompanyPrefixCache).setOnClickListener { (GCPLengthTable.Companion).removeCachedFile() }
        // endregion
    }

    /**
     * Shared setup for every slider: min and max are the slider bounds, value is the initial whole
     * number, and withPercentage selects the percentage display. The function argument is the save
     * callback, called only with a value that parsed successfully.
     */
    private fun setupSlider(targetParent: TextPopoverOrSliderComponent, title: String, min: Int = 0, max: Int = 100, value: Int, withPercentage: Boolean = false, function: (Int) -> Unit) {
        targetParent.initializeComponentWithParams(requireContext(), title, null, true, true);
        targetParent.setEditTextAvailable(true);

        // The constructor takes max before min, so the order here is the reverse of setupSlider's
        // parameters.
        val propreties = TextPopoverOrSliderComponent.SeekBarPropreties(
            if(withPercentage) {
                TextPopoverOrSliderComponent.SeekBarType.WithPercentage
            } else {
                TextPopoverOrSliderComponent.SeekBarType.Normal
            },
            max,
            min,
            value.toDouble(),
            1,
            1,
            true
        )

        targetParent.setSeekBarProperties(propreties);
        // Runs after the seek bar properties are applied, so the edit field takes the label text
        // that reflects the initial value.
        targetParent.setEditValue(targetParent.resultLabel.text.toString());
        targetParent.setSeekBarVisibility(true);
        targetParent.setSeekBarColor(Brand.shared().color.buttonTint);
        targetParent.setEditValueColor(Brand.shared().color.buttonTint);
        targetParent.setEditTextClickListener();
        targetParent.setSeekBarChangeListener(object:
            TextPopoverOrSliderComponent.OnSeekBarCallback {
            override fun userHasStoppedTouching(
                identifier: OrderSettingsRowIdentifier?,
                bar: SeekBar?,
                resultValue: String,
                location: Location?,
                category: Category?
            ) {
                // The trailing percent sign is stripped before parsing, so "15%" parses as 15.
                // Text that can't be parsed becomes null, and nothing is saved.
                val value = try {
                    numberFormat.parse(resultValue.trimEnd('%'))
                } catch (e: ParseException) {
                    null
                }
                if (value != null) {
                    // toInt truncates any fraction the label carries, so 12.5 is saved as 12; the
                    // save lambdas then divide by 100 for the percentage settings.
                    function(value.toInt())
                }
            }
        })

        // Editing is enabled only after all properties and listeners are set.
        targetParent.setCanModify(true);
    }
}
