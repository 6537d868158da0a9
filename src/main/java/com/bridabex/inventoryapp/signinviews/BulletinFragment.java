/*
 * Shows server-provided bulletins one at a time, each as a web page in its own BulletinActivity.
 * BulletinListHelper fetches the list through SubventoryServiceClient and launches
 * BulletinActivity for the first queued entry; BulletinFragment loads that entry's URL with the
 * common request headers. On Done or back, the helper marks the bulletin viewed and finishes the
 * activity with RESULT_OK. Bulletin is Parcelable so it travels in intent extras and fragment
 * arguments under the "bulletin" key, and BulletinManager.parseBulletins builds Bulletins from
 * JSON. When the queue runs out or fetching fails, a presenting fragment implementing
 * BulletinsViewedCompletedCallback is told through completed().
 */
package com.bridabex.inventoryapp.signinviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.services.RequestSerializer;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.WebViewUtils;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.signin.callbacks.BulletinsCallback;
import app.signin.callbacks.ResetTokenCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that displays a remote webpage (i.e. "Bulletin") in a WebView component.
 */
public class BulletinFragment extends BaseFragment {

    /**
     * Implemented by a presenting fragment that needs to know when presentation has ended, whether
     * through an emptied queue, no bulletins or a fetch error.
     */
    public interface BulletinsViewedCompletedCallback {
        void completed();
    }


    // Receives the Bulletins fetched from the server, or the error if fetching them failed.
    public static abstract class BulletinsResultCallback {
        public abstract void onBulletinsLoaded(List<Bulletin> bulletins, Error error);
    }



    public Context context;

    public Bulletin bulletin;

    public WebView webView;

    /**
     * Kept on the fragment instance, so a second onCreateView on the same instance neither reloads
     * the URL nor installs the WebViewClient again.
     */
    public boolean initialRequestMade = false;

    public Error error;  // The current error (if any) of the web request loading the Bulletin URL

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is later passed to the helper for the viewed-bulletin request,
        // after this fragment's activity may be gone.
        context = getActivity().getApplicationContext();

        ZYLog.log("BulletinFragment created.");

        Bundle bundle = getArguments();

