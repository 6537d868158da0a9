/*
 * Client for two Retrofit endpoints, valid temperature ranges for a store and store settings,
 * reached with a token as a separate argument. Build it through newWithObject, which sets url,
 * token and goTempServices; a default-constructed instance fails at goTempServices!! on the first
 * request. Responses arrive as JSON strings in CompletionHandler callbacks. handleRequest turns
 * them into GoTempValidRanges lists, and productWorkflowsStoreSettings turns them into
 * GoTempProductWorkflows maps keyed by product key. Their parsing paths report failure by passing
 * an empty collection to completion, not an error.
 */
package com.bridabex.inventoryapp.services.gotemp

import android.content.Context
import com.bridabex.inventoryapp.services.BaseServiceClient
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.RetrofitHelper
import com.bridabex.inventoryapp.services.SharedServiceClient
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.JSONHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class GoTempServiceClient : BaseServiceClient() {
  var goTempServices: GoTempServices? = null
  var url = ""
  var token = ""

  companion object {
    /**
     * The url is the orders-subdomain base plus SubTempService/, and the token is read once here,
     * so this instance keeps the token that was current when it was created.
     */
    fun newWithObject(context: Context): GoTempServiceClient {
      val instance = GoTempServiceClient();
      instance.url = SharedServiceClient.urlStringForSecureZYSubwayServiceWithSubDomain("orders") + "SubTempService/";
      instance.token = User.current.token;
      instance.goTempServices = RetrofitHelper.getRetrofit(instance.url, "application/json").create(GoTempServices::class.java);
      return instance
    }
  }

  override fun getBaseUrl(): String {
    return url
  }


  /**
   * A non-null error, an unparsable body, a status other than 0 or a missing ranges array each
   * lead to an empty list. Only status 0 with a ranges array delivers parsed entries.
   */
  private fun handleRequest(rsp: Any?, error: Any?, completion: (List<GoTempValidRanges>) -> Unit) {
    if (error != null) {
      ZYLog.log("Error getting valid ranges for store.");
      completion(arrayListOf<GoTempValidRanges>());
      return;
    }

    var validRanges: ArrayList<GoTempValidRanges> =  arrayListOf<GoTempValidRanges>();
    // Precondition: when error is null, rsp must be a String, because the cast has no null or type
    // check.
    val payload: JSONObject? = JSONHelper.objectFromJSONString(rsp as String)
    if (payload != null) {
      // A payload without status defaults to -1 and is therefore treated as a failure.
      val status:Int = payload.optInt("status", -1);
      val ranges:JSONArray? = payload.optJSONArray("ranges");
      if (status == 0 && ranges != null) {
        for (i in 0 until ranges.length()) {
          val rangesJson = ranges.optJSONObject(i)
          val rangeInstance = GoTempValidRanges().initialize(rangesJson)
          // Entries for which initialize returns null are dropped, e.g. a 3-element array with one
          // rejected entry yields a list of 2.
          if (rangeInstance != null) {
            validRanges.add(rangeInstance)
          }
        }
        completion(validRanges);
        return
      } else {
        ZYLog.log("Error getting valid ranges for store.");
      }
    } else {
      ZYLog.log("Unable to parse response string into JSONObject");
    }
    completion(arrayListOf())
  }

  fun validRanges(context: Context, storeNumber: String, completion: (List<GoTempValidRanges>) -> Unit) {
    // Default params start from an empty map; store number and token go as separate arguments to
    // validRanges.
    var params:MutableMap<String, Any> = RetrofitHelper.addDefaultParams(HashMap<String, Any>())
    RetrofitHelper.requestSync(goTempServices!!.validRanges(storeNumber, token, params), object: RestServiceClient.CompletionHandler() {
      override fun callback(rsp: Any?, error: Any?) {
        handleRequest(rsp, error, completion)
      }
    });
  }

  /**
   * The two dates are sent only when given, as ISO 8601 strings, and appName is always SubTemp. A
   * null type throws at the !! before any request is made.
   */
  override fun settings(context: Context?, storeNumber: String?, storeSettingsDate: Date?, accountSettingsDate: Date?,
                        type: String?, handler: RestServiceClient.CompletionHandler?) {
    var params = RetrofitHelper.addDefaultParams(HashMap<String, Any>());
    if (storeSettingsDate != null) {
      params["storeSettingsDate"] = DateHelper.dateToISO8601String(storeSettingsDate);
    }
    if (accountSettingsDate != null) {
      params["accountSettingsDate"] = DateHelper.dateToISO8601String(accountSettingsDate);
    }
    params["type"] = type!!
    params["appName"] = "SubTemp"
    ZYLog.log("params: %s", params.toString());
    val request = goTempServices!!.settings(storeNumber, token, params);
    RetrofitHelper.requestSync(request, handler)
  }

  /**
   * Null stays null; otherwise optString gives each element's string form, e.g. [1, "a"] becomes
   * ["1", "a"].
   */
  fun stringListFromJsonArray(array: JSONArray?): List<String>? {
    if (array == null) {
      return null
    }
    var list = ArrayList<String>()
    for(i  in 0 until array.length()) {
      list.add(array.optString(i))
    }
    return list;
  }

  /**
   * Asks for settings of type store with no dates, then maps each product key under
   * storeSettings.products to its enabled and disabled program lists.
   */
  fun productWorkflowsStoreSettings(context: Context, storeNumber: String, completion: (Map<String, GoTempProductWorkflows>) -> Unit) {
    this.settings(context, storeNumber, null, null, "store", object : RestServiceClient.CompletionHandler() {
      override fun callback(data: Any?, error: Any?) {
        var productWorkflows = HashMap<String, GoTempProductWorkflows>()
        if (error != null) {
          completion(productWorkflows)
          return
        }
        val strData: String? = data as String?
        var records: JSONObject?  = JSONHelper.objectFromJSONString(strData);
        if (records != null) {
          var storeSettings = records.optJSONObject("storeSettings")
          var products = storeSettings?.optJSONArray("products");
          if (storeSettings != null && products != null) {
            for(i in 0 until products.length()) {
              var productDict:JSONObject? = products?.optJSONObject(i);
              if (productDict != null) {
                // Products without a key are skipped.
                val key = productDict?.stringOrNull("key")
                if (key != null) {
                  val enabledPrograms = productDict.optJSONArray("enabledPrograms")
                  val disabledPrograms = productDict.optJSONArray("disabledPrograms")
                  // A product needs at least one of the two arrays, and the missing one stays null
                  // in the workflows. A repeated key overwrites the earlier entry.
                  if (enabledPrograms != null || disabledPrograms != null) {
                    val workflows = GoTempProductWorkflows(key,
                      stringListFromJsonArray(enabledPrograms),
                      stringListFromJsonArray(disabledPrograms))
                    productWorkflows.put(key, workflows)
                  }
                }
              }
            }
          }
          // A missing storeSettings or products array falls through to here and delivers the empty
          // map.
          completion(productWorkflows)
        } else {
          completion(productWorkflows)
        }
      }
    });
  }

}
