/*
 * Reads and writes the menu items, categories and flavors that belong to the current store, all
 * through the RealmService singleton. Most reads run their query inside an update block and assign
 * the result to a local variable captured by the lambda, so the value returned is only set if
 * update runs the block before it returns. The per-key enable methods look a record up by its key
 * and store the inverted flag as userDisabled. The position methods number a list in its given
 * order. Each list read logs how long its query took.
 */
package com.bridabex.inventoryapp.recipesMenu.database

import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.timeSince
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsGrouping
import com.bridabex.inventoryapp.utilities.ZYLog
import io.realm.RealmList
import java.util.Date

class MenuRecipesDao {

    /**
     * Stays null when no MenuItem has the given id, so callers must handle a missing item.
     */
    fun getMenuItem(id: Int): MenuItem? {
        var menuItem: MenuItem? = null
        RealmService.getInstance().update {
            menuItem = RealmService.getInstance().find("id", id, MenuItem::class.java)
        }
        return menuItem
    }

    fun getMenuItemCategories(): List<MenuItemCategory> {
        val store = StoreManager.currentStore()
        val id = store.id
        var categories: RealmList<MenuItemCategory> = RealmList()

        // Taken before the query so the logged elapsed time covers the lookup and conversion.
        val time = System.currentTimeMillis()
        RealmService.getInstance().update {
            // Matches on the nested store.id path, so only records linked to the current store are
            // returned.
            categories = RealmService.getInstance().findAllAndConvert("store.id", id, MenuItemCategory::class.java)
        }
        ZYLog.log("Getting categories from database: Time Elapsed: ${timeSince(Date(), Date(time))}")
        return categories
    }

    fun getMenuItemFlavors(): List<Flavor> {
        val store = StoreManager.currentStore()
        val id = store.id
        var flavors: RealmList<Flavor> = RealmList()

        val time = System.currentTimeMillis()
        RealmService.getInstance().update {
            // Uses the same store filter as the categories read, only for flavors.
            flavors = RealmService.getInstance().findAllAndConvert("store.id", id, Flavor::class.java)
        }
        ZYLog.log("Getting flavors from database: Time Elapsed: ${timeSince(Date(), Date(time))}")
        return flavors
    }

    fun getMenuItems(): List<MenuItem> {
        val store = StoreManager.currentStore()
        val id = store.id
        var items: RealmList<MenuItem> = RealmList()

        val time = System.currentTimeMillis()
        RealmService.getInstance().update {
            // Same store filter again, this time over MenuItem records.
            items = RealmService.getInstance().findAllAndConvert("store.id", id, MenuItem::class.java)
        }
        ZYLog.log("Getting menu items from database: Time Elapsed: ${timeSince(Date(), Date(time))}")
        return items
    }

    /**
     * Unlike the other reads, this query runs outside an update block. For example, BY_FLAVOR
     * orders the items by the name of their linked flavor. Any grouping value not listed falls to
     * the else branch and keeps the query's own order.
     */
    fun getMenuItemsForReport(grouping: MenuItemsGrouping): List<MenuItem> {
        val store = StoreManager.currentStore()
        val id = store.id

        val time = System.currentTimeMillis()
        val items = RealmService.getInstance().findAll("store.id", id, MenuItem::class.java)
        val sortedItems = when (grouping) {
            MenuItemsGrouping.BY_CATEGORY -> items.sort("category.name")
            MenuItemsGrouping.BY_FLAVOR -> items.sort("flavor.name")
            MenuItemsGrouping.BY_NAME -> items.sort("name")
            else -> items
        }
        ZYLog.log("Getting menu items from database: Time Elapsed: ${timeSince(Date(), Date(time))}")
        return sortedItems
    }

    /**
     * The flag is stored inverted. For example, enabled = true writes userDisabled = false. An
     * unknown key changes nothing, because the let block is skipped.
     */
    fun updateCategoryEnabled(categoryKey: String, enabled: Boolean) {
        RealmService.getInstance().update {
            val category = RealmService.getInstance().find("key", categoryKey, MenuItemCategory::class.java)
            category?.let {
                category.setUserDisabled(enabled.not())
            }
        }
    }

    /**
     * Positions are 1-based and follow list order. For example, a list of three gets 1.0, 2.0 and
     * 3.0. An empty list writes nothing. The setters run inside the update block, like every other
     * write here.
     */
    fun updateCategoryPositions(categories: List<MenuItemCategory>) {
        RealmService.getInstance().update {
            categories.forEachIndexed { index, category ->
                category.setPosition((index + 1).toDouble())
            }
        }
    }

    /**
     * Works the same way as updateCategoryEnabled, but looks up a Flavor by its key.
     */
    fun updateFlavorEnabled(flavorKey: String, enabled: Boolean) {
        RealmService.getInstance().update {
            val flavor = RealmService.getInstance().find("key", flavorKey, Flavor::class.java)
            flavor?.let {
                flavor.setUserDisabled(enabled.not())
            }
        }
    }

    /**
     * Uses the same 1-based numbering as updateCategoryPositions.
     */
    fun updateFlavorPositions(flavors: List<Flavor>) {
        RealmService.getInstance().update {
            flavors.forEachIndexed { index, flavor ->
                flavor.setPosition((index + 1).toDouble())
            }
        }
    }

    /**
     * Works the same way as the category version, with the enabled flag inverted into userDisabled
     * for the matching menu item.
     */
    fun updateMenuItemEnabled(menuItemKey: String, enabled: Boolean) {
        RealmService.getInstance().update {
            val menuItem = RealmService.getInstance().find("key", menuItemKey, MenuItem::class.java)
            menuItem?.let {
                menuItem.setUserDisabled(enabled.not())
            }
        }
    }

    /**
     * Uses the same 1-based numbering in list order as the other position updates.
     */
    fun updateMenuItemPositions(menuItems: List<MenuItem>) {
        RealmService.getInstance().update {
            menuItems.forEachIndexed { index, menuItem ->
                menuItem.setPosition((index + 1).toDouble())
            }
        }
    }

}
