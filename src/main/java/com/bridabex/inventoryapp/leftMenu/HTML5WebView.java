/*
 * A WebView that builds its own frame around itself so that pages can play HTML5 video full
 * screen. init inflates web_layout and puts the web view inside its main_content frame. getLayout
 * returns the whole frame, and that frame is what a host adds to its view hierarchy. When a page
 * asks for a full-screen view, CustomWebChromeClient hides the web view and shows that view in the
 * full-screen container; hiding reverses this. mCustomView records which of the two states is
 * active, for inCustomView, hideCustomView and the back key.
 */
package com.bridabex.inventoryapp.leftMenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.WebViewUtils;

public class HTML5WebView extends WebView {
    public static final String LOGTAG = "HTML5WebView";
    /**
     * One shared instance makes the inflated frame fill mLayout in every web view.
     */
    public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    public Context mContext;
    public FrameLayout mContentView;
    public FrameLayout mCustomViewContainer;
    public WebChromeClient.CustomViewCallback mCustomViewCallback;
    public View mCustomView;
    public FrameLayout mLayout;
    public FrameLayout mBrowserFrameLayout;
    public CustomWebChromeClient mWebChromeClient;

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HTML5WebView(Context context) {
        super(context);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The context is cast to Activity, so every constructor needs an Activity context. The chrome
     * client later uses that context to set the window title and progress.
     */
    private void init(Context context) {
        mContext = context;

        final Activity activity = (Activity)mContext;
        mLayout = new FrameLayout(context);

        mBrowserFrameLayout = (FrameLayout) LayoutInflater.from(activity)
            .inflate(R.layout.web_layout, null);
        mContentView = mBrowserFrameLayout.findViewById(R.id.main_content);
        mCustomViewContainer = mBrowserFrameLayout.findViewById(R.id.fullscreen_custom_content);
        mLayout.addView(mBrowserFrameLayout, COVER_SCREEN_PARAMS);

        WebSettings webSettings = getSettings();
        WebViewUtils.settingsWithJavascriptEnabled(webSettings);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebChromeClient = new CustomWebChromeClient();
        setWebChromeClient(mWebChromeClient);
        setWebViewClient(new WebViewClient());
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setDomStorageEnabled(true);
        // After this call the web view's parent is mContentView, so it cannot be added anywhere
        // else directly. Hosts add getLayout() instead.
        mContentView.addView(this);
    }

    public FrameLayout getLayout() {
        return mLayout;
    }

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    /**
     * With no custom view showing this does nothing, because onHideCustomView returns early.
     */
    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history only while no full-screen view is showing and there is
        // history to go back to. Otherwise the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((mCustomView == null) && canGoBack()) {
                goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public class CustomWebChromeClient extends WebChromeClient {
        public View progressView;

        @Override public View getVideoLoadingProgressView() {
            // Inflated on the first request and reused after that.
            if (progressView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                progressView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return progressView;
        }

        /**
         * Scales page progress from 0–100 to the window's 0–10000 progress range, so 50 becomes
         * 5000.
         */
        @Override public void onProgressChanged(WebView view, int progress) {
            ((Activity) mContext).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
        }

        @Override public void onReceivedTitle(WebView view, String title) {
            ((Activity) mContext).setTitle(title);
        }

        /**
         * Only one full-screen view is shown at a time. A second request is dismissed at once
         * through its own callback, and the current view stays in place.
         */
        @Override public void onShowCustomView(View view, CustomViewCallback callback) {
            HTML5WebView.this.setVisibility(View.GONE);
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomViewContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
        }

		 @Override public void onHideCustomView() {
            if (mCustomView == null) {
                return;
            }
            // The view is detached and the state cleared before the page is told through the
            // stored callback. Only then is the web view shown again.
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();
            HTML5WebView.this.setVisibility(View.VISIBLE);
        }
    }

}
