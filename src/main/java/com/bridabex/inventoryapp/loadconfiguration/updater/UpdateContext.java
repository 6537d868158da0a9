/*
 * Carries what one store update needs: the store and its id, the configuration JSON objects, the
 * POS flag and the user's warning-log mask.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.json.JSONObject;

public class UpdateContext {

  /**
   * Bit flags meant to be combined with OR; for example, Images and ConversionFactors together
   * give 0x05.
   */
  public enum LogWarnings {
    None(0x00),
    Images(0x01),
    ExtraSpaces(0x02),
    ConversionFactors(0x04),
    InactiveItems(0x08),
    DeletedItems(0x10);

    public int value;
    private LogWarnings(int value) { this.value = value; }
    public int rawValue() { return this.value; }
  }

  public int logWarnings = LogWarnings.None.rawValue();
  // update
  public int storeId;
  public JSONObject masterConfig;
  public boolean isPOSConfiguredStore = false;
  public Store store;
  public JSONObject subShopProductConfig;
  public JSONObject subShopUOMConfig;
  public JSONObject distCenterConfigs;
  public JSONObject storePOSConfig;

  /**
   * store must be non-null, and the warning mask is replaced by the user's saved setting.
   */
  public UpdateContext(Context context, Store store, boolean isPOSConfiguredStore) {
    this.store = store;
    this.storeId = this.store.getId();
    this.isPOSConfiguredStore = isPOSConfiguredStore;
    this.logWarnings = UserDefaultsHelper.getInstance().logWarnings();
  }
}
