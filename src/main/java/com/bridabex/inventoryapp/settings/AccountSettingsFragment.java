/*
 * Builds the account settings screen. onCreateView loads the current account and prepares the
 * choice tables. initializeComponents then binds each row of the inflated layout to one account
 * field, and updateAppModuleSettingsToDisplay hands the rows to LicensingManager for visibility.
 * Switch and text rows send a change through AccountManager.updateAccount and copy the new value
 * onto the local Account only inside the completion handler. Picker rows open either a bottom
 * sheet (new and modified item days) or a popup whose picks PopupItemClickListener routes by
 * request code. The host activity is kept in callback between onAttach and onDetach and is shared
 * with those helper classes.
 */
package com.bridabex.inventoryapp.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.adapter.SimpleOptionsSettingListAdapter;
import com.bridabex.inventoryapp.appmodule.ChildrenViewGroupData;
import com.bridabex.inventoryapp.appmodule.ParentViewGroupData;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.InventoryReminderManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.orderviews.OrderViewControllerHelper;
import com.bridabex.inventoryapp.quickbooks.QuickBooksExportActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.DecimalStringValidator;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.InterceptDisabledComponentsHelper;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.widget.BottomSheetOptionsListComponent;
import com.bridabex.inventoryapp.widget.BrandHeaderView;
import com.bridabex.inventoryapp.widget.Row;
import com.bridabex.inventoryapp.widgets.BrandSectionView;
import com.bridabex.inventoryapp.widgets.ButtonRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * The fields are public because PopupItemClickListener and the item-days listeners read them
 * directly, for example removeRow, callback and the request codes. Renaming one means changing
 * those classes too.
 */
public class AccountSettingsFragment extends BaseFragment {

    /**
     * Set in onAttach and set back to null in onDetach. Listeners pass it to
     * AccountManager.updateAccount, and the inventory load result returns early when it is null.
     */
    public FragmentActivity callback;

    /**
     * Id of the account loaded in onCreateView. showPopup and the two reminder label methods use
     * it to re-read the Account from Realm instead of using the instance passed to
     * initializeComponents.
     */
    public int accountId;

    // Views
    public BrandHeaderView headerView;

    /**
     * Application context taken in onCreateView. It is used for string lookups and for saving the
     * SMS preference in UserDefaultsHelper.
     */
    public Context context;

    /**
     * Each BrandSectionView groups the rows declared after it. The same grouping is passed to
     * LicensingManager in updateAppModuleSettingsToDisplay.
     */
    public BrandSectionView generalSection;
    public Row autoSignOutRow;
    public Row emailInvoiceRow;
    public Row emailOrderRow;

    public BrandSectionView accountConfirmationEmailSection;
    public Row emailOrderConfirmationRow;
    public Row emailOrderConfirmationToRow;

    public BrandSectionView inventorySection;
    public Row hideNonConfiguredProductWarningsRow;
    public Row showAlternateWarningsRow;
    public Row showLocationWarningsRow;
    public Row showNewItemDaysDataRow;
    public Row showModifiedItemDaysDataRow;
    public Row displayNonInventoriedItemsRow;
    public Row orderConfirmationAlertOnPOSRow;
    public Row multiplicationButtonRow;
    public Row showHiddenLocationItemsRow;
    public Row displayBarcodeRow;
    public Row resetPricingRow;
    public Row overrideProductNames;
    public ButtonRow loadInventoriesFromServerButton;
    public Row containerBottleQuantityValueRow;
    public Row accountingSoftwareExportRow;
    public Row expiredProductWarningThresholdRow;
    public Row defaultScannedQuantityBarcodeRow;

    /**
     * Separators are only looked up so each can be paired with its row for LicensingManager. A row
     * without a separator field is passed alone.
     */
    public View emailInvoiceRowSeparator;
    public View emailOrderRowSeparator;
    public View emailOrderConfirmationRowSeparator;
    public View emailOrderConfirmationToRowSeparator;
    public View hideNonConfiguredProductWarningsRowSeparator;
    public View showAlternateWarningsRowSeparator;
    public View showLocationWarningsRowSeparator;
    public View showNewItemDaysDataRowSeparator;
    public View showModifiedItemDaysDataRowSeparator;
    public View displayNonInventoriedItemsRowSeparator;
    public View multiplicationButtonRowSeparator;
    public View showHiddenLocationItemsRowSeparator;
    public View displayBarcodeRowSeparator;
    public View resetPricingRowSeparator;
    public View loadInventoriesFromServerButtonSeparator;
    public View containerBottleQuantityValueRowSeparator;
    public View accountingSoftwareExportRowSeparator;
    public View expiredProductWarningThresholdRowSeparator;
    public View defaultScannedQuantityBarcodeRowSeparator;

    public BrandSectionView inventoryUploadReminderSection;
    public Row reminderIntervalRow;
    public Row reminderRepeatRow;
    public View reminderIntervalRowSeparator;

    public BrandSectionView invoicesSection;
    public Row removeRow;

    public BrandSectionView ordersSection;
    public Row diagnosticDatainCSVRow;
    public Row sendOrderNotificationsRow;
    public Row sendOrderConfirmationEmailsRow;

    public View diagnosticDatainCSVRowSeparator;
    public View sendOrderNotificationsRowSeparator;

    /**
     * These tables are built in onCreateView before initializeComponents runs, because the
     * reminder label methods read the interval and repeat tables during binding.
     */
    public Choice[] reminderIntervalChoices;
    public Choice[] reminderRepeatChoices;
    public Choice[] invoiceRemoveChoices;
    public Choice[] expiredProductWarningThresholdChoices;
    /**
     * PopupItemClickListener compares against these fields, not literals, to decide which table
     * and account field a pick belongs to, so the four values must stay distinct.
     */
    public int EXPIRED_PRODUCT_WARNING_THRESHOLD_REQUEST_CODE = 4;
    public int REMINDER_INTERVAL_REQUEST_CODE = 5;
    public int REMINDER_REPEAT_REQUEST_CODE = 6;
    public int INVOICES_REMOVE_REQUEST_CODE = 1;

    public BrandSectionView withdrawalsSection;
    public Row receiveSmsNotificationRow;
    public Row phoneNumberFieldRow;

    public View receiveSmsNotificationRowSeparator;

    /**
     * Format for the after-N-days label, loaded in onCreateView. It builds removeRow's initial
     * text and every invoiceRemoveChoices label.
     */
    public String afterFmt;

    /**
     * Pairs a popup label with the value written to the account. The value is an Integer for the
     * interval, invoice and expiry tables and a String for the repeat table, and the handlers cast
     * it to match. As an inner class, each instance keeps a reference to the fragment.
     */
    public class Choice {
        public String label;
        public Object value;

        public Choice(String label, Object value) {
            this.label = label;
            this.value = value;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity. The reference is then shared with
        // the helper classes through callback.
        callback = (FragmentActivity) activity;
    }

