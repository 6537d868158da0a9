/*
 * Runs the sign-in screen: the user picks a brand from a downloaded list, enters a store number
 * plus either partner id and password or an access code, and submits. A submit goes through
 * attemptSignInWithStore or attemptUserSignInWithStore to AuthorizationService, then
 * handleSignInResponseWithHUD, an optional fingerprint offer, license agreement verification,
 * bulletins, and finally pickStore, which either makes the single authorized store current or
 * opens store selection. The isLoggingIn flag blocks overlapping attempts and is cleared on
 * failure, on fingerprint dialog dismissal and when store selection ends. The fields signInInfo,
 * signedInStoreNumber and accessCodeLookup carry values from a sign-in into those later steps.
 * Fingerprint support encrypts the store number and access code with a keystore-backed cipher and
 * later decrypts them to refill and submit the access-code form.
 */
package com.bridabex.inventoryapp.signinviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.ContextHelpManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.leftMenu.StoreActivity;
import com.bridabex.inventoryapp.leftMenu.webActivity;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.CommonServiceClient;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.EmailService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SignInHelper;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.services.userdefaults.UserSignInType;
import com.bridabex.inventoryapp.settings.AppSettings;
import com.bridabex.inventoryapp.settings.HelpFragment;
import com.bridabex.inventoryapp.signinviews.adapters.BrandAdapter;
import com.bridabex.inventoryapp.signinviews.asynctasks.DownloadBrandsTask;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;

import app.signin.callbacks.ForgotAccessCodeClickListener;
import app.signin.callbacks.RecoverAccessCodeCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

/**
 * Fragment hosted by MainActivity. It is the bulletin completion callback, so completed() moves on
 * to store picking once bulletins are done. It is also a global layout listener on parentView,
 * which is how keyboard show and hide are detected.
 */
