package com.bridabex.inventoryapp.leftMenu;

import android.os.Bundle;

import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.services.Diagnostics;

/**
 * Class Name: webActivity
 * Description: the class sets up HTML5WebView as the primary content view.  This is used for displaying
 * in app web content.
 */
public class webActivity extends BaseFragmentActivity {

	// the main browser view
    public HTML5WebView mWebView;

    // the page shown when the activity was last stopped
    private String mStoppedUrl;

    @Override
    public void onBackPressed() {
        // The custom view is torn down first. Otherwise super handles the back press.
        if ( mWebView.inCustomView() ) {
            mWebView.hideCustomView();
            return;
        }

        super.onBackPressed();
    }

	/**
	 * Name: onCreate
	 * Description: creates the browser view, restores its saved state or loads the url
	 * passed in the intent, and finishes if there is neither.
	 *
	 * @param savedInstanceState
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// inflate / create the browser view
        mWebView = new HTML5WebView(this);
        // A recreated activity restores the saved page and history instead of reloading the
        // intent's url.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
		else {
			if(getIntent().getExtras() != null) {
				mWebView.loadUrl(getIntent().getStringExtra("url"));
			}
			else{
				// finish does not return, so the content view below is still set before the
				// activity closes.
				finish();
			}
        }

		// sets the browser view's layout as the content view for this activity
        setContentView(mWebView.getLayout());
    }

	/**
	 * Name: onResume
	 * Description: lifecycle call from the app.  Posts a breadcrumb.
	 */
	@Override
    public void onResume() {
        super.onResume();

		// add our breadcrumb
		Diagnostics.leaveBreadcrumb("webActivity.onResume");
    }

	/**
	 * Name: onSaveInstanceState
	 * Description: Saves the current state.
	 *
	 * @param outState
	 */
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

	/**
	 * Name: onStop
	 * Description: stops loading the current page and loads a blank page.
	 *
	 */
	@Override
	public void onStop(){
		super.onStop();
		// The blank page stops the shown page's scripts and media. The page is reloaded when
		// the activity returns.
		mStoppedUrl = mWebView.getUrl();
		mWebView.stopLoading();
		mWebView.loadUrl("about:blank");
	}

	@Override
	public void onRestart(){
		super.onRestart();
		if (mStoppedUrl != null) {
			mWebView.loadUrl(mStoppedUrl);
			mStoppedUrl = null;
		}
	}
}