        String urlString = null;

        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.bulletin_layout, container, false);
        webView = rootView.findViewById(R.id.report_webview);

        WebViewUtils.settingsWithJavascriptEnabled(webView.getSettings());
        // Wide viewport plus overview mode fits desktop-width pages to the screen; pinch zoom
        // stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // Get the Bulletin object from the arguments bundle passed to this Fragment.
        if (bundle != null) {
            bulletin = bundle.getParcelable("bulletin");
            if (bulletin != null) {
                urlString = bulletin.urlString;
            }
        }

        // Load the Bulletin URL only once
        if (!initialRequestMade) {
            initialRequestMade = true;
            if (urlString != null) {
                webView.setWebViewClient(new WebViewClient() {

                    /**
                     * Notify the host application that a page has finished loading.
                     */
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        ZYLog.log("onPageFinished: %s", url);
                        // Runs script in the loaded page that hands its URL and full HTML to
                        // HTMLOUT.processHTML; this fires after every finished page, including
                        // pages reached through links inside the bulletin.
                        webView.loadUrl(String.format("javascript:HTMLOUT.processHTML(\"%s\", document.documentElement.outerHTML);",url));
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // Both load errors and SSL errors go through requestDidFailLoadWithError,
                        // which shows an alert whose OK button closes the activity.
                        requestDidFailLoadWithError(errorCode, description);
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // The SslError's primary code is reported as the error code, and the
                        // description carries the failing URL.
                        requestDidFailLoadWithError(error.getPrimaryError(), String.format("SSLError url: %s", error.getUrl()));
                    }

                });

                // Load the Bulletin URL with the app's common request headers
                RequestSerializer requestSerializer = RequestSerializer.serializer();
                // The headers are passed with this first load only; WebView does not add them to
                // later navigations inside the page.
                SubventoryServiceClient.addCommonHeadersWithRequestSerializer(context, requestSerializer);
                webView.loadUrl(urlString, requestSerializer.getHeaders());
            }
        }

        initActionBar(getActivity(), rootView);
        actionBar.setRightButton(getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss this view controller
                SubwayLog.i("Done button clicked.");
                // Passes bulletinPresented as true, so the bulletin is reported viewed before the
                // activity finishes with RESULT_OK.
                new BulletinListHelper().dismissBulletinViewController(context, getActivity(), bulletin, true);
            }
        });

        actionBar.hideStoreNumber();

        return rootView;
    }


    private void handleError() {

        // The %s is filled by the stored Error's toString; the alert's single button finishes the
        // host activity.
        String msg = String.format(getActivity().getString(R.string.the_content_of_this_view_failed_to_load_error_s), error);

        UIAlertView.showAlertWithTitle(getActivity(),
                getActivity().getString(R.string.content_load_error),
                msg,
                getActivity().getString(R.string.ok),
                null, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        getActivity().finish();

                        return false;
                    }
                }, null);
    }

    private void requestDidFailLoadWithError(int errorCode, String description) {
        // Each failure replaces the previous error and opens its own alert.
        error = new Error();
        error.code = errorCode;
        error.description = description;

        SubwayLog.e("ERROR: %s", error);

        handleError();
    }



    /**
     * Returns true because dismissBulletinViewController already marks the bulletin viewed and
     * finishes the activity, so BulletinActivity does not finish it again.
     */
    public boolean handleBackPressed() {
        final BulletinFragment.BulletinListHelper helper = new BulletinFragment.BulletinListHelper();
        helper.dismissBulletinViewController(context, getActivity(), bulletin, true);
        return true;
    }



    // Manages the list of Bulletins and calls back to the presenting Fragment once all have been shown.
    public static class BulletinListHelper {

        /**
         * Queue of bulletins still to show; presentNextBulletin removes from the front, so the
         * same helper instance must be used for every step of one presentation.
         */
        public List<Bulletin> bulletinList = new ArrayList<>();
        public BulletinManager bulletinManager = new BulletinManager();



        // Fetches the Bulletins from the server and presents them one after another,
        // then calls back to the presenting Fragment once there are no more.
        public void presentBulletins(final Fragment currentFragment, final Activity currentActivity) {
            // Resets the queue before fetching; the result callback replaces it with the server
            // list only when that list is non-empty and no error came back. The BulletinManager
            // given to BulletinsCallback is a fresh local one, not the bulletinManager field.
            bulletinList = new ArrayList<>();
            BulletinManager manager = new BulletinManager();

            BulletinsResultCallback callback = new BulletinsResultCallback() {

                @Override
                public void onBulletinsLoaded(List<Bulletin> bulletins, Error error) {
                    // An error wins over any list, and the error case and the null or empty list
                    // both end presentation at once.
                    if (error != null) {
                        ZYLog.log("Error getting Bulletins: %s", error.toString());
                        presentBulletinsCompleted(currentFragment);
                    } else if (bulletins != null && bulletins.size() > 0) {
                        bulletinList = bulletins;
                        presentNextBulletin(currentFragment, currentActivity);
                    } else {
                        // No Bulletins to present
                        presentBulletinsCompleted(currentFragment);
                    }
                }
            };

            SubventoryServiceClient googleClient = SubventoryServiceClient.newWithContext();
            googleClient.getBulletins(new BulletinsCallback(manager, callback));
        }

        public void presentBulletinsCompleted(final Fragment currentFragment) {

            // A fragment that does not implement the callback gets no notification, and nothing
            // else happens.
            if (currentFragment instanceof BulletinsViewedCompletedCallback) {
                BulletinsViewedCompletedCallback callback = (BulletinsViewedCompletedCallback) currentFragment;
                callback.completed();
                return;
            }
        }

        public void presentNextBulletin(final Fragment currentFragment, final Activity currentActivity) {

            // Shows at most one bulletin per call; the next is shown only when this method is
            // called again. Example: queue [A, null, B] starts A and leaves [null, B]; the next
            // call removes the null and recurses straight to B.
            if (bulletinList.size() > 0) {
                Bulletin bulletin = bulletinList.remove(0);
                // Null entries come from parseBulletins for JSON objects lacking key or url.
                if (bulletin == null) {
                    presentNextBulletin(currentFragment, currentActivity);
                    return;
                }
                Intent intent = new Intent(currentActivity, BulletinActivity.class);
                intent.putExtra("bulletin", bulletin);

                // If the fragment is detached, the bulletin is already gone from the queue, yet no
                // activity starts and completion is not signalled.
                if (currentFragment.isAdded()) {
                    currentFragment.startActivityForResult(intent, Constants.BulletinsRequestCode);
                }
            } else {
                // If there are no more Bulletins to be shown
                presentBulletinsCompleted(currentFragment);
            }

        }



        /**
         * The viewed request runs asynchronously and a failure is only logged; the activity is
         * finished right away without waiting for it. With bulletinPresented false nothing is sent
         * to the server.
         */
        public void dismissBulletinViewController(final Context context, Activity activity, final Bulletin bulletin, boolean bulletinPresented) {
            if (bulletinPresented) {
                // Mark the presented Bulletin as viewed on the server
                bulletinManager.markBulletinsViewed(context, bulletin, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg != null && msg.obj != null && msg.obj instanceof Error) {
                            Error error = (Error) msg.obj;
                            ZYLog.log("Error with ViewedBulletins (for bulletin: %s: %s)", bulletin.key, error.toString());
                        }
                        return false;
                    }
                });
            }

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }


    public static final class BulletinManager {

        /**
         * Wraps the one bulletin in a list so its key goes out as a one-element array; key "a" is
         * sent as ["a"].
         */
        public void markBulletinsViewed(Context context, Bulletin bulletin, Handler.Callback callback) {
            List<Bulletin> bulletins = new ArrayList<>();
            bulletins.add(bulletin);

            String[] uuidStrings = new String[bulletins.size()];
            for (int i=0; i < bulletins.size(); i++) {
                uuidStrings[i] = bulletins.get(i).key;
            }

            SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
            client.viewedBulletinsWithKeys(uuidStrings, new ResetTokenCallback(this, callback));
        }


        /**
         * Keeps one entry per array element so positions line up: an object with both key and url
         * becomes a Bulletin, anything else becomes null. Example:
         * [{"key":"a","url":"u"},{"key":"b"}] yields [Bulletin("a","u",true), null], since
         * includeHeaders defaults to true when absent.
         */
        public final List<Bulletin> parseBulletins(JSONArray jsonArray) {
            List<Bulletin> list = new ArrayList<>();

            for (int i=0; i < jsonArray.length(); i++) {
                Bulletin bulletin = null;
                JSONObject jsonObj = jsonArray.optJSONObject(i);

                if (jsonObj.has("key")) {
                    String key = jsonObj.optString("key", null);

                    if (jsonObj.has("url")) {
                        String urlString = jsonObj.optString("url", null);
                        boolean includeHeaders = jsonObj.optBoolean("includeHeaders", true);

                        bulletin = new Bulletin(key, urlString, includeHeaders);
                    }
                }

                list.add(bulletin);
            }

            return list;
        }
    }

    public static class Bulletin implements Parcelable {
        public String key;
        public String urlString;
        public boolean includeHeaders;



        public Bulletin(String key, String urlString, boolean includeHeaders) {
            this.key = key;
            this.urlString = urlString;
            this.includeHeaders = includeHeaders;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Field order here must match the reads in the Parcel constructor; includeHeaders
            // travels as a byte, 1 for true and 0 for false.
            out.writeString(key);
            out.writeString(urlString);
            out.writeByte((byte) (includeHeaders ? 1 : 0));
        }

        // Parcel Support
        public Bulletin(Parcel parcel) {
            key = parcel.readString();
            urlString = parcel.readString();
            // Any nonzero byte reads back as true.
            includeHeaders = parcel.readByte() != 0;
        }

        /**
         * Used by getParcelable and getParcelableExtra to rebuild a Bulletin from fragment
         * arguments and the intent extra.
         */
        public static final Parcelable.Creator<Bulletin> CREATOR = new Parcelable.Creator() {

            @Override
            public Object createFromParcel(Parcel parcel) {
                return new Bulletin(parcel);
            }

            @Override
            public Object[] newArray(int i) {
                return new Bulletin[i];
            }
        };

    }
}
