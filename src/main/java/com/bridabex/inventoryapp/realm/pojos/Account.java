/*
 * Holds one account's settings as a Realm-persisted object. It covers alert timings, reminder and
 * QuickBooks export schedules, email, POS, scanning and sign-out options, plus modification
 * markers. Fields are public but are read and written through plain accessors, two of which supply
 * a default when the stored value is null. Distribution centers and stores are not stored on the
 * account; they are queried through RealmService on each call by matching "account.id" to this id.
 * Deletion is handed to a DeleteRulesVisitor, and equality and hashing both rest on id alone.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Extending RealmObject lets Realm manage and persist instances. Implementing DeleteRules routes
 * deletion through a visitor instead of deleting directly.
 */
public class Account extends RealmObject implements DeleteRules {

	/**
	 * Key for equals, hashCode and both related-record queries. Changing it while an Account sits
	 * in a HashSet or HashMap leaves the entry under the old hash, so lookups stop finding it.
	 */
	public int id;

	public boolean modified;

	public String key;

	public int invoiceRemoveDays;

	public int modifiedItemDays;

	public int newItemDays;

	public int eventAlertMinutes;

	public int eventSecondAlertMinutes;

	public boolean showInventoryAlternateWarnings;

	public boolean showInventoryLocationWarnings;

	/** Inventory Reminder **/
	public Integer inventoryReminderInterval;

	public String inventoryReminderRepeat;

	/** Quick Books Export **/
	public String quickBooksExportRepeat;

	/**
	 * Boxed fields such as this Integer (and the Integer, Double and Boolean fields further down)
	 * may hold null. Unboxing one without a check throws NullPointerException.
	 */
	public Integer quickBooksExportRepeatDayOfWeek;

	public Integer quickBooksExportRepeatDayOfMonth;

	public String quickBooksExportStoreList;

	public String quickBooksExportEmailList;

	public String quickBooksExportInventoryTypes;

	/** Email **/
	public boolean emailInvoice;

	public boolean emailOrder;

	public boolean emailOrderConfirmation;

	public String confirmationEmails;

	/** POS **/
	public boolean alertOnPOS;

	public boolean ignoreWISRForSubwayPOS;

	public Double otherMeasureStepQuantity;

	public Integer expiredProductWarningDays;

	public Date lastModifiedDate;

	public boolean autoSignOutWhenIdle;

	public long autoSignOutIdlePeriod;

	public String locallyModifiedGroups;

	public String serverModifiedGroups;

	public boolean notifyOnOrderConfirmation;

	public boolean orderConfirmationAlertOnPOS;

	/**
	 * Nullable on purpose: isDisplayAlternateProductName reads null as true, so an account with no
	 * stored value still shows alternate names.
	 */
	public Boolean displayAlternateProductName;
	
	/**
	 * Nullable like displayAlternateProductName; isShowNonConfiguredProductWarnings turns null
	 * into true.
	 */
	public Boolean showNonConfiguredProductWarnings;
	
	public boolean displayBarcodeContinuousMode;

	public boolean showHiddenProductLocations;

	public boolean includeDiagnosticColumnsForOrderCSV;

	public boolean useMultiplication;

	public boolean setDefaultScannedQuantity;

	public boolean resetPricingOnUpdate;

	public String orderConfirmationEmailRecipients;

	public boolean receiveWithdrawalWithSMS;

	public String withdrawalPhoneNumber;

	public boolean notifyNullQuantityOnExport;

	/**
	 * Only the two alert timings get non-default starting values, 120 and 30. Every other
	 * primitive starts at Java's default (0 or false), and every boxed or String field starts at
	 * null.
	 */
	public Account() {
		setEventAlertMinutes(120);
		setEventSecondAlertMinutes(30);
	}

	@Override
	public void delete(DeleteRulesVisitor visitor) {
		visitor.delete(this);
	}

	/**
	 * Runs a new query on every call, matching AccountDistCenter records whose "account.id" equals
	 * getId(). Results are converted into a RealmList. Callers that loop over it should keep the
	 * returned list rather than call this repeatedly.
	 */
	public RealmList<AccountDistCenter> getDistCenters() {
		return RealmService.getInstance().findAllAndConvert("account.id", getId(), AccountDistCenter.class);
	}

