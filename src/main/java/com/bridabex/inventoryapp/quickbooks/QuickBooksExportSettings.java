/*
 * Reads an Account's QuickBooks export fields into a plain settings object, using the
 * QuickBooksHelper defaults for any field that is missing or not recognised. The constructor first
 * fills every field with a fallback and then overwrites each one from the account. Fields stored
 * as comma-separated text are split into arrays or lists.
 */
package com.bridabex.inventoryapp.quickbooks;

import static com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.QuickBookExportEmailListDefault;
import static com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.QuickBookExportInventoryTypesDefault;
import static com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.QuickBookExportRepeatDayOfWeekDefault;
import static com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.QuickBookExportRepeatDefault;
import static com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.QuickBookExportStoresListDefault;

import android.text.TextUtils;

import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.DayOfWeek;
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.QuickBookExportInventoryType;
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper.QuickBookExportRepeat;
import com.bridabex.inventoryapp.realm.pojos.Account;

import java.util.ArrayList;
import java.util.Date;

public class QuickBooksExportSettings {

    public QuickBookExportRepeat scheduleRepeat;
    public DayOfWeek repeatOnDayOfWeek;
    public int repeatOnDayOfMonth;

    /**
     * Both dates are set to the time of construction and are never read from the account.
     */
    public Date fromDate;
    public Date toDate;

    public String[] storeList;

    public ArrayList<QuickBookExportInventoryType> inventoryTypes;

    public String[] emailList;

    public QuickBooksExportSettings(Account account){
        this.scheduleRepeat = QuickBookExportRepeatDefault;
        this.repeatOnDayOfWeek = DayOfWeek.Sunday;
        this.repeatOnDayOfMonth = 1;

        this.fromDate = new Date();
        this.toDate = new Date();

        this.storeList = new String[]{"all"};
        this.inventoryTypes = QuickBookExportInventoryType.defaultTypes();




        // An empty or missing stored repeat falls back to the default's text, and when getEnum
        // returns null for the text the default enum is used.
        String quickBooksExportRepeat = !TextUtils.isEmpty(account.getQuickBooksExportRepeat()) ? account.getQuickBooksExportRepeat():QuickBookExportRepeatDefault.getValue();
        QuickBookExportRepeat scheduleRepeat = QuickBookExportRepeat.getEnum(quickBooksExportRepeat);

        this.scheduleRepeat = scheduleRepeat != null ? scheduleRepeat : QuickBookExportRepeatDefault;


        Integer repeatDayOfWeek = account.getQuickBooksExportRepeatDayOfWeek() != null ? account.getQuickBooksExportRepeatDayOfWeek(): QuickBookExportRepeatDayOfWeekDefault.getValue();
        DayOfWeek dayOfWeek = DayOfWeek.getEnum(repeatDayOfWeek);

        this.repeatOnDayOfWeek = dayOfWeek != null ? dayOfWeek : QuickBookExportRepeatDayOfWeekDefault;


        // Null becomes 1; any other stored number is used as it is.
        this.repeatOnDayOfMonth = account.getQuickBooksExportRepeatDayOfMonth() != null ? account.getQuickBooksExportRepeatDayOfMonth(): 1;

        // Only null uses the default array, which is shared by reference. An empty string splits
        // into one empty entry, which the export screen shows as the none text.
        this.storeList = account.getQuickBooksExportStoreList() != null ? account.getQuickBooksExportStoreList().split(","): QuickBookExportStoresListDefault;

        // Null uses the shared default list object itself, so adding to this list would change the
        // default too.
        if(account.getQuickBooksExportInventoryTypes() == null){
            this.inventoryTypes =  QuickBookExportInventoryTypesDefault;
        } else {
            String[] inventoryTypes = account.getQuickBooksExportInventoryTypes().split(",");

            ArrayList<QuickBookExportInventoryType> types = new ArrayList<>();

            for (String string: inventoryTypes) {
                // Empty tokens, such as the one between the commas of "a,,b", are skipped.
                if(!TextUtils.isEmpty(string)){
                    QuickBookExportInventoryType type = QuickBookExportInventoryType.getEnum(string);

                    types.add(type);
                }
            }

            this.inventoryTypes =  types;
        }


        // Unlike the store list, an empty string here also falls back to the default.
        this.emailList = !TextUtils.isEmpty(account.getQuickBooksExportEmailList()) ? account.getQuickBooksExportEmailList().split(","):QuickBookExportEmailListDefault;

    }


    public QuickBookExportRepeat getScheduleRepeat() {
        return scheduleRepeat;
    }

    public DayOfWeek getRepeatOnDayOfWeek() {
        return repeatOnDayOfWeek;
    }

    public int getRepeatOnDayOfMonth() {
        return repeatOnDayOfMonth;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public String[] getStoreList() {
        return storeList;
    }

    public ArrayList<QuickBookExportInventoryType> getInventoryTypes() {
        return inventoryTypes;
    }

    public String[] getEmailList() {
        return emailList;
    }
}
