/*
 * Turns one order-guide row into a typed record and derives its product keys. create checks the
 * required fields in order: a non-empty ZYInventoryItem, numeric packPerCase and packSize, and a
 * non-empty packUOM. At the first failure it fills the passed error with code -1010 and returns
 * null. The remaining fields are optional. makeProductKey and makeDisplayPackKey format numbers
 * the same way, so equal values give equal keys.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;

import com.bridabex.inventoryapp.utilities.ZYLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public class OrderGuideInfo
{
    public String itemDescription;
    public String zyInvKey;
    public double packPerCase;
    public double packSize;
    public String packUOM;
    public Double displayPackSize;
    public String displayPackUOM;
    public double netPrice;
    public double tax;

    public int subExInventoryItemId;
    public String subShopProductKey;

    public String spc;
    public double eachSize;
    public String eachUOM;
    public String productId;
    public boolean isParent = false;

    /**
     * The error argument is written only on failure, but it must then be non-null.
     */
    public static OrderGuideInfo create(final Context context, JSONObject subEximDict, com.bridabex.inventoryapp.utilities.Error error) {
        OrderGuideInfo info = new OrderGuideInfo();

        info.itemDescription = subEximDict.optString("description");
        ZYLog.log("--%s--", info.itemDescription);

        info.zyInvKey = subEximDict.optString("ZYInventoryItem");
        if (info.zyInvKey.isEmpty()) {
            error.fillError(-1010, "Invalid ZYInventoryItem value [" + info.itemDescription + "]");
            return null;
        }

        // packpercase
        info.packPerCase = subEximDict.optDouble("packPerCase");
        // optDouble gives NaN when the field is missing or not a number, which is what this check
        // catches.
        if (Double.isNaN(info.packPerCase)) {
            error.fillError(-1010, "Invalid packPerCase value [" + info.zyInvKey + ": " + info.itemDescription + "]");
            return null;
        }

        // packsize
        info.packSize = subEximDict.optDouble("packSize");
        if (Double.isNaN(info.packSize)) {
            error.fillError(-1010, "Invalid packSize value [" + info.zyInvKey + ": " + info.itemDescription + "]");
            return null;
        }

        info.packUOM = subEximDict.optString("packUOM");
        if (info.packUOM.isEmpty()) {
            error.fillError(-1010, "Invalid packUOM value [" + info.zyInvKey + ": " + info.itemDescription + "]");
            return null;
        }

        // The display pack is kept only as a pair: if either the size or the unit is missing, both
        // become null and makeDisplayPackKey returns null.
        info.displayPackSize = subEximDict.optDouble("displayPackSize", Double.NaN);
        info.displayPackUOM  = subEximDict.optString("displayPackUOM", null);
        if (Double.isNaN(info.displayPackSize) || info.displayPackUOM == null) {
          info.displayPackSize = null;
          info.displayPackUOM = null;
        }

        // Missing optional numbers come back as NaN for netPrice, tax and eachSize, and as 0 for
        // InventoryItemId.
        info.netPrice        = subEximDict.optDouble("netPrice");
        info.tax             = subEximDict.optDouble("tax");
        info.subExInventoryItemId = subEximDict.optInt("InventoryItemId");

        info.subShopProductKey = subEximDict.optString("zyProductKey", null);

        info.spc             = subEximDict.optString("SPC");
        info.productId       = subEximDict.optString("productId");
        info.eachSize        = subEximDict.optDouble("eachSize");
        info.eachUOM         = subEximDict.optString("eachUOM");
        String isParet       = subEximDict.optString("isParent");
        // Only "Y", in either case, marks a parent; anything else, including a missing field,
        // gives false.
        if (isParet.equalsIgnoreCase("Y")) {
          info.isParent = true;
        }
        else {
          info.isParent = false;
        }

        return info;
    }

    public String makeDisplayPackKey() {
      if (displayPackSize == null || displayPackUOM == null) {
        return null;
      }

      // Same layout as makeProductKey, but with the display size and unit, for example
      // "ABC@6_16_oz".
      DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
      df.setMinimumFractionDigits(0);
      df.setMaximumFractionDigits(10);
      df.setGroupingUsed(false);

      String packPerCaseStr = df.format(packPerCase);
      String displayPackSizeStr = df.format(displayPackSize.doubleValue());

      StringBuilder sb = new StringBuilder();
      sb.append(zyInvKey).append("@").append(packPerCaseStr).append("_");
      sb.append(displayPackSizeStr).append("_").append(displayPackUOM);
      return sb.toString();
    }

    // productKey format: {ZYInventoryKey}@{PackPerCase}_{PackSize}_{PackUOM}
    public String makeProductKey() {
        DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(Locale.US);
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(10);
        df.setGroupingUsed(false);

        String packPerCaseStr = df.format(this.packPerCase);
        String packSizeStr = df.format(this.packSize);

        StringBuilder sb = new StringBuilder();
        sb.append(zyInvKey).append("@").append(packPerCaseStr).append("_");
        sb.append(packSizeStr).append("_").append(packUOM);
        return sb.toString();
    }
}
