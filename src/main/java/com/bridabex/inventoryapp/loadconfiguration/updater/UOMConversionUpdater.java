/*
 * Reads the unit-conversion sheet into UOMConversion rows and inserts them in a single call;
 * without the sheet nothing is written.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.utilities.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UOMConversionUpdater extends BaseUpdater {

  public UOMConversionUpdater(Log logger, UpdateSession updateSession) {
    super.init(logger, updateSession);
  }

  @Override
  public void updateWithContext(Context context, UpdateContext updateContext) {
    JSONArray sizyUOMConversions = updateContext.masterConfig.optJSONArray(SheetName.SIZYUOMConversions.getRawValue());
    if (sizyUOMConversions == null) {
      return;
    } // if

    int indexBy = RealmService.getInstance().getNextKey(UOMConversion.class);

    List<UOMConversion> saveConversions = new ArrayList<>();
    for (int i = 0; i < sizyUOMConversions.length(); ++i) {
      JSONObject dict = sizyUOMConversions.optJSONObject(i);

      String key = dict.optString("key");
      String type = dict.optString("type");
      String name = dict.optString("name");

      // Rows missing a key, type or name are skipped. Ids use the row index, so a skipped row
      // leaves a gap: skipping the middle row of three gives ids n and n+2.
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(type) || TextUtils.isEmpty(name)) {
        continue;
      } // if

      UOMConversion conversion = new UOMConversion();
      conversion.setId(indexBy + i);
      conversion.setKey(key);
      conversion.setType(type);
      // The factor is read as text and converted by the base class's decimal helper; a missing
      // factor arrives as an empty string.
      String factor = dict.optString("factor");
      conversion.setFactor(this.decimalNumberFromObject(factor));
      conversion.setAlias(dict.optString("alias"));
      conversion.setName(name);
      saveConversions.add(conversion);
    } // for

    RealmService.getInstance().insert(saveConversions);
  }
}
