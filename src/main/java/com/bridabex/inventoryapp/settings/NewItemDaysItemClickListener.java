/*
 * Handles a pick in the new-item-days bottom sheet. It hides the sheet, reads the chosen option,
 * and ignores the negative Cancel entry. Otherwise it runs a NewItemDaysTransaction through
 * RealmService.update with that day count and sets the row label. The account field changes only
 * when NewItemDaysCompletionHandler is called.
 */
package com.bridabex.inventoryapp.settings;

import android.view.View;

import androidx.core.util.Pair;

import com.bridabex.inventoryapp.adapter.SimpleOptionsSettingListAdapter;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.widget.BottomSheetOptionsListComponent;
import com.bridabex.inventoryapp.widget.Row;

public class NewItemDaysItemClickListener implements BottomSheetOptionsListComponent.BottomSheetOptionsListItemClickListener {

    public final AccountSettingsFragment fragment;
    public final BottomSheetOptionsListComponent sheet;
    public final SimpleOptionsSettingListAdapter adapter;
    public final Account account;
    public final Row row;

    public NewItemDaysItemClickListener(AccountSettingsFragment fragment,
                                         BottomSheetOptionsListComponent sheet,
                                         SimpleOptionsSettingListAdapter adapter,
                                         Account account,
                                         Row row) {
        this.fragment = fragment;
        this.sheet = sheet;
        this.adapter = adapter;
        this.account = account;
        this.row = row;
    }

    @Override
    public void onItemClicked(View v, int index) {
        sheet.hide();

        final Pair<String, Integer> itemChosen = adapter.getItemsList().get(index);
        // Cancel is stored as -1 in the option list, so it closes the sheet without touching the
        // account or the label.
        if (itemChosen.second < 0) {
            return;
        }

        final int daysInToDB = itemChosen.second;

        RealmService.getInstance().update(new NewItemDaysTransaction(this, daysInToDB));

        // The label is set at once, for example to the 14-days text for value 14, without waiting
        // for the update.
        row.setText(itemChosen.first);
    }
}
