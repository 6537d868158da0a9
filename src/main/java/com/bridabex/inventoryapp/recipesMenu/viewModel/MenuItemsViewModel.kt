/*
 * Loads menu sections from MenuRecipesRepository and publishes them, plus case-insensitive search
 * results, to observers through a single LiveData list. Each load method follows the same path: it
 * flags loading, calls the repository on the caller's thread, and replaces one of three caches
 * (categories, flavors or menu items) with the result. It then either posts that result or hands
 * the query to the matching search method, which filters the cache. Searching therefore depends on
 * a prior load of the same kind. The update methods only write through to the repository; a load
 * must run again before the change shows in the published list.
 */
package com.bridabex.inventoryapp.recipesMenu.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.extensions.timeSince
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository
import com.bridabex.inventoryapp.recipesMenu.view.model.ByNameSection
import com.bridabex.inventoryapp.recipesMenu.view.model.CategorySection
import com.bridabex.inventoryapp.recipesMenu.view.model.FlavorSection
import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection
import com.bridabex.inventoryapp.utilities.ZYLog
import java.util.Date
import java.util.Locale

class MenuItemsViewModel(private val menuItemsRepository: MenuRecipesRepository) : ViewModel() {
    /**
     * Single output shared by every load and search method, whichever kind of section it handles,
     * so the most recent post replaces what observers see. Menu items are posted as a one-element
     * list holding a ByNameSection.
     */
    private val _menuItemSections = MutableLiveData<List<GroupSection>>()
    val menuItemSections: LiveData<List<GroupSection>> get() = _menuItemSections

    val searchMode = MutableLiveData<Boolean>()
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading
    private val _searchLoading = MutableLiveData<Boolean>()
    val searchLoading: LiveData<Boolean> get() = _searchLoading
    /**
     * Snapshots of the last loaded sections, one per kind, and the only data the search methods
     * read. The all, disabled, enabled and invalid loaders of a kind share one cache, so each
     * replaces the others' results.
     */
    private val currentCategorySections = arrayListOf<CategorySection>()
    private val currentFlavorSections = arrayListOf<FlavorSection>()
    private val currentMenuItemSections = arrayListOf<MenuItemSection>()

