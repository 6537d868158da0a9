/*
 * Shows a license agreement document in a WebView and returns the user's decision to the caller.
 * onCreate reads the document URL, the version and the viewOnly flag from intent extras. It then
 * builds an action bar with either Done or Cancel and Accept, plus an export button, and loads the
 * document through an embedded viewer. Accepting asks for confirmation, reports the version and
 * the authorized store numbers to the server, and stores the approved version locally; cancelling
 * may first warn about signing out. The Done, Cancel, Accept and Back paths end in
 * dismissWithAgreement, which puts a boolean "result" extra on the launching intent, while sharing
 * downloads the file on a background thread and then offers email or upload choices.
 */
package com.bridabex.inventoryapp.signinviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.EmailActivity;
import com.bridabex.inventoryapp.reportview.SIActivity;
import com.bridabex.inventoryapp.reportview.UploadToDropBox;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.FileDownloadManager;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.Result;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.WebViewUtils;
import com.bridabex.inventoryapp.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class LicenseAgreementActivity extends BaseFragmentActivity {

	public WebView webview;
	public LinearLayout container;
	/**
	 * Document address from the licenseAgreementURL extra; when it is empty nothing is loaded and
	 * licenseAgreementPresented stays false.
	 */
	public String presentingURL = "";
	/**
	 * Version reported on acceptance and compared with the stored approved version; when extras
	 * exist it is replaced by the licenseAgreementVersion extra, which is null if that key is
	 * absent.
	 */
	public String presentingVersion = "0.0";
	/**
	 * True gives a read-only screen with a single Done button, and both Done and Back then return
	 * a result of false.
	 */
	public boolean viewOnly = false;
	/**
	 * Format resource that receives the app display name in the sign-out warning shown by
	 * cancelAction; cancelActionLabel is the text of that dialog's confirming button.
	 */
	public int cancelActionMessage = R.string.by_cancelling_the_agreement_you_will_be_signed_out_of__s;
	public int cancelActionLabel = R.string.sign_out;
	public Context context;
	public ActionBar actionBar;

	/**
	 * Set when the WebView starts loading a page; shareAction and willBeSignedOut both require it,
	 * so before any load begins sharing does nothing and cancelling never warns.
	 */
	public boolean licenseAgreementPresented = false;
	/**
	 * Parsed form of presentingURL, used by shareAction as both the download address and the
	 * source of the local file name.
	 */
	public Uri pdfURL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Diagnostics.leaveBreadcrumb("LicenseAgreementActivity");

		setContentView(R.layout.lisence_agreement_activity);

		context = getApplicationContext();

		// Extras are read only when the intent carries any, so a bare launch keeps the field
		// defaults.
		if (getIntent().getExtras() != null) {
			presentingURL = getIntent().getStringExtra("licenseAgreementURL");
			presentingVersion = getIntent().getStringExtra("licenseAgreementVersion");
			viewOnly = getIntent().getBooleanExtra("viewOnly", false);
		}

		container = (LinearLayout) findViewById(com.bridabex.GoVentory.R.id.container);
		webview = (WebView) findViewById(R.id.webView);
		// Only page start changes state: flagging the document as presented enables sharing and
		// the sign-out check as soon as loading begins.
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Diagnostics.leaveBreadcrumb("PDF did start download, url=%s", url);
				licenseAgreementPresented = true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Diagnostics.leaveBreadcrumb("PDF did finish download, url=%s", url);
			}
		});

		WebViewUtils.settingsWithJavascriptEnabled(webview.getSettings());

		actionBar = new ActionBar(context);
		// View-only mode offers just Done; otherwise Cancel goes on the left and Accept on the
		// right.
		if (viewOnly) {
			actionBar.setRightButton(getString(R.string.done), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					done();
				}
			});
		}
		else {
			actionBar.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelAction();
				}
			});
			actionBar.setRightButton(getString(R.string.accept), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					acceptAction();
				}
			});
		}

		// The export button is added in both modes and leads to shareAction.
		actionBar.setRightImageButton(R.drawable.icon_export, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareAction();
			}
		});

		// Index 0 puts the action bar first in the container.
		container.addView(actionBar, 0);

		String urlPresentationValue = presentingURL;
		// The document URL is percent-encoded and passed as the url parameter of an embedded
		// document viewer, so a PDF is rendered as a web page.
		if (Utilities.getUtilities().stringIsNotNullOrEmpty(urlPresentationValue)) {
			pdfURL = Uri.parse(urlPresentationValue);
			webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(urlPresentationValue));
		}
	}

	@Override
	public void onBackPressed() {
		// Back mirrors the visible buttons so the caller gets a result extra: Done in view-only
		// mode, Cancel otherwise.
		if (viewOnly) {
			done();
		}
		else {
			cancelAction();
		}
	}

	private void shareAction() {
		// Nothing happens until a page has started loading and a URL was parsed; the progress
		// dialog is hidden on the UI thread once the download succeeds, fails, or cannot start.
		if (licenseAgreementPresented && pdfURL != null) {

			ProgressDialogManager.getInstance().show(getSupportFragmentManager(), "", getString(R.string.loading_));

			final NotifyThread thread = new NotifyThread("shareAction from LicenseAgreementActivity") {
				@Override
				public void doRun() {
					// The last URL path segment doubles as the local file name, e.g. a URL ending
					// in /docs/eula.pdf saves as eula.pdf; without a path segment nothing is
					// downloaded.
					String localFilePathURI = pdfURL.getLastPathSegment();
					FileDownloadManager downloadManager = FileDownloadManager.INSTANCE;
					if (localFilePathURI != null) {
						// This runs on the worker thread, so every UI change below is posted back
						// with runOnUiThread.
						Result result = downloadManager.downloadAndSaveLocally(pdfURL.toString(), localFilePathURI);
						if (result instanceof Result.Success) {
							runOnUiThread(() -> {
								ProgressDialogManager.getInstance().hide();
								// A success carries the saved file's path, which is handed to the
								// share chooser.
								String filePath = ((Result.Success<String, ?>) result).getValue();
								sharePDFFileAtPath(filePath);
							});
						}
						else if (result instanceof Result.Failure) {
							runOnUiThread(() -> {
								ProgressDialogManager.getInstance().hide();
								UIAlertView.showAlertWithTitle(LicenseAgreementActivity.this, 
										getString(R.string.server_error), 
										getString(R.string.unable_to_access_save_license_agreement_to_share_));
							});
						}
					}
					else {
						runOnUiThread(() -> ProgressDialogManager.getInstance().hide());
					}
				}
			};
			thread.start();
		}
	}

	/**
	 * Builds a two-entry chooser whose button tags index into activities: 0 emails the file with a
	 * subject and body naming the license agreement, 1 uploads it with no store number.
	 */
	private void sharePDFFileAtPath(String filePath) {
		String reportName = String.format(getString(R.string._license_agreement), 
				Brand.shared().info.appDisplayName());
		final List<SIActivity> activities = new ArrayList<SIActivity>();

		SIActivity emailActivity = EmailActivity.emailActivityWithTitle(LicenseAgreementActivity.this, 
				String.format(getString(R.string.email_s), reportName), 
				reportName,
				getString(R.string.license_agreement_attached));
		emailActivity.prepareWithActivityItems(new String[] {filePath});
		activities.add(emailActivity);
		activities.add(UploadToDropBox.uploadToDOPActivityWithStoreNumber(new String[] {filePath}, null, LicenseAgreementActivity.this));

		IPhoneStylePopupWindow.OnItemClickListener itemClickListenr = new IPhoneStylePopupWindow.OnItemClickListener() {
			@Override
			public void itemClick(View view) {
				// A tag of -1 starts nothing; any other tag selects the matching entry from
				// activities.
				int position = (Integer) ((Button) view).getTag();
				if (position==-1) {
					return;
				}
				SIActivity activity = activities.get(position);
				if (activity != null) {
					activity.start(LicenseAgreementActivity.this);
				}
			}
		};

		IPhoneStylePopupWindow popupView = new IPhoneStylePopupWindow(this, true, true);
		popupView.setTitle(getString(R.string.send_to_), R.color.light_grey);
		popupView.addCancelButton(getString(R.string.cancel), itemClickListenr);

		// Button tags must match list positions, since itemClick uses the tag to index activities.
		popupView.addButton(activities.get(0).activityTitle(), itemClickListenr, 0);
		popupView.addButton(activities.get(1).activityTitle(), itemClickListenr, 1);
		popupView.showAtLocation(container, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * True only when the document has started loading and its version differs from the stored
	 * approved version, e.g. presenting 2.0 against approved 1.0; an already approved version
	 * never triggers the warning.
	 */
	private boolean willBeSignedOut() {
		return licenseAgreementPresented && !TextUtils.equals(presentingVersion, UserDefaultsHelper.getInstance().approvedLicenseAgreementVersion());
	}

	/**
	 * Confirmation comes first, and the dialog callback hands off to acceptLicenseAgreement for
	 * the server call.
	 */
	private void acceptAction() {
		UIAlertView.showAlertWithTitle(this, getString(R.string.accept_license_agreement), getString(R.string.confirm_you_have_read_and_accepted_the_license_agreement),
				getString(R.string.cancel), getString(R.string.read_accepted), new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						acceptLicenseAgreement();
						return false;
					}
				});
	}

	private void acceptLicenseAgreement() {
		// The server is told which version was accepted and for which stores: the numbers of all
		// authorized stores, sorted by number; the progress dialog stays up until the completion
		// handler runs.
		ProgressDialogManager.getInstance().show(getSupportFragmentManager(), "", getString(R.string.loading_));
		List<Store> authorizedStores = StoreManager.authorizedStoresSortedByNumber();
		List<Object> storeNumbers = new ArrayList<>();
		for (Store store : authorizedStores) {
			storeNumbers.add(store.getNumber());
		}

		SubventoryServiceClient.newWithContext().userApprovedLicenseAgreementWithVersion(presentingVersion, storeNumbers, new RestServiceClient.CompletionHandler() {
			@Override
			public void callback(Object responseObject, Object error) {
				ProgressDialogManager.getInstance().hide();
				// On success the version is saved before dismissing, so later willBeSignedOut
				// checks treat it as approved; on failure the activity stays open with an alert so
				// the user can retry or cancel.
				if (error == null) {
					UserDefaultsHelper.getInstance().setApprovedLicenseAgreementVersion(context, presentingVersion);
					dismissWithAgreement(true);
				}
				else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							UIAlertView.showAlertWithTitle(LicenseAgreementActivity.this, 
									getString(R.string.server_error), 
									getString(R.string.unable_to_confirm_agreement_of_license_agreement));
						}
					});
				}
			}
		});
	}

	private void cancelAction() {
		// When signing out would follow, the user confirms first and the result is false;
		// otherwise cancelling returns true, e.g. when presentingVersion equals the approved
		// version or nothing was loaded.
		if (willBeSignedOut()) {
			UIAlertView.showAlertWithTitle(this, getString(R.string.cancel_license_agreement), 
					String.format(getString(cancelActionMessage), Brand.shared().info.appDisplayName()),
					getString(R.string.cancel), 
					getString(cancelActionLabel), 
					new Handler.Callback() {

						@Override
						public boolean handleMessage(Message msg) {
							dismissWithAgreement(false);
							return false;
						}
					});
		}
		else {
			dismissWithAgreement(true);
		}
	}

	/**
	 * Read-only exit, which reports false.
	 */
	private void done() {
		dismissWithAgreement(false);
	}

	/**
	 * Reuses the launching intent, so its original extras go back along with the boolean result
	 * extra; the result code is always RESULT_OK, so callers must read the extra to learn the
	 * decision.
	 */
	private void dismissWithAgreement(boolean agree) {
		Intent intent =  getIntent();
		intent.putExtra("result", agree);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
