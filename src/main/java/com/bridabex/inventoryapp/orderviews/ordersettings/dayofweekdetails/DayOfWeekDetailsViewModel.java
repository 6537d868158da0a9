/*
 * Backs a settings screen for one weekly order entry, holding its order day, delivery day and
 * optional budget. The constructor loads stored values through RealmService, builds a three-row
 * ListModel, emits a CreateAdapter event and posts the initial save-button state. handleInput then
 * routes each UI action: it toggles picker rows, applies wheel changes only after checking them
 * against lists of disabled day values, and records budget edits. The choice list is built in the
 * instance initializer, before the constructor body runs, so findChoice can resolve stored days
 * while the rows are created.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails;

import androidx.lifecycle.LiveData;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.extensions.DayOfWeek;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.BudgetItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.ListModel;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.ListingItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.PickerItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.PickerItemType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.utils.Event;
import com.bridabex.inventoryapp.utils.ExhaustiveKt;
import com.bridabex.inventoryapp.utils.SingleLiveEvent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class DayOfWeekDetailsViewModel extends ViewModel {

    /**
     * Built once in the constructor; updateItem looks up row indexes in this model to tell the
     * adapter which row to redraw.
     */
    public ListModel masterModel;
    public final MutableLiveData<Event<AdapterAction>> updateAdapter;
    public final SingleLiveEvent<Boolean> saveButtonEnabledLiveData;
    /**
     * Holds a day value from dayOfWeekChoices, or null when no day is set; handleInput's
     * validation and saveEnabled both read it.
     */
    public Integer orderDay;
    public Integer deliveryDay;
    @androidx.annotation.Nullable public Double budget;
    public final int orderDCSettingsId;
    public final int orderDayOfWeekId;
    /**
     * Position 0 is noChoice (value -1), then each localized day name in order with values 0, 1, 2
     * and so on, so wheel position p maps to value p - 1; for example, position 3 gives value 2.
     */
    public final List<Choice<Integer>> dayOfWeekChoices;
    public final Choice<Integer> noChoice;
    public boolean allowSameDayDelivery;
    /**
     * Order days of the other entries under the same settings, with this entry's own order day
     * removed once; set by initValues.
     */
    public List<Integer> otherOrderDays;

    public final LiveData<Event<AdapterAction>> adapterEvent() {
        return updateAdapter;
    }

    public final LiveData<Boolean> saveButtonEnabled() {
        return saveButtonEnabledLiveData;
    }

    /**
     * Throws when no order day is set, so callers should read it only while saveEnabled would
     * return true.
     */
    public final int getOrderDay() {
        Integer num = orderDay;
        if (num != null) {
            return num;
        } else {
            throw new NullPointerException();
        }
    }

    public final int getDeliveryDay() {
        Integer num = deliveryDay;
        if (num != null) {
            return num;
        } else {
            throw new NullPointerException();
        }
    }

    public final Double getBudget() {
        return budget;
    }

    /**
     * Toggle rows flip their expanded flag. Wheel rows collapse first and take the new choice only
     * when canChangePosition allows it. They are refreshed either way, and the save state is
     * reposted. Budget edits change the row and the field but send no adapter event and no save
     * state.
     */
    public final void handleInput(InputAction inputAction) {

        if ((inputAction instanceof InputAction.TogglePickerRow)) {
            boolean expanded = ((InputAction.TogglePickerRow) inputAction).getItem().getExpanded();

            ((InputAction.TogglePickerRow) inputAction).getItem().setExpanded(!expanded);

            updateItem(((InputAction.TogglePickerRow) inputAction).getItem());
        } else if ((inputAction instanceof InputAction.AttemptChangeWheelPosition)) {
            ((InputAction.AttemptChangeWheelPosition) inputAction).getItem().setExpanded(false);

            if (canChangePosition(((InputAction.AttemptChangeWheelPosition) inputAction).getItem(),
                    ((InputAction.AttemptChangeWheelPosition) inputAction).getPosition())) {
                // The field is updated before the row's current choice, so both describe the same
                // position once the row is redrawn.
                updateValues(((InputAction.AttemptChangeWheelPosition) inputAction).getItem().getItemType(),
                        ((InputAction.AttemptChangeWheelPosition) inputAction).getPosition());

                ((InputAction.AttemptChangeWheelPosition) inputAction).getItem()
                        .setCurrentChoice(dayOfWeekChoices.get(((InputAction.AttemptChangeWheelPosition) inputAction).getPosition()));
            }

            updateItem(((InputAction.AttemptChangeWheelPosition) inputAction).getItem());

            // Save state is recomputed only here, because the budget does not affect saveEnabled.
            SingleLiveEvent<Boolean> liveData = saveButtonEnabledLiveData;
            boolean enabled = saveEnabled();

            liveData.postValue(Boolean.valueOf(enabled));
        } else if ((inputAction instanceof InputAction.BudgetChanged)) {
            ((InputAction.BudgetChanged) inputAction).getItem().setBudget(((InputAction.BudgetChanged) inputAction).getBudget());

            budget = ((InputAction.BudgetChanged) inputAction).getBudget();
        }
    }

    /**
     * indexOf can return null when the item is not in masterModel, and then no event is sent.
     * setValue, unlike postValue, expects to be called on the main thread.
     */
    private final void updateItem(PickerItem item) {
        final Integer index = masterModel.indexOf(item);

        if (index != null) {
            MutableLiveData<Event<AdapterAction>> eventSubscription = updateAdapter;
            Integer i = index;
            eventSubscription.setValue(new Event<>(new AdapterAction.UpdateItem(i)));
        }
    }

    // A choice value of -1 means "not configured" and clears the day.
    private final void updateValues(PickerItemType newType, int newPosition) {
        // Maps the picked choice back into the matching field; row types other than the two day
        // pickers leave the fields unchanged.
        switch (newType) {
            case OrderDay: {
                final int i = dayOfWeekChoices.get(newPosition).getValue();

                orderDay = i != -1 ? Integer.valueOf(i) : null;
                break;
            }
            case DeliveryDay: {
                final int i = dayOfWeekChoices.get(newPosition).getValue();

                deliveryDay = i != -1 ? Integer.valueOf(i) : null;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Row types other than the two day pickers throw NoWhenBranchMatchedException instead of
     * returning a result.
     */
    private final boolean canChangePosition(PickerItem item, int p) {
        boolean b;
        switch (item.getItemType()) {
            case OrderDay: {
                b = canChangeOrderDay(p);
                break;
            }
            case DeliveryDay: {
                b = canChangeDeliveryDay(p);
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return ExhaustiveKt.getExhaustive(b).booleanValue();
    }

    /**
     * A missing stored entry yields -1, so the picker opens on the noChoice row.
     */
    private final ListingItem makeOrderDayPicker() {
        int i;

        final OrderDayOfWeek orderDayOfWeek =
                RealmService.getInstance().find("id", orderDayOfWeekId, OrderDayOfWeek.class);

        if (orderDayOfWeek != null) {
            final Integer orderDay = orderDayOfWeek.getOrderDay();

            i = orderDay;
        } else {
            i = -1;
        }
        int selectedValue = i;

        // findChoice throws NoSuchElementException if the stored day has no matching choice.
        final Choice<Integer> currentChoice = findChoice(selectedValue);

        return new PickerItem(ContextExtensionsKt.resolveString(R.string.order_day), PickerItemType.OrderDay, currentChoice,
                false);
    }

    private final ListingItem makeDeliveryDayPicker() {
        int i;

        final OrderDayOfWeek orderDayOfWeek =
                RealmService.getInstance().find("id", orderDayOfWeekId, OrderDayOfWeek.class);

        if (orderDayOfWeek != null) {
            final Integer deliveryDay = orderDayOfWeek.getDeliveryDay();

            i = deliveryDay.intValue();
        } else {
            i = -1;
        }
        int selectedValue = i;

        final Choice<Integer> currentChoice = findChoice(selectedValue);

        return new PickerItem(ContextExtensionsKt.resolveString(R.string.delivery_day), PickerItemType.DeliveryDay, currentChoice, false);
    }

    /**
     * A save needs both days set; the budget may stay null.
     */
    private final boolean saveEnabled() {
        return (orderDay != null) && (deliveryDay != null);
    }


    /**
     * Row order is order day, delivery day, then budget; the ListModel also receives the choices
     * so the pickers can list them.
     */
    private final ListModel makeMasterModel() {
        final ListingItem orderDayPicker = makeOrderDayPicker();
        final ListingItem deliveryDayPicker = makeDeliveryDayPicker();
        final ListingItem createBudgetItem = makeBudgetItem();
        final List listingItems = new ArrayList();
        listingItems.add(orderDayPicker);
        listingItems.add(deliveryDayPicker);
        listingItems.add(createBudgetItem);

        return new ListModel(listingItems, dayOfWeekChoices);
    }


    private final ListingItem makeBudgetItem() {
        final OrderDayOfWeek orderDayOfWeek =
                RealmService.getInstance().find("id", orderDayOfWeekId, OrderDayOfWeek.class);
        Double d = orderDayOfWeek != null ? orderDayOfWeek.getBudget() : null;

        return new BudgetItem(ContextExtensionsKt.resolveString(R.string.budget), d);
    }

    // Without same-day delivery the delivery day may not equal the order day.
    private final List<Integer> deliveryDaysDisabledValues() {
        final ArrayList mutableList = new ArrayList();

        if (!allowSameDayDelivery) {

            Integer num = orderDay;
            if (num != null) {
                int i = num.intValue();
                mutableList.add(i);
            }
        }
        return mutableList;
    }

    // Days already used by other order days, the current order day and,
    // without same-day delivery, the delivery day.
    private final List<Integer> orderDaysDisabledValues() {
        final List<Integer> otherOrderDays = this.otherOrderDays;

        final List mutableList = CollectionsKt.toMutableList(otherOrderDays);

        Integer num = orderDay;
        if (num != null) {
            int i = num.intValue();
            mutableList.add(i);
        }

        if (!allowSameDayDelivery) {

            num = deliveryDay;
            if (num != null) {
                int i = num.intValue();
                mutableList.add(i);
            }
        }

        return mutableList;
    }

    private final boolean canChangeOrderDay(int newPosition) {
        Object disabledMatch;
        // Position 0 gives -1, the noChoice value.
        int newValue = ((Number) dayOfWeekChoices.get(newPosition).getValue()).intValue();

        Iterable orderDaysDisabledValues = orderDaysDisabledValues();
        Iterator orderDaysIterator = orderDaysDisabledValues.iterator();

        // Linear scan that stops at the first disabled value equal to the new one.
        do {
            if (!orderDaysIterator.hasNext()) {
                disabledMatch = null;
                break;
            }

            Object orderDay = orderDaysIterator.next();
            if (((Number) orderDay).intValue() == newValue) {
                disabledMatch = orderDay;
                break;
            }
        } while (true);

        // The change is allowed only when no disabled value matched.
        return disabledMatch == null;
    }

    private final boolean canChangeDeliveryDay(int newPosition) {
        Object disabledMatch;
        int newValue = ((Number) dayOfWeekChoices.get(newPosition).getValue()).intValue();

        Iterable deliveryDayDisabledValues = deliveryDaysDisabledValues();
        Iterator orderDaysIterator = deliveryDayDisabledValues.iterator();

        do {
            if (!orderDaysIterator.hasNext()) {
                disabledMatch = null;
                break;
            }

            Object orderDay = orderDaysIterator.next();
            if (((Number) orderDay).intValue() == newValue) {
                disabledMatch = orderDay;
                break;
            }
        } while (true);

        return disabledMatch == null;
    }

    /**
     * Returns the first choice whose value equals the argument, or throws when none does.
     */
    private final Choice<Integer> findChoice(int value) {
        Iterator choiceIterator = dayOfWeekChoices.iterator();

        Object choice;
        do {
            if (!choiceIterator.hasNext()) {
                throw new NoSuchElementException(
                        "Collection contains no element matching the predicate.");
            }

            choice = choiceIterator.next();
        } while (((Number) ((Choice) choice).getValue()).intValue() != value);
        return (Choice) choice;
    }

    private final List<Choice<Integer>> dayOfWeekChoices() {
        int index = 0;
        final List mutableList = new ArrayList();

        mutableList.add(this.noChoice);

        // Each localized name receives the next index starting at 0, which places real days right
        // after noChoice.
        Iterable dayIterable = DayOfWeek.localizedNames();

        for (Object day : dayIterable) {

            Integer indexInt = index++;

            mutableList.add(new Choice((String) day, indexInt));
        }

        return mutableList;
    }

    /**
     * Loads shared state from three Realm lookups. The settings object and the DistCenter found by
     * its key are used without null checks, while a missing day entry simply leaves the day fields
     * and budget null.
     */
    private final void initValues() {

        final OrderDCSettings orderDCSettings =
                RealmService.getInstance().find("id", orderDCSettingsId, OrderDCSettings.class);
        final Iterable orderDays = orderDCSettings.orderDaysOfWeek();
        final Collection<Integer> destination1 = new ArrayList<>(
                orderDays instanceof Collection ? ((Collection) orderDays).size() : 10);

        for (Object item : orderDays) {
            Integer orderDay = ((OrderDayOfWeek) item).getOrderDay();

            destination1.add(orderDay);
        }

        otherOrderDays = CollectionsKt.toList(destination1);

        final OrderDayOfWeek orderDayOfWeek =
                RealmService.getInstance().find("id", orderDayOfWeekId, OrderDayOfWeek.class);

        if (orderDayOfWeek != null) {
            orderDay = orderDayOfWeek.getOrderDay();

            Collection mutableOrderDays = otherOrderDays;

            final Integer orderDay = orderDayOfWeek.getOrderDay();

            // minus drops only the first occurrence, so if another entry uses the same order day,
            // that day stays disabled.
            otherOrderDays = CollectionsKt.minus((Iterable) mutableOrderDays, orderDay);

            deliveryDay = orderDayOfWeek.getDeliveryDay();
            budget = orderDayOfWeek.getBudget();
        }

        final DistCenter distCenter = RealmService.getInstance().find(
                "key",
                orderDCSettings.getDistCenterKey(),
                DistCenter.class
        );

        // Decides whether each disabled list also blocks the other picker's current day.
        allowSameDayDelivery = distCenter.isAllowSameDayDelivery();
    }

    {
        // noChoice must be assigned before dayOfWeekChoices() runs, because that method adds
        // this.noChoice as its first element.
        updateAdapter = new MutableLiveData<>();
        saveButtonEnabledLiveData = new SingleLiveEvent<>();
        noChoice = new Choice<>(ContextExtensionsKt.resolveString(R.string.not_configured), -1);
        dayOfWeekChoices = dayOfWeekChoices();
    }

    public DayOfWeekDetailsViewModel(int orderDCSettingsId, int orderDayOfWeekId) {
        this.orderDCSettingsId = orderDCSettingsId;
        this.orderDayOfWeekId = orderDayOfWeekId;

        // initValues must run first so saveEnabled below sees the loaded days; the pickers read
        // Realm themselves.
        initValues();

        masterModel = makeMasterModel();

        // LiveData keeps this latest value, so an observer that attaches after construction still
        // receives the adapter-creation event.
        updateAdapter.setValue(new Event<>(new AdapterAction.CreateAdapter(this.masterModel)));

        SingleLiveEvent<Boolean> liveData = saveButtonEnabledLiveData;
        boolean enabled = saveEnabled();

        liveData.postValue(Boolean.valueOf(enabled));
    }

}
