/*
 * Declares a realmGet$/realmSet$ pair for each stored application setting, under an int id and a
 * String key. The members cover modification tracking, day counts, email and alert options,
 * scanning and warning toggles, idle sign-out, reminder and export scheduling, and input
 * preferences. Primitive members always yield a value. Members declared with java.lang wrapper
 * types can return null, so code reading them must handle a missing value before unboxing.
 */
package app.realm.proxy;

import java.util.Date;

public interface SettingsRealmAccessor {

	public int realmGet$id();
	public void realmSet$id(int value);
	public String realmGet$key();
	public void realmSet$key(String value);
	public boolean realmGet$modified();
	public void realmSet$modified(boolean value);
	public Date realmGet$lastModifiedDate();
	public void realmSet$lastModifiedDate(Date value);
	public boolean realmGet$resetPricingOnUpdate();
	public void realmSet$resetPricingOnUpdate(boolean value);
	/**
	 * Both group lists are plain Strings, so any list structure inside them is parsed and built
	 * outside this interface.
	 */
	public String realmGet$locallyModifiedGroups();
	public void realmSet$locallyModifiedGroups(String value);
	public String realmGet$serverModifiedGroups();
	public void realmSet$serverModifiedGroups(String value);
	/**
	 * These day counts and the minute counts below are primitive int, so an unset value cannot be
	 * told apart from a real number through these accessors.
	 */
	public int realmGet$modifiedItemDays();
	public void realmSet$modifiedItemDays(int value);
	public int realmGet$newItemDays();
	public void realmSet$newItemDays(int value);
	public int realmGet$invoiceRemoveDays();
	public void realmSet$invoiceRemoveDays(int value);
	public boolean realmGet$emailOrder();
	public void realmSet$emailOrder(boolean value);
	/**
	 * Address lists such as this one and the recipient list below are single Strings; any
	 * splitting into separate addresses happens outside this interface.
	 */
	public String realmGet$confirmationEmails();
	public void realmSet$confirmationEmails(String value);
	public boolean realmGet$emailOrderConfirmation();
	public void realmSet$emailOrderConfirmation(boolean value);
	public boolean realmGet$emailInvoice();
	public void realmSet$emailInvoice(boolean value);
	public boolean realmGet$displayBarcodeContinuousMode();
	public void realmSet$displayBarcodeContinuousMode(boolean value);
	public boolean realmGet$setDefaultScannedQuantity();
	public void realmSet$setDefaultScannedQuantity(boolean value);
	public boolean realmGet$showHiddenProductLocations();
	public void realmSet$showHiddenProductLocations(boolean value);
	public int realmGet$eventAlertMinutes();
	public void realmSet$eventAlertMinutes(int value);
	public boolean realmGet$alertOnPOS();
	public void realmSet$alertOnPOS(boolean value);
	public int realmGet$eventSecondAlertMinutes();
	public void realmSet$eventSecondAlertMinutes(int value);
	public boolean realmGet$notifyNullQuantityOnExport();
	public void realmSet$notifyNullQuantityOnExport(boolean value);
	public boolean realmGet$showInventoryLocationWarnings();
	public void realmSet$showInventoryLocationWarnings(boolean value);
	public boolean realmGet$showInventoryAlternateWarnings();
	public void realmSet$showInventoryAlternateWarnings(boolean value);
	public boolean realmGet$notifyOnOrderConfirmation();
	public void realmSet$notifyOnOrderConfirmation(boolean value);
	public String realmGet$orderConfirmationEmailRecipients();
	public void realmSet$orderConfirmationEmailRecipients(String value);
	public boolean realmGet$orderConfirmationAlertOnPOS();
	public void realmSet$orderConfirmationAlertOnPOS(boolean value);
	public String realmGet$withdrawalPhoneNumber();
	public void realmSet$withdrawalPhoneNumber(String value);
	public boolean realmGet$receiveWithdrawalWithSMS();
	public void realmSet$receiveWithdrawalWithSMS(boolean value);
	public boolean realmGet$includeDiagnosticColumnsForOrderCSV();
	public void realmSet$includeDiagnosticColumnsForOrderCSV(boolean value);
	/**
	 * The idle period is a long, unlike the int minute counts above, and this interface does not
	 * fix its unit.
	 */
	public long realmGet$autoSignOutIdlePeriod();
	public void realmSet$autoSignOutIdlePeriod(long value);
	public boolean realmGet$autoSignOutWhenIdle();
	public void realmSet$autoSignOutWhenIdle(boolean value);
	/**
	 * The wrapper types Boolean, Integer, String and Double begin here; unboxing a null Boolean or
	 * Integer into a primitive throws NullPointerException.
	 */
	public java.lang.Boolean realmGet$displayAlternateProductName();
	public void realmSet$displayAlternateProductName(java.lang.Boolean value);
	public java.lang.Integer realmGet$expiredProductWarningDays();
	public void realmSet$expiredProductWarningDays(java.lang.Integer value);
	public java.lang.Integer realmGet$inventoryReminderInterval();
	public void realmSet$inventoryReminderInterval(java.lang.Integer value);
	public java.lang.String realmGet$inventoryReminderRepeat();
	public void realmSet$inventoryReminderRepeat(java.lang.String value);
	public java.lang.String realmGet$quickBooksExportRepeat();
	public void realmSet$quickBooksExportRepeat(java.lang.String value);
	public java.lang.String realmGet$quickBooksExportEmailList();
	public void realmSet$quickBooksExportEmailList(java.lang.String value);
	public java.lang.String realmGet$quickBooksExportStoreList();
	public void realmSet$quickBooksExportStoreList(java.lang.String value);
	/**
	 * Day-of-week and day-of-month are separate nullable Integers, and this interface enforces no
	 * range on either.
	 */
	public java.lang.Integer realmGet$quickBooksExportRepeatDayOfWeek();
	public void realmSet$quickBooksExportRepeatDayOfWeek(java.lang.Integer value);
	public java.lang.Integer realmGet$quickBooksExportRepeatDayOfMonth();
	public void realmSet$quickBooksExportRepeatDayOfMonth(java.lang.Integer value);
	public java.lang.Double realmGet$otherMeasureStepQuantity();
	public void realmSet$otherMeasureStepQuantity(java.lang.Double value);
	public java.lang.String realmGet$quickBooksExportInventoryTypes();
	public void realmSet$quickBooksExportInventoryTypes(java.lang.String value);
	public java.lang.Boolean realmGet$showNonConfiguredProductWarnings();
	public void realmSet$showNonConfiguredProductWarnings(java.lang.Boolean value);
	/**
	 * The last two members go back to primitive boolean and so are never null.
	 */
	public boolean realmGet$ignoreWISRForSubwayPOS();
	public void realmSet$ignoreWISRForSubwayPOS(boolean value);
	public boolean realmGet$useMultiplication();
	public void realmSet$useMultiplication(boolean value);
}
