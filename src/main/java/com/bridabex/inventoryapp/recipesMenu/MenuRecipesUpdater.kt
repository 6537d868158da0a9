/*
 * Turns a recipes-and-menus configuration into Realm objects for one store and keeps that
 * configuration in a per-store JSON file. createMenuItemConfigOrUpdate runs on an IO thread: it
 * replaces or merges an incoming RecipesMenuConfig into the cached one and writes the result to
 * the file. updateWithContext reads that configuration, loading the file on first use. It then
 * builds menus, conversions, flavors, categories, recipe products, recipes, recipe factors and
 * menu items in a fixed order, because each step looks up objects made by earlier steps in the
 * updater's lists. Finally it links POS products to recipe ingredients and inserts everything for
 * the store, while build steps log failures and set errorMessage instead of stopping the run.
 */
package com.bridabex.inventoryapp.recipesMenu

import android.content.Context
import com.google.gson.Gson
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.from
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.timeSince
import com.bridabex.inventoryapp.loadconfiguration.SIConfigLoader
import com.bridabex.inventoryapp.loadconfiguration.updater.BaseUpdater
import com.bridabex.inventoryapp.loadconfiguration.updater.UpdateContext
import com.bridabex.inventoryapp.loadconfiguration.updater.UpdateSession
import com.bridabex.inventoryapp.realm.RealmManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.recipesMenu.data.RecipesMenuConfig
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor
import com.bridabex.inventoryapp.recipesMenu.database.data.Menu
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield
import com.bridabex.inventoryapp.utilities.Log
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Date
import java.util.concurrent.Callable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.realm.RealmList

/**
 * Holds the working lists and the per-type primary key counters between build steps, so one
 * instance carries state across a whole run. storeId defaults to -1 until getInstance or
 * updateWithContext sets it.
 */
class MenuRecipesUpdater(var storeId: Int = -1) : BaseUpdater() {

    /**
     * Set by a failing step, either to a localized message or, during linking, to the exception's
     * own message. It is passed to the callback of createMenuItemConfigOrUpdate.
     */
    var errorMessage: String? = null

    val gson = Gson()
    var compositeDisposable = CompositeDisposable()
    /**
     * Backing cache for currentConfig; it stays null until the first read loads the file.
     */
    private var _currentConfig: RecipesMenuConfig? = null
    /**
     * tenant and storeNumber form the config file name, so they must hold the right store before
     * currentConfig is first read.
     */
    var tenant = ""
    var storeNumber = ""

    /**
     * Leaves storeId at -1; updateWithContext later assigns the real one from the UpdateContext.
     */
    constructor(log: Log, session: UpdateSession) : this() {
        init(log, session)
    }

    /**
     * Each counter starts at the next key from RealmService when the updater is constructed and
     * advances once per object built. For example, a starting value of 5 gives the first menu id 5
     * and the second id 6. Counters are never reset, so a reused instance keeps numbering upward
     * on later runs.
     */
    private var menuPrimaryKey = RealmService.getInstance().getNextKey(Menu::class.java)
    private var menuItemPrimaryKey = RealmService.getInstance().getNextKey(MenuItem::class.java)
    private var flavorPrimaryKey = RealmService.getInstance().getNextKey(Flavor::class.java)
    private var categoryPrimaryKey = RealmService.getInstance().getNextKey(MenuItemCategory::class.java)
    private var recipeFactorPrimaryKey = RealmService.getInstance().getNextKey(RecipeFactor::class.java)
    private var recipePrimaryKey = RealmService.getInstance().getNextKey(Recipe::class.java)
    private var recipeProductPrimaryKey = RealmService.getInstance().getNextKey(RecipeProduct::class.java)
    private var recipeYieldPrimaryKey = RealmService.getInstance().getNextKey(RecipeYield::class.java)

