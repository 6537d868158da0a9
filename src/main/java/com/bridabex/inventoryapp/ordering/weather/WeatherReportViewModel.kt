/*
 * Builds the day-by-day weather list for the current store, from a result passed in or from a
 * forecast fetched through OpenWeatherManager. Construction publishes an empty list, then
 * getOpenWeatherForecast either uses the given result or goes through getWeather and
 * requestOpenWeather, whose callback either posts an alert or calls makeMasterModel.
 * makeMasterModel emits a header event, groups forecast entries into date sections, flattens them
 * with a footer into currentListModel, then publishes the list and a scroll event.
 * currentListModel is shared, mutable state that both makeWeatherSections and makeMasterModel
 * write its scroll position into.
 */
package com.bridabex.inventoryapp.ordering.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.openWeather.OpenWeatherError
import com.bridabex.inventoryapp.ordering.weather.models.ListingItem
import com.bridabex.inventoryapp.ordering.weather.models.OpenWeatherFooter
import com.bridabex.inventoryapp.ordering.weather.models.WeatherHeader
import com.bridabex.inventoryapp.ordering.weather.models.WeatherItem
import com.bridabex.inventoryapp.ordering.weather.models.WeatherListModel
import com.bridabex.inventoryapp.ordering.weather.models.WeatherSection
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import com.bridabex.inventoryapp.services.gotemp.TemperatureUnit
import com.bridabex.inventoryapp.services.gotemp.UnitLocale
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import openWeather.OpenWeatherManager
import java.text.SimpleDateFormat
import java.util.Date

/**
 * When orderId is null, or no order has that id, no section is marked as the delivery day.
 */
class WeatherReportViewModel(val orderId: Int?, private val orderWeatherResult: WeatherResult?) : ViewModel() {

    private val _readyListModel = MutableLiveData<WeatherListModel>()
    private val _loading = ThrottleLiveData<Loading>()
    private val _alertAction = ThrottleLiveData<OpenWeatherError>()
    private val _postDoneAction = MutableLiveData<Event<OutAction.Done>>()
    private val _adapterAction = MutableLiveData<Event<Action>>()
    private val _weatherHeaderUpdate = MutableLiveData<Event<Action.weatherHeaderResult>>()

    /**
     * Mutated in place and republished through _readyListModel, so observers receive the same
     * instance each time.
     */
    var currentListModel: WeatherListModel = WeatherListModel()
    val readyListModel: LiveData<WeatherListModel> = _readyListModel
    val loading: LiveData<Loading> = _loading
    val alertAction: LiveData<OpenWeatherError> = _alertAction
    val postDoneAction: LiveData<Event<OutAction.Done>> = _postDoneAction
    val adapterAction: LiveData<Event<Action>> = _adapterAction
    var bridaBexWeatherServiceClient: SubventoryServiceClient = SubventoryServiceClient.newWithContext()
    val weatherHeaderUpdate: LiveData<Event<Action.weatherHeaderResult>> = _weatherHeaderUpdate

   init {
       // Observers get an empty model before any forecast arrives.
       _readyListModel.value = currentListModel
       getOpenWeatherForecast()
    }

    private fun getOpenWeatherForecast() {
        val store = StoreManager.currentStore()
        when (orderWeatherResult) {
            null -> {
                // Loading(true) is posted only on this fetch path, and Loading(false) is posted
                // after either outcome.
                getWeather(store, (TemperatureUnit.Companion).currentSystem(), object : RestServiceClient.CompletionHandler() {
                    override fun callback(responseBody: Any?, error: Any?) {
                        when {
                            // The cast holds because requestOpenWeather only ever reports
                            // OpenWeatherError.cantLoadOpenWeatherData as the error.
                            error != null -> _alertAction.postValue(error as OpenWeatherError)
                            else -> makeMasterModel(responseBody as WeatherResult)
                        }
                        _loading.postValue(Loading(false))
                    }
                })
            }
            else -> makeMasterModel(orderWeatherResult)
        }
    }

    /**
     * Uses setValue, which LiveData permits only on the main thread, so callers must invoke this
     * from there.
     */
    private fun makeMasterModel(weatherResult: WeatherResult) {
        _weatherHeaderUpdate.setValue(
            Event(
                Action.weatherHeaderResult(makeWeatherHeader(weatherResult))
            )
        )

        val allItems = mutableListOf<ListingItem>()
        val weatherSections = makeWeatherSections(weatherResult)
        weatherSections.forEach { section ->
            if (section.isDelivery) currentListModel.positionToScrollTo = allItems.size + 1
            allItems.add(section)
            section.items.forEach { item ->
                allItems.add(WeatherItem(item.time, item.mainCondition, item.detailCondition, item.temperature, item.rain))
            }
        }
        // The footer is always the last row.
        allItems.add(OpenWeatherFooter())
        currentListModel.items = allItems
        _readyListModel.value = currentListModel
        // Sent after the list is published so the scroll target exists in the adapter.
        _adapterAction.value = Event(Action.Scroll(currentListModel.positionToScrollTo))
    }

