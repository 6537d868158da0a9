/*
 * Shows a complaint case's history as a web page inside a WebView. The host
 * QNetComplaintListActivity supplies the complaint model in onCreate and the case id when the view
 * is built. onCreateView picks a debug or production resource string as the address prefix and can
 * move it onto a local server. It then appends the case id and the device language and loads the
 * page, with a progress dialog shown until loading ends.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.WebViewUtils;

import java.util.Locale;

public class QNetComplaintHistoryFragment extends BaseFragment {

    /**
     * Host activity, cast from the fragment's context in onCreate; the back button and the case id
     * both come from it.
     */
    public QNetComplaintListActivity qnetComplaintActivity;
    public ComplaintDetailsModel complaintDetailsModel;

    public View rootView;
    public LinearLayout parentView;
    public WebView webView;
    public String url;

    public static QNetComplaintHistoryFragment newInstance() {
        QNetComplaintHistoryFragment fragment = new QNetComplaintHistoryFragment();
        return fragment;
    }

    @Override
    public void initActionBar(final Context context, LinearLayout view) {
        super.initActionBar(context, view);
        actionBar.hideRightButton();
        actionBar.showLeftButton();
        // Back hides the soft keyboard first, then hands navigation to the host activity's own
        // back handling.
        actionBar.setLeftButton(context.getString(R.string.back), new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.dismissKeyboard(getContext(), getView());
                qnetComplaintActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // context, so only QNetComplaintListActivity can host it.
        qnetComplaintActivity = (QNetComplaintListActivity) getContext();
        this.complaintDetailsModel = this.qnetComplaintActivity.complaintDetailsModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qnet_history, container, false);
        parentView = (LinearLayout) rootView.findViewById(com.bridabex.GoVentory.R.id.container);

        webView = (WebView) rootView.findViewById(R.id.webview);
        WebViewUtils.settingsWithJavascriptEnabled(webView.getSettings());
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
        // Shown before the page starts loading and hidden only by the WebViewClient's
        // onPageFinished below.
        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getString(R.string.loading));

        // The debug flag alone decides which resource string becomes the address prefix.
        if(SubWayApplication.Companion.isDebugMode()) {
            url = getString(R.string.api_url_history_dev);
        } else {
            url = getString(R.string.api_url_history_prod);
        }
        String localServer = System.getProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY);
        if (localServer != null)
            url = url.replaceFirst("^https://[^/]+/", localServer + "qnet/");

        // The case id goes straight after the prefix, then the language parameter, so case id 42
        // with an English default locale ends the address in 42&lang=en.
        url = url.concat(String.valueOf(qnetComplaintActivity.caseId));
        url = url.concat("&lang=");
        url = url.concat(Locale.getDefault().getLanguage());

        webView.loadUrl(url);
        // Ends the loading dialog opened above once the page reports it has finished.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                ProgressDialogManager.getInstance().hide();
            }
        });

        initActionBar(getActivity(), parentView);

        return rootView;
    }
}
