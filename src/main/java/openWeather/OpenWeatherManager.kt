/*
 * Fetches weather for a coordinate pair through OpenWeatherServiceClient, turns the raw
 * OpenWeatherResult into the app's WeatherResult, and keeps the latest result as a serialized file
 * in the app cache directory. getWeather first hands any fresh-enough cached result to the caller.
 * It then requests the forecast and chains into getCurrentWeather, which adds current conditions,
 * normalizes everything and rewrites the cache. normalize and toWeatherItem throw typed
 * OpenWeatherError instances for any missing required field, and the callbacks turn those into
 * error callbacks. getZippedWeather reads a zipped JSON WeatherResult from a URL, and
 * localizedConditionDescription turns a normalized item into display text.
 */
package openWeather

import com.google.gson.Gson
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.ordering.weather.OpenWeatherAPI.OpenWeatherServiceClient
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.openWeather.OpenWeatherError
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.openWeather.OpenWeatherResult
import com.bridabex.inventoryapp.rfid.scanInventory.async
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.ZYLog
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.zip.ZipInputStream

class OpenWeatherManager {

    val apiKey = "YOUR_OPENWEATHER_API_KEY"

    /**
     * Declared var, so another client can be assigned before requests are made; getWeather and
     * getCurrentWeather send all their network calls through it.
     */
    var serviceClient: OpenWeatherServiceClient = OpenWeatherServiceClient()
    /**
     * Resolved only on the first cache read or write, so SubWayApplication.appContext must be
     * available by then; it creates a "Cache" subdirectory under the app cache directory if it is
     * absent.
     */
    private val cacheDir: Lazy<File> = lazy {
        val appContext = SubWayApplication.appContext
        File(appContext.cacheDir, "Cache").apply {
            if(!exists()) mkdir()
        }
    }
    companion object {
        /**
         * Single instance created with the companion; building it touches neither the context nor
         * the disk, because cacheDir is lazy.
         */
        val shared = OpenWeatherManager()
    }

