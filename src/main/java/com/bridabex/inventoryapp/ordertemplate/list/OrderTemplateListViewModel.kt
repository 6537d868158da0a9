/*
 * Holds the state for the order template list screen. Distribution-center items in
 * sortedDistCentersLive are regrouped into sections of enabled templates whenever they change, and
 * the screen's input actions become one-shot events and adapter instructions. Expand and collapse
 * state is kept on each section and in collapsedDCSections, so regrouping keeps collapsed sections
 * collapsed. Loading state merges the template helper's loading with an optional update receiver's
 * flag. updateOrderTemplateStatus refreshes template statuses and regroups once they finish.
 */
package com.bridabex.inventoryapp.ordertemplate.list

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.distCentersActions
import com.bridabex.inventoryapp.database.manager.loadDCItems
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.detail.DialogData
import com.bridabex.inventoryapp.ordering.list.DCItem
import com.bridabex.inventoryapp.ordertemplate.OrderTemplateHelper
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.exhaustive

class OrderTemplateListViewModel : ViewModel() {

    /**
     * Stays false in this class, so groupToSections drops every section left without templates.
     */
    private var showEmptySections = false

    private val _loading = MediatorLiveData<Loading>()
    val loading: LiveData<Loading> get() = _loading

    private val _openOrderTemplateProperties = MutableLiveData<Event<OrderTemplateDetailParams>>()
    val openOrderTemplateProperties: LiveData<Event<OrderTemplateDetailParams>> get() = _openOrderTemplateProperties

    private val _needUpdateConfigurationAlert = MutableLiveData<Event<Any>>()
    val needUpdateConfigurationAlert: LiveData<Event<Any>> get() = _needUpdateConfigurationAlert

    private val _unableToVerifyOrderGuideAlert = MutableLiveData<Event<Error>>()
    val unableToVerifyOrderGuideAlert: LiveData<Event<Error>> get() = _unableToVerifyOrderGuideAlert

    /**
     * Loaded once at construction and replaced by refreshDcs; each new value regroups
     * latestOrderTemplates through GroupedSectionsObserver.
     */
    private val sortedDistCentersLive = MutableLiveData<List<DCItem>>().also {
        it.value = loadDCItems()
    }
    private val _commonAlert = MutableLiveData<Event<DialogData>>()
    val commonAlert: LiveData<Event<DialogData>> get() = _commonAlert

    private val _openAddOrderTemplateQuickAction = MutableLiveData<Event<List<DCItem>>>()
    val openAddOrderTemplateQuickAction: LiveData<Event<List<DCItem>>> get() = _openAddOrderTemplateQuickAction

    // region Define latest orders section data
    val latestOrderTemplates: MutableLiveData<List<OrderTemplateListSectionItem>> = MediatorLiveData<List<OrderTemplateListSectionItem>>().apply {
        // The observer runs only once latestOrderTemplates has an active observer, which is after
        // construction, so collapsedDCSections, declared below, is already initialized when
        // groupToSections first reads it.
        addSource(sortedDistCentersLive, GroupedSectionsObserver(this, this@OrderTemplateListViewModel))
    }

    val updateAdapter = MutableLiveData<Event<AdapterAction>>()
    /**
     * Keys of collapsed DCs, read by groupToSections so a regrouped list keeps those sections
     * collapsed; a key is added on each collapse and removed on expand.
     */
    private var collapsedDCSections = mutableListOf<String>()

    private var distCentersList = distCentersActions(StoreManager.currentStore())

    private val orderHelper = OrderTemplateHelper()

    init {
        // Re-evaluate the loading state whenever the helper's loading state changes.
        _loading.addSource(orderHelper.loading) {
            resolveLoading()
        }
    }

