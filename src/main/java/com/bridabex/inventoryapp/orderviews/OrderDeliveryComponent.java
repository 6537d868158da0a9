/*
 * Shows one weekday row in an order-day list and edits the budget attached to that day.
 * setDeliveryDay, hideDeliveryDay and hideForBudgetMode switch what the row shows; in budget mode
 * a tap on the row either deletes the day's stored OrderDayOfWeek record or opens a day picker,
 * and results go to the caller's Handler.Callback as a Message whose obj is a position or -1. A
 * tap on the budget field opens an edit dialog whose amount is saved on the stored record through
 * RealmService for an ordinary row, or kept in memory for the default row. Those Realm paths
 * rebuild orderDeliveryDOWLookup from orderDCSettings and index it by position, so
 * setOrderDCSettings and setPosition must come first, else a NullPointerException follows.
 */
package com.bridabex.inventoryapp.orderviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.Utilities;

import app.inventory.util.InventoryUtils;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Locale;

public class OrderDeliveryComponent extends LinearLayout implements  View.OnClickListener{
    /**
     * Selects the dialog branch: true keeps the amount in defaultOrderBudget only, false saves it
     * on the record for position.
     */
    public boolean isDefault;
    public int position;
    public TextView dayOfWeekName;
    public TextView deliveryDayOfWeekName;
    public ImageView checkMark;
    /**
     * Cached copy of the record's budget, updated by setBudget and by the dialog.
     */
    public Double budget;
    public Double defaultOrderBudget = null;
    public EditText budgetEditText;
    public OrderDCSettings orderDCSettings;
    /**
     * Position-to-record map, rebuilt from orderDCSettings before each use; after a removal the
     * position maps to null.
     */
    public HashMap<Integer,OrderDayOfWeek> orderDeliveryDOWLookup;
    /**
     * Set when the default row's budget is edited and never cleared in this class, so callers can
     * tell whether it needs saving.
     */
    public boolean defaultOrderBudgetChanged;

    public OrderDeliveryComponent(Context context) {
        super(context);
        build();
    }

