/*
 * Backs a store detail settings screen. It builds the screen's list of rows and reacts to input
 * actions, sending results to the view through LiveData fields. The store is loaded by number in
 * the constructor, and its id is kept for later lookups. Actions are dispatched by handle. Two of
 * them start network calls whose callbacks hide the progress dialog, then either persist the
 * result through RealmService and post a row position to refresh, or post an alert. A reset of the
 * access code is not run right away: a callback is handed to the view, and the reset only starts
 * when the view invokes it.
 */
package com.bridabex.inventoryapp.settings.storedetails;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.realm.Realm;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.services.SubwayServiceResponse;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.services.userdefaults.UserSignInType;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailClickableRow;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailHeader;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailItems;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailListModel;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailRow;
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailToggle;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utils.Event;
import com.bridabex.inventoryapp.utils.ExhaustiveKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StoreDetailViewModel extends ViewModel {

    /**
     * Set once in the constructor; the reset flow uses it to look the store up again.
     */
    private final String storeNumber;
    /**
     * Holds the code shown in the access code row and sent with a reset request. It is replaced by
     * the server's new code after a successful reset.
     */
    private String accessCode;
    /**
     * Unlike the fields below, this holds the bare action rather than an Event wrapper, and is
     * written with postValue from background callbacks.
     */
    private final MutableLiveData<OutAction.UpdateModelPosition> _updateModelPosition = new MutableLiveData<>();
    private final MutableLiveData<StoreDetailListModel> _readyListModel = new MutableLiveData<>();
    /**
     * Each of these wraps its action in an Event. All of them are written with postValue, so
     * callbacks running off the main thread can emit them.
     */
    private final MutableLiveData<Event<OutAction.ShowProgressDialog>> _showProgressDialogAction = new MutableLiveData<>();
    private final MutableLiveData<Event<OutAction.HideProgressDialog>> _hideProgressDialogAction = new MutableLiveData<>();
    private final MutableLiveData<Event<OutAction.Alert>> _alertAction = new MutableLiveData<>();
    private final MutableLiveData<Event<OutAction.SwitchToggle>> _toggleAction = new MutableLiveData<>();
    private final MutableLiveData<Event<OutAction.ResetStoreAccessCode>> _resetStoreAccessCodeAction = new MutableLiveData<>();
    private final MutableLiveData<Event<OutAction.AccessCodeReset>> _accessCodeResetAction = new MutableLiveData<>();
    private final MutableLiveData<Event<OutAction.ChangeRestaurantSettings>> _alertChangeRestaurantAction = new MutableLiveData<>();

    /**
     * Reused across rebuilds: makeMasterModel replaces its items, and the row position getters are
     * read from this same instance.
     */
    StoreDetailListModel currentListModel = new StoreDetailListModel();

    /**
     * Looked up once at construction and not refreshed afterwards; makeMasterModel reads row
     * values from it.
     */
    private Store store;
    /**
     * Stays 0 when findStore returns null. Realm lookups by id use this value instead of the store
     * field.
     */
    private int storeId;

    /**
     * Passed to makeFromResponseObject when a reset response is parsed. Its localizedDescription
     * is shown when parsing yields no response.
     */
    private Error error;

    public StoreDetailViewModel(@NotNull String storeNumber, @NotNull String accessCode) {
        super();
        this.storeNumber = storeNumber;
        this.accessCode = accessCode;
        // Assigned through a local before the null check, so storeId is read only from a non-null
        // result.
        Store store = StoreManager.findStore(storeNumber);
        this.store = store;
        if (this.store != null) {
            this.storeId = store.getId();
        }
        this.error = new Error();
    }

    @NotNull
    public final String getStoreNumber() {
        return storeNumber;
    }

    @NotNull
    public final String getAccessCode() {
        return accessCode;
    }

    /**
     * A new value affects the next list rebuild and the next reset request, because both read this
     * field.
     */
    public final void setAccessCode(@NotNull String accessCode) {
        this.accessCode = accessCode;
    }

    @NotNull
    public final Error getError() {
        return error;
    }

    public final void setError(@NotNull Error error) {
        this.error = error;
    }

    /**
     * The getters below return the mutable holders typed as LiveData, so observers cannot write to
     * them.
     */
    @NotNull
    public final LiveData<StoreDetailListModel> getReadyListModel() {
        return _readyListModel;
    }

    @NotNull
    public final LiveData<OutAction.UpdateModelPosition> getUpdateModelPosition() {
        return _updateModelPosition;
    }

    @NotNull
    public final LiveData<Event<OutAction.ShowProgressDialog>> getShowProgressDialogAction() {
        return _showProgressDialogAction;
    }

    @NotNull
    public final LiveData<Event<OutAction.HideProgressDialog>> getHideProgressDialogAction() {
        return _hideProgressDialogAction;
    }

    @NotNull
    public final LiveData<Event<OutAction.Alert>> getAlertAction() {
        return _alertAction;
    }

    @NotNull
    public final LiveData<Event<OutAction.SwitchToggle>> getToggleAction() {
        return _toggleAction;
    }

    @NotNull
    public final LiveData<Event<OutAction.ResetStoreAccessCode>> getResetStoreAccessCodeAction() {
        return _resetStoreAccessCodeAction;
    }

    @NotNull
    public final LiveData<Event<OutAction.AccessCodeReset>> getAccessCodeResetAction() {
        return _accessCodeResetAction;
    }

    @NotNull
    public final LiveData<Event<OutAction.ChangeRestaurantSettings>> getAlertChangeRestaurantAction() {
        return _alertChangeRestaurantAction;
    }


    /**
     * Reset is matched by equality with its singleton, and the other actions by instanceof. A
     * subtype not listed here ends in NoWhenBranchMatchedException.
     */
    public final void handle(@NotNull InputAction action) {
        if (Intrinsics.areEqual(action, InputAction.Reset.INSTANCE)) {
            resetAccessCodeAction();
        } else if (action instanceof InputAction.AlertCanChangeStoreSettings) {
            // Only forwards the checked state to the view as an alert event; no service call is
            // made in this branch.
            _alertChangeRestaurantAction.postValue(new Event<>(new OutAction.ChangeRestaurantSettings(((InputAction.AlertCanChangeStoreSettings) action).isChecked())));
        } else if (action instanceof InputAction.SwitchCanChangeStoreSettings) {
            // The client is resolved on the calling thread and captured by the background thread
            // below.
            final SharedServiceClient client = ZYServiceClient.Companion.currentService();
            final boolean checked = ((InputAction.SwitchCanChangeStoreSettings) action).isChecked();
            // The progress dialog is shown before the thread starts. The callback hides it first,
            // on both success and failure.
            _showProgressDialogAction.postValue(new Event<>(new OutAction.ShowProgressDialog(ContextExtensionsKt.resolveString(R.string.updating_))));
            new NotifyThread("addFooter from StoreDetailsActivity") {
                @Override
                public void doRun() {
                    // The null second argument and the checked flag go to updateAccessRights; the
                    // store is identified by storeNumber.
                    client.updateAccessRights(getStoreNumber(), null, checked, new RestServiceClient.CompletionHandler() {
                        @Override
                        public void callback(@Nullable Object response, @Nullable Object error) {
                            _hideProgressDialogAction.postValue(new Event<>(OutAction.HideProgressDialog.INSTANCE));

                            SVError svError = new SVError();
                            // A non-null JSON result counts as success. svError is passed in, and
                            // its description is what the failure alert shows.
                            if (client.responseJSONFromObject(response, 0, svError) != null) {
                                RealmService.getInstance().update(new RealmService.OnTransaction() {
                                    @Override
                                    public final void onTransactionBody(Realm realm) {
                                        // The store is looked up again by storeId inside the
                                        // transaction body, rather than reusing the store field.
                                        Store copyStore = StoreManager.storeById(storeId);
                                        copyStore.setCanChangeSettings(((InputAction.SwitchCanChangeStoreSettings) action).isChecked());
                                    }
                                });

                                // Only the settings row's position is posted; currentListModel's
                                // items are not rebuilt here.
                                _updateModelPosition.postValue(new OutAction.UpdateModelPosition(currentListModel.getStoreChangeSettingsPosition()));
                            } else {
                                _alertAction.postValue(new Event<>(new OutAction.Alert(ContextExtensionsKt.resolveString(R.string.service_error), svError.description)));
                                // Posts the opposite of the requested state to revert the switch.
                                // For example, a user who turned it on (true) gets
                                // SwitchToggle(false).
                                _toggleAction.postValue(new Event<>(new OutAction.SwitchToggle(!((InputAction.SwitchCanChangeStoreSettings) action).isChecked())));
                            }
                        }
                    });
                }
            }.start();
        } else if (action instanceof InputAction.UpdateModel) {
            makeMasterModel();
        } else if (action instanceof InputAction.SwitchToggle) {
            _toggleAction.postValue(new Event<>(new OutAction.SwitchToggle(((InputAction.SwitchToggle) action).isChecked())));
        } else {
            throw new NoWhenBranchMatchedException();
        }
        ExhaustiveKt.getExhaustive(Unit.INSTANCE);
    }

    /**
     * Wraps the whole reset in a Handler.Callback and posts it in a ResetStoreAccessCode event.
     * Nothing is sent to the server until the observer calls handleMessage.
     */
    private void resetAccessCodeAction() {
        Handler.Callback proceed = new Handler.Callback() {
            @Override
            public final boolean handleMessage(@NotNull Message it) {
                final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
                _showProgressDialogAction.postValue(new Event<>(new OutAction.ShowProgressDialog(ContextExtensionsKt.resolveString(R.string.resetting_access_code_))));
                // Fetched again by storeNumber at the moment the callback runs; this local shadows
                // the store field.
                final Store store = StoreManager.findStore(storeNumber);
                RestServiceClient.CompletionHandler completion = new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(@Nullable Object response, @Nullable Object error) {
                        _hideProgressDialogAction.postValue(new Event<>(OutAction.HideProgressDialog.INSTANCE));

                        // When both error and response are null, the only effect is hiding the
                        // dialog.
                        if (error == null) {
                            if (response != null) {
                                handleResetAccessCodeResponse(client, response);
                            }
                        } else {
                            // The alert text is the error prefix followed by the error's toString
                            // output.
                            _alertAction.postValue(new Event<>(new OutAction.Alert(ContextExtensionsKt.resolveString(R.string.unable_to_reset_access_code), ContextExtensionsKt.resolveString(R.string.the_access_code_was_not_reset_for_this_store_error_) + error.toString())));
                        }
                    }
                };
                // The current access code is read through the getter when the callback runs, so a
                // later setAccessCode is reflected in the request.
                client.resetAccessCodeWithStoreNumber(store.getNumber(), getAccessCode(), completion);
                // Returning false from a Handler.Callback lets the Handler's own handleMessage run
                // after this one.
                return false;
            }
        };

        _resetStoreAccessCodeAction.postValue(new Event<>(new OutAction.ResetStoreAccessCode(proceed)));
    }


    /**
     * Turns a raw reset response into either a stored new code or an alert, choosing among three
     * failure texts. Parsing is given the error field, not the callback's error.
     */
    final void handleResetAccessCodeResponse(SharedServiceClient client, Object response) {
        SubwayServiceResponse subwayResponse = client.makeFromResponseObject(response, error);

        if (subwayResponse != null) {
            // A statusCode of 0 is treated as success; any other code leads to the status message
            // alert.
            if (subwayResponse.statusCode == 0) {
                // optInt returns the -1 default when the key is missing or not convertible, so -1
                // serves as the "no code" marker. For example, {"accessCode": 4821} makes the
                // field "4821", and a server value of -1 is reported as a failure.
                int accessCode = subwayResponse.json.optInt("accessCode", -1);
                if (accessCode != -1) {
                    // The field is updated before the Realm write, so the next list rebuild shows
                    // the new code.
                    this.accessCode = String.valueOf(accessCode);

                    Store store = StoreManager.storeById(storeId);

                    // Persists the same string that was just stored in the field, through
                    // AccessCodeTransaction.
                    RealmService.getInstance().update(new AccessCodeTransaction(store, this.accessCode));

                    // Two posts follow: a one-shot notice, and the position of the reset row so
                    // the view can refresh it.
                    _accessCodeResetAction.postValue(new Event<>(OutAction.AccessCodeReset.INSTANCE));
                    _updateModelPosition.postValue(new OutAction.UpdateModelPosition(currentListModel.getResetAccessCodePosition()));
                } else {
                    _alertAction.postValue(new Event<>(new OutAction.Alert(ContextExtensionsKt.resolveString(R.string.unable_to_reset_access_code), ContextExtensionsKt.resolveString(R.string.the_access_code_was_not_reset_for_this_store_there_were_problems_in_receiving_the_response_from_the_server))));
                }
            } else {
                // The message is built as prefix + statusMessage + " [" + statusCode + "]". For
                // example, "Not found" with code 3 ends in "Not found [3]".
                _alertAction.postValue(new Event<>(new OutAction.Alert(ContextExtensionsKt.resolveString(R.string.unable_to_reset_access_code), ContextExtensionsKt.resolveString(R.string.the_access_code_was_not_reset_for_this_store_message_) + subwayResponse.statusMessage + " [" + subwayResponse.statusCode + "]")));
            }
        } else {
            // The prefix is followed by the error's description, or a fallback text when the error is null
            _alertAction.postValue(new Event<>(new OutAction.Alert(ContextExtensionsKt.resolveString(R.string.unable_to_reset_access_code),  ContextExtensionsKt.resolveString(R.string.the_access_code_was_not_reset_for_this_store_error_) +  (error != null ? error.localizedDescription : ContextExtensionsKt.resolveString(R.string.error_was_null)))));
        }
    }

    /**
     * Rebuilds every row from the store field and the accessCode field, in a fixed order: a
     * location header and eight location rows, then a configuration header and five configuration
     * rows. Two partner-only rows may follow.
     */
    private void makeMasterModel() {
      ArrayList masterModel = new ArrayList<>();

        String resolveString = ContextExtensionsKt.resolveString(R.string.location);
        masterModel.add(new StoreDetailHeader(resolveString, null, 2, null));

        StoreDetailRow addressRow = new StoreDetailRow (ContextExtensionsKt.resolveString(R.string.address), store.getAddress1(), null, 4, null) ;
        masterModel.add(addressRow);

        StoreDetailRow cityRow =  new StoreDetailRow ( ContextExtensionsKt.resolveString(R.string.city), store.getCity(), null, 4, null);
        masterModel.add(cityRow);

        StoreDetailRow stateRow =   new StoreDetailRow ( ContextExtensionsKt.resolveString(R.string.state), store.getState(), null, 4, null);
        masterModel.add(stateRow);

        StoreDetailRow countryRow =  new StoreDetailRow ( ContextExtensionsKt.resolveString(R.string.country), store.getCountry(), null, 4, null);
        masterModel.add(countryRow);

        StoreDetailRow postalCodeRow =  new StoreDetailRow ( ContextExtensionsKt.resolveString(R.string.postal_code), store.getPostalCode(),null, 4, null);
        masterModel.add(postalCodeRow);

        StoreDetailRow timeZoneRow = new StoreDetailRow ( ContextExtensionsKt.resolveString(R.string.time_zone), store.getTimeZone(),null, 4, null);
        masterModel.add(timeZoneRow);

        // Latitude and longitude are numeric, so String.valueOf formats them for display; the
        // distribution center code below is handled the same way.
        StoreDetailRow latRow =new StoreDetailRow (ContextExtensionsKt.resolveString(R.string.latitude), String.valueOf(store.getLatitude()),null, 4, null);
        masterModel.add(latRow);

        StoreDetailRow lngRow = new StoreDetailRow( ContextExtensionsKt.resolveString(R.string.longitude), String.valueOf(store.getLongitude()),null, 4, null);
        masterModel.add(lngRow);

        StoreDetailHeader configStoreDetailRow = new StoreDetailHeader( ContextExtensionsKt.resolveString(R.string._configuration), null, 2, null);
        masterModel.add(configStoreDetailRow);

        StoreDetailRow posSoftwareRow = new StoreDetailRow( ContextExtensionsKt.resolveString(R.string.pos_software), store.getPosSoftware(), null, 4, null);
        masterModel.add(posSoftwareRow);

        StoreDetailRow dcNameRow = new StoreDetailRow ( ContextExtensionsKt.resolveString(R.string.dc_name), store.getDistCenterName(),null, 4, null);
        masterModel.add(dcNameRow);

        StoreDetailRow dcCode = new StoreDetailRow (ContextExtensionsKt.resolveString(R.string.dc_code), String.valueOf(store.getDistCenterCode()),null, 4, null);
        masterModel.add(dcCode);

        StoreDetailRow flagsRow = new StoreDetailRow ( ContextExtensionsKt.resolveString(R.string.dc_flags), store.getIncludeProductFlags(),null, 4, null);
        masterModel.add(flagsRow);

        // The value comes from the accessCode field rather than the store. The row is tagged
        // ResetAccessCode so the view can tell it apart.
        StoreDetailRow accessCodeRow = new StoreDetailRow( ContextExtensionsKt.resolveString(R.string.access_code), accessCode,StoreDetailItems.ResetAccessCode);
        masterModel.add(accessCodeRow);

        // The settings toggle and the reset row are added only for PartnerId sign-ins, so other
        // users get a shorter list.
        if (User.Companion.getCurrent().getSignInType() ==  UserSignInType.PartnerId) {

            StoreDetailToggle changeSettingsToggle = new StoreDetailToggle(ContextExtensionsKt.resolveString(R.string.can_store_change_settings), store.isCanChangeSettings(), StoreDetailItems.CanStoreChangeSettings);
            masterModel.add(changeSettingsToggle);

            StoreDetailClickableRow clickableRow = new StoreDetailClickableRow(ContextExtensionsKt.resolveString(R.string.reset_access_code),null, 2, null);
            masterModel.add(clickableRow);
        }

        // Replaces the items on the shared currentListModel instead of creating a new model.
        currentListModel.setItems(masterModel);

        // Uses setValue, which LiveData requires to be called on the main thread, unlike the
        // postValue calls made from network callbacks.
        _readyListModel.setValue(currentListModel) ;
    }

}
