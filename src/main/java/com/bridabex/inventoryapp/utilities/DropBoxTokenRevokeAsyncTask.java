package com.bridabex.inventoryapp.utilities;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.android.AuthActivity;

import i.i.b.k.a;

public class DropBoxTokenRevokeAsyncTask extends AsyncTask<String, Void, Void> {
    public a sDbxClient;

    public DropBoxTokenRevokeAsyncTask(a sDbxClient) {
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
            AuthActivity.q = null;
        } catch (DbxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        clearClient();
    }

    private void revokeToken() throws DbxException {
        sDbxClient.a.tokenRevoke();
    }

    private void clearClient() {
        sDbxClient = null;
    }
}
