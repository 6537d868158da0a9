/*
 * Shows one store's details, chosen by the storeNumber intent extra, as title/value rows under a
 * header. For partner sign-ins it adds a footer to reset the store's access code and to toggle
 * whether the store may change its settings. A reset goes from the confirmation alert to
 * ResetAccessCodeHandler, which sends the request, then to ResetAccessCodeCallback, which hands
 * the response to handleResetAccessCodeResponse; that method saves the new code to the store
 * record and to accessCode, then rebuilds the rows. DetailsAdapter reads storeDetailItems on each
 * draw, so a rebuild must be followed by notifyDataSetChanged.
 */
package com.bridabex.inventoryapp.leftMenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.services.SubwayServiceResponse;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.services.userdefaults.UserSignInType;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.ActionBar;
import com.bridabex.inventoryapp.widget.BrandSwitch;
import com.bridabex.inventoryapp.widgets.BrandHeaderLabelView;

import app.store.rights.UpdateAccessRightsThread;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Class name: StoreDetailsActivity
 * Description: Displays store details in a list view
 */
public class StoreDetailsActivity extends BaseFragmentActivity {
	/**
	 * Number from the intent extra; the footer, the settings listener and updateAccessCodeCell
	 * each look the store up again by it.
	 */
	public String storeNumber;
	public ListView list;
	public LinearLayout container;
	public ActionBar actionBar;
	public LayoutInflater inflater;
	public List<StoreDetailItem> storeDetailItems = new ArrayList<>();
	public DetailsAdapter adapter;
	public Activity act;
	/**
	 * Code shown in the last row for partner sign-ins and sent with the reset request; it is
	 * replaced by the server's new code after a successful reset.
	 */
	public String accessCode;
	/**
	 * Id of the displayed store, kept so a successful reset can find the record to update by id.
	 */
	public int storeId;
	/**
	 * True when the current user signed in with a partner id; it decides both the footer and the
	 * access code row.
	 */
	public boolean partnerSignedIn;
	/**
	 * Passed to makeFromResponseObject while a reset response is parsed, and read for the alert
	 * when that yields no response.
	 */
	public com.bridabex.inventoryapp.utilities.Error error = new com.bridabex.inventoryapp.utilities.Error();
	/**
	 * Set when the user cancels the settings alert, so the listener skips the one switch change
	 * caused by restoring the old state, then clears itself.
	 */
	public boolean isCancelClicked = false;

	/**
	 * Name: StoreDetailsActivity constructor
	 * Description: Class constructor
	 */
	public StoreDetailsActivity() {
		// Starts empty until onCreate reads the intent extra.
		this.accessCode = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_details_activity);
		act = this;
		inflater = getLayoutInflater();