@SuppressLint("InflateParams")
public class SignInFragmentMain extends BaseFragment implements BulletinFragment.BulletinsViewedCompletedCallback,
        ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Keyboard used by both store number fields. On focus, NumericOnly applies a phone-class input
	 * type. toggleKeyboardType applies a number-class type instead. AlphaNumeric uses text with
	 * suggestions turned off.
	 */
	public enum StoreNumberKeyboardType {
		NumericOnly,
		AlphaNumeric
	}

	/**
	 * Recreated each time initFingerPrintIfApplicable starts authentication; the fingerprint
	 * dialog's dismiss listener cancels it on API 23 and above.
	 */
	public SignInHelper.FingerprintHandler helper;
	/**
	 * AndroidKeyStore instance fetched again on every fingerprint initialization and handed to
	 * SignInHelper for key generation and cipher setup.
	 */
	public KeyStore keyStore;
	public static final String KEY_NAME = "KEY_NAME";
	/**
	 * Fingerprint preference values written through setFingerprintSettings and compared with
	 * getFingerPrintSettings. SKIP makes the next access-code sign-in ask again; USE_FINGERPRINT
	 * goes straight to the fingerprint dialog and enables the action bar fingerprint button.
	 */
	public static int SKIP = 1;
	public static int USE_FINGERPRINT = 2;
	/**
	 * Kept in a field so the three button handlers can dismiss the dialog they belong to.
	 */
	public AlertDialog chooseFingerprintOptionDialog;
	/**
	 * Read in onResume to decide whether authentication must be restarted, and read in the success
	 * handler to dismiss the dialog.
	 */
	public AlertDialog useFingerprintDialog;
	/**
	 * Read only in initializeComponents. Only when it is true is the last sign-in type restored
	 * and store loading for an existing token attempted.
	 */
	public boolean autoLoadStores = false;
	/**
	 * Set at the end of the first onResume; because the instance is retained, later calls to
	 * initializeComponents (configuration change, new view) skip the automatic store load.
	 */
	public boolean alreadyCreated = false;
	public Context context;
	/**
	 * Re-entry guard for sign-in and demo mode; set when a request starts and cleared on error,
	 * fingerprint dialog dismissal, sign-out, no-stores or single-store completion.
	 */
	public boolean isLoggingIn = false;
	/**
	 * When true, a successful sign-in goes straight to the license check instead of offering to
	 * save credentials with a fingerprint.
	 */
	public boolean signInFromFingerPrintFlow = false;
	public boolean continueToHomeScreen = true;
	public LinearLayout parentView;
	/**
	 * Makes the context help request happen at most once per retained fragment instance.
	 */
	public boolean contextHelpDialogShown = false;
	/**
	 * Store number from the last submitted form; used by forgotAccessCodeAction and passed to
	 * store selection.
	 */
	public String signedInStoreNumber = null;
	public StoreNumberKeyboardType storeNumberKeyboardType = StoreNumberKeyboardType.NumericOnly;
	/**
	 * True while the release notes check from onCreateView is pending; both sign-in buttons stay
	 * disabled while it is set.
	 */
	public Boolean releaseNotesCheckLaunched = false;

	public View signInTypeSegControl;
	public View partnerPanel;
	public View accessCodePanel;
	public LinearLayout keyboardOptionFooter;
	public Button keyboardTypeButton;
	public EditText partnerIdTextField;
	public EditText partnerPasswordTextField;
	public Button partnerSignInButton;
	public EditText partnerStoreTextField;
	public Button accessCodeSignInButton;
	public TextView accessCodeTextField;
	public TextView accessCodeStoreTextField;
	public RadioButton signInTypePartnerIdButton;
	public RadioButton signInTypeAccesCodeButton;
	public TextView demoRegisterLabel;
	public Button demoModeButton;
	public Button registerButton;
	public TextView signInPrompt;
	public Button watchIntroVideoButton;
	public Button watchSubventoryVRVideoButton;
	public Button installOrRunSubventoryVRButton;
	public AutoCompleteTextView brandAutoCompleteTextView;
	public BrandItem selectedBrand;
	public BrandAdapter autoCompleteTextViewAdapter;
	public LinearLayout credentialsRows;
	public LinearLayout registerLayout;

	/**
	 * Filled from AppSettings in processAppSettings. The demo code overrides the built-in fallback
	 * in demoModeSignIn. The scheme is used as a package name, and the download string as a store
	 * listing id.
	 */
	public String demoStoreAccessCode;
	public String subventoryVRSchemeString;
	public String subventoryVRDownloadURLString;

	/**
	 * The encrypting flag from the last fingerprint initialization, so onResume can restart
	 * authentication in the same mode.
	 */
	public boolean savingLogin = false;
	/**
	 * Lookup kept only for partner-id users (see holdAccessCodeLookup); handed to StoreActivity by
	 * selectStore and cleared when a store is picked or none exist.
	 */
	public AuthorizationService.AccessCodeLookup accessCodeLookup;
	/**
	 * Host activity, set in onAttach and cleared in onDetach; runOnUiThread,
	 * presentBulletinsCompleted and several completions check it for null before using it.
	 */
	public MainActivity callback;
	/**
	 * Guards loadStoresForSignedInUser against a second concurrent request; loadedStores makes a
	 * later call jump straight to pickStore.
	 */
	public Boolean loadingStores = false;
	public Boolean loadedStores = false;
	/**
	 * Assigned only after the server accepts a sign-in. Fingerprint encryption, the access-code
	 * check in handleSignInResponseWithHUD and the store number match in pickStore all read it.
	 */
	public SignInInfo signInInfo = null;
	public BulletinFragment.BulletinListHelper bulletinListHelper;
	/**
	 * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so settings
	 * broadcasts are applied only while the screen is in the foreground.
	 */
	public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
	        appSettingsUpdated();
        }
	};

	/**
	 * Chooses what follows a successful access-code sign-in. If the device supports biometrics and
	 * fingerprint sign-in is enabled, a stored SKIP shows a three-way choice and any other stored
	 * value opens the fingerprint dialog in encrypt mode. Every other path continues straight to
	 * verifyLicenseAgreement.
	 */
	private void ShowFingerPrintOptionsDialog(){
		if(SignInHelper.getInstance().deviceSupportsAuthenticationWithBiometrics(context)) {
			if(UserDefaultsHelper.getInstance().getFingerPrintSignInEnabled()) {
				if (UserDefaultsHelper.getInstance().getFingerPrintSettings() == SKIP) {
					// Buttons, in order: use fingerprint (stores USE_FINGERPRINT and starts
					// encrypting), skip (keeps SKIP and continues the sign-in), disable (turns
					// fingerprint sign-in off, shows a notice, then continues). Each path still
					// ends in the license check.
					chooseFingerprintOptionDialog = UIAlertView.showAlertWithThreeVerticalButton(getActivity(),
							context.getString(R.string.enable_fingerprint),
							context.getString(R.string.save_the_current_credentials_for_sign_in_using_fingerprint),
							context.getString(R.string.use_fingerprint),
							context.getString(R.string.skip),
							context.getString(R.string.disable_fingerprint), view -> {
								chooseFingerprintOptionDialog.dismiss();
								UserDefaultsHelper.getInstance().setFingerprintSettings(context, USE_FINGERPRINT);
								showFingerPrintDialog(context, true);
							}, view -> {
								//Skip Fingerprint for this session
								chooseFingerprintOptionDialog.dismiss();
								UserDefaultsHelper.getInstance().setFingerprintSettings(context, SKIP);
								verifyLicenseAgreement(context);
							}, view -> {
								UserDefaultsHelper.getInstance().setEnableFingerprintSignIn(context, false);
								chooseFingerprintOptionDialog.dismiss();
								UIAlertView.showAlertWithTitle(getActivity(), context.getString(R.string.fingerprint_disabled),
										String.format(context.getString(R.string.fingerprint_has_been_disabled_for_use_with_s_you_may_renable_it_from_the_device_settings), Brand.shared().info.appDisplayName()),
										null, getString(R.string.ok), message -> {
											// The license check starts only after the notice is
											// acknowledged, so the two dialogs never overlap.
											verifyLicenseAgreement(context);
											return false;
										});
							});
				} else {
					showFingerPrintDialog(context, true);
				}
			}
			else{
				verifyLicenseAgreement(context);
			}
		}
		else{
			verifyLicenseAgreement(context);
		}
	}

	/**
	 * Two results arrive here. Request 1002 is started by verifyLicenseAgreement; only RESULT_OK
	 * is acted on, and its boolean extra says whether the agreement was accepted.
	 * BulletinsRequestCode comes back after each bulletin and shows the next one while the
	 * activity is attached.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == 1002) { // Result from LicenseAgreementActivity
			if (resultCode == Activity.RESULT_OK) {
				// A missing extra defaults to false, which verifyLicenceAgreementCompleted treats
				// as a refusal and signs out.
				boolean result = intent.getBooleanExtra("result", false);
				verifyLicenceAgreementCompleted(result);
			}
		} else if (requestCode == Constants.BulletinsRequestCode) {
			if (callback != null)
				bulletinListHelper.presentNextBulletin(this, callback);
		}
	}

	/**
	 * Reapplies the shared settings held by AppDelegate; called from onResume, after a
	 * configuration change and from the settings broadcast.
	 */
	private void appSettingsUpdated() {
		processAppSettings(AppDelegate.sharedDelegate().appSettings);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; any other activity makes this cast throw.
		callback = (MainActivity) activity;
	}

	/**
	 * Rebuilds the screen for the new configuration without losing typed text. The five field
	 * values are read first, a fresh layout replaces the fragment's children, and
	 * initializeComponents rebinds every field and listener. The texts are then written back,
	 * which fires the text watchers and recomputes the sign-in buttons. Because
	 * initializeComponents runs again, the brand list is also downloaded again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        String accessCodeTextField_text = partnerStoreTextField.getText().toString();
        String partnerIdTextField_text = partnerIdTextField.getText().toString();
        String partnerPasswordTextField_text = partnerPasswordTextField.getText().toString();
        String accessCodeStoreTextField_text1 = accessCodeTextField.getText().toString();
        String accessCodeStoreTextField_text2 = accessCodeStoreTextField.getText().toString();

		View layout = View.inflate(getActivity(), R.layout.signin_main_layout, null);
		ViewGroup vg = (ViewGroup) getView();
		vg.removeAllViews();
		vg.addView(layout);

		// Initialize controls
		initializeComponents(layout);
		// Settings must be applied after initializeComponents, because processAppSettings writes
		// to the newly inflated VR button.
		appSettingsUpdated();
        partnerStoreTextField.setText(accessCodeTextField_text);
        partnerIdTextField.setText(partnerIdTextField_text);
        partnerPasswordTextField.setText(partnerPasswordTextField_text);
        accessCodeTextField.setText(accessCodeStoreTextField_text1);
        accessCodeStoreTextField.setText(accessCodeStoreTextField_text2);

		parentView = layout.findViewById(com.bridabex.GoVentory.R.id.parentView);

		// Initialize the action bar
		initActionBar(callback, parentView);

		// The superclass call comes after the rebuild, so the fragment's views already point at
		// the new layout when the base class runs.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance survives activity recreation, so flags such as alreadyCreated,
		// contextHelpDialogShown and releaseNotesCheckLaunched keep their values across it.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Builds the view, starts the one-time release notes check, binds controls, hooks keyboard
		// detection and sets registration text from the brand.
		Diagnostics.leaveBreadcrumb("SignInFragment");
		View rootView = inflater.inflate(R.layout.signin_main_layout, container, false);

		// The application context is kept for strings, system services and preferences, and stays
		// valid after the activity goes away; dialogs still use the activity.
		context = getActivity().getApplicationContext();

		setBypassSave(true);

		bulletinListHelper = new BulletinFragment.BulletinListHelper();

		// Execute the release notes handling
		if (!releaseNotesCheckLaunched) {
			releaseNotesCheckLaunched = true;
			// check for release notes and show as needed
			ReleaseNotesActivity.checkAndShowReleaseNotesForCurrentVersionWithController(callback, SignInFragmentMain.this, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
                    // Hands the hosting activity to the release notes code through the message
                    // object.
                    message.obj = callback;
					return false;
				}
			}, new ReleaseNotesActivity.ShowReleaseNotesCompleted() {
				@Override
				public void callback(boolean released, com.bridabex.inventoryapp.utilities.Error errors) {
					// Context help is shown only when no release notes were displayed, so the two
					// never stack.
					if (!released) {
						// show help
						showContextDialog();
					}
					releaseNotesCheckLaunched = false;
				}
			});
		}

		// Initialize controls
		initializeComponents(rootView);

		parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);

		// For detecting appearance of keyboard
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		parentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				parentView.getViewTreeObserver().removeOnGlobalLayoutListener(SignInFragmentMain.this);
			}
		});

		// Initialize the action bar
		initActionBar(callback, parentView);

		// The registration prompt is set here, and demo mode is hidden until a brand is chosen;
		// setupDemoRegisterSection later decides the final visibility per tenant.
		boolean allowsRegistration = Brand.shared().info.allowsRegistration;

		// Update prompt text based on whether app allows registration or not
		if (allowsRegistration) {
			demoRegisterLabel.setText(getString(R.string.if_you_want_to_try_the_app_or_if_you_want_to_nregister_tap_below_));
			signInPrompt.setText(getString(R.string.sign_in_using_brand_name));
		}
		else {
			signInPrompt.setText(getString(R.string.sign_in_using_your_brand_name_and_credentials));
		}

		registerButton.setVisibility(allowsRegistration?View.VISIBLE:View.GONE);
		demoRegisterLabel.setVisibility(allowsRegistration?View.VISIBLE:View.GONE);
		demoModeButton.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Drops references to the destroyed views, since the retained instance would otherwise
		// keep them alive. Until onCreateView runs again these fields are null.
		super.onDestroyView();

		parentView = null;

		signInTypeSegControl = null;

		partnerPanel = null;
		keyboardOptionFooter = null;
		keyboardTypeButton = null;
		partnerSignInButton = null;
		partnerStoreTextField = null;
		partnerIdTextField = null;
		partnerPasswordTextField = null;

		accessCodeSignInButton = null;
		accessCodeStoreTextField = null;
		accessCodeTextField = null;

		signInTypePartnerIdButton = null;
		signInTypeAccesCodeButton = null;
		demoModeButton = null;
		registerButton = null;
		demoRegisterLabel = null;
		signInPrompt = null;
		watchIntroVideoButton = null;
		watchSubventoryVRVideoButton = null;
		installOrRunSubventoryVRButton = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// With callback null, runOnUiThread and presentBulletinsCompleted do nothing, so late
		// server completions do not touch a gone activity.
		callback = null;
	}

	@Override
	public void onGlobalLayout() {
		if (parentView != null) {
			// Detect when keyboard shows and hides
			Rect r = new Rect();
			parentView.getWindowVisibleDisplayFrame(r);
			int heightDiff = parentView.getRootView().getHeight() - (r.bottom - r.top);
			if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
				keyboardDisplayed();
			}
			else {
				keyboardHidden();
			}
		}
	}

	@Override
	public void onPause() {

		LocalBroadcastManager.getInstance(callback).unregisterReceiver(receiver);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		Utilities.dismissKeyboard(context, parentView);

		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		super.onPause();
	}

	@Override
	public void onResume() {
		// Each time the screen returns it locks portrait, reapplies settings, focuses the
		// access-code store field and forces the keyboard open. It also shows release notes or
		// context help, listens for settings changes, closes any open sliding menu and sets its
		// touch mode. A fingerprint dialog still on screen gets authentication set up again, and
		// the sign-in buttons are recomputed.
		super.onResume();

		// Set requested orientation
		if (callback != null)
			callback.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		appSettingsUpdated();

		actionBar.hideWarningsBadge();

		// Give focus to the access code store number field and display key board
		accessCodeStoreTextField.requestFocus();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);


		if (!ReleaseNotesActivity.showReleaseNotes(callback)) {
			// show help
			showContextDialog();
		}
		IntentFilter intentFilter = new IntentFilter("com.bridabex.inventoryapp.APP_SETTINGS_UPDATED_ACTION");
		LocalBroadcastManager.getInstance(callback).registerReceiver(receiver, intentFilter);
		if (((MainActivity) getActivity()).getSlidingMenu().isSecondaryMenuShowing() || ((MainActivity) getActivity()).getSlidingMenu().isMenuShowing()) {
            ((MainActivity) getActivity()).getSlidingMenu().toggle(false);
		}
        ((MainActivity) getActivity()).getSlidingMenu().setTouchModeAbove(2);

        alreadyCreated = true;

        // Restart fingerprint authentication if its dialog is still showing
        if (UserDefaultsHelper.getInstance().getFingerPrintSettings() == USE_FINGERPRINT) {
			if (useFingerprintDialog != null && useFingerprintDialog.isShowing()) {
				initFingerPrintIfApplicable(savingLogin);
			}
		}

		// Recomputes the enabled state, which picks up a release notes check that finished while
		// the screen was away.
		checkPartnerSignInButton();
		checkAccessCodeSignInButton();
	}

	/**
	 * A null settings object leaves every value as it was. Otherwise it copies the demo code and
	 * VR identifiers, and for brands with a VR link it labels the button launch or get depending
	 * on whether that package is installed.
	 */
	public void processAppSettings(AppSettings appSettings) {

		if (appSettings == null) {
			return;
		}

		demoStoreAccessCode = appSettings.demoStoreAccessCode;

		subventoryVRSchemeString = appSettings.subventoryVRScheme;

		subventoryVRDownloadURLString = appSettings.subventoryVRDownloadUrlAndroid;

		if (Brand.shared().info.hasVRAppLink) {
			if (appIsInstalled(subventoryVRSchemeString)) {
				installOrRunSubventoryVRButton.setText( getResources().getString(R.string.launch_s_vr, Brand.shared().info.appDisplayName()));
			} else {
				installOrRunSubventoryVRButton.setText( getResources().getString(R.string.get_s_vr, Brand.shared().info.appDisplayName()));
			}
		}
	}

	/**
	 * Validates the active panel, then builds a SignInInfo from it. The partner form is used
	 * whenever the access-code panel is not visible. Tenant id and name are filled only when a
	 * brand is selected. The view argument is not read, so callers pass null from keyboard
	 * actions.
	 */
	public void signInAction(final Context context, View v) {

		continueToHomeScreen = false;

		Utilities.dismissKeyboard(getActivity(), partnerIdTextField);

		// readyForSignIn returns the first empty required field, which receives focus after the
		// alert; null means every field has text.
		final View errorField = readyForSignIn();
		if (errorField != null) {
			UIAlertView.showAlertWithTitle(getActivity(), context.getString(R.string.required_entry_missing),
					context.getString(R.string.a_required_entry_is_needed_for_sign_in_));
			errorField.requestFocus();
		}
		else if (signInTypeSegControl != null) {

			SignInInfo signInInfo = new SignInInfo();
			if (selectedBrand != null) {
				signInInfo.tenantId = selectedBrand.getKey();
				signInInfo.tenantName = selectedBrand.getName();
			}

			if (accessCodePanel.getVisibility() != View.VISIBLE) {

				signInInfo.storeNumber = partnerStoreTextField.getText().toString();
				signInInfo.userId = partnerIdTextField.getText().toString();
				signInInfo.password = partnerPasswordTextField.getText().toString();

				signedInStoreNumber = signInInfo.storeNumber;
				attemptUserSignInWithStore(signInInfo);
			}
			else {
				signInInfo.storeNumber = accessCodeStoreTextField.getText().toString();
				signInInfo.accessCode = accessCodeTextField.getText().toString();

				signedInStoreNumber = signInInfo.storeNumber;
				attemptSignInWithStore(signInInfo);
			}
		}
	}

	/**
	 * Returns true only when a connectivity manager exists and reports an active, connected
	 * network; otherwise false.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = null;
		if (connectivityManager != null) {
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		}
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}


	/**
	 * Matches case-insensitively, either directly or after appending the brand suffix to the
	 * entered number. For example, entered "1234" with suffix "b" matches "1234B". An empty suffix
	 * allows only the direct match. The entered number must not be null.
	 */
	private boolean isSameStoreNumber(String storeNumber, String fullStoreNumber, String storeSuffix) {
		if (storeNumber.equalsIgnoreCase(fullStoreNumber)) {
			return true;
		}
		if (!storeSuffix.isEmpty()) {
			if ((storeNumber+storeSuffix).equalsIgnoreCase(fullStoreNumber)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Treats the string as a package name and asks the package manager for it; a missing package
	 * means not installed. It needs callback, so the fragment must be attached.
	 */
	private boolean appIsInstalled(String packageUri) {
		PackageManager pm = callback.getPackageManager();
		boolean appInstalled;
		try {
			pm.getPackageInfo(packageUri, PackageManager.GET_ACTIVITIES);
			appInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		return appInstalled;
	}

	/**
	 * Access-code sign-in. A private-label app rejects a selected tenant other than its own, while
	 * a null tenant is allowed through. A request already in flight makes the call return. On the
	 * very first sign-in, when neither the previous nor the current store id has a number, the
	 * entered store becomes current and the default Realm data is copied to it before
	 * authentication.
	 */
	private void attemptSignInWithStore(final SignInInfo signInInfo) {

		if (Brand.shared().info.isPrivateLabel) {
			if (signInInfo.tenantId != null) {
				if (!signInInfo.tenantId.equals(Brand.shared().info.tenantId)) {
					UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.sign_in_failed),getString(R.string.unable_to_sign_in_) + getString(R.string.invalid_credentials));
					return;
				}
			}
		}

		if (isLoggingIn) {
			return;
		}

        isLoggingIn = true;

        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", getActivity().getString(R.string.signing_in_));

		// Resets the UI-thread Realm before the current store id may change, so later reads open
		// the store's own data.
		RealmManager.currentInstance().resetUIThreadRealm();

		StoreManager.StoreId oldStoreId = SubWayApplication.Companion.getPreviousStoreId();
		StoreManager.StoreId newStoreId = SubWayApplication.Companion.getCurrentStoreId();

		if(TextUtils.isEmpty(oldStoreId.number) && TextUtils.isEmpty(newStoreId.number)){
			SubWayApplication.Companion.setCurrentStoreId(new StoreManager.StoreId(signInInfo.storeNumber, signInInfo.tenantId));
			RealmService.copyFromDefaultTo(SubWayApplication.Companion.getAppContext());
		}

		AuthorizationService authService = new AuthorizationService();
        authService.signInWithViewController(context, signInInfo, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                // The completion passes the lookup first and the error second; a null error means
                // success, and only then is signInInfo recorded for the later steps.
                AuthorizationService.AccessCodeLookup accessCodeLookup = (AuthorizationService.AccessCodeLookup) params[0];
                SVError error = (SVError) params[1];
                if (error == null) {
                    setQNetServiceCredentials();
                    SignInFragmentMain.this.signInInfo = signInInfo;
                }
                // On failure the access-code store field receives focus.
                handleSignInResponseWithHUD(accessCodeStoreTextField, accessCodeLookup, error);
            }
        });
	}

	/**
	 * Same sequence as attemptSignInWithStore, for the partner id and password form; on failure
	 * focus goes back to the partner store field.
	 */
	private void attemptUserSignInWithStore(final SignInInfo signInInfo) {

		if (Brand.shared().info.isPrivateLabel) {
			if (signInInfo.tenantId != null) {
				if (!signInInfo.tenantId.equals(Brand.shared().info.tenantId)) {
					UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.sign_in_failed),getString(R.string.unable_to_sign_in_) + getString(R.string.invalid_credentials));
					return;
				}
			}
		}

		if (isLoggingIn) {
			return;
		}

        isLoggingIn = true;

        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", getActivity().getString(R.string.signing_in_));

		RealmManager.currentInstance().resetUIThreadRealm();

		StoreManager.StoreId oldStoreId = SubWayApplication.Companion.getPreviousStoreId();
		StoreManager.StoreId newStoreId = SubWayApplication.Companion.getCurrentStoreId();

		if(TextUtils.isEmpty(oldStoreId.number) && TextUtils.isEmpty(newStoreId.number)){
			SubWayApplication.Companion.setCurrentStoreId(new StoreManager.StoreId(signInInfo.storeNumber, signInInfo.tenantId));
			RealmService.copyFromDefaultTo(SubWayApplication.Companion.getAppContext());
		}

		AuthorizationService authService = new AuthorizationService();
        authService.signInWithViewController(context, signInInfo, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                AuthorizationService.AccessCodeLookup accessCodeLookup = (AuthorizationService.AccessCodeLookup) params[0];
                SVError error = (SVError) params[1];
                if (error == null) {
					setQNetServiceCredentials();
					SignInFragmentMain.this.signInInfo = signInInfo;
                }
                handleSignInResponseWithHUD(partnerStoreTextField, accessCodeLookup, error);
            }
        });
	}

	/**
	 * Clears the stored QNet API token after every successful sign-in.
	 */
	private void setQNetServiceCredentials() {
		UserDefaultsHelper.getInstance().setQNetApiToken(null);
	}

	/**
	 * INVISIBLE keeps both panels' layout space. readyForSignIn and signInAction pick the form by
	 * the access-code panel's visibility, so this method decides which credentials get submitted.
	 */
	private void showPanelForSignInType() {
		boolean isPartnerId = signInTypePartnerIdButton.isChecked();
		partnerPanel.setVisibility(isPartnerId? View.VISIBLE: View.INVISIBLE);
		accessCodePanel.setVisibility(isPartnerId? View.INVISIBLE: View.VISIBLE);
	}

	private void resetTenant() {
		ZYLog.log("reset tenant.");
		selectedBrand = null;
	}


	/**
	 * Returns null when the layout has no segmented control, and signInAction then does nothing
	 * either.
	 */
	private View readyForSignIn() {

		if (signInTypeSegControl != null) {
			if(accessCodePanel.getVisibility() != View.VISIBLE) {
				return validateForSignInButton(partnerSignInButton, partnerStoreTextField, partnerIdTextField, partnerPasswordTextField);
			}
			else {
				return validateForSignInButton(accessCodeSignInButton, accessCodeStoreTextField, accessCodeTextField);
			}
		}
		return null;
	}

	/**
	 * Access-code variant: checks the store field, then the code field, enables the button only
	 * when both have text and returns the first empty one. Whitespace counts as text here.
	 */
	private View validateForSignInButton(Button signInButton, TextView storeTextField, TextView signInEntryTextField) {
		View textField = null;
		if (storeTextField.getText().toString().length() == 0)
			textField = storeTextField;
		else if (signInEntryTextField.getText().length() == 0) {
			textField = signInEntryTextField;
		}
		signInButton.setEnabled(textField == null);
		return textField;
	}

	/**
	 * Partner variant in the order store, id, password. For example, store "12", id "" and
	 * password "x" returns the id field and disables the button.
	 */
	private View validateForSignInButton(Button signInButton, TextView storeTextField, TextView partnerIdTextField, TextView partnerPasswordTextField) {
		View textField = null;
		if (storeTextField.getText().toString().length() == 0)
			textField = storeTextField;
		else if (partnerIdTextField.getText().toString().length() == 0) {
			textField = partnerIdTextField;
		}
		else if (partnerPasswordTextField.getText().toString().length() == 0) {
			textField = partnerPasswordTextField;
		}
		signInButton.setEnabled(textField == null);
		return textField;
	}

	/**
	 * Looks up every control and attaches listeners; called from onCreateView and again after each
	 * configuration change. Each call also starts a brand download and resets the keyboard type
	 * label.
	 */
	private void initializeComponents(View view) {

		brandAutoCompleteTextView = view.findViewById(R.id.brandAutoCompleteText);
		credentialsRows = view.findViewById(R.id.credentialsRows);
		registerLayout = view.findViewById(R.id.registerLayout);

		// Grab frequently used controls
		signInTypeSegControl = view.findViewById(R.id.signInTypeSegControl);
		signInTypePartnerIdButton = view.findViewById(R.id.signInTypePartnerIdButton);
		// Only the partner radio button has a listener; it fires whenever that button becomes
		// checked or unchecked and swaps the panels.
		signInTypePartnerIdButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				showPanelForSignInType();
			}
		});
		signInTypeAccesCodeButton = view.findViewById(R.id.signInTypeAccesCodeButton);

		partnerPanel = view.findViewById(R.id.partnerPanel);
		accessCodePanel = view.findViewById(R.id.accessCodePanel);

		partnerSignInButton = view.findViewById(R.id.partnerSignInButton);
		partnerStoreTextField = view.findViewById(R.id.partnerStoreTextField);
		// Every edit to a partner field recomputes whether the partner sign-in button is enabled.
		partnerStoreTextField.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {

				checkPartnerSignInButton();

			}
		});
		partnerIdTextField = view.findViewById(R.id.partnerIdTextField);
		partnerIdTextField.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {

				checkPartnerSignInButton();

			}
		});
		partnerPasswordTextField = view.findViewById(R.id.partnerPasswordTextField);
		partnerPasswordTextField.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {

				checkPartnerSignInButton();
			}
		});

		accessCodeSignInButton = view.findViewById(R.id.accessCodeSignInButton);
		accessCodeStoreTextField = view.findViewById((R.id.accessCodeStoreTextField));
		// Every edit to an access-code field recomputes whether the access-code sign-in button is
		// enabled.
		accessCodeStoreTextField.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {

				checkAccessCodeSignInButton();
			}
		});
		accessCodeTextField = view.findViewById(R.id.accessCodeTextField);
		accessCodeTextField.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {

				checkAccessCodeSignInButton();
			}
		});

		demoModeButton = view.findViewById(R.id.demoModeButton);

		registerButton = view.findViewById(R.id.registerButton);
		demoRegisterLabel = view.findViewById(R.id.demoRegisterLabel);
		watchIntroVideoButton = view.findViewById(R.id.introductionVideoButton);
		watchSubventoryVRVideoButton = view.findViewById(R.id.VRVideoButton);
		installOrRunSubventoryVRButton = view.findViewById(R.id.VRLaunchButton);

		// Opens the VR video in the in-app web activity; nothing happens when the brand has no
		// URL.
		watchSubventoryVRVideoButton.setOnClickListener(v -> {
			String subventoryVRVideoURL = Brand.shared().info.subventoryVRVideoURL;
			if (subventoryVRVideoURL != null) {
				Intent webIntent = new Intent(getActivity(), webActivity.class);
				webIntent.putExtra("url", subventoryVRVideoURL);
				startActivity(webIntent);
			}
		});

		installOrRunSubventoryVRButton.setOnClickListener(v -> installOrRunSubventoryVRAction());

		signInPrompt = view.findViewById(R.id.signInPrompt);

		// Set keyboard return behavior
		final TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && (actionId != EditorInfo.IME_NULL || event.getAction() != KeyEvent.ACTION_DOWN)) {
					return false;
				}
				textFieldShouldReturn(v);
				return true;
			}
		};
		partnerIdTextField.setOnEditorActionListener(onEditorActionListener);
		partnerIdTextField.setNextFocusDownId(R.id.partnerPasswordTextField);
		partnerPasswordTextField.setOnEditorActionListener(onEditorActionListener);

		accessCodeTextField.setOnEditorActionListener(onEditorActionListener);

		// When auto-loading is on and a previous sign-in type exists, the matching radio is
		// checked first, so the right panel is visible before stores are loaded for the saved
		// token.
		if (signInTypeSegControl != null) {

			// Show last sign in type
            UserSignInType lastSignInType = UserDefaultsHelper.getInstance().lastUserSignInType();
            if (autoLoadStores && lastSignInType != UserSignInType.None) {
                String token = User.Companion.getCurrent().getToken();
                if (lastSignInType == UserSignInType.PartnerId) {
                    signInTypePartnerIdButton.setChecked(true);
                }
                else {
                    signInTypeAccesCodeButton.setChecked(true);
                }

				// Stores load only for a non-empty token on the first creation of this instance;
				// every other case, including a retained instance, only logs.
				if (token != null && token.length() > 0 && !alreadyCreated) {

					// load stores for current signed in user
					this.loadStoresForSignedInUser();
				}
				else {
					SubwayLog.w("Token missing for signed in user!");
				}
			}

			// Syncs the panels even when no radio change fired the listener.
			showPanelForSignInType();
		}


        partnerSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInAction(context, v);
            }
        });
        accessCodeSignInButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View v) {
                signInAction(context, v);
            }
        });

        demoModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demoModeAction(v);
            }
        });

        registerButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View v) {
                registerAction();
            }
        });

        watchIntroVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String introductoryVideoURL = Brand.shared().info.introductoryVideoURL;
                if (introductoryVideoURL != null) {
                    Intent webIntent = new Intent(getActivity(), webActivity.class);
                    webIntent.putExtra("url", introductoryVideoURL);
                    startActivity(webIntent);
                }
            }
        });

        keyboardOptionFooter = view.findViewById(R.id.keyboardOptionFooter);
        keyboardTypeButton = view.findViewById(R.id.keyboardTypeButton);

		// On focus the store field gets the keyboard type chosen by the toggle and the toggle
		// footer appears; on losing focus the footer hides.
		accessCodeStoreTextField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					int inputType = (storeNumberKeyboardType == StoreNumberKeyboardType.NumericOnly)? InputType.TYPE_CLASS_PHONE: InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
					accessCodeStoreTextField.setInputType(inputType);
					keyboardOptionFooter.setVisibility(View.VISIBLE);
				}
				else {
					keyboardOptionFooter.setVisibility(View.GONE);
				}
			}
        });

		partnerStoreTextField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					int inputType = (storeNumberKeyboardType == StoreNumberKeyboardType.NumericOnly)? InputType.TYPE_CLASS_PHONE: InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
					partnerStoreTextField.setInputType(inputType);
					keyboardOptionFooter.setVisibility(View.VISIBLE);
				}
				else {
					keyboardOptionFooter.setVisibility(View.GONE);
				}
			}
        });

        // Sets the toggle label to match storeNumberKeyboardType, which a retained instance may
        // have changed earlier.
        updateKeyboardButton();
        keyboardTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleKeyboardType();
            }
        });

		// The adapter starts empty; DownloadBrandsTask fills it, and its completion re-enters the
		// last brand used.
		autoCompleteTextViewAdapter = new BrandAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
		brandAutoCompleteTextView.setAdapter(autoCompleteTextViewAdapter);
		checkAndDownloadBrands();
		brandAutoCompleteTextView.setOnItemClickListener((adapterView, view1, position, arg3) -> lookupEnteredBrand(position));
		brandAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        }

	        // Any edit after a brand was chosen drops the selection and hides the credential rows.
	        // fillBrandName's own setText passes through here too, and lookupEnteredBrand then
	        // selects the brand again.
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (selectedBrand != null) {
					resetSelectedBrand();
				}
	        }

	        public void afterTextChanged(Editable s) {

	        }
	    });
	}

	private void showCredentialsRows(boolean visible) {
		if (visible) {
			credentialsRows.setVisibility(View.VISIBLE);
		}
		else {
			credentialsRows.setVisibility(View.GONE);
		}
	}

	/**
	 * Passing true to setupDemoRegisterSection hides every demo, register, video and VR control,
	 * because each needs its argument to be false. The stored brand name is cleared even when
	 * nothing was selected.
	 */
	private void resetSelectedBrand() {
		if (selectedBrand != null) {
			resetTenant();
			showCredentialsRows(false);
			setupDemoRegisterSection(true);
		}
		UserDefaultsHelper.getInstance().setLastBrandNameSelected("");
	}

	/**
	 * When online, shows progress and downloads the brand list asynchronously. When offline, shows
	 * an alert whose retry button calls this method again, as often as the user taps it.
	 */
	private void checkAndDownloadBrands() {
		if (isNetworkAvailable(context)) {
			ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", "");
			new DownloadBrandsTask(autoCompleteTextViewAdapter, message -> {
				// Refills the last brand name after the download, so a returning user's brand is
				// selected without typing.
				fillBrandName(UserDefaultsHelper.getInstance().getLastBrandNameSelected());
				return false;
			}).execute();
		}
		else {
			UIAlertView.showAlertWithTitle(getActivity(), context.getString(R.string.network_server_error), context.getString(R.string.in_order_to_signin_you_need_to_be_connected), getString(R.string.cancel), getString(R.string.retry), message -> {
				checkAndDownloadBrands();
				return false;
			});
		}
	}

	/**
	 * Writes the name, puts the cursor at its end and runs an exact-name lookup; an empty name
	 * leaves the selection untouched.
	 */
	private void fillBrandName(String value) {
	    brandAutoCompleteTextView.setText(value);
        brandAutoCompleteTextView.setSelection(brandAutoCompleteTextView.getText()!=null?brandAutoCompleteTextView.getText().length():0);
        lookupEnteredBrand();
	}

	/**
	 * Selection from the dropdown by position. A found item is selected and remembered, the
	 * credential rows appear, and demo and register controls show only when its key equals the
	 * app's own tenant id. A null item resets the selection.
	 */
	private void lookupEnteredBrand(int position) {
	    BrandItem item = autoCompleteTextViewAdapter.getItem(position);
        if (item != null) {
            selectTenant(item);
            UserDefaultsHelper.getInstance().setLastBrandNameSelected(item.getName());
            // selecting from the list of company brands.
            boolean isStandardTenant = item.getKey().equals(Brand.shared().info.tenantId);
            showCredentialsRows(true);
			setupDemoRegisterSection(!isStandardTenant);
        }
        else {
            resetSelectedBrand();
        }
	}

	/**
	 * Searches every loaded brand, not just the filtered dropdown, for a name equal to the typed
	 * text, case-sensitive. A match is selected as in the dropdown case and the dropdown is
	 * closed. No match resets the selection, and empty text changes nothing.
	 */
	private void lookupEnteredBrand() {
        String enteredBrandName = brandAutoCompleteTextView.getText().toString();
        if (!TextUtils.isEmpty(enteredBrandName)) {
	        BrandItem item = CollectionUtilsKt.findFirst(autoCompleteTextViewAdapter.getAllItems(), item1 -> item1.getName().equals(enteredBrandName));
	        if (item != null) {
		        selectTenant(item);
		        brandAutoCompleteTextView.dismissDropDown();
		        UserDefaultsHelper.getInstance().setLastBrandNameSelected(item.getName());
		        // selecting from the list of company brands.
		        boolean isStandardTenant = item.getKey().equals(Brand.shared().info.tenantId);
		        showCredentialsRows(true);
		        setupDemoRegisterSection(!isStandardTenant);
	        }
	        else {
		        resetSelectedBrand();
	        }
        }
    }

    /**
     * Walks the adapter's current items (getCount) and returns the first name equal to the
     * argument ignoring case, or null.
     */
    private BrandItem findBrandWithName(String name) {
        for (int index=0;index<autoCompleteTextViewAdapter.getCount();index++) {
            BrandItem item = autoCompleteTextViewAdapter.getItem(index);
            if (item.getName().equalsIgnoreCase(name)) {
                return item;
            }
        }
        return null;
    }

	/**
	 * Sets texts and visibility for the demo, register, intro video and VR controls. A true
	 * argument hides all of them. The brand flags are read before the isAdded check, which returns
	 * early because getString needs an attached fragment.
	 */
	private void setupDemoRegisterSection(boolean isStandardTenant) {

		boolean allowsRegistration = Brand.shared().info.allowsRegistration;
		boolean hasIntroductoryVideo = Brand.shared().info.hasIntroductoryVideo;
		boolean hasVRAppLink = Brand.shared().info.hasVRAppLink;
		boolean hasDemoMode = Brand.shared().info.hasDemoMode;

		if (!isAdded()) {
			return;
		}

        demoModeButton.setText(getString(R.string.demo_mode));
        registerButton.setText(getString(R.string.register));
        watchIntroVideoButton.setText(getString(R.string.watch_intro));
        watchSubventoryVRVideoButton.setText(String.format(getString(R.string.watch_vr), Brand.shared().info.appDisplayName()));
        // The VR button gets the get label here; processAppSettings switches it to the launch
        // label on the next settings update if the package is installed.
        installOrRunSubventoryVRButton.setText(String.format(getString(R.string.get_s_vr), Brand.shared().info.appDisplayName()));
		demoRegisterLabel.setText("");
		if (allowsRegistration) {
			if (hasDemoMode) {
				demoRegisterLabel.setText(getString(R.string.if_you_want_to_try_the_app_or_if_you_want_to_nregister_tap_below_));
			}
			else {
				demoRegisterLabel.setText(getString(R.string.if_you_want_to_register_tap_below));
			}
		}
		else {
			if (hasDemoMode)
				demoRegisterLabel.setText(getString(R.string.if_you_want_to_try_the_app_tap_below));
		}
		// Example: with a false argument, registration on and demo mode off, the label and demo
		// button are hidden while the register button shows. The VR buttons also need a scheme
		// from app settings.
		demoRegisterLabel.setVisibility((!isStandardTenant && allowsRegistration && hasDemoMode)?View.VISIBLE:View.GONE);
		registerButton.setVisibility((!isStandardTenant && allowsRegistration)?View.VISIBLE:View.GONE);
		demoModeButton.setVisibility((!isStandardTenant && hasDemoMode)?View.VISIBLE:View.GONE);
		watchIntroVideoButton.setVisibility((!isStandardTenant && hasIntroductoryVideo)?View.VISIBLE:View.GONE);
		watchSubventoryVRVideoButton.setVisibility((!isStandardTenant && hasVRAppLink && subventoryVRSchemeString != null)?View.VISIBLE:View.GONE);
		installOrRunSubventoryVRButton.setVisibility((!isStandardTenant && hasVRAppLink && subventoryVRSchemeString != null)?View.VISIBLE:View.GONE);
    }

	/**
	 * Records the chosen brand; signInAction and demoModeSignIn copy its key and name into the
	 * request.
	 */
	private void selectTenant(BrandItem brand) {
		ZYLog.log("selected tenant: %s [%s]", brand.getName(), brand.getKey());
		selectedBrand = brand;
	}

 	/**
 	 * Enabled only when no release notes check is pending, the store and id fields have non-blank
 	 * text and the password is non-empty; the password is not trimmed, so spaces count.
 	 */
 	private void checkPartnerSignInButton() {

	    boolean enabled = !releaseNotesCheckLaunched && partnerStoreTextField.getText().toString().trim().length()>0
                && partnerIdTextField.getText().toString().trim().length()>0
                && partnerPasswordTextField.getText().toString().length()>0;
        partnerSignInButton.setEnabled(enabled);
    }

    /**
     * Both access-code fields must be non-blank after trimming, and no release notes check may be
     * pending.
     */
    private void checkAccessCodeSignInButton() {
	    boolean enabled = !releaseNotesCheckLaunched && accessCodeTextField.getText().toString().trim().length()>0
		    	&& accessCodeStoreTextField.getText().toString().trim().length()>0;
	    accessCodeSignInButton.setEnabled(enabled);
    }

    /**
     * Keyboard return from the partner id moves to the password. Return from the access code or
     * the password submits only when every required field is filled. Any other field does nothing.
     */
    private void textFieldShouldReturn(TextView control) {
        if (control == partnerIdTextField) {
            partnerPasswordTextField.requestFocus();
        }
        else if (control == accessCodeTextField) {
            View errorField = readyForSignIn();
            if (errorField == null) {
                signInAction(context, null);
            }
        }
        else if (control == partnerPasswordTextField) {
            View errorField = readyForSignIn();
            if (errorField == null) {
                signInAction(context, null);
            }
        }
    }

    /**
     * Hides the progress dialog on the calling thread and posts the rest to the activity, so
     * nothing runs when the fragment is detached. On error it focuses the given field, shows a
     * friendly message, reveals the forgot-access-code button in access-code mode and clears
     * isLoggingIn. On success it keeps the lookup, then offers fingerprint saving for access-code
     * sign-ins outside the fingerprint flow, or goes to the license check.
     */
    private void handleSignInResponseWithHUD(View firstResponder, final AuthorizationService.AccessCodeLookup accessCodeLookup, SVError error) {
        ProgressDialogManager.getInstance().hide();
        runOnUiThread(() -> {
	        if (error != null) {
		        firstResponder.requestFocus();
		        UIAlertView.showAlertWithTitle(callback, getString(R.string.sign_in_failed), signInFailureMessageWithError(error), getString(R.string.ok));

		        if (accessCodePanel.getVisibility() == View.VISIBLE) {
			        final Button forgotAccessCodeButton = accessCodePanel.findViewById(R.id.forgotAccessCodeButton);
			        forgotAccessCodeButton.setVisibility(View.VISIBLE);
			        // Inside the lambda, this is the fragment, so the listener can call
			        // forgotAccessCodeAction.
			        forgotAccessCodeButton.setOnClickListener(new ForgotAccessCodeClickListener(this));
		        }
		        isLoggingIn = false;
	        } else {
		        holdAccessCodeLookup(accessCodeLookup);
		        if (!signInFromFingerPrintFlow && signInInfo.userId == null) {
					ShowFingerPrintOptionsDialog();
		        }
		        else {
		        	verifyLicenseAgreement(context);
		        }
	        }
        });
	}

	/**
	 * Ignored while a sign-in is running; otherwise it hides the keyboard and asks for
	 * confirmation before signing in to demo mode.
	 */
	private void demoModeAction(View view) {

		if (isLoggingIn) {
			return;
		}

		Utilities.dismissKeyboard(getActivity(), view);

        UIAlertView.showAlertWithTitle(callback, getActivity().getString(R.string.demo_mode_advisory),
                getActivity().getString(R.string.you_will_be_using_the_app_in_demo_mode_in_that_mode_you_will_not_be_able_to_upload_any_week_end_inventory_or_delivery_to_your_pos_),
                null, getActivity().getString(R.string.ok), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                demoModeSignIn();
                return false;
            }
        });
    }

	/**
	 * Demo sign-in goes through the access-code path with a fixed store number. The code comes
	 * from app settings, or a built-in value when settings supply none. signedInStoreNumber is not
	 * updated here.
	 */
	private void demoModeSignIn() {

        String accessCode = TextUtils.isEmpty(demoStoreAccessCode)? "808209" : demoStoreAccessCode;

        SignInInfo signInInfo = new SignInInfo();
        signInInfo.storeNumber = "99999";
        signInInfo.accessCode = accessCode;
        if (selectedBrand != null) {
            signInInfo.tenantId = selectedBrand.getKey();
            signInInfo.tenantName = selectedBrand.getName();
        }
        attemptSignInWithStore(signInInfo);
    }

	/**
	 * If the VR package is installed, its launch intent is started. Otherwise the market URI is
	 * opened, falling back to the web store page when no app handles market links.
	 */
	private void installOrRunSubventoryVRAction() {
		if (appIsInstalled(subventoryVRSchemeString)) {
			ZYLog.log("Launching Subventory VR: %s", subventoryVRSchemeString);
			startActivity(callback.getPackageManager().getLaunchIntentForPackage(subventoryVRSchemeString));
		}
		else {
			ZYLog.log("Getting Subventory VR App: %s", subventoryVRDownloadURLString);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + subventoryVRDownloadURLString)));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + subventoryVRDownloadURLString)));
			}
		}
	}

	/**
	 * Needs a store number from an earlier submit and returns silently without one. After
	 * confirmation it shows progress and submits the self-service recovery;
	 * RecoverAccessCodeCallback receives the result.
	 */
	public final void forgotAccessCodeAction() {
		if (TextUtils.isEmpty(signedInStoreNumber)) {
			// shouldn't happen
			return;
		}
		UIAlertView.showAlertWithTitle(requireActivity(), getString(R.string.recover_access_code),
				getString(R.string.instruction_recover_sent, signedInStoreNumber), getString(R.string.cancel), getString(R.string.proceed), message -> {
			CommonServiceClient sharedClient = CommonServiceClient.Companion.getShared();
					ProgressDialogManager.getInstance().show(getParentFragmentManager(), "", "");
			sharedClient.submitAccessCodeSelfService(signedInStoreNumber, new RecoverAccessCodeCallback(SignInFragmentMain.this));
					return false;
		        });
	}

	private void registerAction() {
 		startActivity(new Intent(callback, RegisterActivity.class));
    }

    /**
     * Called once all bulletins have been viewed; continues to store picking if still attached.
     */
    @Override
    public void completed() {
        presentBulletinsCompleted();
    }

    /**
     * The action bar gets an empty store number, a help button, a refresh button and, when
     * conditions allow, a fingerprint button. Help replaces the main frame with a restricted
     * HelpFragment, allowing state loss so a late tap does not throw. Refresh downloads the brand
     * list again.
     */
    @Override
    public void initActionBar(Context context, final LinearLayout view) {
        super.initActionBar(context, view);
        actionBar.setStoreNumberFromSignin("");

        actionBar.setRightButton(getString(R.string.help), view1 -> {

            if (getActivity() != null) {
                Fragment newFragment = new HelpFragment();
                Bundle args = new Bundle();
                args .putBoolean("restricted", true);
                newFragment.setArguments(args);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, newFragment, null);
                transaction.commitAllowingStateLoss();
            }
        });

		actionBar.setRightExtraImageButton(R.drawable.ic_refresh, view12 -> {
			checkAndDownloadBrands();
		});

        // The fingerprint button appears only when an encrypted login is saved, biometrics are
        // supported, the setting is USE_FINGERPRINT and fingerprint sign-in is enabled; tapping it
        // decrypts.
        if (!TextUtils.isEmpty(UserDefaultsHelper.getInstance().getEncryptedLogin())) {
			if (SignInHelper.getInstance().deviceSupportsAuthenticationWithBiometrics(context) && UserDefaultsHelper.getInstance().getFingerPrintSettings() == USE_FINGERPRINT) {
				if(UserDefaultsHelper.getInstance().getFingerPrintSignInEnabled()) {
					actionBar.setLeftImageButton(R.drawable.ic_fingerprint, view12 -> {
						if (isAdded()) {
							showFingerPrintDialog(context, false);
						}
					});
				}
			}
		}
    }

	/**
	 * Shows the fingerprint prompt, encrypting after a sign-in or decrypting to restore one. If
	 * authentication cannot start, it clears isLoggingIn, marks the fingerprint flow and reports
	 * the error; in encrypt mode it then continues to the license check. A changed fingerprint
	 * while decrypting asks the user to sign in with credentials instead.
	 */
	private void showFingerPrintDialog(final Context context, boolean encrypting) {
		if (initFingerPrintIfApplicable(encrypting)) {
			if (UserDefaultsHelper.getInstance().hasChangedFingerprint() && !encrypting) {
				UIAlertView.showAlertWithTitle(requireActivity(), getString(R.string.fingerprint_has_changed),
						getString(R.string.please_sign_in_again_using_your_credentials_to_associate_with_your_finger_print));
				signInFromFingerPrintFlow = false;
			} else {
				useFingerprintDialog = UIAlertView.showAlertWithIconTitle(getActivity(),
						context.getString(R.string.fingerprint_for) + " " + Brand.shared().info.appDisplayName(),
						context.getString(R.string.fingerprint_message),
						context.getString(R.string.cancel),
						null,
						R.drawable.ic_fingerprint_black,
						new Handler.Callback() {
							@Override
							public boolean handleMessage(Message msg) {
								// Cancelling while saving stores SKIP, removes any saved login and
								// hides the action bar fingerprint button.
								if (encrypting) {
									UserDefaultsHelper.getInstance().setFingerprintSettings(SignInFragmentMain.this.context, SKIP);
									UserDefaultsHelper.getInstance().saveLoginEncrypted(SignInFragmentMain.this.context, null);
									actionBar.hideLeftImageButton();
								}
								return false;
							}
						});
				// Dismissal, whether by cancel or by the success handler, cancels authentication
				// and sets the flag, so the next successful sign-in skips the fingerprint offer.
				useFingerprintDialog.setOnDismissListener(dialog -> {
					isLoggingIn = false;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						helper.cancelFingerPrintAuthentication();
						signInFromFingerPrintFlow = true;
					}
				});
			}
		}
		else {

			isLoggingIn = false;
			signInFromFingerPrintFlow = true;
			if (encrypting) {
				UIAlertView.showAlertWithTitle(requireActivity(), "", "An error occurred while taking fingerprint. Credentials not saved.", message -> {
					verifyLicenseAgreement(SignInFragmentMain.this.context);
					return false;
				});
			}
			else {
				UIAlertView.showAlertWithTitle(requireActivity(),"", "An error occurred while taking fingerprint. Couldn't restore encrypted credentials");
			}
		}
	}

	/**
	 * Records the mode in savingLogin, then needs biometrics and API 23. It gets the
	 * AndroidKeyStore, lets SignInHelper generate the key and a cipher for the mode, wraps the
	 * cipher for FingerprintManager and starts authentication. It returns true only when
	 * authentication started; keystore or cipher exceptions go to Crashlytics and return false.
	 */
	private boolean initFingerPrintIfApplicable(boolean encrypting) {
		savingLogin = encrypting;
		if (!SignInHelper.getInstance().deviceSupportsAuthenticationWithBiometrics(callback)) {
			return false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

			try {
				keyStore = KeyStore.getInstance("AndroidKeyStore");
				SignInHelper.getInstance().generateKey(keyStore);

				Cipher cipher = SignInHelper.initCipher(keyStore, encrypting);

				FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);

				helper = new SignInHelper.FingerprintHandler(callback) {
					@Override
					public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
						// On success the dialog is dismissed and the access-code radio is checked,
						// since only access-code credentials are stored.
						FingerprintManager.CryptoObject cryptoObject = result.getCryptoObject();
						Cipher cipher = cryptoObject.getCipher();
						if (useFingerprintDialog != null && useFingerprintDialog.isShowing()) {
							useFingerprintDialog.dismiss();
							isLoggingIn = false;
						}
						signInTypeAccesCodeButton.setChecked(true);
						try {
							// Encrypt mode needs signInInfo from a successful sign-in. Store
							// "1234" and code "5678" become "1234_5678", encrypted as UTF-8 and
							// saved Base64-encoded. Decrypt mode reverses this and splits on the
							// underscore to refill the store and code fields before submitting.
							if (encrypting) {
								// Encrypt and save the user credentials
								byte[] encryptedData = cipher.doFinal((signInInfo.storeNumber + "_" + signInInfo.accessCode).getBytes("UTF-8"));
								String encoded = Base64.encodeToString(encryptedData, Base64.DEFAULT);
								UserDefaultsHelper.getInstance().saveLoginEncrypted(SignInFragmentMain.this.requireContext(), encoded);
								verifyLicenseAgreement(SignInFragmentMain.this.context);
								UserDefaultsHelper.getInstance().setHasChangedFingerprint(false);
							} else {
								//Perform auto-sign in
								String encrypted = UserDefaultsHelper.getInstance().getEncryptedLogin();
								String login = new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), "UTF-8");
								String[] decrypted = login.split("_");
								if (!TextUtils.isEmpty(decrypted[0]) || !TextUtils.isEmpty(decrypted[1])) {
									accessCodeTextField.setText(decrypted[1]);
									accessCodeStoreTextField.setText(decrypted[0]);
									Diagnostics.leaveBreadcrumb("Decrypted credentials and signing in");
								}
								signInAction(SignInFragmentMain.this.context, null);
							}

						} catch (BadPaddingException | UnsupportedEncodingException | IllegalBlockSizeException e) {
							// Cipher or encoding failures are recorded to Crashlytics and nothing
							// further happens in this handler.
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					}
				};
				helper.startAuth(fingerprintManager, cryptoObject);

				return true;
			} catch (NoSuchPaddingException | NoSuchAlgorithmException | IOException | CertificateException |
					UnrecoverableKeyException | InvalidKeyException | KeyStoreException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
		return false;

	}

	/**
	 * Wraps the friendly text in the standard prefix, giving the unable-to-sign-in text followed
	 * by "(message)".
	 */
	private String signInFailureMessageWithError(SVError error) {
		String friendlyMessage = friendlyMessageFromError(error);
		return getString(R.string.unable_to_sign_in_) + "(" + friendlyMessage + ")";
	}

	/**
	 * Parses the error description as JSON. An errorCode of "401" maps to the unauthorized
	 * message. An errorCode of "404" maps to the unacceptable-status text with the code repeated,
	 * for example "... 404. (... 404)". Any other code, no code or non-JSON returns the raw
	 * description.
	 */
	private String friendlyMessageFromError(SVError error) {
		JSONObject errorJSON = JSONHelper.objectFromJSONString(error.description);
		if (errorJSON != null) {
			String errorCode = errorJSON.optString("errorCode", null);
			if (errorCode != null) {
				if (errorCode.equals("401")) {
					return getString(R.string.unauthorized_access_please_sign_in_again);
				} else if (errorCode.equals("404")) {
					return getString(R.string.response_status_code_was_unacceptable_) + " " + errorCode + ". (" + getString(R.string.status_code_) + " " + errorCode + ")";
				}
			}
		}
		return error.description;
	}

	/**
	 * Does nothing when detached, so completions arriving after onDetach are dropped.
	 */
	private void runOnUiThread(Runnable r) {
		if (callback != null) {
			callback.runOnUiThread(r);
		}
	}

	private void showContextDialog() {
		// Show the sign in context help only once and only while attached
		if (callback == null || contextHelpDialogShown) {
			return;
		}
		contextHelpDialogShown = true;
		// The activity is captured so the completion shows help on it even if callback is cleared
		// in the meantime.
		final MainActivity activity = callback;
		ContextHelpManager.updateContextHelpFromCloudWithCompletion(activity, new RestServiceClient.CompletionHandlerDynamicParams() {
			@Override
			public void callback(Object... params) {
				activity.showContextHelpDialog(null, "signIn");
			}
		});
	}

	/**
	 * Shows progress and fetches the current license version and URL. A completion error skips the
	 * agreement and proceeds as accepted. An agreement that is not current opens
	 * LicenseAgreementActivity with request code 1002, whose result is handled in
	 * onActivityResult. Otherwise it completes as accepted.
	 */
	private void verifyLicenseAgreement(final Context context) {

		ProgressDialogManager.getInstance().show(this.getFragmentManager(), "",
				context.getString(R.string.loading_));

		// Authorization services client
		final AuthorizationService authService = new AuthorizationService();

		// Grab latest license agreement terms
		authService.licenseAgreementVersionAndURLWithCompletion(new RestServiceClient.CompletionHandlerDynamicParams() {
			@Override
			public void callback(Object... params) {

				// The completion's parameters are the version, the URL and the error, in that
				// order.
				String licenseAgreementVersion = (String) params[0];
				String licenseAgreementURL = (String) params[1];
				com.bridabex.inventoryapp.utilities.Error error = (com.bridabex.inventoryapp.utilities.Error) params[2];

				// Hide processing indicator
				ProgressDialogManager.getInstance().hide();

				if (error == null) {

					// Verify that the license agreement is current
					if (!authService.isLicenseAgreementCurrentWithVersion(context, licenseAgreementVersion)) {

						Intent licenseAgreementIntent = new Intent(callback, LicenseAgreementActivity.class);
						licenseAgreementIntent.putExtra("licenseAgreementVersion", licenseAgreementVersion);
						licenseAgreementIntent.putExtra("licenseAgreementURL", licenseAgreementURL);
						startActivityForResult(licenseAgreementIntent, 1002); // 1002=Result from LicenseAgreementActivity
					}
					else { // Accepted already
						verifyLicenceAgreementCompleted(true);
					}
				}
				else {
					verifyLicenceAgreementCompleted(true);
				}
			}
		}, context);
	}

	/**
	 * Acceptance presents bulletins after a 200 ms delay so the agreement screen can finish
	 * hiding. Refusal signs out. The fragment's view must still exist when this runs.
	 */
	private void verifyLicenceAgreementCompleted(boolean result) {

		if (result) {
			// Wait a bit for the Agreement screen to hide
			// before showing bulletins
			getView().postDelayed(() -> {
				if (callback != null) {
					bulletinListHelper.presentBulletins(SignInFragmentMain.this, callback);
				}
			}, 200);
		}
		else {
			// Don't proceed to the next screen
			signOutAndResetCredentials();
		}
	}

	/**
	 * Only the guard flag and the server session are reset; the entered form values stay in place.
	 */
	private void signOutAndResetCredentials() {
		isLoggingIn = false;
		// Sign out
		new AuthorizationService().signOut(context);
	}

    private void presentBulletinsCompleted() {

        if (callback != null) {
			pickStore();
		}
	}

	/**
	 * Flips between the two keyboard types and applies the new one to both store fields at once.
	 * NumericOnly uses a number-class type here, while the focus listeners later apply a
	 * phone-class type.
	 */
	private void toggleKeyboardType() {
        storeNumberKeyboardType = (storeNumberKeyboardType == StoreNumberKeyboardType.NumericOnly)? StoreNumberKeyboardType.AlphaNumeric: StoreNumberKeyboardType.NumericOnly;

        updateKeyboardButton();
        int inputType = (storeNumberKeyboardType == StoreNumberKeyboardType.NumericOnly)? InputType.TYPE_CLASS_NUMBER: InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        accessCodeStoreTextField.setInputType(inputType);
        partnerStoreTextField.setInputType(inputType);
    }

    /**
     * The label names the keyboard the next tap switches to.
     */
    private void updateKeyboardButton() {

        if (storeNumberKeyboardType == StoreNumberKeyboardType.NumericOnly) {
            keyboardTypeButton.setText(R.string.full_keyboard);
        }
        else if (storeNumberKeyboardType == StoreNumberKeyboardType.AlphaNumeric) {
            keyboardTypeButton.setText(R.string.number_pad);
        }
    }

	/**
	 * The keyboard toggle footer shows only while a store number field has focus.
	 */
	private void keyboardDisplayed() {
    	if (accessCodeStoreTextField.hasFocus() || partnerStoreTextField.hasFocus()) {
			keyboardOptionFooter.setVisibility(View.VISIBLE);
		}
		else {
			keyboardOptionFooter.setVisibility(View.GONE);
		}
	}

    private void keyboardHidden() {
        keyboardOptionFooter.setVisibility(View.GONE);
    }

	/**
	 * Keeps the lookup only when the current user signed in by partner id; for any other type the
	 * held lookup is cleared.
	 */
	private void holdAccessCodeLookup(AuthorizationService.AccessCodeLookup lookup) {

		// Hold the access code lookup
		// if another attempt will be made
		User u = User.Companion.getCurrent();
		accessCodeLookup = u.getSignInType() != UserSignInType.PartnerId? null: lookup;
	}

	/**
	 * Loads the authorized stores for a saved session. A request in progress makes this return;
	 * already-loaded stores go straight to pickStore. The completion passes the lookup and an
	 * error message string. An error shows an alert and signs out on the UI thread; otherwise the
	 * lookup is kept and the license check starts.
	 */
	private void loadStoresForSignedInUser() {
        if (loadingStores) {
            return;
        }
        if (loadedStores) {
            pickStore();
            return;
        }

        loadingStores = true;
        loadedStores = false;

        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getActivity().getString(R.string.authorizing_stores_));

        AuthorizationService authService = new AuthorizationService();
        authService.updateListOfStoresWithCompletion(context, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {

                ProgressDialogManager.getInstance().hide();

                AuthorizationService.AccessCodeLookup accessCodeLookup = (AuthorizationService.AccessCodeLookup) params[0];
                Object errorMessage = params[1];
                if (errorMessage != null) {
                    // Errors
                    SignInFragmentMain.this.runOnUiThread(() -> {
						UIAlertView.showAlertWithTitle(callback, getActivity().getString(R.string.sign_in_failed), (String) errorMessage);
						signOutAndResetCredentials();
					});
                }
                else {
	                holdAccessCodeLookup(accessCodeLookup);

					verifyLicenseAgreement(context);
                }
            }
        });
    }

    /**
     * Uses the authorized stores sorted by number. No stores, or a null first entry, shows the
     * no-stores alert. Exactly one store that matches the entered number (brand suffix allowed)
     * becomes current. One store that does not match shows a not-licensed message whose OK opens
     * store selection. More than one store always opens selection.
     */
    private void pickStore() {

        List<Store> stores = StoreManager.authorizedStoresSortedByNumber();
        if (stores.size() == 0) {
            noStoresAlert();
            return;
        }
        Store store = stores.get(0);
        if (store == null) {
            noStoresAlert();
            return;
        }

        if (stores.size()==1) {
			// The selected brand's suffix is used when present, otherwise an empty suffix. For
			// example, "1234" with suffix "x" matches store "1234X".
			if (isSameStoreNumber(signInInfo.storeNumber, store.getNumber(), selectedBrand != null && selectedBrand.getSuffix() != null ? selectedBrand.getSuffix() : "")) {
				pickSingleStore(store);
			}
			else {
				String messge = getString(R.string.store_sign_in_no_license, signInInfo.storeNumber, Utilities.getUtilities().getAppName(context));
				if (Brand.shared().info.allowsRegistration) {
					messge += (" " + getString(R.string.tap_to_register));
				}
				AlertDialog dialog;
            	dialog = new AlertDialog.Builder(callback).create();
				dialog.setMessage(messge);
				dialog.setCancelable(false);
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (DialogInterface.OnClickListener) (dialog1, which) -> selectStore());
				dialog.show();
			}
        }
        else {
            selectStore();
        }
    }

    /**
     * Started through the activity so the result arrives there under PickStoreRequestCode. The
     * lookup is passed along and then cleared, so a later selection does not reuse it.
     */
    private void selectStore() {

        SignInFragmentMain.this.runOnUiThread(() -> {
            Intent storeSelectionIntent = new Intent(callback, StoreActivity.class);
            storeSelectionIntent.putExtra("fromSignIn", true);

            storeSelectionIntent.putExtra("AccessCodeLookup", accessCodeLookup);
            storeSelectionIntent.putExtra("signedInStore", signedInStoreNumber);

            getActivity().startActivityForResult(storeSelectionIntent, Constants.PickStoreRequestCode);
            accessCodeLookup = null;
        });
    }

    /**
     * Makes the store current through StoreManager. The configuration-completed flag is set
     * whatever the outcome. On the UI thread, success resets the inventory tree and starts the
     * main scene, and failure signs out; both clear isLoggingIn.
     */
    private void pickSingleStore(final Store store) {
        accessCodeLookup = null;
        StoreManager.becomeCurrentStoreWithView(callback, store, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                UserDefaultsHelper.getInstance().setUpdateConfigurationCompleted(true);
                SignInFragmentMain.this.runOnUiThread(() -> {

					final Boolean becameCurrent = (Boolean) params[0];

					isLoggingIn = false;

					if (becameCurrent) {
						InventoryTreeItem.setCurrentInventoryTree(null);

						callback.setStartupScene(true);
					}
					else {
						signOutAndResetCredentials();
					}
				});
            }
        });
    }

	/**
	 * Clears the held lookup and the guard, then builds the message from the brand's registration
	 * and demo flags plus the support address. The second button opens a support email.
	 */
	private void noStoresAlert() {
        accessCodeLookup = null;
        isLoggingIn = false;
        runOnUiThread(() -> {
			String msg = getString(R.string.there_were_no_authorized_restaurants_available_for_your_sign_in);
			if (Brand.shared().info.allowsRegistration) {
				if (Brand.shared().info.hasDemoMode)
					msg += " " + getString(R.string.please_register_first_or_use_demo_mode);
				else
					msg += " " + getString(R.string.please_register_first);
			}
			else if (Brand.shared().info.hasDemoMode)
				msg += " " + getString(R.string.please_use_demo_mode);
			msg += " " + String.format(getString(R.string.contact_support_for_further_assistance_at_s), Brand.shared().info.supportEmailAddress);

			String title = getString(R.string.no_authorized_stores);

			UIAlertView.showAlertWithTitle(callback, title, msg, getString(R.string.ok), getString(R.string.support), message -> {
				EmailService.emailSupportFromViewController(getActivity());
				return false;
			});
		});
    }
}
