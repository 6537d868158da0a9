/*
 * Shows a list of RFID readers that the user can connect to or disconnect from. The list is filled
 * from two sources: the readers the current connector reports, and Bluetooth discovery. Discovery
 * runs when the view is created and again each time the action bar's Discover button is pressed,
 * and each run replaces the subscriptions of the one before. The connector's current-device stream
 * feeds the adapter, which marks the matching row with a checkmark or a status text. Tapping a row
 * toggles that device through the connector, and once the connector reports it connected, the
 * screen pops itself off the back stack after a short delay.
 */
package com.bridabex.inventoryapp.rfid.settings

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zebra.rfid.api3.ReaderDevice
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.rfid.isZebraDevice
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.widget.Row
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ReaderListFragment : BaseFragment() {
  /**
   * Null when the view is not inside a navigation graph; navigatePopBack then falls back to the
   * activity's fragment manager.
   */
  var navController: NavController? = null

  /**
   * Stays null until onViewCreated builds it, so the safe calls on it do nothing before then.
   */
  var adapter: ReaderDeviceAdapter? = null

  /**
   * Resolved on first use, because requireActivity only works once the fragment is attached.
   */
  private val scanningManager by lazy {
    val activity = requireActivity()
    ScanningManager[activity]
  }

  /**
   * Lives until onDestroy and holds the connection toggles and the delayed pop-back, so they
   * outlive the view being torn down.
   */
  private val compositeDisposable = CompositeDisposable()
  /**
   * Cleared in onDestroyView; holds the current-device subscription, which is tied to this view.
   */
  private val viewDisposable = CompositeDisposable()
  /**
   * Holds the two discovery subscriptions of the latest findReaders run.
   */
  private val discoveryDisposable = CompositeDisposable()
  /**
   * Tracks which of the list or the empty-state text is showing, and starts as true.
   */
  private var noDevices = true

  /**
   * Touches the views only when the requested state differs from noDevices, so calling it once per
   * found reader does nothing after the first call. For example, three readers arriving give one
   * switch to the list and two no-ops.
   */
  private fun adjustRecyclerVisible(shouldShow: Boolean) {
    when {
      noDevices && shouldShow -> {
        noDevices = false
        requireView().findViewById<RecyclerView>(R.id.deviceList).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.noAvailableReaders).visibility = View.GONE
      }
      !noDevices && !shouldShow -> {
        noDevices = true
        requireView().findViewById<RecyclerView>(R.id.deviceList).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.noAvailableReaders).visibility = View.VISIBLE
      }
    }
  }

  /**
   * Empties the list, then fills it from two sources: readers reported by the connector and
   * Bluetooth discovery. Each call replaces the subscriptions of the previous call, and
   * onDestroyView clears them.
   */
  private fun findReaders() {
    // Drops the previous run's subscriptions before the list is emptied, so late results from the
    // old run cannot refill it.
    discoveryDisposable.clear()
    adapter?.clear()
    adjustRecyclerVisible(shouldShow = false)
    getAvailableRfidConnector()?.apply {
      discoveryDisposable.add(getReaders()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ readers ->
            val list = readers as List<ReaderDevice>
            // Readers whose name starts with RFD8500 are left out of this source.
            val filteredList = list.filter { !it.name.startsWith("RFD8500") }
            filteredList.forEach {
              // The list is shown only if at least one reader passes the filter; an empty or fully
              // filtered result keeps the empty-state text.
              adjustRecyclerVisible(shouldShow = true)
              adapter?.add(it)
            }
          }, ReaderDiscoveryErrorLogger.errorLogger))
    }
    // A second, independent lookup, so Bluetooth discovery runs even when the first source yields
    // nothing.
    getAvailableRfidConnector()?.apply {
      discoveryDisposable.add(btDiscover()
          .doOnSubscribe {
            // The button stays disabled while discovery runs, which keeps a second run from
            // starting mid-scan.
            actionBar.rightButton.apply {
              isEnabled = false
              text = "Discovering..."
            }
          }
          .doOnTerminate {
            // Runs on completion or on error and restores the button.
            actionBar.rightButton.apply {
              isEnabled = true
              text = "Discover"
            }
          }
          .subscribe({
            adjustRecyclerVisible(shouldShow = true)
            adapter?.add(it)
          }, {
            Log.d(TAG, "Error in BT discover(), ${it.message}")
            // Unlike the connector-reader path, which only logs, this path also shows the error
            // message to the user.
            Toast.makeText(requireContext(), it.message.toString(), Toast.LENGTH_LONG).show()
          }))
    }
  }

  /**
   * Null when no connector is current or the current one is not an RFIDConnector2; every caller
   * then skips its work.
   */
  private fun getAvailableRfidConnector() = scanningManager.peekCurrentConnector as? RFIDConnector2

  fun navigatePopBack() {
    val navController = navController
    if (navController != null) {
      navController.popBackStack()
    } else {
      requireActivity().supportFragmentManager.popBackStack()
    }
  }

  private fun showBondHelp() {
    // Bonding tips are shown only on devices that are not Zebra devices.
    if (!isZebraDevice()) {
      Toast.makeText(requireContext(), "When the RFD8500 displays in the list of available discoverable devices, tap the RFD8500 device in the list" +
          " and press the RFD8500 trigger" +
          " to pair when the Bluetooth LED starts flashing fast. A beep sounds when pairing completes successfully.", Toast.LENGTH_LONG).show()
    }
  }

  private fun showDiscoverHelp() {
    if (!isZebraDevice()) {
      Toast.makeText(requireContext(), "Turn the RFD8500 on and ensure Bluetooth is enabled. If not," +
          " press the Bluetooth button on the RFD8500" +
          " for one second to make it discoverable. " +
          "When discoverable, the Bluetooth LED flashes blue.", Toast.LENGTH_LONG).show()
    }
  }

  override fun initActionBar(context: Context, view: LinearLayout) {
    super.initActionBar(context, view)
    // Pressing Discover first shows the help toast, then restarts discovery from an empty list.
    actionBar.setRightButton("Discover") {
      showDiscoverHelp()
      findReaders()
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    // initActionBar takes the root as a LinearLayout, so the layout's root must be one.
    val view = inflater.inflate(R.layout.fragment_reader_list, container, false) as LinearLayout
    initActionBar(requireContext(), view)

    return view
  }

  override fun onDestroyView() {
    // Discovery and device tracking stop with the view, while connection toggles in
    // compositeDisposable keep running until onDestroy.
    viewDisposable.clear()
    discoveryDisposable.clear()
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    compositeDisposable.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    showDiscoverHelp()
    // findNavController throws when the view has no NavController, and that case becomes null
    // here.
    navController = try {
      Navigation.findNavController(view)
    } catch (ig: Throwable) {
      null
    }

    // Each emission of the connector's current device updates the adapter: NotSet clears the
    // highlight, and Set marks the row with the same name.
    getAvailableRfidConnector()?.apply {
      viewDisposable.add(currentDevice.subscribe { connectableDevice ->
        when (connectableDevice) {
          RFIDConnector2.ConnectableDevice.NotSet -> {
            Log.d(TAG, "No connector selected or found")
            adapter?.update(null)
          }
          is RFIDConnector2.ConnectableDevice.Set -> {
            Log.d(TAG, "connector selected: ${connectableDevice.device.name}, [@:${connectableDevice.device.address}]")
            adapter?.update(connectableDevice)
          }
        }
      })
    }

    // The switch starts from the stored autoconnect preference, and the callback below writes each
    // change back.
    requireView().findViewById<Row>(R.id.autoConnect).apply {
      setSwitch(UserDefaultsHelper.getInstance().autoconnectLastActiveReader)
    }

    requireView().findViewById<Row>(R.id.autoConnect).apply {
      setRowEventCallback(object : Row.RowEvent()
      {
        override fun onCheckedChanged(isChecked: Boolean) {
          super.onCheckedChanged(isChecked)
          UserDefaultsHelper.getInstance().autoconnectLastActiveReader = isChecked
        }
      })
    }

    requireView().findViewById<RecyclerView>(R.id.deviceList).apply {
      layoutManager = LinearLayoutManager(requireContext())
    }

    // Tapping a row toggles that device's connection through the connector; this lambda is handed
    // to every view holder.
    adapter = ReaderDeviceAdapter { namedDevice ->
      getAvailableRfidConnector()?.apply {
        compositeDisposable.add(toggle(namedDevice, { needToTapReader ->
          if (needToTapReader) {
            if (!isZebraDevice()) {
              showBondHelp()
            }
          }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ connected ->
              if (connected) {
                // Leave the list shortly after the reader got connected
                compositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { navigatePopBack() }
                )
              }
            }, { error ->
              Log.d(
                  TAG,
                  "Error while toggling RFID device connection, ${error.message}"
              )
            }))
      }
    }
    requireView().findViewById<RecyclerView>(R.id.deviceList).apply {
      // this@ReaderListFragment is needed because inside apply, adapter refers to the
      // RecyclerView's own property.
      adapter = this@ReaderListFragment.adapter
    }

    // Runs last because it clears the adapter and toggles list visibility, which needs both the
    // adapter and the view.
    findReaders()
  }

  /**
   * Keeps named devices from both sources in arrival order, together with the current connectable
   * device used to decorate the matching row.
   */
  class ReaderDeviceAdapter(val deviceSelector: (RFIDConnector2.NamedDevice) -> Unit) :
      RecyclerView.Adapter<ReaderDeviceAdapter.ReaderDeviceViewHolder>() {

    override fun getItemCount() = devices.size

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ReaderDeviceViewHolder {
      return ReaderDeviceViewHolder.create(container, deviceSelector)
    }

    override fun onBindViewHolder(holder: ReaderDeviceViewHolder, position: Int) {
      val device = devices[position]
      // Only the row whose name equals the current device's name gets a state; the others get null
      // and show no checkmark. Matching is by name, so a serial row and a BT row with the same
      // name both show the state.
      val connStatus = currentConnectableDevice?.takeIf { device.name == it.device.name }?.state
      holder.bind(device, connStatus)
    }

    private val devices = mutableListOf<RFIDConnector2.NamedDevice>()

    /**
     * Adds a serial reader unless a serial entry with that name already exists; a BT entry with
     * the same name does not count. Adding readers named A, A and B leaves two rows.
     */
    fun add(readerDevice: ReaderDevice) {
      val index = devices.indexOfFirst {
        it.name == readerDevice.name && it is RFIDConnector2.NamedDevice.SerialDevice
      }
      if (index == -1) {
        devices.add(RFIDConnector2.NamedDevice.SerialDevice(readerDevice.name))
        notifyItemInserted(devices.size - 1)
      }
    }

    /**
     * Applies the same rule to Bluetooth devices, keyed on name among BT entries only.
     */
    fun add(bluetoothDevice: BluetoothDevice) {
      val index = devices.indexOfFirst {
        it.name == bluetoothDevice.name && it is RFIDConnector2.NamedDevice.BTDevice
      }
      if (index == -1) {
        devices.add(RFIDConnector2.NamedDevice.BTDevice(bluetoothDevice))
        notifyItemInserted(devices.size - 1)
      }
    }

    var currentConnectableDevice: RFIDConnector2.ConnectableDevice.Set? = null

    fun clear() {
      devices.clear()
      notifyDataSetChanged()
    }

    /**
     * Redraws every row, because the highlighted row can be anywhere in the list.
     */
    fun update(currentConnectableDevice: RFIDConnector2.ConnectableDevice.Set?) {
      this.currentConnectableDevice = currentConnectableDevice
      notifyDataSetChanged()
    }

    class ReaderDeviceViewHolder(
        v: View,
        val deviceSelector: (RFIDConnector2.NamedDevice) -> Unit,
    ) :
        RecyclerView.ViewHolder(v) {
      private val checkmark: ImageView = v.findViewById(R.id.checkmark)
      private val deviceName: TextView = v.findViewById(R.id.textView5)
      private val connectionStatus: TextView = v.findViewById(R.id.textView6)

      /**
       * The tint is applied once per holder, not on each bind.
       */
      init {
        checkmark.setImageDrawable(
            ImageUtils.tintDrawable(
                ContextCompat.getDrawable(
                    v.context,
                    R.drawable.blue_checkmark,
                ),
                Brand.shared().color.buttonTint
            )
        )
      }

      fun bind(device: RFIDConnector2.NamedDevice, connectionState: RFIDConnector2.State?) {
        // Non-BT devices and unbonded BT devices get an empty suffix.
        val btDeviceTxt = (device as? RFIDConnector2.NamedDevice.BTDevice)?.let {
          if (it.btDevice.bondState == BluetoothDevice.BOND_BONDED) {
            " (BT bonded)"
          } else {
            ""
          }
        }.orEmpty()
        checkmark.visibility = if (connectionState is RFIDConnector2.State.Connected) {
          View.VISIBLE
        } else {
          View.GONE
        }
        // Connecting and Error replace the bonded suffix, while Connected and null fall back to
        // it.
        connectionStatus.text = when (connectionState) {
          RFIDConnector2.State.Connecting -> "(Connecting)"
          RFIDConnector2.State.Error -> "(Error)"
          else -> btDeviceTxt
        }
        deviceName.text = device.name

        // Taps are switched off while a device is connecting, so the same row cannot be toggled
        // again until its state changes. The listener is reset on every bind because holders are
        // reused.
        if (connectionState != RFIDConnector2.State.Connecting) {
          itemView.setOnClickListener {
            deviceSelector(device)
          }
        } else {
          itemView.setOnClickListener(null)
        }
      }

      companion object {
        fun create(
            container: ViewGroup,
            deviceSelector: (RFIDConnector2.NamedDevice) -> Unit,
        ): ReaderDeviceViewHolder {
          val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
              as LayoutInflater
          // The inflated row is not attached to the container, because RecyclerView adds it
          // itself.
          val view = inflater.inflate(R.layout.item_reader_device, container, false)
          return ReaderDeviceViewHolder(view, deviceSelector)
        }
      }
    }
  }

  companion object {
    /**
     * ReaderDiscoveryErrorLogger also uses this tag for its log entries.
     */
    val TAG: String = ReaderListFragment::class.java.simpleName
  }
}
