/*
 * Handles a tap on a settings popup button. It reads the choice index from the button's tag and
 * branches on the request code the fragment gave showPopup. Each branch sends the account through
 * AccountManager.updateAccount with a handler that copies the chosen value onto the account in its
 * callback, and updates the matching fragment row. The repeat branch also rewrites the stored
 * local reminder notifications for the new mode.
 */
package com.bridabex.inventoryapp.settings;

import android.view.View;
import android.widget.Button;

import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.InventoryReminderManager;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;

import java.util.Date;
import java.util.List;

public class PopupItemClickListener implements IPhoneStylePopupWindow.OnItemClickListener {

    public final AccountSettingsFragment fragment;
    public final AccountSettingsFragment.Choice[] choices;
    public final Account account;
    public final int requestCode;

    public PopupItemClickListener(AccountSettingsFragment fragment,
                                  int requestCode,
                                  AccountSettingsFragment.Choice[] choices,
                                  Account account) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.choices = choices;
        this.account = account;
    }

    @Override
    public void itemClick(View view) {
        // A tag of -1 is not a choice position, so nothing changes.
        final int index = (int) ((Button) view).getTag();
        if (index == -1) {
            return;
        }

        if (requestCode == fragment.INVOICES_REMOVE_REQUEST_CODE) {

            // The label changes before the update is sent; the value is stored only when
            // SetInvoiceRemoveDaysHandler runs.
            fragment.removeRow.setText(choices[index].label);
            AccountManager.updateAccount(fragment.callback, account, "Modified invoice remove days", true, true, new SetInvoiceRemoveDaysHandler(this, index));

        } else if (requestCode == fragment.REMINDER_INTERVAL_REQUEST_CODE) {

            AccountManager.updateAccount(fragment.callback, account, "Modified inventory reminder interval", true, true, new SetInventoryReminderIntervalHandler(this, index));
            // The label is refreshed from the account read back from Realm by the fragment.
            fragment.updateInventoryReminderIntervalButton();
        } else if (requestCode == fragment.REMINDER_REPEAT_REQUEST_CODE) {

            final String repeat = (String) choices[index].value;
            AccountManager.updateAccount(fragment.callback, account, "Modified inventory repeat interval", true, true, new SetInventoryReminderRepeatHandler(this, repeat));

            fragment.updateInventoryReminderRepeatButton();

            // The reminders are read first, then all scheduled ones are cancelled. Each is
            // rewritten for the new mode, and the list is saved and restarted.
            List<InventoryReminderManager.InventoryReminderNotification> inventoryReminders =
                    InventoryReminderManager.allInventoryReminderLocalNotifications(fragment.callback);

            InventoryReminderManager.cancelAllInventoryReminderLocalNotifications(fragment.callback);

            for (InventoryReminderManager.InventoryReminderNotification ln : inventoryReminders) {

                long triggerTime = ln.getDate().getTime();
                int interval = 0;

                // For minute, the reminder repeats every OneMinuteInterval and next fires one
                // minute from now. For hour, it repeats every OneHourTimeInterval and fires one
                // hour after its current date, so one due at 10:00 moves to 11:00. Any other
                // value, such as none, keeps the date and sets the interval to 0.
                if (repeat.equalsIgnoreCase("minute")) {
                    interval = InventoryReminderManager.OneMinuteInterval;
                    triggerTime = new Date().getTime() + InventoryReminderManager.OneMinuteInterval;
                } else if (repeat.equalsIgnoreCase("hour")) {
                    interval = InventoryReminderManager.OneHourTimeInterval;
                    triggerTime = ln.getDate().getTime() + InventoryReminderManager.OneHourTimeInterval;
                }

                ln.setInventoryReminderRepeatInterval(interval);
                Date date = new Date();
                date.setTime(triggerTime);
                ln.setDate(date);
            }

            InventoryReminderManager.saveNotifications(fragment.callback, inventoryReminders);
            InventoryReminderManager.restartAllInventoryReminderLocalNotifications(fragment.callback);
        } else if (requestCode == fragment.EXPIRED_PRODUCT_WARNING_THRESHOLD_REQUEST_CODE) {

            // The label is set at once. SetExpiredProductWarningDaysHandler then stores the
            // Integer value, which for these day choices equals the index.
            fragment.expiredProductWarningThresholdRow.setText(choices[index].label);
            AccountManager.updateAccount(fragment.callback, account, "Modified expired product warning threshold days", true, true, new SetExpiredProductWarningDaysHandler(this, index));
        }
    }
}