    /**
     * Converts one API entry into a WeatherItem and throws a specific OpenWeatherError as soon as
     * a required piece is missing. When the entry lists several weather conditions, only the first
     * is used.
     */
    private fun OpenWeatherResult.Weather.toWeatherItem(): WeatherResult.WeatherItem {
        val timeIntervalOfTheForecast = this.timeIntervalOfTheForecast ?: throw OpenWeatherError.noTimeInterval.INSTANCE
        val temperatureData = this.temperatureData ?: throw OpenWeatherError.noTemperatureData.INSTANCE
        val weatherCondition = this.weatherCondition?.firstOrNull() ?: throw OpenWeatherError.noWeatherConditionData.INSTANCE
        // The rain amount of the last three hours, or null when the entry has no rain data
        val precipitation = this.rain?.last3Hours?.let { it.toDouble() }
        // The forecast time is scaled by 1000 into a Long, so 60 becomes 60000.
        val time = timeIntervalOfTheForecast * 1000L

        val temperature = temperatureData.temperature
        val minimumTemperature = temperatureData.minimumTemperature
        val maximumTemperature = temperatureData.maximumTemperature
        // All three temperatures must be present; a single null among them rejects the whole
        // entry.
        if (temperature == null || minimumTemperature == null || maximumTemperature == null) throw OpenWeatherError.noTemperatureValues.INSTANCE

        val condition = weatherCondition.id ?: throw OpenWeatherError.noWeatherCondition.INSTANCE
        // Maps the numeric condition id to a main and detail pair. For example, 502 gives rain
        // with heavy, and 801 gives cloudy with few. The ids 211, 301, 601 and 800 have no detail,
        // which is left null. Any id not listed here, such as 299, throws unknownWeatherCondition.
        val (mainCondition, detailCondition) = when (condition) {
            200 -> Pair(WeatherResult.Condition.thunderstorm, WeatherResult.DetailCondition.lightRain)
            201 -> Pair(WeatherResult.Condition.thunderstorm, WeatherResult.DetailCondition.rain)
            202 -> Pair(WeatherResult.Condition.thunderstorm, WeatherResult.DetailCondition.heavyRain)
            210 -> Pair(WeatherResult.Condition.thunderstorm, WeatherResult.DetailCondition.light)
            211 -> Pair(WeatherResult.Condition.thunderstorm, null)
            212 -> Pair(WeatherResult.Condition.thunderstorm, WeatherResult.DetailCondition.heavy)
            221 -> Pair(WeatherResult.Condition.thunderstorm, WeatherResult.DetailCondition.ragged)
            230 -> Pair(WeatherResult.Condition.thunderstorm, WeatherResult.DetailCondition.lightDrizzle)
            231 -> Pair(WeatherResult.Condition.thunderstorm, WeatherResult.DetailCondition.drizzle)
            232 -> Pair(WeatherResult.Condition.thunderstorm, WeatherResult.DetailCondition.heavyDrizzle)
            300 -> Pair(WeatherResult.Condition.drizzle, WeatherResult.DetailCondition.light)
            301 -> Pair(WeatherResult.Condition.drizzle, null)
            302 -> Pair(WeatherResult.Condition.drizzle, WeatherResult.DetailCondition.heavy)
            310 -> Pair(WeatherResult.Condition.drizzle, WeatherResult.DetailCondition.lightRain)
            311 -> Pair(WeatherResult.Condition.drizzle, WeatherResult.DetailCondition.rain)
            312 -> Pair(WeatherResult.Condition.drizzle, WeatherResult.DetailCondition.heavyRain)
            313 -> Pair(WeatherResult.Condition.drizzle, WeatherResult.DetailCondition.showerRain)
            314 -> Pair(WeatherResult.Condition.drizzle, WeatherResult.DetailCondition.heavyShowerRain)
            321 -> Pair(WeatherResult.Condition.drizzle, WeatherResult.DetailCondition.shower)
            500 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.light)
            501 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.moderate)
            502 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.heavy)
            503 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.veryHeavy)
            504 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.extreme)
            511 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.freezing)
            520 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.lightShower)
            521 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.shower)
            522 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.heavyShower)
            531 -> Pair(WeatherResult.Condition.rain, WeatherResult.DetailCondition.raggedShower)
            600 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.light)
            601 -> Pair(WeatherResult.Condition.snow, null)
            602 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.heavy)
            611 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.sleet)
            612 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.lightShowerSleet)
            613 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.showerSleet)
            615 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.lightRain)
            616 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.rain)
            620 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.lightShower)
            621 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.shower)
            622 -> Pair(WeatherResult.Condition.snow, WeatherResult.DetailCondition.heavyShower)
            701 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.mist)
            711 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.smoke)
            721 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.haze)
            731 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.dust)
            741 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.fog)
            751 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.sand)
            761 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.dust)
            762 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.ash)
            771 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.squall)
            781 -> Pair(WeatherResult.Condition.atmosphere, WeatherResult.DetailCondition.tornado)
            800 -> Pair(WeatherResult.Condition.clear, null)
            801 -> Pair(WeatherResult.Condition.cloudy, WeatherResult.DetailCondition.few)
            802 -> Pair(WeatherResult.Condition.cloudy, WeatherResult.DetailCondition.scattered)
            803 -> Pair(WeatherResult.Condition.cloudy, WeatherResult.DetailCondition.broken)
            804 -> Pair(WeatherResult.Condition.cloudy, WeatherResult.DetailCondition.overcast)
            else -> throw OpenWeatherError.unknownWeatherCondition.INSTANCE
        }

        // Precipitation stays null when the entry has no rain block.
        return WeatherResult.WeatherItem(time, mainCondition, detailCondition, temperature, minimumTemperature, maximumTemperature, precipitation)
    }

    /**
     * Requests current conditions, stores them on the forecast result passed in, normalizes the
     * combined data and caches it. Errors from the request, the cast, normalize or the callback go
     * to completionHandler as (null, error).
     */
    fun getCurrentWeather(
        openWeatherResult: OpenWeatherResult,
        latitude: Double,
        longitude: Double,
        units: String,
        completionHandler: RestServiceClient.CompletionHandler?
    ) {
        serviceClient.weather(
            latitude.toString(), longitude.toString(), apiKey, units, getSupportedLanguageCode(),
            object : RestServiceClient.CompletionHandler() {
                override fun callback(output: Any?, error: Any?) {
                    if (error == null) {
                        try {
                            // A ClassCastException here, or any OpenWeatherError thrown by
                            // normalize, falls through to the catch below.
                            val weather = output as OpenWeatherResult.Weather
                            openWeatherResult.currentWeather = weather
                            val normalizedData = normalize(openWeatherResult)
                            // When a readable, fresh-enough cache already exists, getWeather has
                            // already sent it to the caller, so the new data is only saved for the
                            // next call and the handler is not called again on success. With no
                            // usable cache, the caller gets the fresh data right away.
                            if (readObjectFromFile() != null) {
                                writeObjectToFile(normalizedData)
                            } else {
                                writeObjectToFile(normalizedData)
                                completionHandler?.callback(normalizedData, null)
                            }
                        } catch (e: Exception){
                            completionHandler?.callback(null, e)
                        }
                    } else {
                        ZYLog.logNoFormat("Error getting current weather:$error)")
                        completionHandler?.callback(null, error)
                    }
                }

            }
        )
    }

    /**
     * Only French is passed through. A default locale whose language starts with "fr" yields "fr",
     * and every other language, such as "de", yields "en".
     */
    fun getSupportedLanguageCode(): String {
        val locale = Locale.getDefault()
        val language = locale.language
        return if (language.startsWith("fr")) "fr" else "en"
    }

    /**
     * Can call handler more than once. If a cache exists, it first gets the cached result
     * synchronously. Afterwards it gets either an error from the forecast or current request, or
     * the fresh result when there was no cache.
     */
    fun getWeather(
        latitude: Double, longitude: Double, units: String, handler: RestServiceClient.CompletionHandler?
    ) {
        val normalizedData: WeatherResult?
        readObjectFromFile().let {
            normalizedData = it
            // The cached result is delivered before any network request starts, so callers see it
            // at once.
            if (normalizedData != null && handler != null) handler.callback(normalizedData, null)
        }
        serviceClient.forecast(
            latitude.toString(), longitude.toString(), apiKey,units, getSupportedLanguageCode(),
            object : RestServiceClient.CompletionHandler() {
                override fun callback(output: Any?, error: Any?) {
                    if (error == null) {
                        val openWeatherResult = output as OpenWeatherResult
                        // The forecast result becomes the container that getCurrentWeather fills
                        // with current conditions, so the two requests always run in this order.
                        getCurrentWeather(openWeatherResult, latitude, longitude, units, handler)
                    } else {
                        ZYLog.logNoFormat("Error getting weather forecast:$error)")
                        handler?.callback(null, error)
                    }
                }
            }
        )
    }


    /**
     * Runs inside async and calls the handler from within that block. Every entry of the archive
     * is read to its end and appended in order, so multiple entries are parsed as one JSON text.
     * Failures are printed and passed to the handler.
     */
    fun getZippedWeather(weatherDataUrl: String, handler: RestServiceClient.CompletionHandler?) {
        // Runs the download inside async, and the handler is called from within that block.
        async {
            val builder = StringBuilder()
            val url = URL(weatherDataUrl)
            var zin: ZipInputStream? = null
            try {
                val urlConnection = url.openStream()
                val bis = BufferedInputStream(urlConnection, 1024)
                zin = ZipInputStream(bis)
                val buffer = ByteArray(1024)
                // Each entry is read to its end before nextEntry moves on, so the builder holds
                // all entries joined in archive order.
                while (zin.nextEntry != null) {
                    var count: Int
                    // read returns -1 at the end of the current entry, which ends the inner loop;
                    // otherwise count bytes are decoded and appended.
                    while (zin.read(buffer, 0, 1024).also { count = it } >= 0) {
                        builder.append(String(buffer, 0, count))
                    }
                }
                val result = Gson().fromJson<WeatherResult>(
                    builder.toString(),
                    WeatherResult::class.java
                )
               // Gson maps the joined text straight onto WeatherResult, so the archive must hold
               // JSON in the app's normalized shape, not the raw OpenWeather shape.
               handler?.callback(result, null)
            } catch (e: Exception) {
                e.printStackTrace()
                handler?.callback(null, e)
            } finally {
                // Closes the zip stream, and with it the wrapped URL stream, whether or not
                // parsing succeeded; if opening the URL failed, zin is still null.
                zin?.close()
            }
        }
    }

    /**
     * True only when there is a current store with both coordinates set and non-zero.
     */
    val isWeatherValid: Boolean
        get() {
            val store = StoreManager.currentStore() ?: return false
            val latitude = store.latitude
            val longitude = store.longitude
            // A coordinate of exactly 0.0 is treated like a missing one, so a store at latitude
            // 0.0 reports false.
            return latitude != null && longitude != null && latitude != 0.0 && longitude != 0.0
        }


    /**
     * Builds English text from the main condition, refined by the detail condition. A detail not
     * expected for that main condition falls back to the plain name, for example "Rain". The outer
     * when has no else, so it must cover every Condition value for this to compile.
     */
    fun localizedConditionDescription(weatherItem: WeatherResult.WeatherItem): String {
        return when (weatherItem.mainCondition) {
            WeatherResult.Condition.thunderstorm -> when (weatherItem.detailCondition) {
                WeatherResult.DetailCondition.lightRain -> "Thunderstorm with Light Rain"
                WeatherResult.DetailCondition.rain -> "Thunderstorm with Rain"
                WeatherResult.DetailCondition.heavyRain -> "Thunderstorm with Heavy Rain"
                WeatherResult.DetailCondition.light -> "Light Thunderstorm"
                WeatherResult.DetailCondition.heavy -> "Heavy Thunderstorm"
                WeatherResult.DetailCondition.ragged -> "Ragged Thunderstorm"
                WeatherResult.DetailCondition.lightDrizzle -> "Thunderstorm with Light Drizzle"
                WeatherResult.DetailCondition.drizzle -> "Thunderstorm with Drizzle"
                WeatherResult.DetailCondition.heavyDrizzle -> "Thunderstorm with Heavy Drizzle"
                else -> "Thunderstorm"
            }
            WeatherResult.Condition.drizzle -> when (weatherItem.detailCondition) {
                WeatherResult.DetailCondition.light -> "Light Intensity Drizzle"
                WeatherResult.DetailCondition.heavy -> "Heavy Intensity Drizzle"
                WeatherResult.DetailCondition.lightRain -> "Light Intensity Drizzle Rain"
                WeatherResult.DetailCondition.rain -> "Drizzle Rain"
                WeatherResult.DetailCondition.heavyRain -> "Heavy Intensity Drizzle Rain"
                WeatherResult.DetailCondition.showerRain -> "Shower Rain and Drizzle"
                WeatherResult.DetailCondition.heavyShowerRain -> "Heavy Shower Rain and Drizzle"
                WeatherResult.DetailCondition.shower -> "Shower Drizzle"
                else -> "Drizzle"
            }
            WeatherResult.Condition.rain -> when (weatherItem.detailCondition) {
                WeatherResult.DetailCondition.light -> "Light Rain"
                WeatherResult.DetailCondition.moderate -> "Moderate Rain"
                WeatherResult.DetailCondition.heavy -> "Heavy Intensity Rain"
                WeatherResult.DetailCondition.veryHeavy -> "Very Heavy Rain"
                WeatherResult.DetailCondition.extreme -> "Extreme Rain"
                WeatherResult.DetailCondition.freezing -> "Freezing Rain"
                WeatherResult.DetailCondition.lightShower -> "Light Intensity Shower Rain"
                WeatherResult.DetailCondition.shower -> "Shower Rain"
                WeatherResult.DetailCondition.heavyShower -> "Heavy Intensity Shower Rain"
                WeatherResult.DetailCondition.raggedShower -> "Ragged Shower Rain"
                else -> "Rain"
            }
            WeatherResult.Condition.snow -> when (weatherItem.detailCondition) {
                WeatherResult.DetailCondition.light -> "Light Snow"
                WeatherResult.DetailCondition.heavy -> "Heavy Snow"
                WeatherResult.DetailCondition.sleet -> "Sleet"
                WeatherResult.DetailCondition.lightShowerSleet -> "Light Shower Sleet"
                WeatherResult.DetailCondition.showerSleet -> "Shower Sleet"
                WeatherResult.DetailCondition.lightRain -> "Light Rain and Snow"
                WeatherResult.DetailCondition.rain -> "Rain and Snow"
                WeatherResult.DetailCondition.lightShower -> "Light Shower Snow"
                WeatherResult.DetailCondition.shower -> "Shower Snow"
                WeatherResult.DetailCondition.heavyShower -> "Heavy Shower Snow"
                else -> "Snow"
            }
            WeatherResult.Condition.atmosphere -> when (weatherItem.detailCondition) {
                WeatherResult.DetailCondition.mist -> "Mist"
                WeatherResult.DetailCondition.smoke -> "Smoke"
                WeatherResult.DetailCondition.haze -> "Haze"
                // Both ids 731 and 761 map to dust, so either shows as "Dust".
                WeatherResult.DetailCondition.dust -> "Dust"
                WeatherResult.DetailCondition.fog -> "Fog"
                WeatherResult.DetailCondition.sand -> "Sand"
                WeatherResult.DetailCondition.ash -> "Volcanic Ash"
                WeatherResult.DetailCondition.squall -> "Squalls"
                WeatherResult.DetailCondition.tornado -> "Tornado"
                else -> "Unknown"
            }
            // The detail is ignored for clear skies, which matches the null detail that
            // toWeatherItem sets for id 800.
            WeatherResult.Condition.clear -> "Clear Sky"
            WeatherResult.Condition.cloudy -> when (weatherItem.detailCondition) {
                WeatherResult.DetailCondition.few -> "Few Clouds"
                WeatherResult.DetailCondition.scattered -> "Scattered Clouds"
                WeatherResult.DetailCondition.broken -> "Broken Clouds"
                WeatherResult.DetailCondition.overcast -> "Overcast Clouds"
                else -> "Cloudy"
            }
        }
    }

    /**
     * Builds the normalized WeatherResult from a forecast response that already has currentWeather
     * set. Missing city, coordinates, current weather or forecast list throws the matching
     * OpenWeatherError.
     */
    fun normalize(openWeatherResult: OpenWeatherResult): WeatherResult {
    val city = openWeatherResult.city ?: throw OpenWeatherError.noCityAvailable.INSTANCE
    val cityLatitude = city.coordinates?.latitude ?: throw OpenWeatherError.noCoordinatesAvailable.INSTANCE
    val cityLongitude = city.coordinates?.longitude ?: throw OpenWeatherError.noCoordinatesAvailable.INSTANCE
    // The title stays empty without a city name. It is "Paris" with a name only, and "Paris, FR"
    // when a country is also present.
    var title = ""
    city.name?.let { name ->
        title = name
        city.country?.let { country ->
            title = "$name, $country"
        }
    }

    // Current weather is required; without it nothing is returned, even when the forecast list is
    // complete.
    val currentWeather = openWeatherResult.currentWeather?.let { watherResult -> watherResult.toWeatherItem() } ?: throw OpenWeatherError.noCurrentWeatherData.INSTANCE
    val forecastWeather: MutableList<WeatherResult.WeatherItem> = mutableListOf()

    val weatherResults = openWeatherResult.weatherResults ?: throw OpenWeatherError.noForecastWeatherData.INSTANCE
    // Forecast items keep the API order. An exception from any single entry aborts the whole
    // normalization instead of skipping that entry.
    for (weather in weatherResults) {
        val weatherItem = weather.toWeatherItem()
        forecastWeather.add(weatherItem)
    }
    val cityResult = WeatherResult.City(title, cityLatitude, cityLongitude)
    val result = WeatherResult.Weather(cityResult, currentWeather, forecastWeather)
    // The first argument tags the result with its source, "openWeather".
    return WeatherResult("openWeather", result)
}

    /**
     * Returns the cached result, or null when the file is too old, missing or unreadable; the
     * caching logic in getWeather and getCurrentWeather depends on that null.
     */
    fun readObjectFromFile(): WeatherResult? {
        try {
            val file = File(cacheDir.value, "WeatherResult")
            val now = Date()
            // Both values are in milliseconds. A missing file reports lastModified as 0, which
            // gives a very large interval and so returns null here.
            val timeInterval = now.time - file.lastModified()
            // Cached result counts as stale once it is too old
            if (timeInterval / 5184000 > 12) return null
            val inputStream = FileInputStream(file)
            // use closes the stream even when readObject or the cast throws.
            inputStream.use {
                val objectInputStream = ObjectInputStream(inputStream)
                // A file written by an incompatible WeatherResult class fails to deserialize here,
                // which leads to the catch and a null result.
                val weatherResult: WeatherResult = objectInputStream.readObject() as WeatherResult
                objectInputStream.close()
                inputStream.close()
                return weatherResult
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Overwrites the single cache file with the given result, which also resets its modification
     * time and so restarts the staleness window checked in readObjectFromFile. Failures are only
     * printed; callers carry on as if the write succeeded.
     */
    fun writeObjectToFile(weatherResult: WeatherResult) {
        try {
            val fileOutputStream = FileOutputStream(File(cacheDir.value, "WeatherResult"))
            val objectOutputStream = ObjectOutputStream(fileOutputStream)
            objectOutputStream.writeObject(weatherResult)
            // The object stream is closed before the file stream so that buffered serialized data
            // is flushed to disk.
            objectOutputStream.close()
            fileOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