    private var uomPrimaryKey = RealmService.getInstance().getNextKey(RecipeUOMConversion::class.java)
    /**
     * Unmanaged working lists rebuilt by the create steps. Each step clears its own list first, so
     * repeating a run does not duplicate entries.
     */
    private val menuItems = RealmList<MenuItem>()
    private val menus = RealmList<Menu>()
    private val flavors = RealmList<Flavor>()
    private val recipeProducts = RealmList<RecipeProduct>()
    private val categories = RealmList<MenuItemCategory>()
    private val recipeFactors = RealmList<RecipeFactor>()
    private val recipes = ArrayList<Recipe>()
    private val uomConversions = ArrayList<RecipeUOMConversion>()

    /**
     * Loaded from the file on first read, using the tenant and storeNumber current at that moment.
     * Later reads return the cached object even if those fields change, until it is assigned
     * again.
     */
    private var currentConfig: RecipesMenuConfig
        get() {
            if (_currentConfig == null) {
                _currentConfig = getMenuConfigFromFile()
            }
            return _currentConfig!!
        }
        set(currentConfig) {
            _currentConfig = currentConfig
        }

    companion object {
        private var instance: MenuRecipesUpdater? = null

        /**
         * Returns the cached instance only when it was made for the same storeId; asking for
         * another store replaces the cached one. The check is repeated inside the lock so that two
         * threads racing for a new store build just one instance.
         */
        fun getInstance(storeId: Int): MenuRecipesUpdater {
            instance?.let {
                if (it.storeId == storeId)
                    return it
            }
            synchronized(MenuRecipesUpdater::class.java) {
                instance?.let {
                    if (it.storeId == storeId)
                        return it
                }
                instance = MenuRecipesUpdater(storeId)
            }
            return instance!!
        }
    }

    /**
     * The store fields are set before createMenus, the first step that reads currentConfig, so the
     * lazy load finds this store's file.
     */
    override fun updateWithContext(ctx: Context, context: UpdateContext) {
        val store = StoreManager.storeById(context.storeId)
        storeId = context.storeId
        tenant = store.tenant.key
        storeNumber = store.number
        // The order matters. Menus, flavors and categories must exist before menu items link to
        // them, and conversions before linking attaches them to recipes. Recipe products come
        // before recipes look them up by key, recipes before factors, and factors before menu
        // items pick theirs.
        createMenus()
        createUomConversions()
        createMenuFlavorSections()
        createMenuCategorySections()
        createRecipeProducts()
        createRecipes()
        createRecipeFactors()
        createMenuItemSections()
        linkPosProductsToRecipeIngredients()
        saveMenusAndRecipesDataToStore()
    }

    /**
     * For every parent recipe and every product choice, attaches the first conversion whose
     * productKey equals the choice's key, skipping one already present with the same id. It needs
     * productChoices set first by linkProductsToRecipeIngredient. In the inner loop, product names
     * the Product choice, not the RecipeProduct.
     */
    private fun addRecipeUomConversionsForProduct(product: RecipeProduct) {
        product.parentRecipe?.forEach { recipe ->
            product.productChoices?.forEach { product: Product ->
                uomConversions.firstOrNull { it.productKey == product.key }?.also { uom ->
                    if (recipe.recipeUomConversions.firstOrNull { it.id == uom.id } == null) {
                        recipe.recipeUomConversions.add(uom)
                    }
                }
            }
        }
    }

    /**
     * Sets selectedProduct to an index into productChoices. rankedMap is shared for the whole link
     * pass, so the first recipe product with a given zyIngKey picks through ProductRankingInfo and
     * later ones with that key reuse the pick. If the mapped product is not among this product's
     * choices, indexOf gives -1 and index 0 is used. Nothing happens when choices are empty or
     * zyIngKey is null.
     */
    private fun chooseBestRankedProducts(product: RecipeProduct, rankedMap: HashMap<String, Product>) {
        product.productChoices?.also { choices ->
            if (choices.isNotEmpty()) {
                product.zyIngKey?.also { key ->
                    val bestRankedProduct = rankedMap[key]
                    if (bestRankedProduct != null) {
                        //Get value currently in map
                        val indexOf = choices.indexOf(bestRankedProduct)
                        product.selectedProduct = if (indexOf == -1) 0 else indexOf
                    } else {
                        //select best product and store in map
                        val bestProduct = ProductRankingInfo.sortedProductRankings(choices.toSet(), product.zyIngKey ?: "").first()
                        rankedMap[product.zyIngKey ?: ""] = bestProduct.product
                        val indexOf = choices.indexOf(bestProduct.product)
                        product.selectedProduct = if (indexOf == -1) 0 else indexOf
                    }
                    // Reached only after a selection has been made.
                    product.findConversionForRecipeProduct(storeId)
                }
            }
        }
    }