	/**
	 * Same lookup as getDistCenters but for Store records: a fresh query on "account.id" against
	 * getId() each time it is called.
	 */
	public RealmList<Store> getStores() {
		return RealmService.getInstance().findAllAndConvert("account.id", getId(), Store.class);
	}

	public int getEventAlertMinutes() {
		return eventAlertMinutes;
	}

	public void setEventAlertMinutes(int eventAlertMinutes) {
		this.eventAlertMinutes = eventAlertMinutes;
	}

	public int getEventSecondAlertMinutes() {
		return eventSecondAlertMinutes;
	}

	public void setEventSecondAlertMinutes(int eventSecondAlertMinutes) {
		this.eventSecondAlertMinutes = eventSecondAlertMinutes;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getModifiedItemDays() {
		return modifiedItemDays;
	}

	public void setModifiedItemDays(int modifiedItemDays) {
		this.modifiedItemDays = modifiedItemDays;
	}

	public int getNewItemDays() {
		return newItemDays;
	}

	public void setNewItemDays(int newItemDays) {
		this.newItemDays = newItemDays;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuickBooksExportRepeat() {
		return quickBooksExportRepeat;
	}

	public void setQuickBooksExportRepeat(String quickBooksExportRepeat) {
		this.quickBooksExportRepeat = quickBooksExportRepeat;
	}

	public Integer getQuickBooksExportRepeatDayOfWeek() {
		return quickBooksExportRepeatDayOfWeek;
	}

	public void setQuickBooksExportRepeatDayOfWeek(Integer quickBooksExportRepeatDayOfWeek) {
		this.quickBooksExportRepeatDayOfWeek = quickBooksExportRepeatDayOfWeek;
	}

	public Integer getQuickBooksExportRepeatDayOfMonth() {
		return quickBooksExportRepeatDayOfMonth;
	}

	public void setQuickBooksExportRepeatDayOfMonth(Integer quickBooksExportRepeatDayOfMonth) {
		this.quickBooksExportRepeatDayOfMonth = quickBooksExportRepeatDayOfMonth;
	}

	public String getQuickBooksExportStoreList() {
		return quickBooksExportStoreList;
	}

	public void setQuickBooksExportStoreList(String quickBooksExportStoreList) {
		this.quickBooksExportStoreList = quickBooksExportStoreList;
	}

	public String getQuickBooksExportEmailList() {
		return quickBooksExportEmailList;
	}

	public void setQuickBooksExportEmailList(String quickBooksExportEmailList) {
		this.quickBooksExportEmailList = quickBooksExportEmailList;
	}

	public String getQuickBooksExportInventoryTypes() {
		return quickBooksExportInventoryTypes;
	}

	public void setQuickBooksExportInventoryTypes(String quickBooksExportInventoryTypes) {
		this.quickBooksExportInventoryTypes = quickBooksExportInventoryTypes;
	}

	public boolean isEmailInvoice() {
		return emailInvoice;
	}

	public void setEmailInvoice(boolean emailInvoice) {
		this.emailInvoice = emailInvoice;
	}

	public boolean isEmailOrder() {
		return emailOrder;
	}

	public void setEmailOrder(boolean emailOrder) {
		this.emailOrder = emailOrder;
	}

	public boolean isEmailOrderConfirmation() {
		return emailOrderConfirmation;
	}

	public void setEmailOrderConfirmation(boolean emailOrderConfirmation) {
		this.emailOrderConfirmation = emailOrderConfirmation;
	}

	public String getConfirmationEmails() {
		return confirmationEmails;
	}

	public void setConfirmationEmails(String confirmationEmails) {
		this.confirmationEmails = confirmationEmails;
	}

	public boolean isAlertOnPOS() {
		return alertOnPOS;
	}

	public void setAlertOnPOS(boolean alertOnPOS) {
		this.alertOnPOS = alertOnPOS;
	}

	public Integer getInventoryReminderInterval() {
		return inventoryReminderInterval;
	}

	/**
	 * The int overload autoboxes into the Integer field. A plain int argument resolves here rather
	 * than to the Integer overload, so this path can never store null.
	 */
	public void setInventoryReminderInterval(int inventoryReminderInterval) {
		this.inventoryReminderInterval = inventoryReminderInterval;
	}

	/**
	 * The Integer overload is the only way to set the reminder interval back to null.
	 */
	public void setInventoryReminderInterval(Integer inventoryReminderInterval) {
		this.inventoryReminderInterval = inventoryReminderInterval;
	}

	public String getInventoryReminderRepeat() {
		return inventoryReminderRepeat;
	}

	public void setInventoryReminderRepeat(String inventoryReminderRepeat) {
		this.inventoryReminderRepeat = inventoryReminderRepeat;
	}

	public Double getOtherMeasureStepQuantity() {
		return otherMeasureStepQuantity;
	}

	public void setOtherMeasureStepQuantity(Double otherMeasureStepQuantity) {
		this.otherMeasureStepQuantity = otherMeasureStepQuantity;
	}

	public Integer getExpiredProductWarningDays() {
		return expiredProductWarningDays;
	}

	public void setExpiredProductWarningDays(Integer expiredProductWarningDays) {
		this.expiredProductWarningDays = expiredProductWarningDays;
	}

	public int getInvoiceRemoveDays() {
		return invoiceRemoveDays;
	}

	public void setInvoiceRemoveDays(int invoiceRemoveDays) {
		this.invoiceRemoveDays = invoiceRemoveDays;
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public boolean isAutoSignOutWhenIdle() {
		return autoSignOutWhenIdle;
	}

	public void setAutoSignOutWhenIdle(boolean autoSignOutWhenIdle) {
		this.autoSignOutWhenIdle = autoSignOutWhenIdle;
	}

	public long getAutoSignOutIdlePeriod() {
		return autoSignOutIdlePeriod;
	}

	public void setAutoSignOutIdlePeriod(long autoSignOutIdlePeriod) {
		this.autoSignOutIdlePeriod = autoSignOutIdlePeriod;
	}

	public String getLocallyModifiedGroups() {
		return locallyModifiedGroups;
	}

	public void setLocallyModifiedGroups(String locallyModifiedGroups) {
		this.locallyModifiedGroups = locallyModifiedGroups;
	}

	public boolean isShowInventoryAlternateWarnings() {
		return showInventoryAlternateWarnings;
	}

	public void setShowInventoryAlternateWarnings(boolean showInventoryAlternateWarnings) {
		this.showInventoryAlternateWarnings = showInventoryAlternateWarnings;
	}

	public boolean isShowInventoryLocationWarnings() {
		return showInventoryLocationWarnings;
	}

	public void setShowInventoryLocationWarnings(boolean showInventoryLocationWarnings) {
		this.showInventoryLocationWarnings = showInventoryLocationWarnings;
	}

	public boolean isNotifyOnOrderConfirmation() {
		return notifyOnOrderConfirmation;
	}

	public void setNotifyOnOrderConfirmation(boolean notifyOnOrderConfirmation) {
		this.notifyOnOrderConfirmation = notifyOnOrderConfirmation;
	}

	public boolean isOrderConfirmationAlertOnPOS() {
		return orderConfirmationAlertOnPOS;
	}

	public void setOrderConfirmationAlertOnPOS(boolean orderConfirmationAlertOnPOS) {
		this.orderConfirmationAlertOnPOS = orderConfirmationAlertOnPOS;
	}

	public boolean isIgnoreWISRForSubwayPOS() {
		return ignoreWISRForSubwayPOS;
	}

	public void setIgnoreWISRForSubwayPOS(boolean ignoreWISRForSubwayPOS) {
		this.ignoreWISRForSubwayPOS = ignoreWISRForSubwayPOS;
	}

	/**
	 * Null maps to true, so a missing value behaves as enabled. For example, a fresh record with
	 * the field null returns true. After setDisplayAlternateProductName(false) it returns false.
	 */
	public boolean isDisplayAlternateProductName() {
		return displayAlternateProductName != null ? displayAlternateProductName : true;
	}

	/**
	 * Takes a primitive, so once a value is written through this setter the field cannot return to
	 * null by way of it.
	 */
	public void setDisplayAlternateProductName(boolean displayAlternateProductName) {
		this.displayAlternateProductName = displayAlternateProductName;
	}

	public String getServerModifiedGroups() {
		return serverModifiedGroups;
	}

	public void setServerModifiedGroups(String serverModifiedGroups) {
		this.serverModifiedGroups = serverModifiedGroups;
	}

	public boolean isShowHiddenProductLocations() {
		return showHiddenProductLocations;
	}

	public void setShowHiddenProductLocations(boolean showHiddenProductLocations) {
		this.showHiddenProductLocations = showHiddenProductLocations;
	}

	public boolean isIncludeDiagnosticColumnsForOrderCSV() {
		return includeDiagnosticColumnsForOrderCSV;
	}

	public void setIncludeDiagnosticColumnsForOrderCSV(boolean includeDiagnosticColumnsForOrderCSV) {
		this.includeDiagnosticColumnsForOrderCSV = includeDiagnosticColumnsForOrderCSV;
	}

	public boolean isUseMultiplication() {
		return useMultiplication;
	}

	public void setUseMultiplication(boolean useMultiplication) {
		this.useMultiplication = useMultiplication;
	}

	public boolean isDisplayBarcodeContinuousMode() {
		return displayBarcodeContinuousMode;
	}

	public void setDisplayBarcodeContinuousMode(boolean displayBarcodeContinuousMode) {
		this.displayBarcodeContinuousMode = displayBarcodeContinuousMode;
	}

	public boolean isSetDefaultScannedQuantity() {
		return setDefaultScannedQuantity;
	}

	public void setSetDefaultScannedQuantity(boolean setDefaultScannedQuantity) {
		this.setDefaultScannedQuantity = setDefaultScannedQuantity;
	}

	public boolean isResetPricingOnUpdate() {
		return resetPricingOnUpdate;
	}

	public void setResetPricingOnUpdate(boolean resetPricingOnUpdate) {
		this.resetPricingOnUpdate = resetPricingOnUpdate;
	}

	public String getOrderConfirmationEmailRecipients() {
		return orderConfirmationEmailRecipients;
	}

	public void setOrderConfirmationEmailRecipients(String orderConfirmationEmailRecipients) {
		this.orderConfirmationEmailRecipients = orderConfirmationEmailRecipients;
	}

	/**
	 * Reads the same field that setWithdrawalWithSMS writes; the two accessors do not share a name
	 * stem.
	 */
	public boolean getReceiveWithdrawalWithSMS() {
		return receiveWithdrawalWithSMS;
	}

	/**
	 * Writes receiveWithdrawalWithSMS, the field read by getReceiveWithdrawalWithSMS.
	 */
	public void setWithdrawalWithSMS(boolean receiveWithdrawalWithSMS) {
		this.receiveWithdrawalWithSMS = receiveWithdrawalWithSMS;
	}

	public String getWithdrawalPhoneNumber() {
		return withdrawalPhoneNumber;
	}

	public void setWithdrawalPhoneNumber(String withdrawalPhoneNumber) {
		this.withdrawalPhoneNumber = withdrawalPhoneNumber;
	}

	public boolean isNotifyNullQuantityOnExport() {
		return notifyNullQuantityOnExport;
	}

	public void setNotifyNullQuantityOnExport(boolean notifyNullQuantityOnExport) {
		this.notifyNullQuantityOnExport = notifyNullQuantityOnExport;
	}

	/**
	 * Same null-to-true rule as isDisplayAlternateProductName. An unset value enables the
	 * warnings, while an explicit false from the setter disables them.
	 */
	public boolean isShowNonConfiguredProductWarnings() {
		return showNonConfiguredProductWarnings != null ? showNonConfiguredProductWarnings : true;
	}

	/**
	 * Primitive parameter, so this setter can only store true or false and cannot restore the null
	 * default.
	 */
	public void setShowNonConfiguredProductWarnings(boolean showNonConfiguredProductWarnings) {
		this.showNonConfiguredProductWarnings = showNonConfiguredProductWarnings;
	}

	@Override
	public boolean equals(Object o) {
		// Any two Accounts with the same id are equal, however their other settings differ. For
		// example, id 7 with emailOrder true equals id 7 with emailOrder false. Objects that are
		// not Accounts fall through to the superclass comparison.
		if (o != null && o instanceof Account) {
			return ((Account) o).getId() == getId();
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Returns the id itself, which matches equals: equal ids give equal hashes. For example,
		// id 42 hashes to 42.
		return getId();
	}
}