    /**
     * Create the String for the Expired Product Warning Threshold for the given
     * number of days
     */
    private String buildExpiredProductWarningThresholdString(int index) {
        String dayFmt = getString(R.string._days);
        String dayString = getString(R.string._day);
        // Only 1 takes the singular format; every other count takes the plural one. So 0 gives the
        // plural form with 0, 1 the singular form, and 14 the plural form with 14. The count is
        // passed to whichever format is used.
        return index != 1 ? String.format(dayFmt, index) : String.format(dayString, index);
    }

    /**
     * Turns a stored item-days value into the row label, using the same strings as
     * prepareNewOrModifiedItemDaysOptionsList so the label on open matches the one set after a
     * pick. -1 gives the Cancel text, 0 never, 1 last day, and any other value, such as 7, fills
     * the last-days format with that number.
     */
    private String extractValueFromNewOrModifiedItemsOptions(int daysInToDB) {
        String daysOutToDisplay = null;
        switch (daysInToDB) {
            case -1:
                daysOutToDisplay = getString(R.string.cancel);
                break;
            case 0:
                daysOutToDisplay = getString(R.string.never);
                break;
            case 1:
                daysOutToDisplay = getString(R.string.last_day);
                break;
            default:
                daysOutToDisplay = String.format(getString(R.string.last_s_days), daysInToDB);
        }
        return daysOutToDisplay;
    }

    /**
     * Builds choices for 0 up to expiredProductCount - 1 days, each with value equal to its
     * position. The popup index, the stored value and the label therefore agree; with 15 the range
     * is 0 to 14 days.
     */
    private Choice[] buildExpiredProductWarningThresholdChoices(int expiredProductCount) {
        Choice[] expiredProductWarningThresholdChoices = new Choice[expiredProductCount];
        for (int dCount = 0; dCount < expiredProductCount; dCount++) {
            String expiredProductWarningThreshold = buildExpiredProductWarningThresholdString(dCount);
            Choice choice = new Choice(expiredProductWarningThreshold, dCount);
            expiredProductWarningThresholdChoices[dCount] = choice;
        }

        return expiredProductWarningThresholdChoices;
    }

