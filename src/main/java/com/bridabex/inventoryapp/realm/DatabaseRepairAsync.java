/*
 * Runs the database repair off the main thread and then signs the user out. The progress dialog is
 * shown before the work starts. The background step runs DatabaseUtils.runFirstAid and then the
 * sign-out. The result step hides the dialog and tells the migration callback that the work is
 * done.
 */
package com.bridabex.inventoryapp.realm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.signinviews.LaunchViewActivity;
import com.bridabex.inventoryapp.utilities.SubwayLog;

public class DatabaseRepairAsync extends AsyncTask<String, String, String> {

  public Context context;
  public ProgressDialog progressDialog;
  public LaunchViewActivity.MigrationProcess migrationProcessCallback;

  public DatabaseRepairAsync(Context context, ProgressDialog progressDialog,
      LaunchViewActivity.MigrationProcess migrationProcess) {
    this.context = context;
    this.progressDialog = progressDialog;
    this.migrationProcessCallback = migrationProcess;
  }

  @Override public void onPreExecute() {
    super.onPreExecute();
    // The UI-thread realm is reset here, on the main thread, before the background step deletes
    // realm files.
    RealmManager.currentInstance().resetUIThreadRealm();
    // The context must be an Activity: the cast throws ClassCastException for any other Context.
    if (!((Activity) context).isFinishing() && !progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  @Override public String doInBackground(String... params) {
    DatabaseUtils.runFirstAid();
    SubwayLog.i("Signing out...");
    new AuthorizationService().signOut(context);
    // No result is produced, so onPostExecute always receives null.
    return null;
  }

  @Override public void onPostExecute(String data) {
    super.onPostExecute(data);
    if (context != null && !((Activity) context).isFinishing()) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }
    // The callback is called even when the dialog could not be dismissed because the activity is
    // finishing.
    migrationProcessCallback.onMigrationDone();
  }
}
