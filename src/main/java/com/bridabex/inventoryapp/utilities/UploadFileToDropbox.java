/*
 * Uploads one local file to a Dropbox path as an AsyncTask and reports success to an optional
 * listener. The constructor runs on the caller's thread and initializes DropboxClientFactory with
 * the stored access token when one exists. doInBackground then streams the file on a worker
 * thread, and onPostExecute hands its Boolean to the listener on the main thread. The listener
 * must be set before the task completes for the result to be delivered.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;
import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.services.Diagnostics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UploadFileToDropbox extends AsyncTask<Void, Void, Boolean> {

    public Context context;
    public String path;
    public String fullPath;
    public UploadListener listener;

    @Override
    public void onPostExecute(Boolean result) {
        if (null != listener) {
            listener.onUploadFinished(result);
        }
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public UploadFileToDropbox(Context context, String path, String fullPath) {
        this.path = path;
        this.fullPath = fullPath;
        this.context = context;
        String accessToken = UserDefaultsHelper.getInstance().dropboxAccessToken();
        if(null != accessToken) {
            DropboxClientFactory.init(accessToken);
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {
        File fileName = new File(fullPath);
        long threadId = ThreadHelper.getCurrentThreadId();
        try {
            try (FileInputStream inputStream = new FileInputStream(fileName)) {
                // The worker thread is registered with RealmManager for the upload. The finally
                // block unregisters it on every exit, including the early return for a null
                // client.
                RealmManager.currentInstance().addInstance(threadId);

                DbxClientV2 client = DropboxClientFactory.getClient();
                // A null client yields false without attempting the upload.
                if (null == client) {
                    return false;
                }
                client.files().uploadBuilder(path)
                            .start()
                            .uploadAndFinish(inputStream, fileName.length());
                Diagnostics.leaveBreadcrumb("Saved: %s", path);
                return true;
            } catch (DbxException | IOException e) {
                e.printStackTrace();
            }
        } finally {
            RealmManager.currentInstance().removeInstance(threadId);
        }
        return false;
    }

    public interface UploadListener {
        void onUploadFinished(boolean successful);
    }
}