    /**
     * Drops entries flagged deleted from every list of the config, so saveCurrentConfig does not
     * write them out.
     */
    private fun clearDeletedConfigItems() {
        currentConfig.flavors.removeAll { it.isDeleted }
        currentConfig.ingredients.removeAll { it.isDeleted }
        currentConfig.inventoryItemAssignedUOMConversions.removeAll { it.isDeleted }
        currentConfig.inventoryItems.removeAll { it.isDeleted }
        currentConfig.menuAssignedMenuItems.removeAll { it.isDeleted }
        currentConfig.menuItemAssignedRecipes.removeAll { it.isDeleted }
        currentConfig.menuItemCategories.removeAll { it.isDeleted }
        currentConfig.menuItems.removeAll { it.isDeleted }
        currentConfig.menus.removeAll { it.isDeleted }
        currentConfig.recipeAssignedIngredients.removeAll { it.isDeleted }
        currentConfig.recipeAssignedInventoryItems.removeAll { it.isDeleted }
        currentConfig.recipeAssignedRecipeYields.removeAll { it.isDeleted }
        currentConfig.recipeAssignedRecipes.removeAll { it.isDeleted }
        currentConfig.recipeYields.removeAll { it.isDeleted }
        currentConfig.recipes.removeAll { it.isDeleted }
        currentConfig.uomConversions.removeAll { it.isDeleted }
    }

