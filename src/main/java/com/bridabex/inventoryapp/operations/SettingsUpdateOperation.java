/*
 * Fetches account and store settings for one store, applies whichever parts came back with content
 * to the stored account and store, and reports one status for each kind. mainWithQueue looks up
 * the store and passes the operation's last-modified dates to the inherited bothSettingsWithStore,
 * whose results arrive as account result, store result, error. The inner callback classifies each
 * result as loaded, up to date or not available, and writes loaded data inside RealmService
 * updates. mainWithQueue then copies both statuses into the public fields and finishes the
 * operation.
 */
package com.bridabex.inventoryapp.operations;

import android.content.Context;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.SettingsResult;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Date;

import org.json.JSONObject;

public class SettingsUpdateOperation extends LoadSettingsOperation
{
	public int accountSettingsStatus;
	/**
	 * The chained assignment sets both statuses to the error status, so a reader who checks them
	 * before the callback runs sees an error value.
	 */
	public int storeSettingsStatus = accountSettingsStatus = SettingsManager.LOAD_SETTINGS_STATUS_ERROR;

	public SettingsUpdateOperation(final Context context, final String storeNumber, final Date accountSettingsLastModifiedDate, final Date storeSettingsLastModifiedDate, final SettingsGroup settingGroup) {
		super(context, storeNumber, accountSettingsLastModifiedDate, storeSettingsLastModifiedDate, settingGroup);
	}

	public SettingsUpdateOperation(final Context context, final Store store) {
		super(context, store);
	}

	@Override
	public void mainWithQueue(){
		Store store = StoreManager.findStore(storeNumber);
		loadBothSettingsIfNeededWithStore(context, store, settingGroup, new RestServiceClient.CompletionHandlerDynamicParams() {
			@Override
			public void callback(Object... results) {
				// Both calls of the handler below pass three values: account status, store status
				// and an error that is null on success.
				SVError error = (SVError) results[2];
				int accountSettingsStatus = (int) results[0];
				int storeSettingsStatus = (int) results[1];
				operationError = error;
				SettingsUpdateOperation.this.accountSettingsStatus = accountSettingsStatus;
				SettingsUpdateOperation.this.storeSettingsStatus = storeSettingsStatus;
				// The fields are set before fireFinished because the manager's completion closure
				// runs inside fireFinished and must see the final statuses.
				fireFinished();
			}
		});
	}

	/**
	 * Makes no check of its own and simply forwards the operation's stored last-modified dates.
	 */
	private void loadBothSettingsIfNeededWithStore(final Context context, final Store store, final SettingsGroup useSettingGroup, final RestServiceClient.CompletionHandlerDynamicParams _completionHandler) {
		loadBothSettingsWithStore(context, store, accountSettingsLastModifiedDate, storeSettingsLastModifiedDate, useSettingGroup, _completionHandler);
	}

	private void loadBothSettingsWithStore(final Context context, final Store store, final Date accountSettingsLastModifiedDate, final Date storeSettingsLastModifiedDate, final SettingsGroup useSettingGroup, final RestServiceClient.CompletionHandlerDynamicParams _completionHandler) {
		final Account account = AccountManager.accountWithStore(store);
		bothSettingsWithStore(context, store, accountSettingsLastModifiedDate, storeSettingsLastModifiedDate, useSettingGroup, new RestServiceClient.CompletionHandlerDynamicParams() {
			@Override
			public void callback(Object... results) {
				// The results are copied into the inherited fields before the error check, so they
				// are set even when the fetch failed.
				operationError = (SVError) results[2];

				accountSettings = (SettingsResult) results[0];
				storeSettings = (SettingsResult) results[1];

				// On any error, both statuses are reported as errors, the error is passed on, and
				// neither result is applied.
				if (results[2] != null) {
					SVError error = (SVError) results[2];
					ZYLog.log("Error getting store settings: " + error.description);
					_completionHandler.callback(SettingsManager.LOAD_SETTINGS_STATUS_ERROR, SettingsManager.LOAD_SETTINGS_STATUS_ERROR, error);
				} else {
					SettingsResult accountResult = (SettingsResult) results[0];
					JSONObject accountSettingsDictionary = accountResult.json;

					// group 4 holds the account settings
					if (accountSettingsDictionary != null && useSettingGroup.getGroupSettings().contains(4)) {
						// Writes the account changes inside a single RealmService update and links
						// the account to the store; auto sign-out is then set up from the updated
						// account.
						RealmService.getInstance().update(realm -> {
							AccountManager.updateAccountGeneralSettings(account, accountSettingsDictionary);
							account.setLastModifiedDate(accountResult.lastModifiedDate);
							store.setAccount(account);
						});
						AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(context, account);

						AccountManager.updateAccount(context, account, "Loading account settings with store: " + store.getNumber(), false, false, null);
						SettingsUpdateOperation.this.accountSettingsStatus = SettingsManager.LOAD_SETTINGS_STATUS_LOADED;
					} else if(accountResult.lastModifiedDate != null) {
						ZYLog.log("Account Settings are up-to-date");
						SettingsUpdateOperation.this.accountSettingsStatus = SettingsManager.LOAD_SETTINGS_STATUS_UP_TO_DATE;
					} else {
						ZYLog.log("(There are currently no account settings on the server for this store)");
						SettingsUpdateOperation.this.accountSettingsStatus = SettingsManager.LOAD_SETTINGS_STATUS_NOT_AVAILABLE;
					}

					SettingsResult storeResult = (SettingsResult) results[1];
					JSONObject storeSettingsDictionary = storeResult.json;
					final SettingsResult storeResult2 = storeResult;
					// Store settings are applied whenever JSON is present, with no group check
					// here; the selected group is passed to the helpers instead.
					if (storeSettingsDictionary != null) {
						RealmService.getInstance().update(realm -> {
							assignPendingStoreSettingsWithDataStore(context, storeSettingsDictionary, store, context.getString(R.string.updated_settings_from_the_cloud_), useSettingGroup);
							// The server date is stored on the object returned by
							// assignDefaultStoreSettingsToStore, not on the store itself.
							StoreManager.assignDefaultStoreSettingsToStore(store).setLastModifiedDate(storeResult2.lastModifiedDate);
							SettingsManager.updateServerModifiedGroupsWith(store, storeSettingsDictionary, useSettingGroup, false);
						});
						SettingsUpdateOperation.this.storeSettingsStatus = SettingsManager.LOAD_SETTINGS_STATUS_LOADED;
					} else if(storeResult.lastModifiedDate != null) {
						ZYLog.log("Store Settings are up-to-date");
						SettingsUpdateOperation.this.storeSettingsStatus = SettingsManager.LOAD_SETTINGS_STATUS_UP_TO_DATE;
					} else {
						ZYLog.log("(There are currently no store settings on the server for this store)");
						SettingsUpdateOperation.this.storeSettingsStatus = SettingsManager.LOAD_SETTINGS_STATUS_NOT_AVAILABLE;
					}
					// Only loaded account settings post the settings-changed notification; loaded
					// store settings alone do not.
					if (SettingsUpdateOperation.this.accountSettingsStatus == SettingsManager.LOAD_SETTINGS_STATUS_LOADED) {
						SettingsManager.postSettingsChangedNotification(context);
					}
					_completionHandler.callback(SettingsUpdateOperation.this.accountSettingsStatus, SettingsUpdateOperation.this.storeSettingsStatus, null /*error*/);
				}
			}
		});
	}

}
