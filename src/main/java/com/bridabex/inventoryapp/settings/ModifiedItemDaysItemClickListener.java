/*
 * Handles a pick in the modified-item-days bottom sheet. It reads the chosen option, hides the
 * sheet, and ignores the negative Cancel entry. Otherwise it runs a ModifiedItemDaysTransaction
 * through RealmService.update with that day count and sets the row label to the option's text. The
 * account field changes only when ModifiedItemDaysCompletionHandler is called.
 */
package com.bridabex.inventoryapp.settings;

import android.view.View;

import androidx.core.util.Pair;

import com.bridabex.inventoryapp.adapter.SimpleOptionsSettingListAdapter;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.widget.BottomSheetOptionsListComponent;
import com.bridabex.inventoryapp.widget.Row;

public class ModifiedItemDaysItemClickListener implements BottomSheetOptionsListComponent.BottomSheetOptionsListItemClickListener {

    public final AccountSettingsFragment fragment;
    public final SimpleOptionsSettingListAdapter adapter;
    public final BottomSheetOptionsListComponent sheet;
    public final Account account;
    public final Row row;

    public ModifiedItemDaysItemClickListener(AccountSettingsFragment fragment,
                                              SimpleOptionsSettingListAdapter adapter,
                                              BottomSheetOptionsListComponent sheet,
                                              Account account,
                                              Row row) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.sheet = sheet;
        this.account = account;
        this.row = row;
    }

    @Override
    public void onItemClicked(View v, int index) {
        final Pair<String, Integer> itemChosen = adapter.getItemsList().get(index);
        sheet.hide();

        // Cancel is stored as -1 in the option list, so it closes the sheet without touching the
        // account or the label.
        if (itemChosen.second < 0) {
            return;
        }

        final int daysInToDB = itemChosen.second;

        if (daysInToDB >= 0) {

            RealmService.getInstance().update(new ModifiedItemDaysTransaction(this, daysInToDB));
        }

        // The label is set at once, for example to the 30-days text for value 30, without waiting
        // for the update.
        row.setText(itemChosen.first);
    }
}
