package com.bridabex.inventoryapp.leftMenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.HelpFragment;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.Calendar;

public class ApplicationInfoFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * The view fields are filled by initUI and stay null until onCreateView has run.
	 */
	public Button webSiteLinkButton;
	public Button watchIntroVideoButton;
	public Button watchVRVideoButton;
	public Button rateAppButton;
	public Button versionInfoLabel;
	public TextView headerTitle;
	public TextView appName;

	/**
	 * initUI must run first, because initListeners and the text setup below use the fields it
	 * fills.
	 */
	private void init(View view) {
		initUI(view);
		initListeners();
		String debug = SubWayApplication.Companion.isDebugMode() ? getActivity().getString(R.string.debug_) : "";
		String versionName = Utilities.getUtilities().getVersionName(getActivity());
		String appDisplayName = Brand.shared().info.appDisplayName();
		appName.setText(appDisplayName);
		String versionCode = Utilities.getUtilities().getVersionCode(getActivity());
		// Builds the version line from the v_s_sbuild_s_ template. The arguments are the version
		// name, the debug marker and the version code, in that order; the marker is empty outside
		// debug mode.
		versionName = String.format(getActivity().getString(R.string.v_s_sbuild_s_), versionName, debug, versionCode);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		StringBuilder sb = new StringBuilder().append(versionName).append(String.format(getString(R.string.copyright_message), year, Brand.shared().info.copyrightCompanyName));
		versionName = sb.toString();
		versionInfoLabel.setText(versionName);
		rateAppButton.setText(String.format("Rate %s", appDisplayName));
		webSiteLinkButton.setText(Brand.shared().info.webPageDisplay);
		watchIntroVideoButton.setText(R.string.watch_intro);
		watchVRVideoButton.setText(String.format(getString(R.string.watch_vr), appDisplayName));
		headerTitle.setText(ContextExtensionsKt.resolveString(R.string.about));

		// Uses GONE rather than INVISIBLE, so a brand without the video leaves no gap in the
		// layout.
		watchIntroVideoButton.setVisibility(Brand.shared().info.hasIntroductoryVideo ? View.VISIBLE : View.GONE);
		watchVRVideoButton.setVisibility(Brand.shared().info.hasVRAppLink ? View.VISIBLE : View.GONE);
	}

	private void initListeners() {
		rateAppButton.setOnClickListener(this);
		webSiteLinkButton.setOnClickListener(this);
		watchIntroVideoButton.setOnClickListener(this);
		watchVRVideoButton.setOnClickListener(this);
		versionInfoLabel.setOnClickListener(this);
	}

	private void initUI(View view) {
		webSiteLinkButton	= view.findViewById(R.id.btnSitelink);
		watchIntroVideoButton = view.findViewById(R.id.btnVideoLink);
		watchVRVideoButton	= view.findViewById(R.id.btnVideoVRLink);
		rateAppButton		= view.findViewById(R.id.btnRateApp);
		versionInfoLabel   	= view.findViewById(R.id.versionInfoLabel);
		appName			= view.findViewById(R.id.appName);
		headerTitle		 = view.findViewById(com.bridabex.GoVentory.R.id.text_title);
	}

	/**
	 * Opens the in-app webActivity and passes the address in the "url" extra.
	 */
	private void launchActivity(final String videoUrl) {
		Intent intent = new Intent(getActivity(), webActivity.class);
		intent.putExtra("url", videoUrl);
		startActivity(intent);
	}

	/**
	 * Hands the brand's web page address to whichever app handles ACTION_VIEW. startActivity
	 * throws ActivityNotFoundException if no app does.
	 */
	private void launchZippyWebsite() {
		Intent launchBrowser = new Intent(android.content.Intent.ACTION_VIEW);
		launchBrowser.setData(Uri.parse(Brand.shared().info.webPageURL));
		startActivity(launchBrowser);
	}

	@Override
	public void initActionBar(Context context, LinearLayout parentViewOfActionBar) {
		super.initActionBar(context, parentViewOfActionBar);
		if (User.Companion.getCurrent().isSignedOn()) {
			actionBar.showMenuButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MainActivity) getActivity()).toggle();
				}
			}, Utilities.getUtilities().menuSwipeListener(getActivity()));
			updateBadgeCount();
		}

		// The help topics open over this screen; onBackPressed returns from them.
		actionBar.setRightImageButton(R.drawable.ic_help, view -> {
			HelpFragment fragment = new HelpFragment();
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			// The tag and the back stack name are both HelpFragment's simple name, and
			// onBackPressed looks up the help screen by that same tag.
			transaction.replace(R.id.main_frame, fragment, HelpFragment.class.getSimpleName());
			transaction.addToBackStack(HelpFragment.class.getSimpleName());
			transaction.commitAllowingStateLoss();
		});
	}

	/**
	 * Returns true when it has handled back by popping the help screen. Otherwise it returns
	 * false, so the caller can fall back to its own handling.
	 */
	public boolean onBackPressed() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		if (fragmentManager.findFragmentByTag(HelpFragment.class.getSimpleName()) != null) {
			getActivity().getSupportFragmentManager().popBackStack();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's ID. A view without a matching case does nothing.
		switch (view.getId()) {
			case R.id.btnSitelink:
				launchZippyWebsite();
				break;
			case R.id.btnVideoLink:
				launchActivity(Brand.shared().info.introductoryVideoURL);
				break;
			case R.id.btnVideoVRLink:
				launchActivity(Brand.shared().info.subventoryVRVideoURL);
				break;
			case R.id.btnRateApp:
				Utilities.getUtilities().rateTheApp(getActivity());
				break;
			case R.id.versionInfoLabel: {
				// Replaces this screen without adding a back stack entry.
				// AppEnvironmentFragment.backPressed swaps this screen back in.
				AppEnvironmentFragment fragment = new AppEnvironmentFragment();
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.main_frame, fragment, null);
				transaction.commitAllowingStateLoss();
			}
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Diagnostics.leaveBreadcrumb("ApplicationInfoFragment");
		View v = inflater.inflate(R.layout.application_info, container, false);

		// Fills every view field from the inflated view before initActionBar runs and before the
		// view is returned.
		init(v);

		LinearLayout pv = v.findViewById(com.bridabex.GoVentory.R.id.parentView);
		initActionBar(getContext(), pv);
		return v;
	}
}