    /**
     * Each header field is null when the result has no weather or no current conditions.
     */
    private fun makeWeatherHeader(weatherResult: WeatherResult): WeatherHeader {
        val weatherResultWeather = weatherResult.weather
        return WeatherHeader(
            weatherResultWeather?.city?.name,
            weatherResultWeather?.current?.temperature,
            weatherResultWeather?.current?.let { OpenWeatherManager.shared.localizedConditionDescription(it) },
            weatherResultWeather?.current?.maxTemperature,
            weatherResultWeather?.current?.minTemperature,
            weatherResultWeather?.current?.mainCondition,
            weatherResultWeather?.current?.detailCondition)
    }

    @Suppress("UNCHECKED_CAST")
    private fun makeWeatherSections(weatherResult: WeatherResult): List<WeatherSection> {
        val sectionList = mutableListOf<WeatherSection>()
        val weatherResultWeather = weatherResult.weather
        val dailyResults = weatherResultWeather?.list
        // The formatted day string is the grouping key, using the default locale and time zone.
        val df = SimpleDateFormat("MM/dd/yyyy")
        val sectionDict = hashMapOf<String, WeatherSection>()
        val order: Order? = orderId?.let { RealmService.getInstance().find("id", it, Order::class.java) }
        // An assigned delivery date takes precedence over the next delivery date.
        val targetDeliveryDate = order?.assignedDeliveryDate ?: order?.nextDeliveryDate
        // Group forecast items into one section per day
        dailyResults?.forEachIndexed { index: Int, dailyResult: WeatherResult.WeatherItem ->
            val dateInString = df.format(dailyResult.time)
            // Matches by calendar day only, ignoring the time of day.
            val inCurrentShift = targetDeliveryDate != null && df.format(targetDeliveryDate) == dateInString
            if (!sectionDict.containsKey(dateInString)) {
                // The key is parsed back into a Date at the start of that day, which is what
                // sections are sorted by.
                sectionDict[dateInString] = WeatherSection(date = Date(dateInString), items = arrayListOf(dailyResult), isDelivery = inCurrentShift)
                // Records only the first matching forecast index, and only while no position has
                // been set.
                if(inCurrentShift && currentListModel.positionToScrollTo == -1) {
                    currentListModel.positionToScrollTo = index
                }
            } else {
                sectionDict[dateInString]?.items?.add(dailyResult)
            }
        }

        // HashMap iteration order is unspecified, so the sort below restores chronological order.
        sectionDict.forEach { (_, section) ->
            sectionList.add(section)
        }

        if (sectionList.size > 1) {
            sectionList.sortBy { it.date }
        }

        return sectionList
    }

    fun getWeather(store: Store, units: UnitLocale, completion: RestServiceClient.CompletionHandler?) {
        // Posted before the request so a loading indicator can show while it is pending.
        _loading.postValue(Loading(true))
        this.requestOpenWeather(store.latitude, store.longitude, units, completion)
    }

    private fun requestOpenWeather(lat: Double, lng: Double, units: UnitLocale, completion: RestServiceClient.CompletionHandler?) {
        // The enum constant's name is sent as the units parameter.
        openWeather.OpenWeatherManager.shared.getWeather(lat, lng, units.name, object : RestServiceClient.CompletionHandler() {
            override fun callback(responseBody: Any?, error: Any?) {
                when (error) {
                    null -> {
                        completion?.callback(responseBody as WeatherResult, null)
                    }
                    else -> {
                        // Any failure is replaced by the single cantLoadOpenWeatherData error, so
                        // the underlying cause is not passed on.
                        completion?.callback(null, OpenWeatherError.cantLoadOpenWeatherData.INSTANCE)
                    }
                }
            }
        })
    }

    /**
     * Only Done produces output, as a one-shot Event; other actions are ignored, and exhaustive
     * makes the when an expression.
     */
    fun handle(action: InputAction) = when (action) {
        is InputAction.Done -> {
            _postDoneAction.postValue(Event(OutAction.Done.INSTANCE))
        }
        else -> Unit
    }.exhaustive
}