    fun handle(inputAction: InputAction) {
        when (inputAction) {
            is InputAction.None -> Unit
            is InputAction.OpenOrderTemplate -> openOrderTemplate(inputAction.orderTemplateItem.orderTemplateId, inputAction.orderTemplateItem.orderTemplateKey)
            is InputAction.OpenAddOrderTemplateDropdown -> {
                // The quick action is emitted only after the DC list has loaded; with a null list
                // nothing happens.
                sortedDistCentersLive.value?.let { dcItems: List<DCItem> ->
                    _openAddOrderTemplateQuickAction.value = Event(dcItems)
                }
            }
            is InputAction.AddOrderTemplate -> {
                ZYLog.log("DC selected: ${inputAction.dc.key}")
            }
            is InputAction.AddOrderTemplateCancel -> { }
            is InputAction.RefreshData -> {
                // Regroups from the current DC list without reloading it, so template changes show
                // while the DC set stays the same.
                sortedDistCentersLive.value?.let { dcItems: List<DCItem> ->
                    ZYLog.log("Attempting to update latestOrders in InputAction.RefreshData calling groupToSections(it)")
                    latestOrderTemplates.value = groupToSections(dcItems)
                }
            }
            is InputAction.ToggleExpandCollapse -> {
                latestOrderTemplates.value?.let { sections ->
                    ZYLog.log("Attempting to update latestOrderTemplates in InputAction.ToggleExpandCollapse")
                    // Finds the adapter position of the toggled section's header. Positions start
                    // at 1, and each earlier section adds one for its header plus its template
                    // count if expanded. Example: A (expanded, 3 templates), B (collapsed, 2),
                    // then C gives C's header 1 + 1 + 3 + 1 = 6, with its items from 7.
                    var index = 1
                    var found = false
                    for (section in sections) {
                        // Stops at the first equal section; if none matches, nothing is flipped
                        // and no adapter event is sent.
                        if (inputAction.section == section) {
                            found = true
                            break
                        }
                        index += 1
                        if (section.expanded) {
                            val itemCount = section.orderTemplates.size
                            index += itemCount
                        }
                    }
                    if (found) {
                        // The flag is flipped on the section object itself, so the current list
                        // reflects it without regrouping.
                        inputAction.section.expanded = !inputAction.section.expanded

                        // Update the section header...
                        updateAdapter.value = Event(AdapterAction.UpdateSectionHeader(index))
                        if (inputAction.section.expanded) {
                            // Remove the dcItem key from collapse sections list...
                            collapsedDCSections.remove(inputAction.section.dcItem.key)
                            // Add the item's.
                            val firstIndex = index + 1
                            val itemCount = inputAction.section.orderTemplates.size
                            // The inserted rows start right after the header, one per template in
                            // the section.
                            updateAdapter.value = Event(AdapterAction.ExpandSectionItems(firstIndex, itemCount))
                        } else {
                            // Add the sectionId into the collapse sections list...
                            collapsedDCSections.add(inputAction.section.dcItem.key)
                            // Remove the item's.
                            val firstIndex = index + 1
                            val itemCount = inputAction.section.orderTemplates.size
                            updateAdapter.value = Event(AdapterAction.CollapseSectionItems(firstIndex, itemCount))
                        }
                    }
                }
            }
        }.exhaustive
    }

    /**
     * Builds one section per DC in input order, expanded unless its key is in collapsedDCSections.
     * It then fills them with enabled templates whose dcCode equals a DC key, in the order the
     * manager returns them. Templates matching no DC are dropped. If two DCs share a key, the map
     * keeps the later section, so only that one receives templates.
     */
    internal fun groupToSections(dcItems: List<DCItem>): List<OrderTemplateListSectionItem> {
        val sections = mutableListOf<OrderTemplateListSectionItem>()
        val dcItemKeys = hashMapOf<String, OrderTemplateListSectionItem>()

        for (dcItem in dcItems) {
            val sectionItem = OrderTemplateListSectionItem(dcItem, dcItem.primary, dcItem.directOrderSubmissionSupported, expanded = !collapsedDCSections.contains(dcItem.key))

            sections.add(sectionItem)
            dcItemKeys[dcItem.key] = sectionItem
        }

        OrderTemplateManager.retrieveStoreOrderTemplatesByName().let { retrievedTemplates ->
            for (template in retrievedTemplates) {
                dcItemKeys[template.dcCode]?.let { section ->
                    if (!template.isDisabled) {
                        // Throws if a template's created or updated date is null.
                        section.orderTemplates.add(OrderTemplateListItem(template.id, template.key, template.name, template.description, template.createdDate!!, template.updatedDate!!))
                    }
                }
            }
        }

        // Removal goes through the iterator so the list can shrink while it is being traversed.
        if (!showEmptySections) {
            // If we're not showing empty DC sections, remove the empty sections here...
            val sectionIterator = sections.iterator()
            while (sectionIterator.hasNext()) {
                val section = sectionIterator.next()
                if (section.orderTemplates.size == 0) {
                    sectionIterator.remove()
                }
            }
        }
        return sections
    }

