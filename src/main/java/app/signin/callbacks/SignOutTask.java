package app.signin.callbacks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.signinviews.LaunchSignOutListener;

/**
 * Runs sign-out off the UI thread while a progress dialog is shown, then sends the user to the
 * main activity. The context must be an Activity and the listener a LaunchSignOutListener, because
 * both are cast.
 */
public class SignOutTask extends AsyncTask<Void, Void, Void> {

    public interface SignOutListener {

    }

    public final Context context;
    public final ProgressDialog progressDialog;
    public final SignOutListener signOutListener;

    public SignOutTask(Context context, ProgressDialog progressDialog, SignOutListener signOutListener) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.signOutListener = signOutListener;
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to
     * {@link #execute(Object...)} by the caller of this task.
     * <p/>
     * This method can call {@link #publishProgress} to publish updates
     * on the UI thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    public Void doInBackground(Void... params) {
        // Steps run in this order: raise the sign-out flag, update all stores for reset tokens,
        // then sign the user out.
        SubWayApplication.Companion.setShouldSignOut(true);
        SubWayApplication.Companion.updateAllStoresForResetTokens(context);
        SubWayApplication.Companion.signOutUser(context);
        return null;
    }

    /**
     * <p>Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.</p>
     * <p/>
     * <p>This method won't be invoked if the task was cancelled.</p>
     *
     * @param aVoid The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Dismisses only while the activity is alive and the dialog is showing. Dismissing against
        // a finishing activity's window can throw.
        if (context != null && !((Activity) context).isFinishing() && progressDialog != null
                && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Any other SignOutListener type fails this cast. Navigation runs even when the dialog was
        // not dismissed.
        LaunchSignOutListener launchSignOutListener = (LaunchSignOutListener) signOutListener;
        launchSignOutListener.owner.activity.goToMainActivity(1000);
    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // context and progressDialog must be non-null when the task starts.
        if (!((Activity) context).isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
