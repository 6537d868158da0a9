/*
 * Shows the RFID reader's regulatory region and its channel list, and lets the user switch region.
 * When the view is created, the fragment takes the current RFIDConnector2 from ScanningManager. It
 * watches currentDevice and leaves the screen once no device is set. It also loads regulatoryInfo
 * to fill the region row and the channel adapter. Tapping the region row opens a popup built from
 * supportedRegions, so the picker does nothing until that load has finished; choosing a region
 * calls updateRegulatoryconfig and redraws from its result. All subscriptions go into
 * compositeDisposable, which is cleared when the view and the fragment are destroyed.
 */
package com.bridabex.inventoryapp.rfid.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zebra.rfid.api3.RegionInfo
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.widget.Row
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class RegulatoryFragment : BaseFragment() {

    companion object {
        val TAG = RegulatoryFragment::class.java.simpleName
    }

    /**
     * Created in onViewCreated; null before that, so the safe calls on it do nothing.
     */
    private var adapter: RegulatoryChannelAdapter? = null
    /**
     * clear() rather than dispose() keeps the container usable, so a recreated view can add new
     * subscriptions after onDestroyView.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Lazy, so requireActivity is only called on first use, once the fragment is attached.
     */
    private val scanningManager: ScanningManager by lazy { ScanningManager.get(requireActivity()) }

    /**
     * Stays null when the view is not hosted by Navigation; navigatePopBack then falls back to the
     * fragment manager.
     */
    var navController: NavController? = null

    /**
     * Set by the regulatoryInfo load and read by the region picker, which stays inert while this
     * is null.
     */
    var supportedRegions : List<RegionInfo>? = null
    var selectedRegionCode : String? = null

   /**
    * Null when there is no current connector or it is not an RFIDConnector2; every caller then
    * skips its work.
    */
   fun getAvailableConnector() = scanningManager.peekCurrentConnector as? RFIDConnector2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        return inflater.inflate(R.layout.fragment_regulatory, container, false).apply {
           // The cast requires fragment_regulatory's root to be a LinearLayout.
           initActionBar(context, this as LinearLayout)
        }
    }

    override fun onDestroyView() {
        // Clearing here stops callbacks that call requireView from running once the view is gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // findNavController throws when no NavController is found; runCatching turns that into
        // null.
        navController = runCatching { view.findNavController() }.getOrNull()
        adapter = RegulatoryChannelAdapter()
        requireView().findViewById<RecyclerView>(R.id.supportedChannels).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.supportedChannels).adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(requireContext(), LinearLayoutManager(context).orientation)
        requireView().findViewById<RecyclerView>(R.id.supportedChannels).addItemDecoration(dividerItemDecoration)

        getAvailableConnector()?.let {

            this.compositeDisposable.add(it.currentDevice.subscribe { connectableDevice ->
                if(connectableDevice is RFIDConnector2.ConnectableDevice.NotSet) {
                    Log.d(TAG, "1. No reader selected currentDevice.subscribe, going back")
                    navigatePopBack()
                }
            })

            // The result pairs the supported regions (first) with the current config (second); it
            // is moved to the main thread because views are updated.
            this.compositeDisposable.add(it.regulatoryInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                        var supportedRegions = it.first
                        val config = it.second

                        val r  = mutableListOf<RegionInfo>()
                        // The region list is only index-accessible, so it is copied into a Kotlin
                        // list for later lookup and mapping.
                        for (i in 0 until supportedRegions.length()) {
                            r.add(supportedRegions.getRegionInfo(i))
                        }
                        this.supportedRegions = r

                        var r2 = config.regulatoryConfig
                        selectedRegionCode = r2.region
                        // Looks up the supported region whose code matches the configured one. If
                        // none matches, info is null, the row shows the "none" string and the
                        // channel list is left as it was.
                        val info = r.firstOrNull { it.regionCode == selectedRegionCode }?.let { config.getRegionInfo(it) }
                        requireView().findViewById<Row>(R.id.regionPicker).setText(info?.name ?: resolveString(R.string.none))

                        info?.let {
                            this.adapter?.update(info.isHoppingConfigurable, info.supportedChannels, r2.enabledchannels)
                        }

                    }, NoReaderErrorLogger))
        }

        requireView().findViewById<Row>(R.id.regionPicker).setOnClickListener {

            // Each choice pairs a region name with its code, and the popup preselects
            // selectedRegionCode.
            supportedRegions?.map {Choice<String>(it.name, it.regionCode)  }?. let {
                val popup = Popup.initWith(view.context, it, selectedRegionCode)
                popup.listener = { selectedRegionChoice ->
                   var connector = getAvailableConnector()
                    connector?.let {
                        // A choice with a null value sends an empty string. Because the error
                        // handler is empty, a failed update leaves the row and the list unchanged.
                        compositeDisposable.add(it.updateRegulatoryconfig(selectedRegionChoice.value ?: "").observeOn(AndroidSchedulers.mainThread()).subscribe ( {

                            // first is the new region's info; second carries the config whose
                            // enabled channels drive the switches.
                            val newInfo = it.first

                            selectedRegionCode = newInfo.regionCode

                            requireView().findViewById<Row>(R.id.regionPicker).setText(newInfo.name)

                                this.adapter?.update(newInfo.isHoppingConfigurable, newInfo.supportedChannels, it.second.enabledchannels)

                                 }, { }))
                    }
                }
                popup.show(requireView().findViewById<Row>(R.id.regionPicker).textView)
            }
        }
    }

    private fun navigatePopBack() {
        // popBackStack returns a non-null Boolean, so the fragment-manager fallback runs only when
        // navController is null.
        navController?.popBackStack() ?: requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Shows one row per supported channel. A row's switch is on when that channel also appears in
     * the enabled list.
     */
    class RegulatoryChannelAdapter : RecyclerView.Adapter<RegulatoryChannelAdapter.RegulatoryChannelViewHolder>() {

        var supportedChannels = listOf<String>()
        var enabledChannels = supportedChannels
        var allowChange = false

        /**
         * Replaces all three values together, then notifyDataSetChanged rebinds every row.
         */
        fun update(allowChange : Boolean, supportedChannels : Array<String>, enabledChannels: Array<String>) {

            this.supportedChannels = supportedChannels.toList()
            this.enabledChannels = enabledChannels.toList()
            this.allowChange = allowChange

            notifyDataSetChanged()

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegulatoryChannelViewHolder {
            return RegulatoryChannelViewHolder.create(parent)
        }

        override fun getItemCount(): Int {
            return supportedChannels.size
        }

        override fun onBindViewHolder(holder: RegulatoryChannelViewHolder, position: Int) {
            // For example, supported [1, 2, 3] with enabled [2] gives three rows, and only row 2
            // is checked.
            holder.bind(supportedChannels[position], enabledChannels.contains(supportedChannels[position]), allowChange)
        }

        class RegulatoryChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val channelName = view.findViewById<TextView>(R.id.channelName)
            val channelEnabled = view.findViewById<SwitchCompat>(R.id.channelEnabled)

            fun bind(channelName : String, switchValue : Boolean, allowChange : Boolean) {

                this.channelName.text = channelName
                // When hopping is not configurable, the switches are shown but cannot be toggled.
                this.channelEnabled.isEnabled = allowChange
                this.channelEnabled.isChecked = switchValue
            }

            companion object {
                fun create(parent: ViewGroup): RegulatoryChannelViewHolder {
                    val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // attachToRoot is false because RecyclerView attaches the row itself; parent
                    // still provides the layout params.
                    val view = inflater.inflate(R.layout.item_rfid_channel, parent, false)
                    return RegulatoryChannelViewHolder(view)
                }
            }
        }
    }
}
