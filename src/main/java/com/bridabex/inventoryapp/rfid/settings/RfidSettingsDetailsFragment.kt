/*
 * Lets the user choose between the RFID simulator and the Zebra reader, saves that choice and
 * shows the matching device settings as a child fragment. onCreateView binds the RFID scan scope,
 * labels the device row from the stored preference and adds the child fragment if there is none
 * yet. onViewCreated then makes the row open a choice popup. Picking the hardware first runs
 * detectRfid, and only a non-empty reader list lets switchTo update the label, the scanning
 * manager's device type and the preference, then replace the child.
 */
package com.bridabex.inventoryapp.rfid.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zebra.rfid.api3.ENUM_TRANSPORT
import com.zebra.rfid.api3.InvalidUsageException
import com.zebra.rfid.api3.Readers
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.scanInventory.async
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.widget.Row
import org.koin.android.ext.android.inject
import org.koin.android.scope.ext.android.bindScope
import org.koin.android.scope.ext.android.getOrCreateScope
import org.koin.core.scope.Scope

class RfidSettingsDetailsFragment : BaseFragment() {

	/**
	 * Resolved from RFID_SCAN_SCOPE, which onCreateView binds to this fragment.
	 */
	private val handlerThread: TagProcessingThread by inject(scope = Scope(RFID_SCAN_SCOPE))

	/**
	 * Lazy because it calls requireActivity, so it can only be built once the fragment is
	 * attached; when fromScanArea is true the activity is passed instead of this fragment.
	 */
	private val scanningManager by lazy {
		ScanningManager.getOrCreate(
			this,
			handlerThread,
			if (fromScanArea) requireActivity() else this,
			requireActivity(),
			true
		)
	}

	private val deviceOptions by lazy {
		listOf(
			Choice(
				name = resolveString(R.string.rfid_simulator),
				value = RFID_SIMULATOR_OPTION
			),
			Choice(
				name = resolveString(R.string.zebra_rfid_scanner),
				value = ZEBRA_RFID_DEVICE
			)
		)
	}

	/**
	 * Shows a progress dialog and lists readers inside async, then calls block with true only if
	 * at least one reader was found. Any exception while listing gives false. The block runs
	 * inside the async task, so callers post UI work to the main thread.
	 */
	private fun detectRfid(
		block: (Boolean) -> Unit
	) {
		ProgressDialogManager.getInstance().show(parentFragmentManager, "", getString(R.string.loading))
		async {
			// Try the serial service transport first and fall back to Bluetooth if it is unusable
			var serialReaders: Readers? = null
			val mReaders = try {
				Readers(SubWayApplication.appContext, ENUM_TRANSPORT.SERVICE_SERIAL).also { serialReaders = it }.apply {
					GetAvailableRFIDReaderList()
				}
			} catch (exception: InvalidUsageException) {
				// serialReaders keeps the instance built before the serial listing threw, so it
				// can be disposed before falling back to Bluetooth.
				serialReaders?.Dispose()
				Readers(SubWayApplication.appContext, ENUM_TRANSPORT.BLUETOOTH)
			}
			try {
				block(mReaders.GetAvailableRFIDReaderList().isNotEmpty())
			} catch (e: InvalidUsageException) {
				block(false)
			} catch (e: Exception) {
				block(false)
			} finally {
				mReaders.Dispose()
			}
			ProgressDialogManager.getInstance().hide()
		}
	}

	private val RFID_SIMULATOR_OPTION = 0
	private val ZEBRA_RFID_DEVICE = 1

	/**
	 * Reads the stored preference, so switchTo must save the new choice before calling this.
	 */
	private fun getDeviceSettingsFragment(): BaseFragment {
		if (UserDefaultsHelper.getInstance().useRFIDSimulator())
			return RfidSimulatorSettingsFragment()
		return RfidHwSettingsFragment(scanningManager)
	}

	// Opened from the scan area unless the arguments explicitly say otherwise
	private val fromScanArea get() = (arguments?.get("from_dev_settings") == false)

	private fun setupUI() {
		view!!.findViewById<Row>(R.id.rfidDevice).textView?.setOnClickListener {
			// Preselects the option that matches the stored preference.
			Popup.initWith(
				requireContext(),
				deviceOptions,
				if (UserDefaultsHelper.getInstance().useRFIDSimulator()) RFID_SIMULATOR_OPTION else ZEBRA_RFID_DEVICE
			).apply {
				setListener { newChoice ->
					if (newChoice.value == ZEBRA_RFID_DEVICE)
						detectRfid { success ->
							postMainThread {
								if (success) {
									switchTo(newChoice)
								} else {
									UIAlertView.showAlertWithTitle(
										requireActivity(),
										"No Rfid Hardware Available",
										"Issue while detecting Rfid hardware, switching to hardware mode isn't allowed"
									)
								}
							}
						}
					else switchTo(newChoice)
				}

				show(it)
			}
		}
	}

	private fun switchTo(choice: Choice<Int>) {
		view!!.findViewById<Row>(R.id.rfidDevice).setText(choice.name)
		// Value 0 is RFID_SIMULATOR_OPTION, so picking the simulator gives true and the
		// RFIDSoftware type.
		val useSimulator = choice.value == 0
		scanningManager.deviceType = (
			if (useSimulator) ScanningManager.DeviceType.RFIDSoftware
			else ScanningManager.DeviceType.RFIDHardware
		)
		// Saved before the replace because getDeviceSettingsFragment reads this flag to pick the
		// child.
		UserDefaultsHelper.getInstance().setUseRFIDSimulator(useSimulator)
		childFragmentManager.beginTransaction().apply {
			replace(
				R.id.deviceSettings,
				getDeviceSettingsFragment(),
				null
			)
		}.commitAllowingStateLoss()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(
			R.layout.fragment_rfid_settings_details,
			container,
			false
		).also { rootView ->
			val device = rootView.findViewById<Row>(R.id.rfidDevice)
			bindScope(getOrCreateScope(RFID_SCAN_SCOPE))
			device.setText(
				getString(
					if (UserDefaultsHelper.getInstance().useRFIDSimulator())
						R.string.rfid_simulator else R.string.zebra_rfid_scanner
				)
			)

			// After recreation the restored child is already in the container, so it is not added
			// twice.
			if (childFragmentManager.findFragmentById(R.id.deviceSettings) == null) {
				childFragmentManager.beginTransaction().apply {
					add(
						R.id.deviceSettings,
						getDeviceSettingsFragment()
					)
				}.commitAllowingStateLoss()
			}

			initActionBar(requireContext(), rootView as LinearLayout)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// setupUI dereferences view!!, so it may only run once onCreateView has returned the view.
		setupUI()
	}
}
