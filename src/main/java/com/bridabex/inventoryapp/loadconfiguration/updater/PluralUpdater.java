/*
 * Copies the plurals sheet into Plural rows, one insert per entry; without the sheet nothing is
 * written.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;

import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Plural;
import com.bridabex.inventoryapp.utilities.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluralUpdater extends BaseUpdater {

  public PluralUpdater(Log logger, UpdateSession updateSession) {
    super.init(logger, updateSession);
  }

  @Override
  public void updateWithContext(Context context, UpdateContext updateContext) {
    JSONArray sizyPlurals = updateContext.masterConfig.optJSONArray(SheetName.SIZYPlurals.getRawValue());
    if (sizyPlurals == null) {
      return;
    }

    // Ids are the next key plus the row index. A single Plural instance is refilled and passed to
    // insert for every row, and missing fields are stored as empty strings.
    int indexBy = RealmService.getInstance().getNextKey(Plural.class);
    Plural plural = new Plural();
    for (int i = 0; i < sizyPlurals.length(); ++i) {
      JSONObject dict = sizyPlurals.optJSONObject(i);

      plural.setId(indexBy + i);
      plural.setKey(dict.optString("key"));
      plural.setPluralFormat(dict.optString("pluralFormat"));

      RealmService.getInstance().insert(plural);
    }
  }
}
