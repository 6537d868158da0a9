/*
 * Application class whose onCreate starts Koin, the global RxJava error handler, the Realm
 * database with a chain of one-time data fixes, diagnostics logging, Picasso, a notification
 * channel, the Freshchat SDK and brand info. Each one-time fix is skipped once its done flag in
 * UserDefaultsHelper is set. The companion object holds in-memory process state: the app context,
 * the sign-out flag, the settings-reset flags read by StoreConfigTokenReset, and a transient store
 * pair that overrides the cached current and previous store ids until persistStore writes it to
 * the cache.
 */
package com.bridabex.inventoryapp

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.bridabex.inventoryapp.database.manager.InventoryReminderManager
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.MessageManager
import com.bridabex.inventoryapp.database.manager.OrderDCSettingsManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.StoreDCManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.StoreSettingsManager
import com.bridabex.inventoryapp.inventoryView.productChart.InventoryEventManager
import com.bridabex.inventoryapp.koin.*
import com.bridabex.inventoryapp.permissions.PermissionUtils
import com.bridabex.inventoryapp.realm.DatabaseUtils
import com.bridabex.inventoryapp.realm.Migration
import com.bridabex.inventoryapp.realm.RealmManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.ContextHelp
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductDistCenterItem
import com.bridabex.inventoryapp.security.OkHttpUtils
import com.bridabex.inventoryapp.security.Tls12SocketFactory
import com.bridabex.inventoryapp.services.AuthorizationService
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.plugins.RxJavaPlugins
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmQuery
import io.realm.exceptions.RealmError
import io.realm.exceptions.RealmFileException
import okhttp3.TlsVersion
import org.koin.android.ext.android.startKoin
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.HashSet

class SubWayApplication : MultiDexApplication() {

    /**
     * Finds orders whose orderId is 0 but that still carry a submitDate, and clears that date. The
     * live results go to StaleOrderSubmitClearer, which runs inside executeTransaction on the same
     * Realm instance. executeTransaction commits on success and cancels if the body throws.
     */
    private fun fixCorruptedOrders() {
        val readOnlyRealm = RealmService.getmRealm()

        val query: RealmQuery<Order> =
            readOnlyRealm.where(Order::class.java)
        query.equalTo("orderId", 0L)
        query.and()
        query.isNotNull("submitDate")

        val staleOrders = query.findAll()
        readOnlyRealm.executeTransaction(StaleOrderSubmitClearer(staleOrders))
    }

    private fun initDiagnostics() {
        Realm.init(this)

        // With storage permission, file logging starts now. Without it, a companion flag is set,
        // and resumePostponedActions starts logging later once the permission is granted.
        if (PermissionUtils.isPermissionGranted(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            Diagnostics.setupLogging(this)
        } else {
            SubWayApplication.postponeAfterStoragePermissionGranted()
        }

        Diagnostics.leaveBreadcrumb("SubwayApplication.onCreate")

        val userId = UserDefaultsHelper.getInstance().appInstanceId(this@SubWayApplication)
        Diagnostics.setUserIdentifier(this@SubWayApplication, userId)

        val storeId = UserDefaultsHelper.getInstance().currentStoreIdForDatabase
        val number = storeId.number
        if (number != null) {
            Diagnostics.setUserNameAndMetadataWithStoreNumber(
                this@SubWayApplication,
                number,
                ""
            )
        }

        Diagnostics.leaveBreadcrumb(
            "App: name=%s, version=%s, build=%s",
            Utilities.getUtilities().getAppName(this),
            Utilities.getUtilities().getVersionName(this),
            Utilities.getUtilities().getVersionCode(this)
        )

        Diagnostics.leaveBreadcrumb(
            "Device: systemName=%s, version=%s, model=%s, platform=%s",
            Utilities.getUtilities().deviceSystemName(),
            Utilities.getUtilities().deviceSystemVersion(),
            Utilities.getUtilities().deviceModel(),
            Utilities.getUtilities().deviceLocalizedModel()
        )

        Diagnostics.leaveBreadcrumb(
            "developerMode = ${
                if (UserDefaultsHelper.getInstance().developerMode()) {
                    "YES"
                } else {
                    "NO"
                }
            }"
        )
    }

