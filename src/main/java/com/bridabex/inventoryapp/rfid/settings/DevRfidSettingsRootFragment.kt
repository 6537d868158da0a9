/*
 * Shows an RFID settings screen: it inflates rows, fills them from the values stored in
 * UserDefaultsHelper, and writes each change back as soon as the switch is toggled or a popup
 * choice is picked. onCreateView wires the value rows. onViewCreated needs the view to already sit
 * in a navigation host; it wires the rows that navigate and, in debug mode, the buttons that load,
 * save, remove, restore or reset tag models. Each of those buttons first shows an alert and does
 * its work inside the Handler.Callback given to that alert. Every server write goes through
 * saveRFIDSettings, which reports the outcome in another alert.
 */
package com.bridabex.inventoryapp.rfid.settings

import com.bridabex.inventoryapp.extensions.resolveString
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils.TruncateAt
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.Navigation
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.gone
import com.bridabex.inventoryapp.extensions.setVisible
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.services.GoVentoryServiceClient
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.widget.BrandButton
import com.bridabex.inventoryapp.widget.BrandHeaderView
import com.bridabex.inventoryapp.widget.Row

class DevRfidSettingsRootFragment : BaseFragment() {

    /**
     * The switch listener maps checked true to this value and false to its negation, so with it
     * set to true the stored flag always equals the switch state.
     */
    val SWITCH_ENABLED = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dev_rfid_settings_root, container, false)
        val context = requireContext()
        initActionBar(context, view.findViewById(R.id.parentView))
        // The same rfidDeviceSettings row found below only gets a label here; its click handling
        // is set in onViewCreated.
        val vEnableRFIDSetting: Row = view.findViewById(R.id.enableRfidFeature)
        val vEnableRFIDDeviceSettings: Row = view.findViewById(com.bridabex.GoVentory.R.id.rfidDeviceSettings)
        val vRFIDCodeTruncation: Row = view.findViewById(R.id.epcCodeTruncation)
        val vDefaultUOM: Row = view.findViewById(R.id.defaultUOM)

        // The header text is replaced only when the caller passed rootIsDeviceSettings as true;
        // otherwise the layout's own header text stays.
        if (rootIsDevice) {
            view.findViewById<BrandHeaderView>(R.id.header)
                .setText(getString(R.string.rfid))
        }

        // The stored value is applied before the change listener is attached further down, so
        // setting the initial state does not write the preference back.
        vEnableRFIDSetting.setSwitch(UserDefaultsHelper.getInstance().useRFIDScanner())

        val useSimulator = UserDefaultsHelper.getInstance().useRFIDSimulator()
        // This row only shows which backend is selected; picking it happens on the details screen
        // reached by tapping the row.
        vEnableRFIDDeviceSettings.setText(
            if (useSimulator) {
                getString(R.string.rfid_simulator)
            } else {
                getString(R.string.zebra_rfid_scanner)
            }
        )

        vRFIDCodeTruncation.setText(
            getDisplayName(UserDefaultsHelper.getInstance().rfidCodeLineBreak)
        )

        vDefaultUOM.setText(
            UserDefaultsHelper.getInstance().rfidUOMDefault.defaultName()
        )

        // Example: turning the switch on gives checked true, which yields SWITCH_ENABLED, so
        // setUseRFIDScanner(true) is stored at once with no save step.
        vEnableRFIDSetting.switchButton.setOnCheckedChangeListener { _, checked ->
            val useRFID = when (checked) {
                true -> SWITCH_ENABLED
                else -> !SWITCH_ENABLED
            }
            UserDefaultsHelper.getInstance().setUseRFIDScanner(useRFID)
        }

        vRFIDCodeTruncation.textView?.setOnClickListener {
            // The popup is built with the stored truncation mode as its current choice, so it
            // opens showing what is saved now.
            val popup = Popup.initWith(
                requireContext(),
                truncateOptions,
                UserDefaultsHelper.getInstance().rfidCodeLineBreak
            )
            // The listener receives the chosen Choice; its value is a TruncateAt. The row label
            // and the stored preference are updated together.
            popup.setListener {
                vRFIDCodeTruncation.setText(getDisplayName(it.value))
                UserDefaultsHelper.getInstance().rfidCodeLineBreak = it.value
            }
            // The popup is shown against the tapped text view.
            popup.show(it)
        }

        vDefaultUOM.textView.setOnClickListener {
            // Same pattern as the truncation popup, but over the two measure types in uomChoices.
            val popup = Popup.initWith(
                requireContext(),
                uomChoices,
                UserDefaultsHelper.getInstance().rfidUOMDefault
            )
            popup.setListener {
                vDefaultUOM.setText(it.value.defaultName())
                UserDefaultsHelper.getInstance().rfidUOMDefault = it.value
            }
            popup.show(it)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation.findNavController throws if this view is not hosted by a NavController, so
        // this screen must be opened through navigation.
        val navController = Navigation.findNavController(view)

        requireView().findViewById<Row>(R.id.rfidDeviceSettings).setOnClickListener {
            val bundle = Bundle()
            // The flag is passed so the details destination can tell it was opened from this
            // screen.
            bundle.putBoolean("from_dev_settings", true)
            navController.navigate(
                R.id.action_devRfidRootSettings_to_rfidSettingsDetails,
                bundle,
                null
            )
        }

        // This row is made visible on every build type, unlike the tag model buttons below.
        requireView().findViewById<Row>(R.id.customLicensePlateModelsRow).setVisible(true)
        requireView().findViewById<Row>(R.id.customLicensePlateModelsRow).setOnClickListener {
            navController.navigate(
                R.id.action_devRfidRootSettings_to_rfidDevCLPList,
                null,
                null
            )
        }

        // Only show these buttons on debug mode builds.
        if (SubWayApplication.isDebugMode) {
            requireView().findViewById<BrandButton>(R.id.loadRFIDTagModels).setOnClickListener {
                loadTagModelsFromServer()
            }

            requireView().findViewById<BrandButton>(R.id.saveRFIDTagModels).setOnClickListener {
                saveTagModelsToServer()
            }

            requireView().findViewById<BrandButton>(R.id.removeRFIDTagModelsFromServer).setOnClickListener {
                removeTagModelsFromServer()
            }

            requireView().findViewById<BrandButton>(R.id.restoreDeviceRFIDTagModels).setOnClickListener {
                restoreDeviceModels()
            }

            requireView().findViewById<BrandButton>(R.id.resetRFIDTagModels).setOnClickListener {
                resetRFIDModels()
            }
        } else {
            // Hide the entire section on release builds
            requireView().findViewById<LinearLayout>(R.id.advancedTagModelsSection).gone()
        }
    }

    private fun loadTagModelsFromServer() {
        // The store is read when the button is tapped, and that same store is used if the alert's
        // callback runs later.
        val store = StoreManager.currentStore()
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            "Load RFID Tag Models",
            "This will load the RFID Tag Models from the server. It will replace previously loaded/modified models on this device. This action cannot be undone.",
            getString(R.string.cancel), "Load",
            Handler.Callback {
                // Loading is delegated to SettingsManager with null as its second argument; this
                // fragment shows no result alert for it.
                SettingsManager.loadTenantRFIDSettings(store, null)
                false
            }
        )
    }

    private fun saveTagModelsToServer() {
        val store = StoreManager.currentStore()
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            "Save RFID Tag Models",
            "This will save the RFID Tag Models for sharing across all devices for this brand. It will replace previously saved RFID Models saved to the server. This action cannot be undone.",
            getString(R.string.cancel), "Save",
            Handler.Callback {
                saveTagModelsToServer(store)
                false
            }
        )
    }

    private fun saveTagModelsToServer(store: Store) {
        // The models are read from the local list for the store captured before the alert was
        // shown.
        val tagModelList: TagModelList = TagModelList.lookup(store)
        // If the tag models cannot be turned into server form, nothing is sent to the server and
        // an error alert is shown instead.
        val params: Map<String, Any> = runCatching {
            // getServerModels may throw; runCatching turns that into the getOrElse branch instead
            // of a crash.
            mapOf("models" to tagModelList.getServerModels())
        }.getOrElse { throwable ->
            print(throwable)
            activity?.let {
                UIAlertView.showAlertWithTitle(
                    it, "",
                    "Error attempting to save RFID Models. Error: $throwable"
                )
            }
            // Because getOrElse is inline, this return leaves saveTagModelsToServer itself, so
            // saveRFIDSettings is never called after a conversion error.
            return
        }

        // The tenant key of the store is the id the settings are saved under.
        saveRFIDSettings(store.tenant.key, params)
    }

    private fun removeTagModelsFromServer() {
        val store = StoreManager.currentStore()
        val tenantId = store.tenant.key
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            "Remove RFID Tag Models",
            "This will remove any RFID Tag Models saved to the server. This action cannot be undone.",
            getString(R.string.cancel), "Remove",
            Handler.Callback {
                // Removal reuses the save call with an empty map, so the request carries no models
                // entry at all.
                saveRFIDSettings(tenantId, mapOf<String, Any>())
                false
            }
        )
    }

    /**
     * A new client is created for each call, and the result comes back asynchronously through the
     * completion handler.
     */
    private fun saveRFIDSettings(id: String, parameters: Map<String, Any>) {
        val client = GoVentoryServiceClient.newWithContext()
        client.saveRFIDSettings(
            id,
            parameters,
            object : RestServiceClient.CompletionHandler()
             {
                // The activity is looked up when the response arrives; if the fragment is no
                // longer attached, no alert is shown.
                override fun callback(responseData: Any?, error: Any?) {
                    // A null error means success; any other error value is shown with its string
                    // form in the message.
                    val host = activity ?: return
                    when (error) {
                        null -> UIAlertView.showAlertWithTitle(
                            host, "",
                            "RFID Models saved."
                        )
                        else -> UIAlertView.showAlertWithTitle(
                            host, "",
                            "Error attempting to save RFID Models. Error: $error"
                        )
                    }
                }
            }
        )
    }

    private fun resetRFIDModels() {
        val store = StoreManager.currentStore()
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            "Reset RFID Tag Models",
            "This will reset all RFID Tag Models to the built-in models only. All other models will be removed. This action cannot be undone.",
            getString(R.string.cancel), "Reset",
            Handler.Callback {
                // The list is reset in memory and then saved for the same store; both steps run
                // only inside the alert callback.
                val tagModelList: TagModelList = TagModelList.lookup(store)
                tagModelList.resetModels()
                tagModelList.saveModels(store)
                false
            }
        )
    }

    private fun restoreDeviceModels() {
        // The device models are checked before any alert is shown, so when none exist (null or
        // empty) the user gets an information alert instead of a confirmation.
        val tagModelList = TagModelList.deviceModels()
        if (tagModelList == null || tagModelList.isEmpty()) {
            UIAlertView.showAlertWithTitle(
                requireActivity(),
                "No Device RFID Tag Models",
                "This device has no RFID Tag Models to restore to the database."
            )
            return
        }
        UIAlertView.showAlertWithTitle(
            requireActivity(),
            "Restore Device RFID Tag Models",
            "This will restore any device RFID Tag Models. All other models will be removed. This action cannot be undone.",
            getString(R.string.cancel), "Restore",
            Handler.Callback {
                // Unlike the other actions, the store is looked up only when the callback runs,
                // not when the button is tapped.
                val store = StoreManager.currentStore()
                val tagModelList = TagModelList.lookup(store)
                tagModelList.loadDeviceModels()
                tagModelList.saveModels(store)
                false
            }
        )
    }

    /**
     * Missing arguments or a missing key both give false.
     */
    private val rootIsDevice: Boolean
        get() = arguments?.getBoolean("rootIsDeviceSettings", false) == true

    // RFID Settings
    internal val truncateOptions: List<Choice<TruncateAt>> by lazy {
        listOf(
            TruncateAt.START,
            TruncateAt.MIDDLE,
            TruncateAt.END,
        ).map {
            Choice<TruncateAt>(getDisplayName(it), it)
        }
    }

    /**
     * Only Case and Inner are offered, and each is labelled by its defaultName.
     */
    internal val uomChoices: List<Choice<ProductMeasureType>> by lazy {
        listOf(
            ProductMeasureType.Case,
            ProductMeasureType.Inner
        ).map {
            Choice(it.defaultName(), it)
        }
    }
}

/**
 * A top-level function, so it is also used outside this fragment's instance members. MARQUEE gets
 * a fixed English label, and any TruncateAt value not listed here throws
 * NoWhenBranchMatchedException.
 */
fun getDisplayName(truncateAt: TruncateAt): String = when (truncateAt) {
    TruncateAt.START -> resolveString(R.string.truncate_leading)
    TruncateAt.MIDDLE -> resolveString(R.string.truncate_middle)
    TruncateAt.END -> resolveString(R.string.truncate_trailing)
    TruncateAt.MARQUEE -> "Marquee"
    else -> throw NoWhenBranchMatchedException()
}
