package com.bridabex.inventoryapp.utilities;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.android.AuthActivity;

import com.dropbox.core.v2.DbxClientV2;

/**
 * Revokes the given Dropbox client's access token on a background thread and then drops this
 * task's reference to the client. A failed revoke is only printed. AuthActivity.result is cleared
 * in both cases.
 */
public class DropBoxTokenRevokeAsyncTask extends AsyncTask<String, Void, Void> {
    public DbxClientV2 sDbxClient;

    public DropBoxTokenRevokeAsyncTask(DbxClientV2 sDbxClient) {
        this.sDbxClient = sDbxClient;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(String... strings) {
        try {
            revokeToken();
        } catch (DbxException e) {
            e.printStackTrace();
        } finally {
            // Runs after both success and failure, so the stored auth result never outlives a
            // revoke attempt.
            AuthActivity.result = null;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        clearClient();
    }

    private void revokeToken() throws DbxException {
        sDbxClient.auth().tokenRevoke();
    }

    private void clearClient() {
        // Clears only this task's field; no other reference to the client is touched here.
        sDbxClient = null;
    }
}