		// Without extras there is no store to show, so the else branch finishes the activity.
		if (getIntent().getExtras() != null) {
			// Read before getDetailsList and the footer check, since both depend on it.
			partnerSignedIn = User.Companion.getCurrent().getSignInType() == UserSignInType.PartnerId;
			accessCode = getIntent().getStringExtra("accessCode");
			storeNumber = getIntent().getStringExtra("storeNumber");
			Store store = StoreManager.findStore(storeNumber);
			if (store == null) {
				// No stored store matches the number, so there are no details to show.
				finish();
				return;
			}
			if (store != null) {
				storeId = store.getId();
			}

			// Built before the adapter is set, because getCount reads this list.
			storeDetailItems = getDetailsList(store);

			container = (LinearLayout) findViewById(com.bridabex.GoVentory.R.id.container);
			list = (ListView) findViewById(com.bridabex.GoVentory.R.id.list);
			adapter = new DetailsAdapter();
			// Header and footer are added before setAdapter, which older Android versions require.
			list.addHeaderView(addHeader(store.getNumber()));

			// Only partner sign-ins get the footer with the reset button and settings switch.
			if (partnerSignedIn) {
				list.addFooterView(addFooter());
			}

			list.setAdapter(adapter);

			actionBar = new ActionBar(act);

			// The warning depends on altConfigUsedForStore for the current store, which may differ
			// from the store shown here.
			if(StoreManager.currentStore()!=null && StoreManager.altConfigUsedForStore(StoreManager.currentStore())) {
				actionBar.showWarningIcon();
			}

			// Index 0 places the action bar above the list inside the container.
			container.addView(actionBar, 0);
		}
		else{
			finish();
		}
	}

	/**
	 * Class name: DetailsAdapter
	 * Description: Renders store detail rows
	 */
	public class DetailsAdapter extends BaseAdapter {

		/**
		 * Name: getCount
		 * Description: Returns the number of rows to render
		 * @return int //Number of rows to render
		 */
		public int getCount() {
			// One row per entry of storeDetailItems; the ListView adds the header and footer, and
			// they are not counted here.
			return storeDetailItems.size();
		}

		/**
		 * Name: getItem
		 * Description: Returns an instance of an unused object
		 * @return Object
		 */
		public Object getItem(int i) {
			return null;
		}

		/**
		 * Name: getItemId
		 * Description: Returns an unused long constant
		 * @param i
		 * @return long //long constant
		 */
		public long getItemId(int i) {
			return 0;
		}

		/**
		 * Name: getView
		 * Description: Renders row information
		 * @param position
		 * @param convertView
		 * @param parent
		 * @return View //Resulting row
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			// Recycled rows keep their ViewHolder in the tag, so the child views are looked up
			// only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_store_details_list, parent, false);
				convertView.setMinimumHeight((int) Utilities.getUtilities().convertDpToPixel(20, act));
				holder.titleView = (TextView) convertView.findViewById(com.google.firebase.R.id.title);
				holder.descriptionView = (TextView) convertView.findViewById(com.bridabex.GoVentory.R.id.description);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Text is set on every call, because a recycled row still shows the values of its
			// previous position.
			holder.titleView.setText(storeDetailItems.get(position).title);
			holder.descriptionView.setText(storeDetailItems.get(position).value);
			return convertView;
		}

		/**
		 * Class name: ViewHolder
		 * Description: Holds information for each store object
		 */
		public class ViewHolder {
			public TextView titleView;
			public TextView descriptionView;
		}
	}

	/**
	 * Name: getDetailsList
	 * Description: This method builds a list of StoreDetailItems to be displayed to the user
	 * @param store //Store to get the details for
	 * @return List<StoreDetailItem> //Comple list of store details for the store
	 */
	private List<StoreDetailItem> getDetailsList(Store store) {
		List<StoreDetailItem> tempList = new ArrayList<>();
		// Titles come from this array by index: entries 0 to 3 for the store fields and entry 4
		// for the access code, so partner sign-ins need at least five entries.
		String[] descriptions = getResources().getStringArray(R.array.store_details_list);

		tempList.add(new StoreDetailItem(descriptions[0], store.getPosSoftware()));
		tempList.add(new StoreDetailItem(descriptions[1], store.getDistCenterName()));
		tempList.add(new StoreDetailItem(descriptions[2], store.getDistCenterCode()));
		// When stringIsNotNullOrEmpty rejects the product flags, the row shows "(none)".
		tempList.add(new StoreDetailItem(descriptions[3], Utilities.getUtilities().stringIsNotNullOrEmpty(store.getIncludeProductFlags()) ? store.getIncludeProductFlags() : "(none)"));
		// Non-partners get four rows, while partners get five with the access code last.
		if (partnerSignedIn) {
			tempList.add(new StoreDetailItem(descriptions[4], accessCode));
		}
		return tempList;
	}

	/**
	 * Name: addHeader
	 * Description: Inflates the store detail header
	 * @param storeNumber
	 * @return View //Store detail header
	 */
	private View addHeader(String storeNumber) {
		View header = inflater.inflate(R.layout.item_store_detail_list_header, null);
		BrandHeaderLabelView label = (BrandHeaderLabelView)header.findViewById(com.bridabex.GoVentory.R.id.text_title);
		label.setText(getResources().getString(R.string.store_capital) + " " + storeNumber);
		return header;
	}

	/**
	 * Name: addFooter
	 * Description: Adds buttons to reset access code and change store settings with access code.
	 * @return View //Complete view for store details footer
	 */
	private View addFooter() {

		View footer = inflater.inflate(R.layout.item_store_detail_list_footer, null);
		Button resetAccessCode = footer.findViewById(com.bridabex.GoVentory.R.id.resetAccessCode);

		RelativeLayout canChangeStoreSettingsContainer = footer.findViewById(R.id.canChangeStoreContainer);
		ImageView dummyLineView = footer.findViewById(R.id.dummyLine);

		canChangeStoreSettingsContainer.setVisibility(View.VISIBLE);
		dummyLineView.setVisibility(View.VISIBLE);

		final BrandSwitch switchCanStoreChangeSettings = footer.findViewById(com.bridabex.GoVentory.R.id.switchCanStoreChangeSettings);

		// The switch starts at the stored canChangeSettings flag; setChecked runs before the
		// listener is attached, so it does not open the alert.
		Store store = StoreManager.findStore(storeNumber);
		if (partnerSignedIn) {
			switchCanStoreChangeSettings.setChecked(store.isCanChangeSettings());
		}

		switchCanStoreChangeSettings.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isCancelClicked) {
				isCancelClicked = false;
				return;
			}

			String alertTitle = getString(R.string.can_change_settings_);
			String alertMessage;
			// The flag is re-read from the store record rather than taken from isChecked, so the
			// alert text and the values sent describe the stored state being flipped.
			final boolean canChangeSettings = StoreManager.findStore(storeNumber).isCanChangeSettings();
			if (canChangeSettings) {
				alertMessage = getString(R.string.this_will_prevent_users_with_access_code_sign_in_to_make_save_changes_to_store_settings_proceed_);
			} else {
				alertMessage = getString(R.string.this_will_allow_users_with_access_code_sign_in_to_make_save_changes_to_store_settings_proceed_);
			}
			String cancel = getString(R.string.cancel);
			String proceed = getString(R.string.proceed);

			// The first listener handles cancel and the second handles proceed; both return false.
			UIAlertView.showAlertWithTitle(act, alertTitle, alertMessage, cancel, proceed, message -> {
				isCancelClicked = true;
				// Puts the switch back to the stored value; isCancelClicked was set first, so this
				// change does not reopen the alert.
				switchCanStoreChangeSettings.setChecked(canChangeSettings);
				return false;
			}, message -> {
				final SharedServiceClient client = ZYServiceClient.Companion.currentService();
				ProgressDialogManager.getInstance().show(getSupportFragmentManager(), null, getString(R.string.updating_));
				// Sends the flipped flag together with the previous one; the progress dialog shown
				// above is not hidden in this method.
				new UpdateAccessRightsThread(StoreDetailsActivity.this, "addFooter from StoreDetailsActivity", client, !canChangeSettings, canChangeSettings).start();
				return false;
			});
		});

		resetAccessCode.setOnClickListener(v -> resetAccessCodeAction(act));

		return footer;
	}

	/**
	 * Name: resetAccessCodeAction
	 * Description: Presents alert to user to ensure they want to reset access code
	 * @param activity
	 */
	private void resetAccessCodeAction(Activity activity) {
		// The handler carries this activity and the given activity, so the later callback and
		// error alert can reach both.
		Handler.Callback delegate = new ResetAccessCodeHandler(this, activity);
		UIAlertView.showAlertWithTitle(
				activity,
				activity.getString(R.string.reset_store_access_code),
				activity.getString(R.string.are_you_sure_you_want_to_reset_the_store_access_code_this_cannot_be_undone_),
				activity.getString(R.string.cancel),
				activity.getString(R.string.reset),
				delegate
		);
	}


	/**
	 * Every alert and row update in this method is posted with runOnUiThread, as the calling
	 * callback does for its own error alert.
	 */
	final void handleResetAccessCodeResponse(Context context, SharedServiceClient client, Object resObject) {
		// A null result falls to the last branch, whose alert shows the localizedDescription of
		// error, or the error_was_null text when error is null.
		SubwayServiceResponse resp = client.makeFromResponseObject(resObject, error);
		if (resp != null) {
			// A statusCode of 0 counts as success; any other code is reported in the alert of the
			// else branch.
			if (resp.statusCode == 0) {
				// The accessCode field of the JSON is read as an int; -1 is treated as no code
				// received.
				int accessCode = resp.json.optInt("accessCode");
				if (accessCode != -1) {
					String newAccessCode = String.valueOf(accessCode);
					this.accessCode = newAccessCode;
					final String code = accessCode + "";
					// The store is found by the storeId saved in onCreate and changed inside a
					// Realm transaction through RealmService.update.
					final Store store = StoreManager.storeById(storeId);
					RealmService.getInstance().update(new RealmService.OnTransaction() {
						@Override
						public void onTransactionBody(Realm realm) {
							store.setAccessCode(code);
						}
					});

					// The rows are rebuilt on the UI thread after the alert is shown, since
					// updateAccessCodeCell notifies the adapter.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							UIAlertView.showAlertWithTitle(act, getString(R.string.access_code_reset), getString(R.string.the_access_code_for_this_store_was_reset_));
							updateAccessCodeCell();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							UIAlertView.showAlertWithTitle(act, getString(R.string.unable_to_reset_access_code), getString(R.string.the_access_code_was_not_reset_for_this_store_there_were_problems_in_receiving_the_response_from_the_server));
						}
					});
				}
			} else {
				// The server's message is followed by its code in brackets; for example, a
				// statusMessage of "Denied" with code 5 ends the text with "Denied [5]".
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UIAlertView.showAlertWithTitle(act, getString(R.string.unable_to_reset_access_code), getString(R.string.the_access_code_was_not_reset_for_this_store_message_) + resp.statusMessage + " [" + resp.statusCode + "]");
					}
				});
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UIAlertView.showAlertWithTitle(act, getString(R.string.unable_to_reset_access_code), getString(R.string.the_access_code_was_not_reset_for_this_store_error_) + (error != null ? error.localizedDescription : getString(R.string.error_was_null)));
				}
			});
		}
	}

	/**
	 * Name: updateAccessCodeCell
	 * Description: Updates the access code cell with the new access code
	 */
	private void updateAccessCodeCell() {
		// Only partner sign-ins have an access code row, so other users need no rebuild.
		if (partnerSignedIn) {
			Store store = StoreManager.findStore(storeNumber);
			// getDetailsList takes the code from the accessCode field, which was set before this
			// call, not from the store record.
			storeDetailItems = getDetailsList(store);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Class name: StoreDetailItem
	 * Description: Holds a store detail
	 */
	public class StoreDetailItem {

		/**
		 * Row label taken from the store_details_list array, and the value shown beneath it.
		 */
		public String title;
		public String value;

		/**
		 * Name: StoreDetailItem constructor
		 * Description:
		 * @param title
		 * @param value
		 */
		public StoreDetailItem(String title, String value) {
			this.title = title;
			this.value = value;
		}
	}
}
