/*
 * Fetches the tenant list through the service client in the background and turns each usable entry
 * into a BrandItem. onPostExecute runs on the UI thread: it gives the list to the adapter, hides
 * the shared progress dialog and then signals the completion callback.
 */
package com.bridabex.inventoryapp.signinviews.asynctasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.services.GoVentoryServiceClient;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.signinviews.BrandItem;
import com.bridabex.inventoryapp.signinviews.adapters.BrandAdapter;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadBrandsTask extends AsyncTask<Void, Void, List<BrandItem>> {
    public BrandAdapter autoCompleteTextViewAdapter;
    /**
     * Called last in onPostExecute, with an empty Message that carries no data.
     */
    public Handler.Callback completion;

    public DownloadBrandsTask(
            BrandAdapter autoCompleteTextViewAdapter,
            Handler.Callback completion) {
        this.autoCompleteTextViewAdapter = autoCompleteTextViewAdapter;
        this.completion = completion;
    }

    @Override
    public List<BrandItem> doInBackground(Void... voids) {
        // Final so the anonymous callback below can capture it and add to it; this same list is
        // what doInBackground returns.
        final List<BrandItem> brands = new ArrayList<>();

        GoVentoryServiceClient.newWithContext().
                tenants(SubWayApplication.Companion.getAppContext(), new RestServiceClient.CompletionHandler() {

                    @Override
                    public void callback(Object data, Object error) {
                        if (error == null) {
                            JSONObject response = JSONHelper.objectFromJSONString((String) data);
                            if (response != null) {
                                JSONArray tenants = response.optJSONArray("tenants");
                                if (tenants != null) {
                                    for (int index = 0; index < tenants.length(); index++) {
                                        JSONObject tenant = tenants.optJSONObject(index);
                                        String name = tenant.optString("name", null);
                                        String tenantId = tenant.optString("tenantId", null);
                                        String suffix = tenant.optString("suffix", null);
                                        if (name != null && tenantId != null) {
                                            BrandItem brand = new BrandItem(name, tenantId, suffix);
                                            brands.add(brand);
                                        }
                                    }
                                }
                            }
                        } else {
                            // On a service error the list is emptied, so the adapter receives no
                            // brands.
                            brands.clear();
                        }
                    }
                });
        return brands;
    }

    @Override
    public void onPostExecute(List<BrandItem> brandItems) {
        // updateList also clears the adapter's suggestions, so matches from the previous list
        // cannot be picked.
        autoCompleteTextViewAdapter.updateList(brandItems);
        autoCompleteTextViewAdapter.notifyDataSetChanged();
        ProgressDialogManager.getInstance().hide();
        completion.handleMessage(Message.obtain());
    }
}
