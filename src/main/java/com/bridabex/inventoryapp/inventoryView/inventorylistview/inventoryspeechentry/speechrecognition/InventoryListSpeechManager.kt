/*
 * Builds and holds the phrase tables that speech recognition uses for the inventory list and
 * inventory entry contexts, and starts and stops listening through the base speech manager. The
 * start method does three things in order. It loads the plural lookup if it is empty. On the first
 * run it builds the contexts from the bundled JSON configuration, the store's locations and the
 * product names. Only then does it start listening. Both contexts share the same command and
 * location lookups. Measure phrases are rebuilt separately for each location item by
 * updateMeasurePhrases, which does nothing until the contexts exist.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.PluralManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfoManager
import com.bridabex.inventoryapp.inventoryView.inventorylistview.SpeechService
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.SpeechEntryInfo
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.BundleHelper
import com.bridabex.inventoryapp.utilities.CollectionUtils
import com.bridabex.inventoryapp.utilities.JSONHelper
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import org.json.JSONObject

internal class InventoryListSpeechManager (service:SpeechService?,
                                           callback:SpeechManagerCallback) : SpeechManager(service, callback) {
    /**
     * Stays null until prepareInventorySpeechContexts gets past loading the configuration; start
     * uses it to tell whether the contexts are already built, so a failed load is retried on the
     * next start.
     */
    internal var inventoryListSpeechContext: InventoryListSpeechContext? = null
    /**
     * Reset on every start and stop; start fills its pluralLookup from the store when that lookup
     * is empty, and updateMeasurePhrases reads it.
     */
    internal val speechEntryInfo = SpeechEntryInfo()

    /**
     * Pairs the location item's entry-allowed measures, in the order ProductManager sorts them,
     * with their measure info; only updateMeasurePhrases uses this.
     */
    private fun entryAllowedProductMeasureInfoArray(location:LocationItem):List<ProductMeasureInfo> {
        val productMeasures = ProductManager.sortedEntryAllowedProductMeasuresForLocationItem(location)
        return ProductMeasureInfoManager.productMeasureInfoArray(location, productMeasures)
    }
    /**
     * Each JSON section is read through enumeratePhraseValues, and entries whose value cannot be
     * converted are dropped one by one instead of failing the whole build.
     */
    private fun prepareInventorySpeechContexts(store:Store,products:Set<Int>){
        // deal with the speech configuration
        val speechConfigurationString=
            BundleHelper.openResourceAsString(SubWayApplication.getAppContext(), "speechConfiguration_en.json")
        val speechConfiguration = JSONHelper.objectFromJSONString(speechConfigurationString)
        // Returning here leaves both contexts null, so nothing below runs and listening still
        // starts without them.
        if (speechConfiguration == null) {
            ZYLog.log("Unable to load speech configuration resource")
            return
        }
        // Each location's own name is a phrase for its id; configured locationPhrases below add
        // alternates.
        val phrases= ArrayList<LocationPhrase>()
        for (location in store.locations){
                val pl =location.name
                val locationId= location.id
                phrases.add(LocationPhrase(pl, locationId))
         }
        enumeratePhraseValues(speechConfiguration,"locationPhrases",
            object:PhraseCallback{
                override fun callback(phrase: String, value: String) {
                    // A configured location phrase is kept only if its value equals the key of one
                    // of this store's locations, and then it maps to that location's id; otherwise
                    // it is skipped.
                    val location = CollectionUtils.findFirstWithPredicate(store.locations,object:
                        CollectionUtils.PredicateBlock(){
                        override fun callback(evaluatedObject: Any): Boolean {
                            val someObject=evaluatedObject as Location
                                return someObject.key==value
                        }
                    }) as Location?
                    if(location!=null){
                        phrases.add(LocationPhrase(phrase,location.id))
                    }
                }
            })
        val locationPhraseLookup = PhraseLookup<LocationPhrase>(phrases)
        val commandPhrases= ArrayList<CommandPhrase>()
        enumeratePhraseValues(speechConfiguration,"commandPhrases",
            object:PhraseCallback{
                override fun callback(phrase: String, value: String) {
                        // Unknown command values give null and are skipped.
                        val command = SpeechCommand.commandWithRawValue(value)
                        if (command!=null){
                            commandPhrases.add(CommandPhrase(phrase,command))
                        }
                    }
                })
        val commandLookup = PhraseLookup<CommandPhrase>(commandPhrases)
        val amountPhrases= ArrayList<AmountPhrase>()
        enumeratePhraseValues(speechConfiguration,"amountPhrases",
            object:PhraseCallback{
                override fun callback(phrase: String, value: String) {
                    val amount= Utilities.decimalNumberFromDataString(value)
                    // Values that do not parse as a number, or that parse to NaN, are skipped.
                    if(amount!=null && !amount.isNaN()){
                       amountPhrases.add(AmountPhrase(phrase,amount))
                    }
                }
            })
        val amountLookup = PhraseLookup<AmountPhrase>(amountPhrases)
        val modifierPhrases= ArrayList<ModifierPhrase>()
        enumeratePhraseValues(speechConfiguration,"modifierPhrases",
            object:PhraseCallback{
                override fun callback(phrase: String, value: String) {
                    val modifierAction= ModifierAction.actionWithRawValue(value)
                    if(modifierAction!=null){
                        modifierPhrases.add(ModifierPhrase(phrase,modifierAction))
                    }
                }
            })
        val modifierLookup = PhraseLookup<ModifierPhrase>(modifierPhrases)
        val wordCorrections  = HashMap<String,String>()
        val correctionsList=speechConfiguration.optJSONArray("wordCorrections")
        if (correctionsList!=null){
            for (index in 0 until correctionsList.length()){
                val wordCorrection = correctionsList.optJSONObject(index)
                if (wordCorrection!=null){
                    // Entries missing either field are ignored; if a word appears twice, the later
                    // replacement wins.
                    val correction = wordCorrection.optString("word",null)
                    val replacement = wordCorrection.optString("replacement",null)
                    if (correction!=null && replacement!=null){
                        wordCorrections[correction]=replacement
                    }
                }
            }
        }
        // continue to product search
        val productSearchLookup = SearchLookup<Int>()
        productSearchLookup.wordCorrections=wordCorrections
        for (productId in products){
            // The !! means a product id with no stored Product throws here and stops the whole
            // build.
            val product=RealmService.getInstance().find("id",productId,Product::class.java)!!
            val productName = product.name
            productSearchLookup.addSearchItem(productName,productId)
        }

        // Logging only; the lookup is not changed.
        printWords(productSearchLookup)

        // Both contexts reuse the same command and location lookup objects.
        this.inventoryListSpeechContext=
            InventoryListSpeechContext(commandLookup,locationPhraseLookup,productSearchLookup)
        this.inventoryEntrySpeechContext = InventoryEntrySpeechContext(
            commandLookup,
            locationPhraseLookup,
            amountLookup,
            modifierLookup
        )

    }
    /**
     * Calls the callback once for each array entry that has both a phrase and a value, in array
     * order; a field name that is absent does nothing.
     */
    private fun enumeratePhraseValues(json:JSONObject, fieldName:String, callback: PhraseCallback){
        val phrases=json.optJSONArray(fieldName)
        if (phrases!=null){
            for (index in 0 until phrases.length()){
                val phraseObj = phrases.optJSONObject(index)
                val phrase = phraseObj.optString("phrase",null)
                val value = phraseObj.optString("value",null)
                if (phrase!=null && value!=null){
                    callback.callback(phrase,value)
                }
            }
        }
    }

    /**
     * Logs each search word in case-insensitive order with the number of products that contain it,
     * followed by those products' names sorted by name.
     */
    private fun printWords(productSearchLookup: SearchLookup<Int>) {
        val words = ArrayList(productSearchLookup.wordLookup.keys)
        words.sortWith(Comparator { lhs: String, rhs: String -> lhs.compareTo(rhs, ignoreCase = true) })
        for (word in words){
            val productSearchItem = productSearchLookup.wordLookup[word]
            if (productSearchItem!=null){
                SubwayLog.i("word: %s (%d)",word,productSearchItem.itemSet.size)
                val productSet = ArrayList(productSearchItem.itemSet)
                // order the products of this word by name
                productSet.sortWith(Comparator { lhs: Int, rhs: Int ->
                    val lhsProduct = RealmService.getInstance().find("id", lhs, Product::class.java)
                    val rhsProduct = RealmService.getInstance().find("id", rhs, Product::class.java)
                    lhsProduct!!.name.compareTo(rhsProduct!!.name)
                })
                for (productId in productSet){
                    val product=RealmService.getInstance().find("id",productId,Product::class.java)
                    if (product!=null){
                        SubwayLog.i("     %s",product.name)
                    }
                }
            }
        }
    }

    internal var inventoryEntrySpeechContext : InventoryEntrySpeechContext? = null
    /**
     * Starts empty; updateMeasurePhrases replaces it with a new lookup rather than filling it,
     * while removeAllMeasurePhrases empties whichever lookup is current.
     */
    internal var measurePhraseLookup = PhraseLookup<MeasurePhrase>()
    override fun pauseListening() {
        ZYLog.log("pauseListening")
        super.pauseListening()
    }
    fun removeAllMeasurePhrases() {
        measurePhraseLookup.removeAll()
    }
    /**
     * productIds are read only when the contexts are first built, so later calls with a different
     * set leave the product lookup unchanged.
     */
    fun start(store:Store,productIds:Set<Int>){
        speechEntryInfo.reset()
        if (speechEntryInfo.pluralLookup.isEmpty()){
           speechEntryInfo.pluralLookup = PluralManager.pluralsWithStore(store)
        }
        if (inventoryListSpeechContext==null){
            // build the contexts
            prepareInventorySpeechContexts(store,productIds)
        }
        super.start()

    }
    override fun stop(){
        speechEntryInfo.reset()
        super.stop()
    }

    /**
     * Does nothing until start has built the entry context; after that it swaps in a measure
     * lookup built from this location item's allowed measures and the plurals.
     */
    fun updateMeasurePhrases(locationItem: LocationItem) {
        inventoryEntrySpeechContext?.let{
            val productMeasureInfoArray = entryAllowedProductMeasureInfoArray(locationItem)
            measurePhraseLookup = it.measurePhraseContext(
                productMeasureInfoArray,
                speechEntryInfo.pluralLookup
            )
        }
    }

    /**
     * Receives one configured phrase with its raw string value, before any conversion.
     */
    interface PhraseCallback {
        fun callback(phrase: String, value: String)
    }
}