    public OrderDeliveryComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    public OrderDeliveryComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build();
    }

    private void build(){
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mInflater.inflate(R.layout.item_order_delivery, OrderDeliveryComponent.this, false);
        dayOfWeekName = (TextView) rootView.findViewById(R.id.dayOfWeekName);
        deliveryDayOfWeekName = (TextView) rootView.findViewById(R.id.deliveryDayOfWeekName);
        checkMark = (ImageView) rootView.findViewById(R.id.checkmark);
        budgetEditText = (EditText) rootView.findViewById(R.id.budgetEditText);

        // Only the budget field opens the dialog; taps elsewhere on the row go to the listener set
        // by setOnClickAction.
        budgetEditText.setOnClickListener(this);

        addView(rootView);
    }


    public void setIsDefault(boolean isDefault){
        this.isDefault = isDefault;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setDayOfWeekName(String name){
        dayOfWeekName.setText(name);
    }

    public void setDeliveryDay(String name) {
        // The prefix of emoji, delivery label and spacing is colored black over 0 to
        // preText.length(), and the day name green over 0 to name.length(); name must not be null.
        StringBuilder sb =  new StringBuilder();
        sb.append(Utilities.getUtilities().getEmojiByUnicode(0x1F69A) + "  " + getContext().getString(R.string._delivery_on) + "  ");

        SpannableStringBuilder text = new SpannableStringBuilder();
        SpannableString preText = new SpannableString(sb.toString());

        ForegroundColorSpan blackColor = new ForegroundColorSpan(Color.BLACK);
        preText.setSpan(blackColor,0,preText.length(), 0);
        text.append(preText);

        SpannableString textColor = new SpannableString(name);
        textColor.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.locationGreen)),0,name.length(), 0);
        text.append(textColor);

        // Showing a delivery day also reveals the check mark and budget field; hideDeliveryDay
        // reverses all of these.
        dayOfWeekName.setTextColor(getResources().getColor(R.color.locationGreen));
        deliveryDayOfWeekName.setText(text, TextView.BufferType.SPANNABLE);
        deliveryDayOfWeekName.setVisibility(View.VISIBLE);
        checkMark.setVisibility(View.VISIBLE);
        budgetEditText.setVisibility(View.VISIBLE);
    }

    /**
     * A null budget is stored but leaves the field's text as it was rather than clearing it.
     */
    public void setBudget(Double budget) {
        this.budget = budget;
        if(budget!=null){
            budgetEditText.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(budget));
        }
    }

    public void setDefaultOrderBudget(Double defaultOrderBudget){
        this.defaultOrderBudget = defaultOrderBudget;
        if(defaultOrderBudget!=null){
            budgetEditText.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(defaultOrderBudget));
        }
    }
    /**
     * INVISIBLE keeps the budget field's space in the layout, while the delivery label and check
     * mark collapse with GONE.
     */
    public void hideDeliveryDay(){
        dayOfWeekName.setTextColor(Color.BLACK);
        deliveryDayOfWeekName.setVisibility(GONE);
        checkMark.setVisibility(GONE);
        budgetEditText.setVisibility(INVISIBLE);
    }

    /**
     * Leaves the budget field alone and keeps the check mark's space with INVISIBLE.
     */
    public void hideForBudgetMode(){
        dayOfWeekName.setTextColor(Color.BLACK);
        deliveryDayOfWeekName.setVisibility(GONE);
        checkMark.setVisibility(INVISIBLE);
    }

    /**
     * Outside budget mode a tap only dismisses the keyboard. In budget mode a visible delivery
     * label marks the day as chosen, so the tap removes it; otherwise the picker opens.
     */
    public void setOnClickAction(final int dcDefaultDOWPosition, final boolean isBudgetMode, String[] daysOfTheWeek, final Handler.Callback dowPositionHandler){
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.dismissKeyboard(getContext(),budgetEditText);
                if (isBudgetMode) {
                    if (deliveryDayOfWeekName.getVisibility() == VISIBLE) { //check if visible
                        uncheckOrderDeliveryDOWIfChecked(dowPositionHandler);
                    } else {
                        showOrderDeliveryQuickAction(dcDefaultDOWPosition, daysOfTheWeek,dowPositionHandler);
                    }
                }
            }
        });
    }

    public boolean defaultOrderBudgetHasChanged(){
        return defaultOrderBudgetChanged;
    }
    private void setDefaultOrderBudgetHasChanged(){defaultOrderBudgetChanged =true;}


    public void setOrderDCSettings(OrderDCSettings orderDCSettings) {
        this.orderDCSettings = orderDCSettings;
    }

    public Double getBudget(){
        return budget;
    }

    public Double getDefaultOrderBudget(){
        return defaultOrderBudget;
    }

    /**
     * Deletes this position's record if one exists and reports -1 even when nothing was deleted.
     */
    public void uncheckOrderDeliveryDOWIfChecked(Handler.Callback dowPositionHandler){
        this.orderDeliveryDOWLookup = OrderManager.orderDeliveryDOWLookupFromOrderDOWSet(orderDCSettings.orderDaysOfWeek());
        OrderDayOfWeek navCheck = orderDeliveryDOWLookup.get(this.position);
        if(navCheck!=null) {
            orderDeliveryDOWLookup.put(this.position, null);
            RealmService.getInstance().delete(navCheck);
        }

        Message newMessage = new Message();
        newMessage.obj = -1;
        dowPositionHandler.handleMessage(newMessage);
    }

    /**
     * Entry i of daysOfTheWeek becomes an item with id i, skipping empty names; the entry at
     * defaultDCDOWPosition + 1 is grey and sticky. A pick maps back with actionId - 1: with
     * defaultDCDOWPosition 2, index 3 is grey and choosing it gives 2, so nothing is sent, while
     * choosing index 5 sends obj 4.
     */
    public void showOrderDeliveryQuickAction(final int defaultDCDOWPosition, String[] daysOfTheWeek, final Handler.Callback dowPositionHandler) {
        QuickAction orderDeliveryQuickAction = new QuickAction(getContext());
        orderDeliveryQuickAction.addHeaderTextActionItem ( new TextTitleActionItem(getContext().getString(R.string.tap_the_day_of_the_week_the_dc_assigned_your_restaurant_for_delivery)) );
        for(int i = 0; i < daysOfTheWeek.length; i++){
            if(!daysOfTheWeek[i].isEmpty()) {
                boolean defaultRow = false;
                if (i == defaultDCDOWPosition + 1) {
                    defaultRow = true;
                }

                ActionItem row = new ActionItem(i, daysOfTheWeek[i], null, false);
                if (defaultRow) {
                    row.setFontColor(R.color.grey);
                }
                row.setSticky(defaultRow);
                orderDeliveryQuickAction.addActionItem(row);
            }
        }
        orderDeliveryQuickAction.show(OrderDeliveryComponent.this);

        orderDeliveryQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                final int position = actionId-1;
                if(position!=defaultDCDOWPosition){
                    Message newMessage = new Message();
                    newMessage.obj = position;
                    dowPositionHandler.handleMessage(newMessage);
                }
            }
        });
    }


    /**
     * The record gets a random int primary key from InventoryUtils.randomUuidHash and is linked to
     * orderDCSettings; the lookup is rebuilt inside the same transaction.
     */
    public void addOrderDayOfWeek(final Integer orderDay,final Integer deliveryDay){
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                int randomPrimaryKey = InventoryUtils.randomUuidHash();
                OrderDayOfWeek dayOfWeek = (OrderDayOfWeek) RealmService.getInstance().createObject(OrderDayOfWeek.class, randomPrimaryKey);
                dayOfWeek.setOrderDCSettings(orderDCSettings);
                dayOfWeek.setDeliveryDay(deliveryDay);
                dayOfWeek.setOrderDay(orderDay);
                orderDeliveryDOWLookup = OrderManager.orderDeliveryDOWLookupFromOrderDOWSet(orderDCSettings.orderDaysOfWeek());
            }
        });
    }

    private void showDialog(){
        // Rebuilt so the record found on OK reflects what is stored when the dialog opens.
        this.orderDeliveryDOWLookup = OrderManager.orderDeliveryDOWLookupFromOrderDOWSet(orderDCSettings.orderDaysOfWeek());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.budget_title));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_row, null);
        final EditText editText =  (EditText) view.findViewById(com.bridabex.GoVentory.R.id.editText);
        editText.setText(budgetEditText.getText().toString());

        builder.setView(view);

        builder.setCancelable(true);
        builder.setPositiveButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Any exception below, such as a parse failure, is caught and ignored, so the
                // dialog closes and state stays as it was at the failing step.
                try {

                    // Only the first dollar sign is removed: "$12.50" becomes "12.50", while other
                    // symbols or grouping make Double.valueOf throw.
                    final String input = editText.getText().toString().replaceFirst("\\$", "");
                    if (!TextUtils.isEmpty(input)) {
                        // An ordinary row's amount is formatted with localPriceStringFromNumber
                        // and parsed again before saving, while the default row uses the raw
                        // input.
                        final String amountStr = Utilities.getUtilities().localPriceStringFromNumber(Double.valueOf(input), true, Locale.getDefault());

                        if(!isDefault){
                            final OrderDayOfWeek dayOfWeek = orderDeliveryDOWLookup.get(position);
                            // With no stored record for this position the edit is dropped and the
                            // field keeps its old text.
                            if (dayOfWeek != null) {

                                RealmService.getInstance().update(new RealmService.OnTransaction() {
                                    @Override
                                    public void onTransactionBody(Realm realm) {
                                        dayOfWeek.setBudget(Double.parseDouble(amountStr));
                                    }
                                });

                                budget = dayOfWeek.getBudget();
                                budgetEditText.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(dayOfWeek.getBudget()));
                            }
                        }else{
                            defaultOrderBudget = Double.parseDouble(input);
                            budgetEditText.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(defaultOrderBudget));
                            // The default budget is not written to Realm here; callers read it
                            // through getDefaultOrderBudget and defaultOrderBudgetHasChanged.
                            setDefaultOrderBudgetHasChanged();
                        }
                    } else {
                        // Empty input clears the budget in memory, in the stored record and in the
                        // field's text.
                        if(!isDefault){
                            final OrderDayOfWeek dayOfWeek = orderDeliveryDOWLookup.get(position);
                            if (dayOfWeek != null) {
                                budget = null;

                                RealmService.getInstance().update(new RealmService.OnTransaction() {
                                    @Override
                                    public void onTransactionBody(Realm realm) {
                                        dayOfWeek.setBudget(null);
                                    }
                                });

                                budgetEditText.setText("");
                            }
                        }else{
                            defaultOrderBudget = null;
                            budgetEditText.setText("");
                            setDefaultOrderBudgetHasChanged();
                        }
                    }

                } catch (Exception e) {
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        showDialog();
    }
}
