/*
 * Runs account registration as a web page inside a WebView and captures the token the site hands
 * back. On the first view creation it installs a WebViewClient, builds the registration URL from
 * the secure server base and the stored registration path, adds a token query when one is held,
 * and loads it with the service's common headers. Each finished page after the first has its query
 * scanned for a token, which updates the current user's PartnerId sign-in and, when the last path
 * part contains Done, finishes the activity. mailto links open an email composer, and other load
 * failures show an alert whose OK finishes the activity.
 */
package com.bridabex.inventoryapp.signinviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RequestSerializer;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.services.userdefaults.UserSignInType;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.WebViewUtils;
import com.bridabex.inventoryapp.widget.ActionBar;
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport;

public class RegisterFragment extends BaseFragment {

	public WebView webView;

	/**
	 * Token from the site; appended to the registration URL when set before the first load, and
	 * overwritten by requestDidFinishWithSuccess.
	 */
	public String token;
	public boolean initialRequestMade;
	public com.bridabex.inventoryapp.utilities.Error error;
	/**
	 * Counts finished page loads; the first is the registration page itself and is not parsed for
	 * a token.
	 */
	public int responseCount;

	public Context context;
	public ContextHelpDialogSupport contextHelpDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps token, responseCount and initialRequestMade across
		// configuration changes, so the setup inside the initialRequestMade check runs only on the
		// first onCreateView.
		this.setRetainInstance(true);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Diagnostics.leaveBreadcrumb("RegisterFragment");

		context = getActivity().getApplicationContext();
		View rootView = inflater.inflate(R.layout.register_layout, container, false);
		webView = (WebView) rootView.findViewById(R.id.report_webview);

		LinearLayout rootContainer = (LinearLayout)rootView.findViewById(com.bridabex.GoVentory.R.id.container);

		actionBar = new ActionBar(context);
		rootContainer.addView(actionBar, 0);

		WebViewUtils.settingsWithJavascriptEnabled(webView.getSettings());
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);

		if (!initialRequestMade) {
			initialRequestMade = true;

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					requestDidFinishWithSuccess(url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// An unsupported scheme on a mailto link is not treated as a failure: the text
					// after the first colon becomes the recipient, e.g. mailto:x gives x, and
					// going back leaves the failed page.
					if (errorCode == ERROR_UNSUPPORTED_SCHEME && failingUrl.startsWith("mailto:")) {
						String email = failingUrl.substring(failingUrl.indexOf(":") + 1);
						emailPromptWithEmail(email);
						if (webView.canGoBack()) {
							webView.goBack();
						}
					}
					else {
						requestDidFailLoadWithError(errorCode, description);
					}
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// SSL problems go through the same alert path, using the primary SSL error as
					// the code and the failing URL in the description.
					requestDidFailLoadWithError(error.getPrimaryError(), String.format("SSLError url: %s", error.getUrl()));
				}
			});

			String baseURL = SharedServiceClient.webSiteURLForSecureZYServer(context).concat(UserDefaultsHelper.getInstance().registrationPath());

			String registrationURL = baseURL;
			// A held token abc adds ?token=abc to the base URL.
			if (token != null) {
				registrationURL = baseURL.concat(String.format("?token=%s", token));
			}

			// The common service headers are gathered into a serializer and sent with this initial
			// load.
			RequestSerializer rs = RequestSerializer.serializer();
			SubventoryServiceClient.addCommonHeadersWithRequestSerializer(context, rs);
			webView.loadUrl(registrationURL, rs.getHeaders());
		}

		setBypassSave(true);

		// Requires the host to be a RegisterActivity; the previous dialog is passed in for the
		// registration help topic and the returned one is kept.
		contextHelpDialog = ((RegisterActivity) getActivity()).showContextHelpDialog(contextHelpDialog, "registration");

		return rootView;
	}

	/**
	 * Opens a send intent prefilled with the recipient, an empty subject and an HTML type, kept
	 * out of the recent-tasks list.
	 */
	private void emailPromptWithEmail(String email) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		emailIntent.setType("text/html");
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		getActivity().startActivity(emailIntent);
	}

	/**
	 * The message embeds error via String.format, and dismissing the alert finishes the host
	 * activity, ending registration.
	 */
	private void handleError() {
		String errorMessage = String.format(getActivity().getString(R.string.the_content_of_this_view_failed_to_load_error_s), error);

		UIAlertView.showAlertWithTitle(getActivity(),
				getActivity().getString(R.string.content_load_error),
				errorMessage,
				getActivity().getString(R.string.ok),
				null,
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						getActivity().finish();
						return false;
					}
				},
				null);
	}

	/**
	 * Records the failure in error for handleError to format, and logs it first.
	 */
	private void requestDidFailLoadWithError(int code, String description) {
		error = new com.bridabex.inventoryapp.utilities.Error();
		error.code = code;
		error.description = description;
		SubwayLog.e("ERROR: %s", error);
		handleError();
	}

	/**
	 * Only the text after the first ? is parsed, split into & pairs; pairs without exactly one =
	 * (such as a=b=c or flag) are skipped.
	 */
	private void requestDidFinishWithSuccess(String url) {
		String parameterString = "";
		final int indexOfParamString = url.indexOf("?");
		if (indexOfParamString != -1) {
			parameterString = url.substring(indexOfParamString+1);
		}

		// Post-increment means the first finished page, at count 0, is skipped and every later one
		// is parsed.
		if (responseCount++ > 0) {
			String[] parts = parameterString.split("&");
			for(String part : parts) {
				String[] keyVal = part.split("=");
				if (keyVal.length == 2) {
					String key = keyVal[0];
					String value = keyVal[1];
					if (key.equals("token")) {
						// Any # is stripped, so token=abc# stores abc.
						token = value.replace("#", "");

						User.Companion.getCurrent().update(UserSignInType.PartnerId, token);

						// The substring from the last slash still includes the query, e.g. a URL
						// ending /Done?token=abc gives /Done?token=abc, which contains Done and
						// finishes the activity; this check runs only when a token pair is
						// present.
						String nonQueryParams = url.substring(url.lastIndexOf("/"));
						if (nonQueryParams.length() > 0 && nonQueryParams.contains("Done")) {
							getActivity().finish();
						}
					}
				}
			}
		}
	}
}