    /**
     * Binds every row to the given account and wires its listener. Rows are disabled when the user
     * lacks the modify right, yet most still receive their callback. At the end the container and
     * an alert lambda are handed to InterceptDisabledComponentsHelper. Requires accountId,
     * afterFmt and the choice tables to be set first.
     */
    private void initializeComponents(Account account, LinearLayout layout) {
        // restrictions based on User Info
        boolean canModifyAccountSettings = User.Companion.getCurrent().getCanModifyAccountSettings();

        headerView = layout.findViewById(com.bridabex.GoVentory.R.id.header);

        generalSection = layout.findViewById(R.id.generalSection);
        accountConfirmationEmailSection = layout.findViewById(R.id.accountConfirmationEmailSection);
        inventorySection = layout.findViewById(R.id.inventorySection);
        inventoryUploadReminderSection = layout.findViewById(R.id.inventoryUploadReminderSection);
        invoicesSection = layout.findViewById(R.id.invoicesSection);
        ordersSection = layout.findViewById(R.id.ordersSection);
        withdrawalsSection = layout.findViewById(R.id.withdrawalsSection);

        headerView.setAccessoryImageResource(R.drawable.earth_globe);

        autoSignOutRow = layout.findViewById(R.id.autoSignOutRow);
        autoSignOutRow.setSwitch(account.isAutoSignOutWhenIdle());
        // Switch pattern used throughout: the toggle sends the account through
        // AccountManager.updateAccount with a description. The local Account field changes only
        // inside the completion handler, not when the switch moves.
        autoSignOutRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified auto signOut", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {
                        // Besides storing the flag, the handler starts or stops idle sign-out
                        // through AppDelegate with the current activity.
                        if (isChecked) {
                            account.setAutoSignOutWhenIdle(true);
                            AppDelegate.sharedDelegate().setupAutoSignOutWithAccount(getActivity(), account);
                        } else {
                            account.setAutoSignOutWhenIdle(false);
                            AppDelegate.sharedDelegate().removeAutoSignOutWithAccount(getActivity(), account);
                        }
                    }
                });
            }
        });
        autoSignOutRow.setEnabled(canModifyAccountSettings);

        emailInvoiceRow = layout.findViewById(R.id.emailInvoiceCopyRow);
        emailInvoiceRow.setSwitch(account.isEmailInvoice());
        emailInvoiceRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                // The invoice, order and order-confirmation copy switches all send this same
                // description, so it does not tell the three updates apart.
                AccountManager.updateAccount(callback, account, "Modified account email for invoice, order or order confirmation", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setEmailInvoice(isChecked);
                    }
                });
            }
        });
        emailInvoiceRow.setEnabled(canModifyAccountSettings);

        emailOrderRow = layout.findViewById(R.id.emailOrderCopyRow);
        emailOrderRow.setSwitch(account.isEmailOrder());
        emailOrderRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified account email for invoice, order or order confirmation", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setEmailOrder(isChecked);
                    }
                });
            }
        });
        emailOrderRow.setEnabled(canModifyAccountSettings);

        emailOrderConfirmationRow = layout.findViewById(R.id.emailOrderConfirmationRow);
        emailOrderConfirmationRow.setSwitch(account.isEmailOrderConfirmation());
        emailOrderConfirmationRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified account email for invoice, order or order confirmation", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setEmailOrderConfirmation(isChecked);
                    }
                });
            }
        });
        emailOrderConfirmationRow.setEnabled(canModifyAccountSettings);

        // A null stored list becomes empty. It is then split into addresses and rejoined with
        // single spaces, so the row may show a normalized form of the stored text.
        String confirmationEmails = account.getConfirmationEmails() != null ? account.getConfirmationEmails() : "";
        confirmationEmails = Utilities.joinArray(Utilities.emailArrayFromString(confirmationEmails), " ");

        emailOrderConfirmationToRow = layout.findViewById(R.id.emailOrderConfirmationToRow);
        emailOrderConfirmationToRow.setText(confirmationEmails);
        emailOrderConfirmationToRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {

                String trimmedText = text.trim();
                if (!TextUtils.isEmpty(trimmedText) && !trimmedText.equalsIgnoreCase(account.getConfirmationEmails())) {

                    AccountManager.updateAccount(callback, account, "Modified confirmation emails", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... params) {

                            account.setConfirmationEmails(trimmedText);
                        }
                    });
                }
            }
        });
        emailOrderConfirmationToRow.setEnabled(canModifyAccountSettings);

        Store store = StoreManager.currentStore();
        // The POS alert row is hidden when the current store's restrictions contain the
        // NoPOSConfiguration raw value. Otherwise it shows the account flag and gets a callback
        // only if the user may modify settings.
        boolean showPosConfiguration = !store.getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue);
        orderConfirmationAlertOnPOSRow = layout.findViewById(R.id.orderConfirmationAlertOnPOSRow);
        if (showPosConfiguration) {
            boolean isChecked = account.isOrderConfirmationAlertOnPOS();
            orderConfirmationAlertOnPOSRow.setSwitch(isChecked);
            orderConfirmationAlertOnPOSRow.setEnabled(canModifyAccountSettings);
            if (canModifyAccountSettings) {
                orderConfirmationAlertOnPOSRow.setRowEventCallback(new Row.RowEvent() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {

                        AccountManager.updateAccount(callback, account, "Modified account settings for order confirmation alert on POS", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                            @Override
                            public void callback(Object... params) {
                                account.setOrderConfirmationAlertOnPOS(isChecked);
                            }
                        });
                    }
                });
            }
        } else {
            orderConfirmationAlertOnPOSRow.setVisibility(View.GONE);
        }

        hideNonConfiguredProductWarningsRow = layout.findViewById(R.id.hideNonConfiguredProductWarningsRow);
        // The imageView local is reused for the icon of each warning and item-days row below. Each
        // icon is set as the background and made visible.
        ImageView imageView = hideNonConfiguredProductWarningsRow.findViewById(R.id.customImageView);
        imageView.setBackgroundResource(R.drawable.warning);
        imageView.setVisibility(View.VISIBLE);
        // The switch is inverted: checked means hide. It shows the negation of the show flag, and
        // the handler stores the negation of isChecked, so checking it writes false.
        hideNonConfiguredProductWarningsRow.setSwitch(!account.isShowNonConfiguredProductWarnings());
        hideNonConfiguredProductWarningsRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified show non-configured product warnings", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setShowNonConfiguredProductWarnings(!isChecked);
                    }
                });
            }
        });
        hideNonConfiguredProductWarningsRow.setEnabled(canModifyAccountSettings);

        showAlternateWarningsRow = layout.findViewById(R.id.showAlternateWarningsRow);
        imageView = showAlternateWarningsRow.findViewById(R.id.customImageView);
        imageView.setBackgroundResource(R.drawable.warning_yellow);
        imageView.setVisibility(View.VISIBLE);
        showAlternateWarningsRow.setSwitch(account.isShowInventoryAlternateWarnings());
        showAlternateWarningsRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified show alternate warnings", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setShowInventoryAlternateWarnings(isChecked);
                    }
                });
            }
        });
        showAlternateWarningsRow.setEnabled(canModifyAccountSettings);

        showLocationWarningsRow = layout.findViewById(R.id.showLocationWarningsRow);
        imageView = showLocationWarningsRow.findViewById(R.id.customImageView);
        imageView.setBackgroundResource(R.drawable.warning_orange);
        imageView.setVisibility(View.VISIBLE);
        showLocationWarningsRow.setSwitch(account.isShowInventoryLocationWarnings());
        showLocationWarningsRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified show location warnings", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setShowInventoryLocationWarnings(isChecked);
                    }
                });
            }
        });
        showLocationWarningsRow.setEnabled(canModifyAccountSettings);

        showNewItemDaysDataRow = layout.findViewById(R.id.showNewItemDaysRow);
        imageView = showNewItemDaysDataRow.findViewById(R.id.customImageView);
        // The star is tinted with the new-item colour; the modified-items row below tints the same
        // drawable with its own colour.
        ViewCompat.setBackground(imageView, ImageUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_filled_star_48),
                ContextCompat.getColor(callback, R.color.new_item_color)));
        imageView.setVisibility(View.VISIBLE);
        int newItemDaysVal = account.getNewItemDays();
        String newItemDaysStr = extractValueFromNewOrModifiedItemsOptions(newItemDaysVal);
        showNewItemDaysDataRow.setText(newItemDaysStr);

        // With modify rights, a bottom sheet of the six day options is built once here and shown
        // on each row click. Picks go to NewItemDaysItemClickListener, which stores the value and
        // sets the row text. Without the right, only the icon's click listener is cleared.
        if (canModifyAccountSettings) {

            ArrayList<Pair<String, Integer>> newItemDaysOptions = prepareNewOrModifiedItemDaysOptionsList();
            SimpleOptionsSettingListAdapter simpleOptionsSettingListAdapter = new SimpleOptionsSettingListAdapter(newItemDaysOptions);
            BottomSheetOptionsListComponent dialogOptionsListComponent = new BottomSheetOptionsListComponent(callback)
                    .provideAdapter(simpleOptionsSettingListAdapter)
                    .shouldShowDividers(true);
            dialogOptionsListComponent.build();

            // The argument order differs from ModifiedItemDaysItemClickListener: here the sheet
            // comes before the adapter.
            BottomSheetOptionsListComponent.BottomSheetOptionsListItemClickListener newItemDaysItemClickListener = new NewItemDaysItemClickListener(this, dialogOptionsListComponent, simpleOptionsSettingListAdapter, account, showNewItemDaysDataRow);
            simpleOptionsSettingListAdapter.setOnItemClickListener(newItemDaysItemClickListener);

            showNewItemDaysDataRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogOptionsListComponent.show();
                }
            });
        } else {
            imageView.setOnClickListener(null);
        }
        showNewItemDaysDataRow.setEnabled(canModifyAccountSettings);

        showModifiedItemDaysDataRow = layout.findViewById(R.id.showModifiedItemDaysRow);
        imageView = showModifiedItemDaysDataRow.findViewById(R.id.customImageView);
        Drawable drawableStar = getResources().getDrawable(R.drawable.ic_filled_star_48);
        Drawable icnFavoriteStarFilledDrawable = ImageUtils.tintDrawable(drawableStar,
                ContextCompat.getColor(callback, R.color.modified_item_color));
        // API 16 and later use setBackground; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackground(icnFavoriteStarFilledDrawable);
        } else {
            imageView.setBackgroundDrawable(icnFavoriteStarFilledDrawable);
        }
        imageView.setVisibility(View.VISIBLE);
        int modifiedItemDaysVal = account.getModifiedItemDays();
        String modifiedItemDaysStr = extractValueFromNewOrModifiedItemsOptions(modifiedItemDaysVal);
        showModifiedItemDaysDataRow.setText(modifiedItemDaysStr);

        // Same sheet setup as for new item days, but with its own option list and adapter, so the
        // two sheets do not share state.
        if (canModifyAccountSettings) {
            ArrayList<Pair<String, Integer>> modifItemDaysOptions = prepareNewOrModifiedItemDaysOptionsList();
            SimpleOptionsSettingListAdapter simpleOptionsSettingListAdapter = new SimpleOptionsSettingListAdapter(modifItemDaysOptions);
            BottomSheetOptionsListComponent dialogOptionsListComponent = new BottomSheetOptionsListComponent(callback)
                    .provideAdapter(simpleOptionsSettingListAdapter)
                    .shouldShowDividers(true);
            dialogOptionsListComponent.build();

            BottomSheetOptionsListComponent.BottomSheetOptionsListItemClickListener modifItemItemClickListener =
                    new ModifiedItemDaysItemClickListener(this, simpleOptionsSettingListAdapter, dialogOptionsListComponent, account, showModifiedItemDaysDataRow);
            simpleOptionsSettingListAdapter.setOnItemClickListener(modifItemItemClickListener);
            showModifiedItemDaysDataRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogOptionsListComponent.show();
                }
            });
        } else {
            imageView.setOnClickListener(null);
        }
        showModifiedItemDaysDataRow.setEnabled(canModifyAccountSettings);

        showHiddenLocationItemsRow = layout.findViewById(R.id.showHiddenLocationItemsRow);
        showHiddenLocationItemsRow.setSwitch(account.isShowHiddenProductLocations());
        showHiddenLocationItemsRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified show hidden location items", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setShowHiddenProductLocations(isChecked);
                        // Besides the flag, the handler sets the current inventory tree to null,
                        // discarding the tree held before the change.
                        InventoryTreeItem.setCurrentInventoryTree(null);
                    }
                });
            }
        });
        showHiddenLocationItemsRow.setEnabled(canModifyAccountSettings);

        multiplicationButtonRow = layout.findViewById(R.id.multiplicationButtonRow);
        multiplicationButtonRow.setSwitch(account.isUseMultiplication());
        multiplicationButtonRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified use multiplication", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setUseMultiplication(isChecked);
                    }
                });
            }
        });
        multiplicationButtonRow.setEnabled(canModifyAccountSettings);

        displayBarcodeRow = layout.findViewById(R.id.displayBarcodeRow);
        displayBarcodeRow.setSwitch(account.isDisplayBarcodeContinuousMode());
        displayBarcodeRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified display barcode", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setDisplayBarcodeContinuousMode(isChecked);
                    }
                });
            }
        });
        displayBarcodeRow.setEnabled(canModifyAccountSettings);

        defaultScannedQuantityBarcodeRow = layout.findViewById(R.id.setDefaultScannedQuantityRow);
        defaultScannedQuantityBarcodeRow.setSwitch(account.isSetDefaultScannedQuantity());
        defaultScannedQuantityBarcodeRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified set default scanned quantity", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setSetDefaultScannedQuantity(isChecked);
                    }
                });
            }
        });
        defaultScannedQuantityBarcodeRow.setEnabled(canModifyAccountSettings);

        expiredProductWarningThresholdRow = layout.findViewById(R.id.expiredProductWarningThresholdRow);
        // Shows the stored threshold in the same wording as the popup labels; for example, 14
        // gives the plural form with 14.
        String dayString = buildExpiredProductWarningThresholdString(account.getExpiredProductWarningDays());
        expiredProductWarningThresholdRow.setText(dayString);
        if (canModifyAccountSettings) {
            expiredProductWarningThresholdRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 4 routes the pick to the expired-threshold branch of
                    // PopupItemClickListener. That branch sets this row's label at once and stores
                    // the choice's value.
                    showPopup(callback, v, expiredProductWarningThresholdChoices, true, EXPIRED_PRODUCT_WARNING_THRESHOLD_REQUEST_CODE);
                }
            });
        } else {
            expiredProductWarningThresholdRow.setOnClickListener(null);
        }
        expiredProductWarningThresholdRow.setEnabled(canModifyAccountSettings);

        displayNonInventoriedItemsRow = layout.findViewById(R.id.displayNonInventoriedItemsRow);
        displayNonInventoriedItemsRow.setSwitch(account.isNotifyNullQuantityOnExport());
        displayNonInventoriedItemsRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified notify null quantity on export", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setNotifyNullQuantityOnExport(isChecked);
                    }
                });
            }
        });
        displayNonInventoriedItemsRow.setEnabled(canModifyAccountSettings);

        resetPricingRow = layout.findViewById(R.id.resetPricingRow);
        resetPricingRow.setSwitch(account.isResetPricingOnUpdate());
        resetPricingRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified reset pricing", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setResetPricingOnUpdate(isChecked);
                    }
                });
            }
        });
        resetPricingRow.setEnabled(canModifyAccountSettings);

        containerBottleQuantityValueRow = layout.findViewById(R.id.containerBottleQuantityValueRow);

        // A null stored step is shown as 0.25, and the text watcher below applies the same default
        // when comparing.
        double containerBottleQuantityValue = account.getOtherMeasureStepQuantity() != null ? account.getOtherMeasureStepQuantity() : 0.25;

        containerBottleQuantityValueRow.setText(Utilities.getUtilities().formatNumber(containerBottleQuantityValue));

        EditText editText = containerBottleQuantityValueRow.findViewById(R.id.rowInputText);


        // The key listener allows only digits and the locale's decimal separator; for example,
        // with a comma separator only 0-9 and ',' can be typed. If the separator is neither a dot
        // nor a comma, no key listener is set.
        if (Utilities.getUtilities().getDecimalSeparator().equalsIgnoreCase(".")) {
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        } else if (Utilities.getUtilities().getDecimalSeparator().equalsIgnoreCase(",")) {
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
        }


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            // Runs on every text change, not on focus loss, so each edit that parses to a new
            // number sends its own update. Text that does not validate counts as 0.25. With 0.25
            // stored, clearing the field writes nothing, while typing 0.5 writes 0.5.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Double value = DecimalStringValidator.Companion.validDecimalString(s.toString().trim());
                if (value == null)
                    value = 0.25;

                Double containerBottleQuantityValue = account.getOtherMeasureStepQuantity() != null ? account.getOtherMeasureStepQuantity() : 0.25;
                // A null stored step counts as 0.25, as shown in the row. A write happens only when
                // the parsed value differs from it.
                if (containerBottleQuantityValue != null) {

                    if (value.doubleValue() != containerBottleQuantityValue.doubleValue()) {
                        Double finalValue = value;

                        AccountManager.updateAccount(callback, account, "Modified quantity step for scanned items", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                            @Override
                            public void callback(Object... params) {

                                account.setOtherMeasureStepQuantity(finalValue);

                            }
                        });
                    }
                }
            }
        });

        containerBottleQuantityValueRow.setEnabled(canModifyAccountSettings);

        loadInventoriesFromServerButton = layout.findViewById(R.id.loadInventoriesFromServerButtonRow);
        loadInventoriesFromServerButton.setText(ContextExtensionsKt.resolveString(R.string.load_inventories_from_server));
        loadInventoriesFromServerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the weeks list. The chosen count passes through a confirmation alert to
                // loadInventoriesForStore.
                showWeeksDialog(callback);
            }
        });
        loadInventoriesFromServerButton.setEnabled(canModifyAccountSettings);

        accountingSoftwareExportRow = layout.findViewById(R.id.accountingSoftwareExportRow);
        if (canModifyAccountSettings) {
            accountingSoftwareExportRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current store is looked up at click time, and its id goes to the export
                    // activity as the storeId extra.
                    Store store = StoreManager.currentStore();
                    Intent intent = new Intent(callback, QuickBooksExportActivity.class);
                    intent.putExtra("storeId", store.getId());
                    startActivity(intent);
                }
            });
        } else {
            accountingSoftwareExportRow.setOnClickListener(null);
        }

        overrideProductNames = layout.findViewById(R.id.displayAlternateProductNamesRow);
        overrideProductNames.setSwitch(account.isDisplayAlternateProductName());
        overrideProductNames.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                // Product names are switched locally at once, before and independently of the
                // account update, using the store read when the rows were built.
                ProductManager.updateProductsNames(store, isChecked);
                AccountManager.updateAccount(callback, account, "Modified override product name", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setDisplayAlternateProductName(isChecked);
                    }
                });
            }
        });
        overrideProductNames.setEnabled(canModifyAccountSettings);

        reminderIntervalRow = layout.findViewById(R.id.intervalRow);
        // Sets the label from the stored interval. It reads reminderIntervalChoices and accountId,
        // which onCreateView assigns before calling this method.
        updateInventoryReminderIntervalButton();
        if (canModifyAccountSettings) {
            reminderIntervalRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 5: the listener stores the chosen interval, then refreshes this
                    // row's label from the account read back from Realm.
                    showPopup(callback, view, reminderIntervalChoices, true, REMINDER_INTERVAL_REQUEST_CODE);
                }
            });
        } else {
            reminderIntervalRow.setOnClickListener(null);
        }
        reminderIntervalRow.setEnabled(canModifyAccountSettings);

        reminderRepeatRow = layout.findViewById(R.id.repeatRow);
        updateInventoryReminderRepeatButton();
        if (canModifyAccountSettings) {
            reminderRepeatRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 6: the listener stores the repeat mode and reschedules the
                    // local reminder notifications.
                    showPopup(callback, view, reminderRepeatChoices, true, REMINDER_REPEAT_REQUEST_CODE);
                }
            });
        } else {
            reminderRepeatRow.setOnClickListener(null);
        }
        reminderRepeatRow.setEnabled(canModifyAccountSettings);

        removeRow = layout.findViewById(R.id.removeRow);
        // Shows the stored removal days with afterFmt; for example, 60 gives the same label as the
        // 60-day choice.
        removeRow.setText(String.format(afterFmt, account.getInvoiceRemoveDays()));
        if (canModifyAccountSettings) {
            removeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 1: the listener sets this row's label at once and stores the
                    // choice value as the removal days.
                    showPopup(callback, view, invoiceRemoveChoices, true, INVOICES_REMOVE_REQUEST_CODE);
                }
            });
        } else {
            removeRow.setOnClickListener(null);
        }
        removeRow.setEnabled(canModifyAccountSettings);

        diagnosticDatainCSVRow = layout.findViewById(R.id.diagnosticDataInCSVRow);
        diagnosticDatainCSVRow.setSwitch(account.isIncludeDiagnosticColumnsForOrderCSV());
        diagnosticDatainCSVRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified include diagnostic columns for order", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setIncludeDiagnosticColumnsForOrderCSV(isChecked);
                    }
                });
            }
        });
        diagnosticDatainCSVRow.setEnabled(canModifyAccountSettings);

        sendOrderNotificationsRow = layout.findViewById(R.id.sendOrderNotificationsRow);
        sendOrderNotificationsRow.setSwitch(account.isNotifyOnOrderConfirmation());
        sendOrderNotificationsRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                AccountManager.updateAccount(callback, account, "Modified notify on order confirmation", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setNotifyOnOrderConfirmation(isChecked);
                    }
                });
            }
        });
        sendOrderNotificationsRow.setEnabled(canModifyAccountSettings);

        sendOrderConfirmationEmailsRow = layout.findViewById(R.id.sendOrderConfirmationEmailsRow);
        sendOrderConfirmationEmailsRow.setText(account.getOrderConfirmationEmailRecipients());
        sendOrderConfirmationEmailsRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {

                // Unlike the confirmation-to row, every text change is sent, including an empty
                // one, and the trimmed text is stored.
                AccountManager.updateAccount(callback, account, "Modified order confirmation emails", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setOrderConfirmationEmailRecipients(text.trim());
                    }
                });
            }
        });
        sendOrderConfirmationEmailsRow.setEnabled(canModifyAccountSettings);

        phoneNumberFieldRow = layout.findViewById(R.id.phoneNumberFieldRow);

        receiveSmsNotificationRow = layout.findViewById(R.id.receiveSmsNotificationRow);
        // The switch state comes from UserDefaultsHelper, not from the account. The phone field is
        // enabled only while the switch is checked.
        receiveSmsNotificationRow.setSwitch(UserDefaultsHelper.getInstance().isReceiveWithdrawalSmsNotification());
        receiveSmsNotificationRow.setEnabled(canModifyAccountSettings);

        if (receiveSmsNotificationRow.isSwitchChecked()) {
            phoneNumberFieldRow.setEnabled(true);
        } else {
            phoneNumberFieldRow.setEnabled(false);
        }

        receiveSmsNotificationRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                // The handler saves the choice in UserDefaultsHelper, enables or disables the
                // phone field to match, and copies the flag onto the account's withdrawal-with-SMS
                // field.
                AccountManager.updateAccount(callback, account, "Modified withdrawal SMS Receipt value", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        UserDefaultsHelper.getInstance().setReceiveWithdrawalSmsNotification(context, isChecked);
                        if (isChecked) {
                            phoneNumberFieldRow.setEnabled(true);
                            account.setWithdrawalWithSMS(isChecked);
                        } else {
                            phoneNumberFieldRow.setEnabled(false);
                            account.setWithdrawalWithSMS(isChecked);
                        }
                    }
                });
                // Row's own handling runs right after the update is started, without waiting for
                // the completion handler.
                super.onCheckedChanged(isChecked);
            }
        });

        phoneNumberFieldRow.setText(account.getWithdrawalPhoneNumber());
        phoneNumberFieldRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {

                // Each text change sends the untrimmed text as the withdrawal phone number. This
                // row and the SMS switch use the same update description.
                AccountManager.updateAccount(callback, account, "Modified withdrawal SMS Receipt value", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        account.setWithdrawalPhoneNumber(text);
                    }
                });
            }
        });

        // Separators are looked up last. Only updateAppModuleSettingsToDisplay uses them, and it
        // runs after this method.
        emailInvoiceRowSeparator = layout.findViewById(R.id.emailInvoiceCopyRowSeparator);
        emailOrderRowSeparator = layout.findViewById(R.id.emailOrderCopyRowSeparator);
        emailOrderConfirmationRowSeparator = layout.findViewById(R.id.emailOrderConfirmationRowSeparator);
        emailOrderConfirmationToRowSeparator = layout.findViewById(R.id.emailOrderConfirmationToRowSeparator);
        hideNonConfiguredProductWarningsRowSeparator = layout.findViewById(R.id.hideNonConfiguredProductWarningsRowSeparator);
        showAlternateWarningsRowSeparator = layout.findViewById(R.id.showAlternateWarningsRowSeparator);
        showLocationWarningsRowSeparator = layout.findViewById(R.id.showLocationWarningsRowSeparator);
        showNewItemDaysDataRowSeparator = layout.findViewById(R.id.showNewItemDaysRowSeparator);
        showModifiedItemDaysDataRowSeparator = layout.findViewById(R.id.showModifiedItemDaysRowSeparator);
        showHiddenLocationItemsRowSeparator = layout.findViewById(R.id.showHiddenLocationItemsRowSeparator);
        multiplicationButtonRowSeparator = layout.findViewById(R.id.multiplicationButtonRowSeparator);
        displayBarcodeRowSeparator = layout.findViewById(R.id.displayBarcodeRowSeparator);
        defaultScannedQuantityBarcodeRowSeparator = layout.findViewById(R.id.setDefaultScannedQuantityRowSeparator);
        expiredProductWarningThresholdRowSeparator = layout.findViewById(R.id.expiredProductWarningThresholdRowSeparator);
        displayNonInventoriedItemsRowSeparator = layout.findViewById(R.id.displayNonInventoriedItemsRowSeparator);
        resetPricingRowSeparator = layout.findViewById(R.id.resetPricingRowSeparator);
        containerBottleQuantityValueRowSeparator = layout.findViewById(R.id.containerBottleQuantityValueRowSeparator);
        loadInventoriesFromServerButtonSeparator = layout.findViewById(R.id.loadInventoriesFromServerButtonRowSeparator);
        accountingSoftwareExportRowSeparator = layout.findViewById(R.id.accountingSoftwareExportRowSeparator);
        reminderIntervalRowSeparator = layout.findViewById(R.id.intervalRowSeparator);
        diagnosticDatainCSVRowSeparator = layout.findViewById(R.id.diagnosticDataInCSVRowSeparator);
        sendOrderNotificationsRowSeparator = layout.findViewById(R.id.sendOrderNotificationsRowSeparator);
        receiveSmsNotificationRowSeparator = layout.findViewById(R.id.receiveSmsNotificationRowSeparator);

        ViewGroup container = layout.findViewById(com.bridabex.GoVentory.R.id.container);
        // The lambda shows the disabled-settings alert and returns null, which Kotlin accepts as
        // the Unit result.
        InterceptDisabledComponentsHelper.INSTANCE.interceptWith(container, () -> {
            AccountSettingsFragment.this.notifyUserMasterAccessCodeRequired();
            return null;
        });
    }

    /**
     * Loads inventories for the given store. ceil receives the week count chosen in
     * showWeeksDialog and confirmed in loadInventoriesFromServerAction.
     */
    private void loadInventoriesForStore(Store store, int ceil) {

        OrderViewControllerHelper.loadInventoriesAsync(store, ceil, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Puts the current host activity into the message's obj, then returns false, which
                // per Handler.Callback leaves the message unhandled.
                msg.obj = callback;

                return false;
            }
        }, new OrderViewControllerHelper.LoadInventoriesCallback() {
            @Override
            public void callback(int inventoryCount, com.bridabex.inventoryapp.utilities.Error error) {

                // Nothing is shown once the fragment is detached. The error alert is
                // shown on the calling thread, while the success alert is posted to the UI thread.
                final FragmentActivity activity = callback;
                if (activity == null) {
                    return;
                }
                if (error != null) {
                    // The alert text is the problem string followed directly by the error's
                    // localized description.
                    UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.load_problem), activity.getString(R.string.there_was_a_problem_loading_inventories_) + error.localizedDescription);
                } else {

                    String message = null;

                    // A positive count is prefixed to the loaded string, so 3 gives "3" followed
                    // by that text. Zero uses the no-inventories text instead.
                    if (inventoryCount > 0) {

                        message = inventoryCount + activity.getString(R.string._inventories_loaded_);
                    } else {

                        message = activity.getString(R.string.no_inventories_were_loaded_);

                    }

                    String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.load_completed), finalMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks for confirmation with a message embedding the week count, such as 12. The handler
     * passed with the Cancel and Proceed labels reads the current store when it runs and starts
     * the load.
     */
    private void loadInventoriesFromServerAction(int weeks) {

        String message = String.format(getActivity().getString(R.string.this_will_restore_any_missing_inventories_loaded_into_the_pos_for_the_past_d_weeks_), weeks);

        UIAlertView.showAlertWithTitle(callback, getActivity().getString(R.string.load_inventories), message, getActivity().getString(R.string.cancel), getActivity().getString(R.string.proceed), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Store store = StoreManager.currentStore();
                loadInventoriesForStore(store, weeks);
                return false;
            }
        });
    }

    /**
     * Returns a null Unit so it can be the body of the Kotlin lambda given to
     * InterceptDisabledComponentsHelper.
     */
    private Unit notifyUserMasterAccessCodeRequired() {
        UIAlertView.showAlertWithTitle(callback, ContextExtensionsKt.resolveString(R.string.disabled_settings), ContextExtensionsKt.resolveString(R.string.this_setting_is_disabled_as_your_login_does_not_have_administrative_rights_));
        return null;
    }

    /**
     * Six options in display order: Cancel as -1, never as 0, last day as 1, then 7, 14 and 30
     * days. The item listeners index into this list and skip a negative value, so Cancel only
     * closes the sheet. The double-brace initializer creates an anonymous subclass that holds a
     * reference to the fragment.
     */
    private ArrayList<Pair<String, Integer>> prepareNewOrModifiedItemDaysOptionsList() {
        return new ArrayList<Pair<String, Integer>>() {{
            add(new Pair<>(getString(R.string.cancel), -1));
            add(new Pair<>(getString(R.string.never), 0));
            add(new Pair<>(getString(R.string.last_day), 1));

            Integer sevenDays = 7;
            add(new Pair<>(String.format(getString(R.string.last_s_days), sevenDays), sevenDays));

            Integer fourteenDays = 14;
            add(new Pair<>(String.format(getString(R.string.last_s_days), fourteenDays), fourteenDays));

            Integer thirtyDays = 30;
            add(new Pair<>(String.format(getString(R.string.last_s_days), thirtyDays), thirtyDays));
        }};
    }

    /**
     * Returns if the fragment is detached. Otherwise it posts a switch to the home page on the UI
     * thread; the cast requires the host to be a MainActivity.
     */
    private void selectInventoryMenu() {
        final Activity activity = callback;
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity mainActivity = (MainActivity) callback;
                mainActivity.goTohomePage(callback, true);
            }
        });
    }

    /**
     * Builds a popup with an optional cancel button and one button per choice, passing each
     * choice's position as the third argument. PopupItemClickListener maps the tapped button's tag
     * back through the same choices array and requestCode. The account is re-read from Realm by
     * accountId on each call.
     */
    private void showPopup(final Context context, View attachAnchor, final Choice[] choices, boolean isCancel, int requestCode) {

        Account account = RealmService.getInstance().find("id", accountId, Account.class);

        IPhoneStylePopupWindow window = new IPhoneStylePopupWindow(getActivity(), true, true);
        IPhoneStylePopupWindow.OnItemClickListener itemListener = new PopupItemClickListener(this, requestCode, choices, account);
        if (isCancel) {
            // Every call in this class passes true, so a cancel button is always present.
            window.addCancelButton(context.getString(R.string.cancel), itemListener);
        }
        for (int i = 0; i < choices.length; i++) {
            window.addButton(choices[i].label, itemListener, i);
        }
        // The popup opens at the bottom of the anchor's window with no offset.
        window.showAtLocation(attachAnchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the week counts in a single-choice dialog. Tapping any row starts the confirmation
     * flow at once and closes the dialog.
     */
    private void showWeeksDialog(Context context) {

        final List<Integer> weeksList = new ArrayList<>();
        final ArrayAdapter<String> aa = new ArrayAdapter<>(context, R.layout.item_dialog_list);
        // Produces 11 counts, 12 through 52 in steps of 4. i grows by 4 from 0, values below 12
        // are skipped, and the last pass starts at i = 48 and adds 52. weeksList and the adapter
        // are filled together, so a row position maps straight to its week count.
        int i = 0;
        while (i < 52) {
            i += 4;
            if (i >= 12) {
                weeksList.add(i);
                aa.add(String.format(getString(R.string._d_weeks), i));
            }
        }

        // The first row starts checked, but nothing runs until a row is tapped.
        new AlertDialog.Builder(context).setSingleChoiceItems(aa, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dlog, int pos) {

                // pos indexes weeksList: position 0 is 12 weeks and position 10 is 52.
                loadInventoriesFromServerAction(weeksList.get(pos));

                dlog.dismiss();
            }
        }).show();
    }

    /**
     * Describes each section and its rows to LicensingManager, then applies visibility in a single
     * call. Each row is wrapped with createAllViewGroupData or createInventoryViewGroupData, the
     * two kinds LicensingManager defines, together with its separator when it has one. Must run
     * after initializeComponents, because it reads the row fields.
     */
    private void updateAppModuleSettingsToDisplay() {

        ChildrenViewGroupData autoSignOutGenVGD =
                LicensingManager.createAllViewGroupData(autoSignOutRow);
        ParentViewGroupData generalPVGD =
                LicensingManager.createParentViewGroupData(generalSection,
                        Arrays.asList(autoSignOutGenVGD));

        ChildrenViewGroupData emailInvoiceAcCEVGD =
                LicensingManager.createAllViewGroupData(emailInvoiceRow, emailInvoiceRowSeparator);
        ChildrenViewGroupData emailOrderAcCEVGD =
                LicensingManager.createAllViewGroupData(emailOrderRow, emailOrderRowSeparator);
        ChildrenViewGroupData emailOrderConfirmAcCEVGD =
                LicensingManager.createAllViewGroupData(emailOrderConfirmationRow, emailOrderConfirmationRowSeparator);
        ChildrenViewGroupData emailOrderConfirmToAcCEVGD =
                LicensingManager.createAllViewGroupData(emailOrderConfirmationToRow, emailOrderConfirmationToRowSeparator);
        ChildrenViewGroupData orderConfirmAlertOnPOSAcCEVGD =
                LicensingManager.createInventoryViewGroupData(orderConfirmationAlertOnPOSRow);
        ParentViewGroupData accountConfirmPVGD =
                LicensingManager.createParentViewGroupData(accountConfirmationEmailSection,
                        Arrays.asList(emailInvoiceAcCEVGD, emailOrderAcCEVGD, emailOrderConfirmAcCEVGD,
                                emailOrderConfirmToAcCEVGD, orderConfirmAlertOnPOSAcCEVGD));

        ChildrenViewGroupData hideNonCofProdWarnIvtyVGD =
                LicensingManager.createInventoryViewGroupData(hideNonConfiguredProductWarningsRow, hideNonConfiguredProductWarningsRowSeparator);
        ChildrenViewGroupData showAltWarnIvtyVGD =
                LicensingManager.createInventoryViewGroupData(showAlternateWarningsRow, showAlternateWarningsRowSeparator);
        ChildrenViewGroupData showLocWarnIvtyVGD =
                LicensingManager.createInventoryViewGroupData(showLocationWarningsRow, showLocationWarningsRowSeparator);
        ChildrenViewGroupData showNewItemIvtyAllVGD =
                LicensingManager.createAllViewGroupData(showNewItemDaysDataRow, showNewItemDaysDataRowSeparator);
        ChildrenViewGroupData showModItemIvtyAllVGD =
                LicensingManager.createAllViewGroupData(showModifiedItemDaysDataRow, showModifiedItemDaysDataRowSeparator);
        ChildrenViewGroupData showHiddenLocItemsAllVGD =
                LicensingManager.createInventoryViewGroupData(showHiddenLocationItemsRow, showHiddenLocationItemsRowSeparator);
        ChildrenViewGroupData multiButtonRowIvtyVGD =
                LicensingManager.createInventoryViewGroupData(multiplicationButtonRow, multiplicationButtonRowSeparator);
        ChildrenViewGroupData displayBarcodeRowAllVGD =
                LicensingManager.createAllViewGroupData(displayBarcodeRow, displayBarcodeRowSeparator);
        ChildrenViewGroupData defaultScannedQuantityBarcodeRowAllVGD =
                LicensingManager.createAllViewGroupData(defaultScannedQuantityBarcodeRow, defaultScannedQuantityBarcodeRowSeparator);
        ChildrenViewGroupData expiredProductWarningThresholdRowAllVGD =
                LicensingManager.createAllViewGroupData(expiredProductWarningThresholdRow, expiredProductWarningThresholdRowSeparator);
        ChildrenViewGroupData displayNonInventoriedItemsRowAllVGD =
                LicensingManager.createInventoryViewGroupData(displayNonInventoriedItemsRow, displayNonInventoriedItemsRowSeparator);
        ChildrenViewGroupData resetPricingRowAllVGD =
                LicensingManager.createAllViewGroupData(resetPricingRow, resetPricingRowSeparator);
        ChildrenViewGroupData containerBottleQuantityValueRowIvtyVGD =
                LicensingManager.createInventoryViewGroupData(containerBottleQuantityValueRow, containerBottleQuantityValueRowSeparator);
        ChildrenViewGroupData loadInventoriesFromServerButtonIvtyVGD =
                LicensingManager.createInventoryViewGroupData(loadInventoriesFromServerButton, loadInventoriesFromServerButtonSeparator);
        ChildrenViewGroupData accountingSoftWareExportRowIvtyVGD =
                LicensingManager.createInventoryViewGroupData(accountingSoftwareExportRow, accountingSoftwareExportRowSeparator);
        ChildrenViewGroupData overrideProductNamesAllVGD =
                LicensingManager.createAllViewGroupData(overrideProductNames);
        ParentViewGroupData inventoryPVGD =
                LicensingManager.createParentViewGroupData(inventorySection,
                        Arrays.asList(hideNonCofProdWarnIvtyVGD, showAltWarnIvtyVGD,
                                showLocWarnIvtyVGD, showNewItemIvtyAllVGD,
                                showModItemIvtyAllVGD, showModItemIvtyAllVGD, showHiddenLocItemsAllVGD,
                                multiButtonRowIvtyVGD, displayBarcodeRowAllVGD, defaultScannedQuantityBarcodeRowAllVGD, expiredProductWarningThresholdRowAllVGD,
                                displayNonInventoriedItemsRowAllVGD,
                                resetPricingRowAllVGD, containerBottleQuantityValueRowIvtyVGD,
                                loadInventoriesFromServerButtonIvtyVGD,  accountingSoftWareExportRowIvtyVGD,
                                overrideProductNamesAllVGD));

        ChildrenViewGroupData reminderIntervalRowIvtyVGD =
                LicensingManager.createInventoryViewGroupData(reminderIntervalRow, reminderIntervalRowSeparator);
        ChildrenViewGroupData reminderRepeatRowIvtyVGD =
                LicensingManager.createInventoryViewGroupData(reminderRepeatRow);
        ParentViewGroupData inventoryUploadRemindPVGD =
                LicensingManager.createParentViewGroupData(inventoryUploadReminderSection,
                        Arrays.asList(reminderIntervalRowIvtyVGD, reminderRepeatRowIvtyVGD));

        ChildrenViewGroupData removeRowAllVGD =
                LicensingManager.createAllViewGroupData(removeRow);
        ParentViewGroupData invoicesPVGD =
                LicensingManager.createParentViewGroupData(invoicesSection,
                        Arrays.asList(removeRowAllVGD));

        ChildrenViewGroupData diagnosticDatainCSVRowAllOrdVGD =
                LicensingManager.createAllViewGroupData(diagnosticDatainCSVRow, diagnosticDatainCSVRowSeparator);
        ChildrenViewGroupData sendOrderNotificationsRowAllOrdVGD =
                LicensingManager.createAllViewGroupData(sendOrderNotificationsRow, sendOrderNotificationsRowSeparator);
        ChildrenViewGroupData sendOrderConfirmationEmailsRowAllOrdVGD =
                LicensingManager.createAllViewGroupData(sendOrderConfirmationEmailsRow);
        ParentViewGroupData ordersPVGD =
                LicensingManager.createParentViewGroupData(ordersSection,
                        Arrays.asList(diagnosticDatainCSVRowAllOrdVGD,
                                sendOrderNotificationsRowAllOrdVGD,
                                sendOrderConfirmationEmailsRowAllOrdVGD));

        ChildrenViewGroupData receiveSmsNotificationRowAllWithVGD =
                LicensingManager.createAllViewGroupData(receiveSmsNotificationRow,
                        receiveSmsNotificationRowSeparator);
        ChildrenViewGroupData phoneNumberFieldRowAllOrdVGD =
                LicensingManager.createAllViewGroupData(phoneNumberFieldRow);
        ParentViewGroupData withdrawalsPVGD =
                LicensingManager.createParentViewGroupData(withdrawalsSection,
                        Arrays.asList(receiveSmsNotificationRowAllWithVGD,
                                phoneNumberFieldRowAllOrdVGD));

        // All seven sections go in one list, so visibility is applied to the whole screen at once.
        LicensingManager.updateSettingsOptionsVisibility(Arrays.asList(generalPVGD, accountConfirmPVGD, inventoryPVGD,
                inventoryUploadRemindPVGD, invoicesPVGD, ordersPVGD, withdrawalsPVGD));
    }

    /**
     * Defaults to InventoryReminderManager.OneHourTimeInterval when no interval is stored, then
     * shows the label of the first choice whose value equals it. If no choice matches, the text is
     * left unchanged. For example, a stored 300000 shows the 5-minutes label.
     */
    final void updateInventoryReminderIntervalButton() {

        int value = InventoryReminderManager.OneHourTimeInterval;
        // Re-reading from Realm makes the label follow whatever interval is stored at call time.
        Account account = RealmService.getInstance().find("id", accountId, Account.class);

        if (null != account.getInventoryReminderInterval()) {

            value = account.getInventoryReminderInterval();
        }

        for (Choice choice : reminderIntervalChoices) {
            // The cast unboxes the Choice value, so this table must hold only Integers.
            if ((Integer) choice.value == value) {
                reminderIntervalRow.setText(choice.label);
                return;
            }
        }
    }

    /**
     * Uses none when the stored repeat is null or empty, then matches case-insensitively against
     * none, minute and hour. An unknown stored value leaves the label unchanged.
     */
    final void updateInventoryReminderRepeatButton() {

        String value = InventoryReminderManager.InventoryReminderRepeat.none.toString();
        Account account = RealmService.getInstance().find("id", accountId, Account.class);

        if (!TextUtils.isEmpty(account.getInventoryReminderRepeat())) {

            value = account.getInventoryReminderRepeat();
        }

        for (Choice choice : reminderRepeatChoices) {
            // The cast requires every value in reminderRepeatChoices to be a String.
            if (((String) choice.value).equalsIgnoreCase(value)) {
                reminderRepeatRow.setText(choice.label);
                return;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing callback lets the asynchronous inventory load result and selectInventoryMenu
        // detect that the fragment is gone.
        callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The application context outlives the activity; it is used for strings, the current
        // account lookup and user defaults.
        context = getActivity().getApplicationContext();
        Diagnostics.leaveBreadcrumb("AccountSettingsFragment");

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.account_settings_layout, container, false);

        // Pan mode moves the window instead of resizing it when the keyboard opens over the text
        // rows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Account account = AccountManager.currentAccount(context);

        // Without a current account, no rows are bound and only the action bar is set up.
        if (null != account) {

            // Interval values are milliseconds matching their labels: 15 seconds is 15000, 5
            // minutes is 300000, and one hour is 3600000.
            reminderIntervalChoices = new Choice[]{new Choice(context.getString(R.string.none), 0),
                    new Choice(String.format(getActivity().getString(R.string._d_seconds), 15), 15000),
                    new Choice(context.getString(R.string.one_minute), 60000),
                    new Choice(String.format(context.getString(R.string._d_minutes), 5), 300000),
                    new Choice(String.format(context.getString(R.string._d_minutes), 10), 600000),
                    new Choice(String.format(context.getString(R.string._d_minutes), 20), 1200000),
                    new Choice(String.format(context.getString(R.string._d_minutes), 30), 1800000),
                    new Choice(String.format(context.getString(R.string._d_minutes), 45), 2700000),
                    new Choice(context.getString(R.string.one_hour), 3600000)};

            // PopupItemClickListener compares these strings with minute and hour. none matches
            // neither, which gives a repeat interval of 0.
            reminderRepeatChoices = new Choice[]{
                    new Choice(context.getString(R.string.none), "none"),
                    new Choice(context.getString(R.string.every_minute), "minute"),
                    new Choice(context.getString(R.string.every_hour), "hour")};

            afterFmt = getActivity().getString(R.string.after_d_days);

            // Removal choices of 30, 60, 90 and 120 days, each label built with afterFmt.
            invoiceRemoveChoices = new Choice[]{new Choice(String.format(afterFmt, 30), 30),
                    new Choice(String.format(afterFmt, 60), 60),
                    new Choice(String.format(afterFmt, 90), 90),
                    new Choice(String.format(afterFmt, 120), 120)};

            // Fifteen threshold choices, 0 to 14 days.
            expiredProductWarningThresholdChoices = buildExpiredProductWarningThresholdChoices(15);

            // accountId must be set before initializeComponents, whose reminder label methods look
            // the account up by it. Visibility is applied afterwards because it needs the bound
            // rows.
            accountId = account.getId();
            initializeComponents(account, layout);
            updateAppModuleSettingsToDisplay();
        }

        initActionBar(context, layout);

        return layout;
    }

}
