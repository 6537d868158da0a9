/*
 * Shows a read-only page of details about the RFID reader behind the activity's current connector.
 * When the view is created it subscribes to the connector's current-device stream. Each emission
 * either pops this fragment off the back stack when no device is set, or fills the layout's Row
 * widgets with the reader's name, address, capabilities and version strings. The subscription
 * lives in a CompositeDisposable that is cleared in onDestroyView.
 */
package com.bridabex.inventoryapp.rfid.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.setReadOnlyText
import com.bridabex.inventoryapp.widget.Row
import io.reactivex.disposables.CompositeDisposable

class ReaderConfigFragment : BaseFragment() {

    /**
     * Lazy, so the activity is looked up only on first use; requireActivity throws if the fragment
     * is not attached at that moment.
     */
    private val scanningManager: ScanningManager by lazy { ScanningManager.get(requireActivity()) }

    /**
     * Returns null when there is no current connector or it is not an RFIDConnector2;
     * onViewCreated then subscribes to nothing and every row keeps its layout default.
     */
    private fun getAvailableConnector(): RFIDConnector2? {
        val connector = scanningManager.peekCurrentConnector
        return connector as? RFIDConnector2
    }

    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.fragment_reader_config, container, false)
        // The cast requires the layout's root to be a LinearLayout, otherwise it throws
        // ClassCastException.
        initActionBar(requireContext(), root as LinearLayout)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val connector = getAvailableConnector()
        if (connector != null) {
            compositeDisposable.add(connector.currentDevice.subscribe {
                val naString = resolveString(R.string.n_a)
                // With no device set there is nothing to show, so the fragment removes itself by
                // popping the back stack.
                if (it == RFIDConnector2.ConnectableDevice.NotSet) {
                    parentFragmentManager.popBackStack()
                } else if (it is RFIDConnector2.ConnectableDevice.Set) {
                    val reader = it.device
                    val reader2 = reader.rfidReader
                    requireView().findViewById<Row>(R.id.readerName).setReadOnlyText(reader.name)
                    requireView().findViewById<Row>(R.id.connectionType).setReadOnlyText(reader.address)
                    requireView().findViewById<Row>(R.id.serialNumber).setReadOnlyText(reader2.ReaderCapabilities.serialNumber)
                    requireView().findViewById<Row>(R.id.model).setReadOnlyText(reader2.ReaderCapabilities.modelName)
                    requireView().findViewById<Row>(R.id.manufacturer).setReadOnlyText(reader2.ReaderCapabilities.manufacturerName)
                    requireView().findViewById<Row>(R.id.manufacturerDate).setReadOnlyText(reader2.ReaderCapabilities.manufacturingDate)
                    requireView().findViewById<Row>(R.id.scannerName).setReadOnlyText(reader2.ReaderCapabilities.scannerName)
                    requireView().findViewById<Row>(R.id.asciiVersion).setReadOnlyText(reader2.ReaderCapabilities.asciiVersion)
                    requireView().findViewById<Row>(R.id.airProtocolVersion).setReadOnlyText(reader2.ReaderCapabilities.airProtocolVersion)
                    requireView().findViewById<Row>(R.id.bdAddress).setReadOnlyText(reader2.ReaderCapabilities.getBDAddress())
                    requireView().findViewById<Row>(R.id.selectFilter).setReadOnlyText(reader2.ReaderCapabilities.maxNumPreFilters.toString())
                    requireView().findViewById<Row>(R.id.maximumAccessSequence).setReadOnlyText(reader2.ReaderCapabilities.maxNumOperationsInAccessSequence.toString())
                    // Minimum and maximum power are the first and last entries of the power level
                    // array; an empty array makes first() throw NoSuchElementException.
                    requireView().findViewById<Row>(R.id.minimumPower).setReadOnlyText(reader2.ReaderCapabilities.transmitPowerLevelValues.first().toString())
                    requireView().findViewById<Row>(R.id.maximumPower).setReadOnlyText(reader2.ReaderCapabilities.transmitPowerLevelValues.last().toString())

                    requireView().findViewById<Row>(R.id.readerName).setTextColor(Brand.shared().color.detailLabelText)
                    // The capacity of 5 is only an initial size; getDeviceVersionInfo fills the
                    // map with whatever keys the reader reports.
                    val configMap: HashMap<String, String> = HashMap(5)
                    reader2.Config.getDeviceVersionInfo(configMap)
                    // Falls back in order: a map holding only GENX_DEVICE = "X" shows "X", and one
                    // with neither key shows the n/a string. Unlike the Bluetooth and PL33 rows,
                    // an empty value here is shown as is.
                    requireView().findViewById<Row>(R.id.deviceVersion).setReadOnlyText(configMap["RFID_DEVICE"] ?: configMap["GENX_DEVICE"] ?: naString)
                    requireView().findViewById<Row>(R.id.nge).setReadOnlyText(configMap["NGE"] ?: naString)
                    requireView().findViewById<Row>(R.id.bluetoothVersion).setReadOnlyText(configMap["BLUETOOTH"]?.takeIf { it.isNotEmpty() } ?: naString)
                    requireView().findViewById<Row>(R.id.pl33).setReadOnlyText(configMap["PL33"]?.takeIf { it.isNotEmpty() } ?: naString)
                    requireView().findViewById<Row>(R.id.sdkVersion).setReadOnlyText(reader2.versionInfo().version ?: naString)
                }
            })
        }
    }

    /**
     * The subscriber calls requireView(), which throws once the view is gone, so the subscriptions
     * are disposed before the view is torn down.
     */
    override fun onDestroyView() {
        // Stop device updates once the view is gone
        compositeDisposable.clear()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "ReaderConfigFragment"
    }

}