    private fun openOrderTemplate(orderTemplateId: Int, orderTemplateKey: String) {
        // postValue allows calls from any thread; observers get the event later on the main
        // thread.
        _openOrderTemplateProperties.postValue(Event(OrderTemplateDetailParams(orderTemplateId, orderTemplateKey)))
    }

    /**
     * Feeds the receiver's updating flag into the loading state and ignores null values.
     * MediatorLiveData rejects the same source added again with a new observer, so call this once
     * per receiver.
     */
    fun includeOrderTemplatesUpdateReceiver(orderTemplatesUpdatedReceiver: OrderTemplatesUpdatedReceiver) {
        _loading.addSource(orderTemplatesUpdatedReceiver.updatingOrderTemplates) {
            it?.let {
                resolveLoading(it)
            }
        }
    }

    fun refreshDcs() {
        // Setting value requires the main thread; the new list regroups latestOrderTemplates
        // through the observer.
        sortedDistCentersLive.value = loadDCItems()
    }

    /**
     * Updates the status of all order templates.
     * Sets Loading == true when called on the main looper and posts Loading == false once the update has finished.
     * On success the order template sections are regrouped; afterwards [h] is invoked if given.
     */
    fun updateOrderTemplateStatus(h: (() -> Unit)? = null) {
        // setValue is allowed only on the main thread, so the loading indicator is shown
        // immediately there and skipped elsewhere.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ZYLog.logNoFormat("Main looper true, loading updating orders.")
            _loading.value = Loading(true, resolveString(R.string.updating_order_templates))
        } else {
            ZYLog.logNoFormat("Main looper false.")
        }

        OrderTemplateManager.updateAllOrderTemplateStatus(SubWayApplication.appContext, Handler.Callback { message: Message ->
            if (message.obj != null) {
                ZYLog.error("Error getting order templates status", message.obj as Error)
            } else {
                sortedDistCentersLive.value?.let { dcItems ->
                    ZYLog.log("Attempting to update value of latestOrderTemplates with calling groupToSections(it) in updateAllOrderTemplateStatus callback")
                    // postValue is used because this callback is not required to run on the main
                    // thread.
                    latestOrderTemplates.postValue(groupToSections(dcItems))
                }
            }
            ZYLog.log("Posting Loading value == false after finishing updateAllOrderTemplateStatus")
            _loading.postValue(Loading(false))
            h?.invoke()
            false
        })
    }

    /**
     * If the helper's loading is unset or inactive and a value is given, posts that value with the
     * updating text. Otherwise it mirrors the helper's loading, which wins while active. Called
     * from init with no value, it mirrors the helper, including a null value.
     */
    private fun resolveLoading(value: Boolean? = null) {
        if (orderHelper.loading.value == null || orderHelper.loading.value?.active == false) {
            value?.let { setLoading ->
                ZYLog.log("ResolveLoading value is null or active == false.")
                _loading.postValue(Loading(setLoading, resolveString(R.string.updating_order_templates)))
                return
            }
        }
        ZYLog.log("ResolveLoading value is true.")
        _loading.postValue(orderHelper.loading.value)
    }
}