    /**
     * Values are set with postValue, so this can run off the main thread. Because LiveData
     * delivers only the latest pending postValue, the true posted for loading may never reach
     * observers if false follows before the main thread runs.
     */
    fun getAllCategories(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val categories = menuItemsRepository.getAllCategorySections()
        currentCategorySections.clear()
        // The cache is refilled before publishing, so a search started with the query below sees
        // the new data.
        currentCategorySections.addAll(categories)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(categories)
        else searchCategories(query)
        // startDate is stored as epoch milliseconds and turned back into a Date for timeSince.
        ZYLog.log("Getting all categories from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    fun getAllFlavors(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val flavors = menuItemsRepository.getAllFlavorSections()
        currentFlavorSections.clear()
        currentFlavorSections.addAll(flavors)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(flavors)
        else searchFlavors(query)
        ZYLog.log("Getting all flavors from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    fun getAllMenuItems(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val menuItems = menuItemsRepository.getAllMenuItemSections()
        currentMenuItemSections.clear()
        currentMenuItemSections.addAll(menuItems)
        _loading.postValue(false)
        // Menu items are wrapped in one ByNameSection, so the LiveData still receives a
        // List<GroupSection>.
        if (query.isEmpty()) _menuItemSections.postValue(listOf(ByNameSection(menuItems)))
        else searchMenuItems(query)
        ZYLog.log("Getting all menu items from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    /**
     * Follows the same flow as getAllCategories, but the repository returns disabled sections. The
     * enabled and invalid variants below differ only in the repository call and the log text.
     */
    fun getDisabledCategories(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val categories = menuItemsRepository.getDisabledCategorySections()
        currentCategorySections.clear()
        currentCategorySections.addAll(categories)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(categories)
        else searchCategories(query)
        ZYLog.log("Getting disabled categories from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    /**
     * Follows the same flow as getAllFlavors, using the disabled flavor sections.
     */
    fun getDisabledFlavors(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val flavors = menuItemsRepository.getDisabledFlavorSections()
        currentFlavorSections.clear()
        currentFlavorSections.addAll(flavors)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(flavors)
        else searchFlavors(query)
        ZYLog.log("Getting disabled flavors from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    /**
     * Follows the same flow as getAllMenuItems, using the disabled menu items.
     */
    fun getDisabledMenuItems(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val menuItems = menuItemsRepository.getDisabledMenuItemSections()
        currentMenuItemSections.clear()
        currentMenuItemSections.addAll(menuItems)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(listOf(ByNameSection(menuItems)))
        else searchMenuItems(query)
        ZYLog.log("Getting disabled menu items from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    fun getEnabledCategories(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val categories = menuItemsRepository.getEnabledCategorySections()
        currentCategorySections.clear()
        currentCategorySections.addAll(categories)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(categories)
        else searchCategories(query)
        ZYLog.log("Getting enabled categories from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    fun getEnabledFlavors(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val flavors = menuItemsRepository.getEnabledFlavorSections()
        currentFlavorSections.clear()
        currentFlavorSections.addAll(flavors)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(flavors)
        else searchFlavors(query)
        ZYLog.log("Getting enabled flavors from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    fun getEnabledMenuItems(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val menuItems = menuItemsRepository.getEnabledMenuItemSections()
        currentMenuItemSections.clear()
        currentMenuItemSections.addAll(menuItems)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(listOf(ByNameSection(menuItems)))
        else searchMenuItems(query)
        ZYLog.log("Getting enabled menu items from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    fun getInvalidCategories(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val categories = menuItemsRepository.getInvalidCategorySections()
        currentCategorySections.clear()
        currentCategorySections.addAll(categories)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(categories)
        else searchCategories(query)
        ZYLog.log("Getting invalid categories from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    fun getInvalidFlavors(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val flavors = menuItemsRepository.getInvalidFlavorSections()
        currentFlavorSections.clear()
        currentFlavorSections.addAll(flavors)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(flavors)
        else searchFlavors(query)
        ZYLog.log("Getting invalid flavors from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    fun getInvalidMenuItems(query: String = "") {
        val startDate = Date().time
        _loading.postValue(true)
        val menuItems = menuItemsRepository.getInvalidMenuItemSections()
        currentMenuItemSections.clear()
        currentMenuItemSections.addAll(menuItems)
        _loading.postValue(false)
        if (query.isEmpty()) _menuItemSections.postValue(listOf(ByNameSection(menuItems)))
        else searchMenuItems(query)
        ZYLog.log("Getting invalid menu items from database: Tme Elapsed: ${Date().timeSince(Date(startDate))}")
    }

    /**
     * A category is kept whole when its name or its category's itemDescription contains the query.
     * Otherwise only its matching menu items are kept, and the category is dropped if none match.
     * For example, with the query "choc", a category "Desserts" holding "Chocolate cake" and
     * "Apple pie" comes back holding only "Chocolate cake".
     */
    fun searchCategories(query: String) {
        _searchLoading.postValue(true)
        // An empty query posts the cache object itself, so observers hold the same list that the
        // next category load clears and refills.
        if (query.isEmpty()) _menuItemSections.postValue(currentCategorySections)
        else {
            val matches = arrayListOf<GroupSection>()
            for (category in currentCategorySections) {
                // Both sides are lowercased with the device's default locale, so matching follows
                // that locale's case rules.
                if (!category.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) &&
                    !category.category.itemDescription.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                    val matchedMenuItems = filterMenuItems(query, category.menuItems)
                    // The filtered section is built from the cached one, then has its menuItems
                    // replaced by the matches.
                    val filteredCategory = CategorySection(category)
                    filteredCategory.menuItems.clear()
                    filteredCategory.menuItems.addAll(matchedMenuItems)
                    if (filteredCategory.menuItems.size > 0) matches.add(filteredCategory)
                } else matches.add(category)
            }

            _menuItemSections.postValue(matches)
        }
        _searchLoading.postValue(false)
    }

    /**
     * Works like searchCategories, except a flavor is kept whole only when its name matches.
     * Flavor descriptions are not checked, so any other hit comes from its menu items.
     */
    fun searchFlavors(query: String) {
        _searchLoading.postValue(true)
        if (query.isEmpty()) _menuItemSections.postValue(currentFlavorSections)
        else {
            val matches = arrayListOf<GroupSection>()
            for (flavor in currentFlavorSections) {
                if (flavor.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) matches.add(flavor)
                else {
                    val matchedMenuItems = filterMenuItems(query, flavor.menuItems)
                    val filteredFlavor = FlavorSection(flavor)
                    filteredFlavor.menuItems.clear()
                    filteredFlavor.menuItems.addAll(matchedMenuItems)
                    if (filteredFlavor.menuItems.size > 0) matches.add(filteredFlavor)
                }
            }

            _menuItemSections.postValue(matches)
        }
        _searchLoading.postValue(false)
    }

    /**
     * Menu items have no grouping, so the whole cache is filtered and the result is wrapped in one
     * ByNameSection. A query with no hits posts a section with no items rather than an empty list.
     */
    fun searchMenuItems(query: String) {
        _searchLoading.postValue(true)
        if (query.isEmpty()) _menuItemSections.postValue(listOf(ByNameSection(currentMenuItemSections)))
        else _menuItemSections.postValue(listOf(ByNameSection(filterMenuItems(query, currentMenuItemSections))))
        _searchLoading.postValue(false)
    }

    /**
     * Write-through only. This and the other update methods below change neither the caches nor
     * the published list, so callers must reload to reflect the change.
     */
    fun updateCategoryEnabled(categoryKey: String, enabled: Boolean) {
        menuItemsRepository.updateCategoryEnabled(categoryKey, enabled)
    }

    /**
     * The caller supplies the ordered list. This class computes no positions itself.
     */
    fun updateCategoryPositions(categories: List<CategorySection>) {
        menuItemsRepository.updateCategoryPositions(categories)
    }

    fun updateFlavorEnabled(flavorKey: String, enabled: Boolean) {
        menuItemsRepository.updateFlavorEnabled(flavorKey, enabled)
    }

    fun updateFlavorPositions(flavors: List<FlavorSection>) {
        menuItemsRepository.updateFlavorPositions(flavors)
    }

    fun updateMenuItemEnabled(menuItemKey: String, enabled: Boolean) {
        menuItemsRepository.updateMenuItemEnabled(menuItemKey, enabled)
    }

    fun updateMenuItemPositions(menuItems: List<MenuItemSection>) {
        menuItemsRepository.updateMenuItemPositions(menuItems)
    }

    /**
     * Matching is a case-insensitive substring test against either field. For example, "VAN"
     * matches a menu item named "Vanilla Shake". When no list is passed, the filter runs over the
     * full menu-item cache.
     */
    private fun filterMenuItems(query: String, menuItems: List<MenuItemSection> = currentMenuItemSections): List<MenuItemSection> {
        // get all menuItems that match name or description
        return menuItems.filter {
            it.menuItem.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
            it.menuItem.itemDescription.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
        }
    }
}