    /**
     * Converts each config category to a MenuItemCategory with a fresh id. On failure the list may
     * be partly filled and errorMessage is set, but the run continues.
     */
    private fun createMenuCategorySections() {
        try {
            categories.clear()
            currentConfig.menuItemCategories.mapTo(categories) { config ->
                MenuItemCategory.fromData(config).apply {
                    id = categoryPrimaryKey
                    categoryPrimaryKey++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ZYLog.error(resolveString(R.string.error_creating_category_sections), null)
            errorMessage = resolveString(R.string.error_creating_category_sections)
        }
    }

    /**
     * Follows the same pattern for flavors; createMenuItemSections later matches these by key.
     */
    private fun createMenuFlavorSections() {
        try {
            flavors.clear()
            currentConfig.flavors.mapTo(flavors) { config ->
                Flavor.fromData(config).apply {
                    id = flavorPrimaryKey
                    flavorPrimaryKey++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ZYLog.error(resolveString(R.string.error_creating_flavor_sections), null)
            errorMessage = resolveString(R.string.error_creating_flavor_sections)
        }
    }

    /**
     * Builds menu items and wires them both ways. Each item gets its recipe factor, flavor and
     * category by key, and each menu named for the item in menuAssignedMenuItems gets the item
     * appended while the item lists that menu.
     */
    private fun createMenuItemSections() {
        val start = Date().time
        try {
            menuItems.clear()
            val items = currentConfig.menuItems.map { config ->
                MenuItem.fromData(config).apply {
                    id = menuItemPrimaryKey
                    menuItemPrimaryKey++
                    recipeFactor = getRecipeFactorForMenuItem(this)
                    // Inside apply the unqualified menus resolves to the item being built, since
                    // the receiver is searched before the updater; the updater's list is reached
                    // only through this@MenuRecipesUpdater.
                    menus.clear()
                    // mapNotNull drops assignments whose menuKey matches no built menu.
                    menus.addAll(currentConfig.menuAssignedMenuItems.filter { it.menuItemKey == key }.mapNotNull { menuItemsAssigned ->
                        this@MenuRecipesUpdater.menus.firstOrNull { it.key == menuItemsAssigned.menuKey }?.also { menu ->
                            menu.menuItems?.add(this)
                        }
                    })
                    // Each of these is null when no built flavor or category has the given key.
                    flavor = flavors.firstOrNull { it.key == config.flavorKey }
                    category = categories.firstOrNull { it.key == config.menuItemCategoryKey }
                }
            }
            // Items are added only after all of them are built. A failure part way through
            // therefore leaves menuItems empty, although some menus may already hold items
            // appended above.
            menuItems.addAll(items)
            ZYLog.log("Created MenuItems. Time Elapsed: " + timeSince(Date(), Date(start)))
        } catch (e: Exception) {
            e.printStackTrace()
            ZYLog.error(resolveString(R.string.error_creating_menu_item_sections), null)
            errorMessage = resolveString(R.string.error_creating_menu_item_sections)
        }
    }

    /**
     * Builds menus from the config with fresh ids; the local menus shadows the field, hence
     * this.menus below.
     */
    private fun createMenus() {
        try {
            menus.clear()
            val menus = currentConfig.menus.map { config ->
                Menu.fromData(config).apply {
                    id = menuPrimaryKey
                    menuPrimaryKey++
                }
            }
            this.menus.addAll(menus)
        } catch (e: Exception) {
            e.printStackTrace()
            ZYLog.error(resolveString(R.string.error_creating_menus), null)
            errorMessage = resolveString(R.string.error_creating_menus)
        }

    }

    /**
     * Builds a factor tree for a recipe. Children come from recipeAssignedRecipes entries whose
     * recipeKey matches this recipe, at depth + 1 and with this recipe as parent. A child whose
     * recipe key is not in recipes yields null and is dropped. A null quantity becomes 0.0. The
     * recipe object itself is changed in place: its depth is set and its child factors are replaced.
     */
    private fun createRecipeFactor(quantity: Double?, recipe: Recipe?, depth: Int, parent: Recipe? = null, menuItemKey: String? = null): RecipeFactor? {
        // Child factors are built before this recipe's own factor, so ids are given depth-first
        // and children get lower numbers than their parent. For example, for recipe A with child
        // B, B's factor takes key n and A's takes n+1. A recipe reached under several parents is
        // the same Recipe object, so its depth and child factors reflect the last call that
        // reached it.
        var factor: RecipeFactor? = null
        recipe?.apply {
            factor = recipe.apply {
                setDepth(depth)
                childRecipeFactors.clear()
                childRecipeFactors.addAll(currentConfig.recipeAssignedRecipes.filter {
                    it.recipeKey == recipe.key
                }.mapNotNull { assignedRecipe ->
                    createRecipeFactor(Double.from(assignedRecipe.quantity)
                            ?: 0.0, recipes.firstOrNull { it.key == assignedRecipe.assignedRecipeKey }, (depth + 1), recipe)
                })
            }.let { RecipeFactor.fromData(quantity ?: 0.0, it, parent, menuItemKey) }
            factor = factor?.apply {
                this.depth = depth
                id = recipeFactorPrimaryKey
                recipeFactorPrimaryKey++
            }
        }
        return factor
    }

    /**
     * Creates one top-level factor at depth 0 per menuItemAssignedRecipes entry, carrying the
     * entry's menuItemKey. A null from Double.from becomes 0.0, and entries whose recipe key
     * matches no built recipe are dropped.
     */
    private fun createRecipeFactors() {
        val start = Date().time
        try {
            recipeFactors.clear()
            recipeFactors.addAll(currentConfig.menuItemAssignedRecipes.mapNotNull { assignedRecipe ->
                createRecipeFactor(Double.from(assignedRecipe.factor)
                        ?: 0.0, recipes.firstOrNull { it.key == assignedRecipe.recipeKey }, 0, null, assignedRecipe.menuItemKey)
            })
            ZYLog.log("Created recipeFactors. Time Elapsed: " + timeSince(Date(), Date(start)))
        } catch (e: Exception) {
            e.printStackTrace()
            ZYLog.error(resolveString(R.string.error_creating_recipes), null)
            errorMessage = resolveString(R.string.error_creating_recipes)
        }
    }

    /**
     * Creates one RecipeProduct per recipeAssignedIngredients entry, paired with the first
     * ingredient of the same key, which may be null. Entries for which fromData returns null are
     * dropped.
     */
    private fun createRecipeProducts() {
        val start = Date().time
        try {
            recipeProducts.clear()
            recipeProducts.addAll(currentConfig.recipeAssignedIngredients.mapNotNull { assignedIngredient ->
                RecipeProduct.fromData(assignedIngredient, currentConfig.ingredients.firstOrNull { it.key == assignedIngredient.ingredientKey })?.apply {
                    id = recipeProductPrimaryKey
                    recipeProductPrimaryKey++
                }
            })
            ZYLog.log("Created Recipe Products. Time Elapsed: " + timeSince(Date(), Date(start)))
        } catch (e: Exception) {
            e.printStackTrace()
            ZYLog.error(resolveString(R.string.error_creating_recipe_products), null)
            errorMessage = resolveString(R.string.error_creating_recipe_products)
        }

    }

    /**
     * Each recipe gets the recipe products and new yields for its key, so createRecipeProducts
     * must run first. getRecipeYields also advances the yield counter.
     */
    private fun createRecipes() {
        val start = Date().time
        try {
            recipes.clear()
            recipes.addAll(currentConfig.recipes.mapNotNull { config ->
                Recipe.fromData(config, getRecipeProducts(config.key), getRecipeYields(config.key))?.apply {
                    id = recipePrimaryKey
                    recipePrimaryKey++
                }
            })
            ZYLog.log("Created Recipes. Time Elapsed: " + timeSince(Date(), Date(start)))
        } catch (e: Exception) {
            e.printStackTrace()
            ZYLog.error(resolveString(R.string.error_creating_recipes), null)
            errorMessage = resolveString(R.string.error_creating_recipes)
        }
    }

    /**
     * This step has no catch, so an exception here leaves updateWithContext before any later step
     * runs. Conversions are written to Realm right away in their own transaction, not in
     * saveMenusAndRecipesDataToStore.
     */
    private fun createUomConversions() {
        val start = Date().time
        uomConversions.clear()
        uomConversions.addAll(currentConfig.inventoryItems.mapNotNull { config ->
            RecipeUOMConversion.fromData(currentConfig.uomConversions.firstOrNull { it.key == currentConfig.inventoryItemAssignedUOMConversions.firstOrNull { it.productKey == config.key }?.uomConversionKey }, config).apply {
                this?.also { conversion ->
                    conversion.id = uomPrimaryKey
                    // The assignment key is appended to the conversion key, so key C with
                    // assignment U gives CU; with no assignment the key is unchanged.
                    conversion.key = conversion.key + (currentConfig.inventoryItemAssignedUOMConversions.firstOrNull { it.productKey == config.key }?.uomConversionKey ?: "")
                    uomPrimaryKey++
                }
            }
        })

        val store = StoreManager.storeById(storeId)
        uomConversions.forEach { it.store = store }
        RealmService.getInstance().update { RealmService.getInstance().insertOrUpdate(uomConversions) }
        ZYLog.log("Created recipeUomConversions. Time Elapsed: " + timeSince(Date(), Date(start)))
    }


    /**
     * Reads the file from the app's private files directory line by line, prefixing each line with
     * a newline that Gson treats as whitespace. When the file does not exist an empty
     * RecipesMenuConfig is returned quietly; other IO errors are logged and return the same.
     */
    private fun getMenuConfigFromFile(): RecipesMenuConfig {
        try {
            val inputStream = SubWayApplication.appContext.openFileInput("${tenant}_${storeNumber}_Menus.json")
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            val stringBuilder = StringBuilder()
            var receiveString: String? = bufferedReader.readLine()
            while (receiveString != null) {
                stringBuilder.append("\n")
                        .append(receiveString)
                receiveString = bufferedReader.readLine()
            }
            inputStream.close()
            return gson.fromJson(stringBuilder.toString(), RecipesMenuConfig::class.java)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return RecipesMenuConfig()
        } catch (e: IOException) {
            e.printStackTrace()
            ZYLog.error("Error retrieving recipes config!", null)
            return RecipesMenuConfig()
        }

    }

    /**
     * Finds the item's first recipe assignment, then the first factor whose menuItemKey equals
     * that assignment's key. When there is no assignment, the comparison is against null.
     */
    private fun getRecipeFactorForMenuItem(item: MenuItem): RecipeFactor? {
        val menuItemAssignedRecipe = currentConfig.menuItemAssignedRecipes.firstOrNull { it.menuItemKey == item.key }
        return recipeFactors.firstOrNull { it.menuItemKey == menuItemAssignedRecipe?.menuItemKey }
    }

    /**
     * Matches recipe products by the composite key ingredientKey_recipeKey; for example,
     * ingredient I2 in recipe R1 looks for I2_R1. Only products whose key has that form are found.
     */
    private fun getRecipeProducts(recipeKey: String): List<RecipeProduct> {
        return currentConfig.recipeAssignedIngredients.filter {
            it.recipeKey == recipeKey
        }.mapNotNull { assignedIngredient ->
            recipeProducts.firstOrNull { it.key == assignedIngredient.ingredientKey + "_" + assignedIngredient.recipeKey }
        }
    }

    /**
     * Creates new RecipeYield objects on each call, each taking a fresh id. Results for which
     * fromData returns null are dropped.
     */
    private fun getRecipeYields(recipeKey: String): List<RecipeYield> {
        return currentConfig.recipeAssignedRecipeYields.filter {
            it.recipeKey == recipeKey
        }.mapNotNull { assignedRecipeYield ->
            RecipeYield.fromData(currentConfig.recipeYields.firstOrNull {
                it.key == assignedRecipeYield.yieldKey
            })?.apply {
                id = recipeYieldPrimaryKey
                recipeYieldPrimaryKey++
            }
        }
    }

    /**
     * Runs the whole pass in one Realm update, so order repair, product linking and the menu item
     * refresh commit together. rankedMap lives only for this pass, and any exception stores its
     * message in errorMessage as is.
     */
    private fun linkPosProductsToRecipeIngredients() {
        val start = Date().time
        val rankedMap = HashMap<String, Product>()
        try {
            RealmService.getInstance().update {
                OrderManager.repairAllOrders(StoreManager.storeById(storeId))
                // The order per product is fixed: choices must be loaded before conversions are
                // looked up by choice key and before a choice is ranked.
                recipeProducts.forEach { product ->
                    linkProductsToRecipeIngredient(product)
                    addRecipeUomConversionsForProduct(product)
                    chooseBestRankedProducts(product, rankedMap)
                }
                // Runs after every recipe product has its selection.
                updateMenuItemData()
            }
            ZYLog.log("Linked Products to recipes. Time Elapsed: " + timeSince(Date(), Date(start)))
        } catch (e: Exception) {
            e.printStackTrace()
            ZYLog.log(e.message)
            errorMessage = e.message
        }
    }

    /**
     * Replaces productChoices with the Products whose subExIngredientId equals posIngredientId,
     * keeping only those with inactive == false when any exist. For example, three matches with
     * one active keep just that one, and three with none active keep all three. A null inactive
     * does not count as active.
     */
    private fun linkProductsToRecipeIngredient(product: RecipeProduct) {
        product.productChoices = RealmList()
        val productChoices: List<Product> = RealmService.getInstance().findAll("subExIngredientId", product.posIngredientId, Product::class.java)

        val filteredLiveProducts: MutableList<Product> = ArrayList()
        for (productChoice in productChoices) {
            if (productChoice.inactive == false) {
                filteredLiveProducts.add(productChoice)
            }
        }
        product.productChoices?.addAll(if (!filteredLiveProducts.isEmpty()) filteredLiveProducts else productChoices)
    }

    /**
     * Removes deleted entries before serializing, then writes the JSON under the same file name
     * that getMenuConfigFromFile reads.
     */
    private fun saveCurrentConfig() {
        clearDeletedConfigItems()
        val json = gson.toJson(currentConfig)
        try {
            val f = File("${tenant}_${storeNumber}_Menus.json")
            f.run {
                if (this.exists()) {
                    this.delete()
                }
            }
            // MODE_PRIVATE truncates any existing file of that name in the app's files directory.
            // use closes the writer even if write throws.
            val outputStreamWriter = OutputStreamWriter(SubWayApplication.appContext.openFileOutput("${tenant}_${storeNumber}_Menus.json", Context.MODE_PRIVATE))
            outputStreamWriter.use { it.write(json) }
        } catch (e: IOException) {
            e.printStackTrace()
            ZYLog.error("Error saving recipes config!", null)
        }

    }

    /**
     * Stamps each built object with the store, then upserts all five lists in one transaction.
     * Recipes, recipe products and yields are not passed here directly.
     */
    private fun saveMenusAndRecipesDataToStore() {
        try {
            val start = Date().time
            val store = StoreManager.storeById(storeId)
            menus.forEach {
                it.store = store
            }
            menuItems.forEach { it.store = store }
            flavors.forEach { it.store = store }
            categories.forEach { it.store = store }
            recipeFactors.forEach { it.store = store }

            RealmService.getInstance().update {
                RealmService.getInstance().insertOrUpdate(menus)
                RealmService.getInstance().insertOrUpdate(menuItems)
                RealmService.getInstance().insertOrUpdate(flavors)
                RealmService.getInstance().insertOrUpdate(categories)
                RealmService.getInstance().insertOrUpdate(recipeFactors)
            }
            ZYLog.log("Saved MenuItems to store. Time Elapsed: " + timeSince(Date(), Date(start)))
        } catch (e: Exception) {
            e.printStackTrace()
            ZYLog.error(resolveString(R.string.error_saving_recipes_and_menus_data), null)
            errorMessage = resolveString(R.string.error_saving_recipes_and_menus_data)
        }

    }

    /**
     * Merges each list by key: any existing entry with the incoming key is removed, and the
     * incoming one is added unless it is flagged deleted. For example, an incoming flavor F marked
     * deleted removes F, while an unflagged F replaces it and moves to the end of the list. Keys
     * not present in config are kept.
     */
    private fun updateMenuItemConfig(config: RecipesMenuConfig) {
        config.flavors.forEach { newConfig ->
            currentConfig.flavors.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.flavors.add(newConfig)
        }
        config.ingredients.forEach { newConfig ->
            currentConfig.ingredients.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.ingredients.add(newConfig)
        }
        config.inventoryItemAssignedUOMConversions.forEach { newConfig ->
            currentConfig.inventoryItemAssignedUOMConversions.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.inventoryItemAssignedUOMConversions.add(newConfig)
        }
        config.inventoryItems.forEach { newConfig ->
            currentConfig.inventoryItems.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.inventoryItems.add(newConfig)
        }
        config.menuAssignedMenuItems.forEach { newConfig ->
            currentConfig.menuAssignedMenuItems.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.menuAssignedMenuItems.add(newConfig)
        }
        config.menuItemAssignedRecipes.forEach { newConfig ->
            currentConfig.menuItemAssignedRecipes.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.menuItemAssignedRecipes.add(newConfig)
        }
        config.menuItemCategories.forEach { newConfig ->
            currentConfig.menuItemCategories.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.menuItemCategories.add(newConfig)
        }
        config.menuItems.forEach { newConfig ->
            currentConfig.menuItems.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.menuItems.add(newConfig)
        }
        config.menus.forEach { newConfig ->
            currentConfig.menus.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.menus.add(newConfig)
        }
        config.recipeAssignedIngredients.forEach { newConfig ->
            currentConfig.recipeAssignedIngredients.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.recipeAssignedIngredients.add(newConfig)
        }
        config.recipeAssignedInventoryItems.forEach { newConfig ->
            currentConfig.recipeAssignedInventoryItems.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.recipeAssignedInventoryItems.add(newConfig)
        }
        config.recipeAssignedRecipeYields.forEach { newConfig ->
            currentConfig.recipeAssignedRecipeYields.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.recipeAssignedRecipeYields.add(newConfig)
        }
        config.recipeAssignedRecipes.forEach { newConfig ->
            currentConfig.recipeAssignedRecipes.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.recipeAssignedRecipes.add(newConfig)
        }
        config.recipeYields.forEach { newConfig ->
            currentConfig.recipeYields.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.recipeYields.add(newConfig)
        }
        config.recipes.forEach { newConfig ->
            currentConfig.recipes.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.recipes.add(newConfig)
        }
        config.uomConversions.forEach { newConfig ->
            currentConfig.uomConversions.removeAll { it.key == newConfig.key }
            if (!newConfig.isDeleted) currentConfig.uomConversions.add(newConfig)
        }
    }

    /**
     * Lets each item recompute its values from its recipe factor; it is called inside the linking
     * transaction.
     */
    private fun updateMenuItemData() {
        menuItems.forEach { it.updateValuesForRecipeFactor() }
    }

    /**
     * On an IO thread, either replaces the cached config or merges into it, then saves it and
     * reports the Boolean result and errorMessage through callback.
     */
    fun createMenuItemConfigOrUpdate(newConfig: RecipesMenuConfig, callback: SIConfigLoader.ConfigurationUpdateCallback) {
        // Read on the calling thread before the work is scheduled.
        val alwaysResetCurrentConfig = UserDefaultsHelper.getInstance().shouldAlwaysResetRecipesAndMenus()
        disposables.add(
                Single.fromCallable(Callable<Boolean> {
                    // Registers this worker thread with RealmManager while the work runs; the
                    // finally block removes it on both success and failure.
                    RealmManager.currentInstance().addInstance(Thread.currentThread().id)
                    try {
                        val store = StoreManager.storeById(storeId)
                        // Set before the first read of currentConfig below, so a lazy load finds
                        // this store's file.
                        storeNumber = store.number
                        tenant = store.tenant.key
                        // The config is fully replaced when the cached one is unmodified, the
                        // reset setting is on, or this store has no recorded update time; the
                        // store's existing menu items and recipes are deleted first. Otherwise
                        // only a modified incoming config is merged, and an unmodified one leaves
                        // the cache as it is. The config is saved in every case.
                        if (currentConfig.isUnmodified || alwaysResetCurrentConfig || UserDefaultsHelper.getInstance().getRecipesLastUpdateTime(store.number) == 0L) {
                            StoreManager.deleteAllMenuItemsAndRecipes(store)
                            newConfig.storeNumber = storeNumber
                            currentConfig = newConfig
                        } else if (!newConfig.isUnmodified) {
                            updateMenuItemConfig(newConfig)
                        }

                        saveCurrentConfig()
                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ZYLog.error(resolveString(R.string.error_generating_menus_config), null)
                        errorMessage = resolveString(R.string.error_generating_menus_config)
                        false
                    } finally {
                        RealmManager.currentInstance().removeInstance(Thread.currentThread().id)
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .subscribe { result ->
                            callback.callback(result, errorMessage)
                        }
        )
    }

    /**
     * Sets isDisabled on every built menu item in a Realm update on an IO thread. It touches only
     * items in the current menuItems list, so it acts on nothing before updateWithContext has run.
     */
    fun updateDisableMenuItems(disable: Boolean) {
        val callable = Callable<Any> {
            RealmManager.currentInstance().addInstance(Thread.currentThread().id)
            RealmService.getInstance().update {
                menuItems.forEach { item -> item.isDisabled = disable }
            }
            RealmManager.currentInstance().removeInstance(Thread.currentThread().id)
        }
        disposables.add(
                Completable.fromCallable(callable)
                        .subscribeOn(Schedulers.io())
                        .subscribe()
        )
    }

    private val disposables: CompositeDisposable
        get() {
            // When compositeDisposable.isDisposed is true, a new container replaces it, so later add
            // calls go to the new one.
            if (compositeDisposable.isDisposed) {
                compositeDisposable = CompositeDisposable()
            }
            return compositeDisposable
        }
}