    /**
     * Sets the org.apache.poi-prefixed StAX factory properties to the Aalto input, output and
     * event factory classes. XML factory lookups that read these keys then use Aalto.
     */
    private fun initForPoi() {
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLInputFactory",
            "com.fasterxml.aalto.stax.InputFactoryImpl"
        )
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLOutputFactory",
            "com.fasterxml.aalto.stax.OutputFactoryImpl"
        )
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLEventFactory",
            "com.fasterxml.aalto.stax.EventFactoryImpl"
        )
    }

    private fun initFreshChatSDK() {
        val config = FreshchatConfig(
            "YOUR_FRESHCHAT_APP_ID",
            "YOUR_FRESHCHAT_APP_KEY"
        )

        Freshchat.getInstance(this).init(config)
    }

    /**
     * Koin must be started before anything resolves a dependency from these modules. onCreate
     * calls this ahead of all other setup except storing the app context.
     */
    private fun initKoin() {
        startKoin(
            this,
            listOf(
                withdrawalModule,
                surveyModule,
                orderSettingsModule,
                orderingModule,
                orderTemplateModule,
                startupModule,
                reportModule,
                inventoryDetailModule,
                inventoryItemModule,
                scanrfidModule,
                menuRecipesModule
            )
        )
    }

    /**
     * Builds the cached OkHttp client that Picasso downloads through, then installs the Picasso
     * singleton with an LruCache that is also kept in ImageUtils.picassoCache.
     * Picasso.setSingletonInstance throws if a singleton already exists, so this must run once and
     * before any Picasso.get call.
     */
    private fun initPicasso() {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        builder.cache(OkHttpUtils.makeOkHttpCache())

        // Below API 22 (LOLLIPOP_MR1), the client gets Tls12SocketFactory and a MODERN_TLS spec
        // limited to TLS 1.1 and 1.2. If a step throws, the builder keeps what was set before the
        // failure, and the error is only recorded as a breadcrumb.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            try
            {
                builder.sslSocketFactory(Tls12SocketFactory())
                val specs: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                    .build()

                val specs_list: ArrayList<ConnectionSpec> = ArrayList()
                specs_list.add(specs)
                builder.connectionSpecs(specs_list)
            }
            catch (e: Exception)
            {
                val message: String = String.format( "OkHttpTLSCompat, Error while setting TLS 1.1/1.2: %s", e.message )
                Diagnostics.leaveBreadcrumbWithoutLogging( message )
            }
        }

        ImageUtils.picassoCache = LruCache(this)
        val restAdapter = Picasso.Builder(this).memoryCache(ImageUtils.picassoCache)
            .downloader(OkHttp3Downloader(builder.build())).build()
        Picasso.setSingletonInstance(restAdapter)
    }

    /**
     * Configures and opens the default Realm and reconciles the cached store id. It then runs
     * one-time steps in the order written: check a done flag, run the step, set the flag. If a
     * step throws, its flag stays unset and later steps are not reached on this launch. onCreate
     * catches only RealmFileException and RealmError.
     */
    private fun initRealmConfigurationAndDoMigrationIfNeeded() {
        Realm.init(this)

        // Any change to the Realm model classes needs a higher schemaVersion plus matching
        // handling in Migration. compactOnLaunch lets Realm compact the file on first open when
        // its default size condition holds.
        val realmConfig = RealmConfiguration.Builder()
            .name("SubVentory.realm")
            .schemaVersion(92L)
            .compactOnLaunch()
            .migration(Migration())
            .build()

        // Opening an instance here is where Realm applies Migration and compaction, and where an
        // unreadable file throws. The instance is closed once this configuration becomes the
        // default.
        val defaultHack =
            Realm.getInstance(realmConfig)

        Realm.setDefaultConfiguration(realmConfig)
        defaultHack.close()

        val cacheManager = UserDefaultsHelper.getInstance()
        val currentStoreId = cacheManager.currentStoreIdForDatabase

        Diagnostics.leaveBreadcrumb("initRealmConfigurationAndDoMigrationIfNeeded currentStoreId: %s", currentStoreId.number)

        val currentStore = StoreManager.currentStore()

        if (currentStore != null) {
            Diagnostics.leaveBreadcrumb("initRealmConfigurationAndDoMigrationIfNeeded Store number %s:", currentStore.number)
        }

        val migrationHappened = cacheManager.didMigrationHappen()

        // If no number is cached (null or empty) or didMigrationHappen is false, the cached id is
        // reset to StoreId(null, null). Otherwise, the cached number is replaced by the current
        // store's number when the two differ ignoring case, and tenantKey is kept. For example,
        // cached "ab12" with store "AB12" stays "ab12", while cached "100" with store "200"
        // becomes "200".
        if (TextUtils.isEmpty(currentStoreId.number) || !migrationHappened) {
            cacheManager.setCurrentStoreIdForDatabase(StoreManager.StoreId(null, null))
        } else {
            if (currentStore != null && !currentStore.number.equals(
                    currentStoreId.number,
                    ignoreCase = true
                )
            ) {
                currentStoreId.number = currentStore.number
            }
            cacheManager.setCurrentStoreIdForDatabase(
                StoreManager.StoreId(
                    currentStoreId.number,
                    currentStoreId.tenantKey
                )
            )
        }

        if (!cacheManager.didTenantNoNullMigrationOccured()) {
            RealmManager.currentInstance().renameFilesForStoresWithNullTenant()
            cacheManager.setTenantNoNullMigrationOccured()
        }

        if (!cacheManager.didInventoryTypeMigrationHappen()) {
            migrateInventoryTypeForAllStores()
            cacheManager.setInventoryTypeMigrationHappened()
        }

        if (!cacheManager.didInventoryReminderMigrationHappen()) {
            migrateInventoryReminders()
            cacheManager.setInventoryReminderMigrationHappened()
        }

        if (!cacheManager.didValidateExcludeAreas()) {
            ProductManager.validateAllProductUserExcludeAreas(this)
            cacheManager.setExcludeAreasValidated()
        }

        if (!cacheManager.didMigrateStoreDistCenterSettings()) {
            StoreDCManager.migrateAllStoreDistCenterSettings()
            cacheManager.setMigrateStoreDistCenterSettings()
        }

        if (!cacheManager.didMigrateOrderDcSettings()) {
            OrderDCSettingsManager.migrateAllOrderDCSettings()
            cacheManager.setMigrateOrderDCSettings(this)
        }

        if (!cacheManager.didMigrateAllMessages()) {
            MessageManager.migrateAllMessages()
            cacheManager.setMigrateAllMessages()
        }

        if (!cacheManager.didMigrateProductDistCenterItem()) {
            migrateProductsDistcenterItems()
            cacheManager.setMigrateProductDistCenterItems()
        }

        if (!cacheManager.didCheckAllInventoriesAndTemplates()) {
            InventoryTemplate.checkAllInventoriesAndTemplates()
            cacheManager.setCheckAllInventoriesAndTemplates(true)
        }

        if (!cacheManager.didFixAcceptQuantityValue()) {
            StoreSettingsManager.fixAcceptQuantityIssue()
            cacheManager.setFixAcceptQuantityValue(true)
        }

        if (!cacheManager.didMigrateLocationSearchPositions()) {
            LocationManager.migrateAllLocationSearchPositions(this)
            cacheManager.setMigrateLocationSearchPositions(true)
        }

        if (!cacheManager.didMigrateLocationCategoryKeys()) {
            LocationManager.migrateAllLocationCategoryKeys(this)
            cacheManager.setMigrateLocationCategoryKeys(true)
        }

        if (!cacheManager.didMigrateProductParLevels()) {
            ProductManager.migrateAllOrderParLevels(this)
            cacheManager.setOrderParLevelsMigrated()
        }

        if (!cacheManager.didValidateRequestBudget()) {
            validateRequestBudgetForAllStores()
            cacheManager.setValidateRequestBudget()
        }


        if (!cacheManager.didResetTokens()) {
            updateAllStoresForResetTokens(this)
            cacheManager.setResetTokens()
        }

        if (!cacheManager.didResetInventoryEvents()) {
            removeInventoryEvents()
            cacheManager.setResetInventoryEvents()
        }

        if (!cacheManager.didFixCorruptedOrders()) {
            fixCorruptedOrders()
            cacheManager.setFixCorruptedOrders()
        }

        if (!cacheManager.didUpdateMenusAndRecipes()) {
            RealmService.getInstance().update(MenuRecipesUpdater)
            cacheManager.setUpdateMenusAndRecipes()
        }

        // When shouldSignOut is set, tokens are cleared across all store databases while the reset
        // flags still apply. The user is then signed out, and setShouldSignOut(false) clears all
        // three flags.
        if (shouldSignOut) {
            SubWayApplication.updateAllStoresForResetTokens(this)
            signOutUser(this)
            setShouldSignOut(false)
        }


    }

    /**
     * Rewrites the stored inventory reminder JSON. Each entry is parsed with a default Gson, and
     * entries that fail to parse are logged and dropped. The rest are serialised again with the
     * date pattern below and saved as a new set that replaces the old one. An empty stored set is
     * saved back empty.
     */
    private fun migrateInventoryReminders() {
        val gson = GsonBuilder().create()

        val oldInventoryReminders = ArrayList<InventoryReminderManager.InventoryReminderNotification>()
        val reminders = UserDefaultsHelper.getInstance().getInventoryReminderIDs()

        for (json in reminders) {
            try {
                val ir = gson.fromJson<InventoryReminderManager.InventoryReminderNotification>(json, InventoryReminderManager.InventoryReminderNotification::class.java)
                oldInventoryReminders.add(ir)
            } catch (ex: JsonSyntaxException) {
                ZYLog.log("Unable to parse inventory reminder: %s", json)
            }

        }

        val gson2 = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").create()

        // The HashSet collapses reminders that serialise to identical JSON into a single entry.
        val newReminders = HashSet<String>()
        for (n in oldInventoryReminders) {
            newReminders.add(gson2.toJson(n))
        }

        UserDefaultsHelper.getInstance().setInventoryReminderIDs(newReminders)
    }

    private fun migrateInventoryTypeForAllStores() {
        RealmService.getInstance().update(InventoryTypeMigration)
    }

    /**
     * For each product with a non-empty distCenterItemsForProduct, this creates one link per entry
     * whose id differs from product.distCenterItem, then one link for product.distCenterItem
     * itself, using consecutive ids from getNextKey. For example, with next key 10 and product P
     * with distCenterItem 5 and entries 5, 7 and 9, it creates 10 for (P,7), 11 for (P,9) and 12
     * for (P,5). Products with an empty list get no link. All links are written in one
     * insertOrUpdate.
     */
    private fun migrateProductsDistcenterItems() {
        val productDistCenterItems = java.util.ArrayList<ProductDistCenterItem>()
        var nextKey = RealmService.getInstance().getNextKey(ProductDistCenterItem::class.java)
        val products =
            RealmService.getInstance().findAll(Product::class.java)

        for (product in products) {
            if (!product.distCenterItemsForProduct.isEmpty()) {
                for (distCenterItem in product.distCenterItemsForProduct) {
                    // distCenterItem must be non-null whenever the list is non-empty, or !! throws
                    // before anything is written. Duplicate entries each get their own link.
                    if (distCenterItem.id != product.distCenterItem!!.id) {
                        val productDistCenterItem = ProductDistCenterItem()
                        productDistCenterItem.id = nextKey
                        productDistCenterItem.productId = product.id
                        productDistCenterItem.distCenterItemId = distCenterItem.id

                        productDistCenterItems.add(productDistCenterItem)
                        nextKey++
                    }
                }

                val productDistCenterItem = ProductDistCenterItem()
                productDistCenterItem.id = nextKey
                productDistCenterItem.productId = product.id
                productDistCenterItem.distCenterItemId = product.distCenterItem!!.id

                productDistCenterItems.add(productDistCenterItem)
                nextKey++
            }
        }

        RealmService.getInstance().insertOrUpdate(productDistCenterItems)
    }

    /**
     * Removes inventory events for the current store only. With no current store nothing is
     * removed, yet the caller still marks the step done.
     */
    private fun removeInventoryEvents() {
        StoreManager.currentStore()?.let {
            InventoryEventManager.removeAllInventoryEvents(it)
        }
    }

    private fun validateRequestBudgetForAllStores() {
        RealmService.getInstance().update(BudgetRequestValidator)
    }

    /**
     * The app context is stored first so companion members can use it. Koin, the POI properties,
     * the activity lifecycle callbacks and the RxJava error handler are all set up before the
     * database work.
     */
    override fun onCreate() {
        super.onCreate()
        Companion.setAppContext(this)

        initKoin()
        initForPoi()
        registerActivityLifecycleCallbacks(MyLifecycleHandler())

        //Global error handler for RxJava undeliverable errors
        RxJavaPlugins.setErrorHandler(RxErrorLogger)

        // A RealmFileException or RealmError is logged and recorded with setCorruptDatabase(true),
        // and startup continues. Any other exception from the migration steps propagates out of
        // onCreate.
        try {
            initRealmConfigurationAndDoMigrationIfNeeded()
        } catch (ex: RealmFileException) {
            ZYLog.logNoFormat("unable to open db. ${ex.localizedMessage}")
            UserDefaultsHelper.getInstance().setCorruptDatabase(true)
        } catch (ex: RealmError) {
            ZYLog.logNoFormat("unable to open db. ${ex.localizedMessage}")
            UserDefaultsHelper.getInstance().setCorruptDatabase(true)
        }

        // isDebugMode is set only here, after the database steps, so it reads false while they run
        // and RxErrorLogger logs nothing during that time. It becomes true when the
        // FLAG_DEBUGGABLE bit is set in the application flags.
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            isDebugMode = (pInfo.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("Err Subventory.onCreate", e.message ?: "")
        }

        initDiagnostics()
        initPicasso()

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                "alert", NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        initFreshChatSDK()
        User.loadCurrent()
        val brand = Brand.shared()
        brand.update(this, "Brand-${getString(R.string.app_name)}.json") //loads and sets the brand info file "Brand-Subventory.json" for example

        if ("GoVentory" == "Subventory") { //Only needed for GoVentory
            if (UserDefaultsHelper.getInstance().getLastBrandNameSelected() == "") {
                UserDefaultsHelper.getInstance().setLastBrandNameSelected(
                    Brand.shared().info.tenantName
                )
            }
        }
    }

    companion object {
        val TAG = SubWayApplication::class.java.simpleName

        var isDebugMode: Boolean = false
        /**
         * Set by postponeAfterStoragePermissionGranted when initDiagnostics could not start
         * logging, and cleared by resumePostponedActions once logging starts.
         */
        private var setupLogginPostponedAfterStoragePermissionGranted: Boolean = false
        /**
         * While non-null, its ids take precedence in the currentStoreId and previousStoreId
         * getters. assignTempStoreId sets it and persistStore clears it.
         */
        private var transientStorePair: TransientStorePair? = null

        var shouldCheckForAppUpdate = true
        /**
         * Holds the Application context stored at the start of onCreate, and as a lateinit it
         * throws if read before then. The getter is renamed on the JVM because the default
         * getAppContext() would clash with the explicit function below.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("appContextProperty")
        lateinit var appContext: Context
            private set
        private var contextHelp: ContextHelp? = null
        private var allowBounceOnDisplay = true
        private var contextHelpId = -1

        private var shouldSignOut = false
        /**
         * Internal so that StoreConfigTokenReset can read these flags.
         */
        internal var shouldResetAccountSettings = false
        internal var shouldResetStoreSettings = false

        fun signOutUser(context: Context) {
            SubwayLog.i("Signing out...")
            val service = AuthorizationService()
            service.signOut(context)
        }

        /**
         * Each call overwrites all three flags, so setShouldSignOut(true) also clears any reset
         * flags set earlier. Kotlin calls with one or two arguments resolve to the explicit
         * overloads below, which pass false for the rest.
         */
        fun setShouldSignOut(signOut: Boolean, resetAccountSettings: Boolean = false, resetStoreSettings: Boolean = false) {
            shouldSignOut = signOut
            shouldResetAccountSettings = resetAccountSettings
            shouldResetStoreSettings = resetStoreSettings
        }

        /**
         * Reads store ids from the current store's own Realm when the current id has a number and
         * that file is not empty. Otherwise it reads them from defaultRealm, which stays open and
         * belongs to the caller. The per-store Realm is closed in finally, including on the early
         * return.
         */
        fun storeIdsFromDb(context: Context, defaultRealm: Realm): List<StoreManager.StoreId> {
            val currentStoreIds = currentStoreId
            if (currentStoreIds.number != null) {
                val config = RealmService.initConfigurationPerStore(context, currentStoreIds)
                val realm = Realm.getInstance(config)
                try {
                    if (!DatabaseUtils.isDatabaseEmpty(realm)) {
                        return DatabaseUtils.getStoreIdsFromRealm(realm)
                    }
                } finally {
                    realm.close()
                }
            }

            return DatabaseUtils.getStoreIdsFromRealm(defaultRealm)
        }

        /**
         * Clears configuration tokens in every non-empty store database that storeIdsFromDb lists,
         * opening and closing each per-store Realm in turn. The default instance is closed after
         * the loop.
         */
        fun updateAllStoresForResetTokens(context: Context) {
            Realm.getDefaultInstance().apply {
                val allStoreIds = storeIdsFromDb(context, this)

                for (storeId in allStoreIds) {
                    val config = RealmService.initConfigurationPerStore(context, storeId)
                    val realm = Realm.getInstance(config)
                    if (!DatabaseUtils.isDatabaseEmpty(realm)) {
                        updateStoresForResetTokensWithRealm(realm)
                    }
                    realm.close()
                }
                close()
            }
        }

        /**
         * The values the reset flags hold at this call decide whether the lastModifiedDate fields
         * are cleared.
         */
        private fun updateStoresForResetTokensWithRealm(realm: Realm) {
            SubwayLog.i("Updating stores...")
            realm.executeTransaction(StoreConfigTokenReset)
        }

        /**
         * Switches the effective store without touching the cache: the pair keeps the cached id as
         * previous and the given id as current. For example, with A cached, assigning B gives
         * current B and previous A. Assigning C before persistStore then gives current C, with
         * previous still A.
         */
        fun assignTempStoreId(storeId: StoreManager.StoreId) {
            val cacheManager = UserDefaultsHelper.getInstance()
            val previousStoreId = cacheManager.currentStoreIdForDatabase

            val transientStorePair = TransientStorePair(
                    previousStoreId,
                    storeId
                )

            ZYLog.log(
                "assignTempStoreId previousStoreNumber: %s, currentStoreId: %s",
                transientStorePair.previousStoreId,
                transientStorePair.currentStoreId
            )


            (SubWayApplication).transientStorePair = transientStorePair
        }

        /**
         * The getter returns the pair's current id when a pair exists and the cached id otherwise,
         * and !! throws if that cached value is null. The setter moves the cached id into
         * previousStoreIdForDB before writing the new one. It leaves transientStorePair as it is,
         * so while a pair exists the getter still returns the pair's id.
         */
        var currentStoreId: StoreManager.StoreId
            get() {
                val transientStorePair = transientStorePair
                var currentStoreId: StoreManager.StoreId? = transientStorePair?.currentStoreId
                if (transientStorePair == null || currentStoreId == null) {
                    val cacheManager = UserDefaultsHelper.getInstance()
                    currentStoreId = cacheManager.currentStoreIdForDatabase
                }
                return currentStoreId!!
            }
            set(currentStoreId) {
                val cacheUtilities = UserDefaultsHelper.getInstance()
                val previousStoreId = cacheUtilities.currentStoreIdForDatabase
                cacheUtilities.previousStoreIdForDB = previousStoreId

                ZYLog.log("previousStoreNumber: %s", previousStoreId)
                ZYLog.log("setCurrentStoreId: %s", currentStoreId)
                cacheUtilities.currentStoreIdForDatabase = currentStoreId
            }

        /**
         * The getter prefers the pair's previous id and falls back to the cached
         * previousStoreIdForDB when there is no pair or that id is null. !! throws if both are
         * null. The setter writes only to the cache.
         */
        var previousStoreId: StoreManager.StoreId
            get() {
                var previousStoreId: StoreManager.StoreId? = null
                val transientStorePair = transientStorePair
                if (transientStorePair != null) {
                    previousStoreId = transientStorePair.previousStoreId
                }
                if (transientStorePair == null || previousStoreId == null) {
                    val cacheUtilities = UserDefaultsHelper.getInstance()
                    previousStoreId = cacheUtilities.previousStoreIdForDB
                }
                ZYLog.log("getPreviousStoreId %s", previousStoreId)
                return previousStoreId!!
            }
            set(previousStoreNumber) {
                val cacheUtilities = UserDefaultsHelper.getInstance()
                cacheUtilities.previousStoreIdForDB = previousStoreNumber

                ZYLog.log("setPreviousStoreId %s", previousStoreNumber)
            }

        fun getAppContext(): Context {
            return appContext
        }

        private fun setAppContext(context: Context) {
            appContext = context
        }

        fun getContextHelp(): ContextHelp? {
            return contextHelp
        }

        fun setContextHelp(contextHelp: ContextHelp?) {
            Companion.contextHelp = contextHelp
        }

        fun getAllowBounceOnDisplay(): Boolean {
            return allowBounceOnDisplay
        }

        fun setAllowBounceOnDisplay(allowBounceOnDisplay: Boolean) {
            Companion.allowBounceOnDisplay = allowBounceOnDisplay
        }

        fun getContextHelpId(): Int {
            return contextHelpId
        }

        fun setContextHelpId(contextHelpId: Int) {
            Companion.contextHelpId = contextHelpId
        }

        /**
         * A pending pair is written to the cache through the getters, which must happen before the
         * pair is cleared. The pair is cleared in every case. For example, pair (A, B) leaves
         * cached previous A and current B.
         */
        fun persistStore() {
            val cacheManager = UserDefaultsHelper.getInstance()
            if (transientStorePair != null) {
                cacheManager.previousStoreIdForDB =
                    previousStoreId
                cacheManager.currentStoreIdForDatabase =
                    currentStoreId
            }

            ZYLog.log(
                "persistStore previousStoreNumber: %s, currentStoreId: %s",
                cacheManager.previousStoreIdForDB, cacheManager.currentStoreIdForDatabase
            )

            transientStorePair = null
        }

        private fun postponeAfterStoragePermissionGranted() {
            setupLogginPostponedAfterStoragePermissionGranted = true
        }

        @JvmStatic
        fun resumePostponedActions() {
            if (setupLogginPostponedAfterStoragePermissionGranted &&
                PermissionUtils.isPermissionGranted(
                    appContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                Diagnostics.setupLogging(appContext)

                setupLogginPostponedAfterStoragePermissionGranted = false
            }
        }

        fun setShouldSignOut(shouldSignOut: Boolean) {
            setShouldSignOut(shouldSignOut, false, false)
        }

        fun setShouldSignOut(shouldSignOut: Boolean, resettingAccountSettings: Boolean) {
            setShouldSignOut(shouldSignOut, resettingAccountSettings, false)
        }

        /**
         * The previous id may be null and the current id may not, so the currentStoreId getter
         * falls back to the cache only when no pair exists.
         */
        class TransientStorePair(val previousStoreId: StoreManager.StoreId?, val currentStoreId: StoreManager.StoreId)
    }
}
