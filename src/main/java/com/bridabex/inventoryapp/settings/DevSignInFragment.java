/*
 * Builds a developer screen for sign-in settings, covering the auto sign-out idle period,
 * inactivity mode, a test video player and the license agreement. Tapping the duration row opens
 * DurationPickerFragment targeted at this fragment with request code 1003, and onActivityResult
 * writes the chosen period to the account in a RealmService update, refreshes the label and
 * re-arms auto sign-out. A typed link that parses as a URL opens VideoPlayerActivity. The license
 * rows show or clear the approved version in UserDefaultsHelper, and another row fetches the
 * current version and URL from AuthorizationService to open LicenseAgreementActivity in view-only
 * mode.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.signinviews.LicenseAgreementActivity;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.DurationPickerFragment;

import java.net.MalformedURLException;
import java.net.URL;

public class DevSignInFragment extends BaseFragment {
    public Context context;
    public Account account;
    public View view;
    public TextView autoSignOutDuration;
    public RelativeLayout inactivityTimeout;
    public TextView tvresetlicenseagreement;

    public static final String MyPREFERENCES = "MyPrefs";
    public SharedPreferences sharedPref;

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public DevSignInFragment() {
        // EMPTY DEFAULT CONSTRUCTOR
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.dev_signin_permission, container, false);
        // The application context is kept for the license label and actions, which run after this
        // method returns.
        context = getActivity().getApplicationContext();
        account = AccountManager.currentAccount(context);
        sharedPref = getActivity().getSharedPreferences(
                DevSignInFragment.MyPREFERENCES, Context.MODE_PRIVATE);

        final EditText videoText = view.findViewById(R.id.testVideoText);
        final Button watchButton = view.findViewById(R.id.watchButton);
        inactivityTimeout = view.findViewById(R.id.inactivityTimeout);
        final RelativeLayout autoSignOutContainer = view.findViewById(R.id.autoSignOutContainer);

        inactivityTimeout.setOnClickListener(v -> {
            Intent setInactivityModeIntent = new Intent(getActivity(), InactivityModeActivity.class);
            startActivity(setInactivityModeIntent);
        });

        autoSignOutDuration = view.findViewById(R.id.autoSignOutDuration);
        // The label is filled from the account at once, so a current account must exist when the
        // view is built.
        autoSignOutDuration.setText(getDurationFromMilliseconds(account.getAutoSignOutIdlePeriod()));
        autoSignOutContainer.setOnClickListener(v -> {
            DurationPickerFragment autoSignOutDialog = new DurationPickerFragment();
            // Targeting this fragment with 1003 sends the picker's result to this fragment's
            // onActivityResult, which checks for that code.
            autoSignOutDialog.setTargetFragment(this, 1003);
            autoSignOutDialog.show(getFragmentManager(), "");
        });

        // Clears any leftover text so the video field always starts empty.
        videoText.setText(null);
        watchButton.setOnClickListener(v -> {
            String videoLink = videoText.getText().toString().trim();
            // validateUrl returns null for empty or malformed input, and in that case the tap does
            // nothing.
            URL url = validateUrl(videoLink);
            if (url != null) {
                Intent watchVideoIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                // The parsed URL's string form is passed on rather than the raw text.
                watchVideoIntent.putExtra("videoLink", url.toString());
                startActivity(watchVideoIntent);
            }
        });

        tvresetlicenseagreement = view.findViewById(R.id.tvresetlicenseagreement);
        // The label is set before the click handlers so it already shows the stored version.
        updateLicenseAgreementButton(context);
        RelativeLayout rlvresetlicenseagreement = view.findViewById(R.id.rlvresetlicenseagreement);
        rlvresetlicenseagreement.setOnClickListener(v -> resetLicenseAgreementVersionAction(context));
        RelativeLayout rlvviewlicenseagreement = view.findViewById(R.id.rlvviewlicenseagreement);
        rlvviewlicenseagreement.setOnClickListener(v -> viewLicenseAgreementAction(context));

        final LinearLayout parentLayout = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, parentLayout);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the duration picker's request code 1003 with an OK result carries a new idle period.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            long milliseconds = data.getLongExtra("milliseconds", 0);
            // The account is written first, and the label below is then refreshed from the same
            // milliseconds value, so both stay in step.
            RealmService.getInstance().update(realm -> account.setAutoSignOutIdlePeriod(milliseconds));
            // Example: 5400000 ms shows "1h 30m", and a value under one minute shows "0m".
            autoSignOutDuration.setText(getDurationFromMilliseconds(milliseconds));
            // The running idle timer takes the new period without signing in again.
            if (account.isAutoSignOutWhenIdle()) {
                AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
            }
        }
    }


    /**
     * Return duration from milliseconds as a string in the format:
     * <p>
     * 1d 1h 1m
     */

    private String getDurationFromMilliseconds(long milliseconds) {
        // Example: 90061000 ms gives "1d 1h 1m", and any leftover seconds are dropped.
        String duration = "";
        long oneDayMillis = 24 * 60 * 60 * 1000;
        long oneHourMillis = 60 * 60 * 1000;
        long oneMinuteMillis = 60 * 1000;

        int days = (int) (milliseconds / oneDayMillis);
        milliseconds %= oneDayMillis;
        int hours = (int) (milliseconds / oneHourMillis);
        milliseconds %= oneHourMillis;
        int minutes = (int) (milliseconds / oneMinuteMillis);

        if (days != 0) {
            duration = duration + days + "d ";
        }
        if (hours != 0) {
            duration = duration + hours + "h ";
        }
        // A zero duration still gives "0m", so the label is never blank.
        if (minutes != 0 || duration.isEmpty()) {
          duration = duration + minutes + "m";
        }

        return duration;
    }

    private URL validateUrl(String theURL) {
        // null stays the result for empty input and for text that new URL rejects.
        URL thisURL = null;

        // TextUtils.isEmpty is true for both null and "", so those skip parsing altogether.
        if (!TextUtils.isEmpty(theURL)) {
            try {
                thisURL = new URL(theURL);
            } catch (MalformedURLException e) {
                // A malformed string is only logged, and the caller sees null.
                SubwayLog.e("Invalid url string: %s", e.getLocalizedMessage());
            }
        }

        return thisURL;
    }

    /**
     * With a stored version X the label reads as the reset text followed by " (X)", and with none
     * it is the bare reset text.
     */
    private void updateLicenseAgreementButton(Context context) {
        String licenseAgreementVersion = "";

        if (Utilities.getUtilities().stringIsNotNullOrEmpty(UserDefaultsHelper.getInstance().approvedLicenseAgreementVersion())) {
            licenseAgreementVersion = UserDefaultsHelper.getInstance().approvedLicenseAgreementVersion();
        }

        String strDevResetLicenseAgreement = context.getString(R.string.reset_licenseagreement_version);
        if (Utilities.getUtilities().stringIsNotNullOrEmpty(licenseAgreementVersion)) {
          strDevResetLicenseAgreement = strDevResetLicenseAgreement + " (" + licenseAgreementVersion + ")";
        }

        tvresetlicenseagreement.setText(strDevResetLicenseAgreement);
    }

    private void resetLicenseAgreementVersionAction(Context context) {
        // Stores an empty version and then rebuilds the label, which now shows the reset text
        // alone.
        UserDefaultsHelper.getInstance().setApprovedLicenseAgreementVersion(context, "");
        updateLicenseAgreementButton(context);
    }

    private void viewLicenseAgreementAction(Context context) {
        // The progress dialog opens before the request, and the callback hides it on both the
        // success and the error path.
        ProgressDialogManager.getInstance().show(getFragmentManager(), "", context.getString(R.string.loading_));
        AuthorizationService authService = new AuthorizationService();

        authService.licenseAgreementVersionAndURLWithCompletion(new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                // The callback's parameters are positional: version, then URL, then error, and the
                // casts depend on that order.
                String licenseAgreementVersion = (String)params[0];
                String licenseAgreementURL = (String)params[1];
                com.bridabex.inventoryapp.utilities.Error error = (com.bridabex.inventoryapp.utilities.Error)params[2];

                // Hiding comes before the branch so the dialog closes whether or not an error came
                // back.
                ProgressDialogManager.getInstance().hide();
                if(error == null) {
                    Intent licenseAgreementIntent = new Intent(getActivity(), LicenseAgreementActivity.class);
                    licenseAgreementIntent.putExtra("viewOnly", true);
                    licenseAgreementIntent.putExtra("licenseAgreementVersion", licenseAgreementVersion);
                    licenseAgreementIntent.putExtra("licenseAgreementURL", licenseAgreementURL);
                    // Results for request code 1002 pass only to super, because this fragment's
                    // handler acts on 1003 alone.
                    startActivityForResult(licenseAgreementIntent, 1002);
                }
                else {
                    // On error nothing is opened and the failure goes only to the log.
                    ZYLog.error("Error with License Agreement: ", error);
                }
            }
        }, context);
    }
}
