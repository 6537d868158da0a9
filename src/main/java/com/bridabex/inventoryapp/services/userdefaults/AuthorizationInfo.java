/*
 * Turns a sign-in response JSON object into typed fields: the tokens, status code, master access
 * code, store list and the permission flags nested under accessRights.permissions. Each value is
 * read once in the constructor with an explicit fallback, so a missing key gives a default instead
 * of an exception. The final fields cannot change afterwards, while the permission fields,
 * loginType and stores have setters so callers can adjust them later. The whole response stays
 * available in json for anything not mapped.
 */
package com.bridabex.inventoryapp.services.userdefaults;

import com.bridabex.inventoryapp.utilities.ZYLog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AuthorizationInfo {
   public boolean accountSettings;
   public boolean hasAccessRignts;
   public final String hoToken;
   public final JSONObject json;
   public String loginType;
   public final int masterAccessCode;
   public String otherSettings;
   public boolean readOnly;
   public final int statusCode;
   public boolean storeSettings;
   public final String storeToken;
   public JSONArray stores;
   public final String token;

   /**
    * The argument must be non-null, because the first step calls optInt on it. Defaults are
    * statusCode -1, masterAccessCode 0, an empty stores array, and empty token, hoToken,
    * storeToken, loginType and otherSettings. readOnly defaults to true and the other three flags
    * to false. For example, {"statusCode":200} alone gives statusCode 200, every other default,
    * and hasAccessRignts false.
    */
   public AuthorizationInfo(JSONObject json) {
      this.json = json;
      this.statusCode = this.json.optInt("statusCode", -1);
      String value = this.json.optString("token", "");
      this.token = value;
      this.masterAccessCode = this.json.optInt("masterAccessCode", 0);
      this.stores = new JSONArray();
      this.loginType = "";
      this.otherSettings = "";
      // readOnly starts true so that a response without permissions leaves the user read-only.
      // Only an explicit readOnly false inside permissions clears it.
      this.readOnly = true;
      value = this.json.optString("hoToken", "");
      this.hoToken = value;
      value = this.json.optString("storeToken", "");
      this.storeToken = value;
      // optJSONArray returns null for a missing or non-array value. Swapping in an empty array
      // keeps stores non-null for callers of getStores.
      JSONArray storesArray = this.json.optJSONArray("stores");
      JSONArray resolvedStores = storesArray;
      if (storesArray == null) {
         resolvedStores = new JSONArray();
      }

      this.stores = resolvedStores;
      JSONObject accessRights = this.json.optJSONObject("accessRights");
      // hasAccessRignts only records that the accessRights object exists. permissions can still be
      // absent, in which case loginType may be set but the permission flags keep their defaults
      // and ZYLog receives the message below.
      if (accessRights != null) {
         this.hasAccessRignts = true;
         value = accessRights.optString("loginType", "");
         this.loginType = value;
         JSONObject permissions = accessRights.optJSONObject("permissions");
         if (permissions != null) {
            this.accountSettings = permissions.optBoolean("accountSettings", false);
            this.storeSettings = permissions.optBoolean("storeSettings", false);
            value = permissions.optString("otherSettings", "");
            this.otherSettings = value;
            this.readOnly = permissions.optBoolean("readOnly", true);
         } else {
            ZYLog.logNoFormat("No permissions in accessRights!");
         }
      } else {
         ZYLog.logNoFormat("No accessRights!");
      }

   }

   public final boolean getAccountSettings() {
      return this.accountSettings;
   }

   public final boolean getHasAccessRignts() {
      return this.hasAccessRignts;
   }

   public final String getHoToken() {
      return this.hoToken;
   }

   public final JSONObject getJson() {
      return this.json;
   }

   public final String getLoginType() {
      return this.loginType;
   }

   public final int getMasterAccessCode() {
      return this.masterAccessCode;
   }

   public final String getOtherSettings() {
      return this.otherSettings;
   }

   public final boolean getReadOnly() {
      return this.readOnly;
   }

   public final int getStatusCode() {
      return this.statusCode;
   }

   public final boolean getStoreSettings() {
      return this.storeSettings;
   }

   public final String getStoreToken() {
      return this.storeToken;
   }

   public final JSONArray getStores() {
      return this.stores;
   }

   public final String getToken() {
      return this.token;
   }

   public final void setAccountSettings(boolean accountSettings) {
      this.accountSettings = accountSettings;
   }

   public final void setHasAccessRignts(boolean hasAccessRignts) {
      this.hasAccessRignts = hasAccessRignts;
   }

   public final void setLoginType(String loginType) {
      this.loginType = loginType;
   }

   public final void setOtherSettings(String otherSettings) {
      this.otherSettings = otherSettings;
   }

   public final void setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;
   }

   public final void setStoreSettings(boolean storeSettings) {
      this.storeSettings = storeSettings;
   }

   /**
    * Stores the given array as is, including null, so the non-null stores set up by the
    * constructor holds only until this is called.
    */
   public final void setStores(JSONArray stores) {
      this.stores = stores;
   }
}
