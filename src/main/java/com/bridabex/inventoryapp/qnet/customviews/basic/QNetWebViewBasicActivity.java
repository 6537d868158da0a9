/*
 * Opens a URL in a full-screen WebView topped by an action bar whose Back button closes the
 * activity. Callers build the launching Intent with newIntent, which stores the URL under KEY_URL,
 * and onCreate reads it back to load the page.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.utilities.WebViewUtils;
import com.bridabex.inventoryapp.widget.ActionBar;

public class QNetWebViewBasicActivity extends BaseFragmentActivity {

    public static final String KEY_URL = "url";

    public WebView webView;
    public ActionBar actionBar;
    public LinearLayout container;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, QNetWebViewBasicActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qnet_basic_webview);
        // This container id comes from com.bridabex.GoVentory.R, unlike the layout and webview
        // ids.
        container = (LinearLayout) findViewById(com.bridabex.GoVentory.R.id.container);
        webView = (WebView) findViewById(R.id.webview);

        actionBar = new ActionBar(this);
        actionBar.setLeftButton(getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Index 0 puts the action bar before the container's existing children.
        container.addView(actionBar, 0);

        // JavaScript settings are applied before the page loads so that they take effect for it.
        WebViewUtils.settingsWithJavascriptEnabled(webView.getSettings());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
