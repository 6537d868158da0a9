/*
 * Loads the modification history of one order template item and publishes it as ListingItem rows
 * for a list screen. On lifecycle onCreate it reads the local item to get the product's
 * ordering-disabled message and the store number. It then posts a warning-only list at once and
 * fetches the history from the server on an IO thread, observing results on the main thread.
 * Success replaces the list with warnings plus a section and row per entry, newest first. Failure
 * posts a single empty row and an error dialog event. A loading flag brackets the fetch, and
 * onDestroy clears the pending subscription.
 */
package com.bridabex.inventoryapp.ordertemplate.detail;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.database.manager.OrderTemplateItemManager;
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateItemHistory;
import com.bridabex.inventoryapp.ordering.common.Loading;
import com.bridabex.inventoryapp.ordering.detail.DialogData;
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem;
import com.bridabex.inventoryapp.ordertemplate.OrderTemplateItemEmptyHistoryRow;
import com.bridabex.inventoryapp.ordertemplate.OrderTemplateItemHistoryRow;
import com.bridabex.inventoryapp.ordertemplate.OrderTemplateItemHistorySection;
import com.bridabex.inventoryapp.ordertemplate.WarningItemRow;
import com.bridabex.inventoryapp.ordertemplate.WarningItemSection;
import com.bridabex.inventoryapp.ordertemplate.detail.models.OrderTemplateDetailItem;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.utils.Event;
import com.bridabex.inventoryapp.utils.ThrottleLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateItemHistoryViewModel extends ViewModel implements DefaultLifecycleObserver {
    /**
     * Used to look up the local OrderTemplateItem again on each build, not cached.
     */
    public final String orderTemplateItemKey;
    /**
     * Filled by initializeData; null or empty means no warning rows are produced.
     */
    public String orderingDisabledMessage;
    /**
     * Filled by initializeData and required by the server history request, so initializeData must
     * run first.
     */
    public String storeNumber;

    /**
     * Holds the server subscription so onDestroy can drop it.
     */
    public final CompositeDisposable compositeDisposable;
    public final MutableLiveData<List<ListingItem>> _readyListModel = new MutableLiveData<>();
    public final ThrottleLiveData<Loading> _loading = new ThrottleLiveData<>(0L, 1, null);
    public final MutableLiveData<Event<DialogData>> _retrieveHistoryError = new MutableLiveData<>();

    public final LiveData<List<ListingItem>> getReadyListModel() {
        return this._readyListModel;
    }

    public final LiveData<Event<DialogData>> getRetrieveHistoryError() {
        return this._retrieveHistoryError;
    }

    public final LiveData<Loading> getLoading() {
        return this._loading;
    }

    public OrderTemplateItemHistoryViewModel(String orderTemplateItemKey) {
        super();
        Intrinsics.checkNotNullParameter(orderTemplateItemKey, "orderTemplateItemKey");
        this.orderTemplateItemKey = orderTemplateItemKey;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Warning rows are posted first so they show while the fetch runs; the fetch result later
     * replaces the whole list.
     */
    private final void buildOrderTemplateItemHistoryModel() {
        buildProductWarningModel();
        retrieveOrderTemplateItemHistory();
    }

    private final ListingItem addEmptyOrderTemplateItemHistory() {
        return new OrderTemplateItemEmptyHistoryRow(null, 1, null);
    }

    private final List<ListingItem> addOrderTemplateItemWarningModel() {
        List<ListingItem> newListModel = new ArrayList<>();

        // TextUtils.isEmpty is true for both null and "", so either case skips the warning block.
        if (!TextUtils.isEmpty(this.orderingDisabledMessage)) {
            WarningItemSection warningItemSection = new WarningItemSection();
            String message = this.orderingDisabledMessage;
            Intrinsics.checkNotNull(message);
            WarningItemRow warningItem = new WarningItemRow(message);

            // The section goes in before the row so the header appears above its message.
            newListModel.add(warningItemSection);
            newListModel.add(warningItem);
        }
        return newListModel;
    }

    private final void buildEmptyOrderTemplateItemHistory() {
        // Used on fetch failure; this list has no warning rows, only the empty-history row.
        List<ListingItem> newListModel = CollectionsKt.mutableListOf(addEmptyOrderTemplateItemHistory());
        refreshListModel(newListModel);
    }

    private final void buildOrderTemplateItemHistory(List<ServerOrderTemplateItemHistory> historyList) {
        List<ListingItem> newListModel = new ArrayList<>();
        // Warnings always lead the list when present.
        newListModel.addAll(addOrderTemplateItemWarningModel());

        // A null or empty result still shows warnings, followed by a single empty-history row.
        if (historyList != null && !historyList.isEmpty()) {
            // Throws if the local item was deleted after onCreate.
            OrderTemplateItem orderTemplateItem = OrderTemplateManager.Companion.retrieveLocalOrderTemplateItemByKey(this.orderTemplateItemKey);
            Intrinsics.checkNotNull(orderTemplateItem);
            // Builds a new sorted list and leaves the server list as it was.
            List<ServerOrderTemplateItemHistory> sortedHistoryList = CollectionsKt.sortedWith(historyList, OrderTemplateItemHistoryComparator.newestFirst);
            for (ServerOrderTemplateItemHistory history : sortedHistoryList) {
                OrderTemplate orderTemplate = orderTemplateItem.getOrderTemplate();
                Store store = orderTemplate != null ? orderTemplate.getStore() : null;
                OrderTemplate orderTemplate1 = orderTemplateItem.getOrderTemplate();
                Integer orderTemplateId = orderTemplate1 != null ? orderTemplate1.getId() : null;
                // Store, template id, item key and product key come from the local item, while
                // product id, date, quantity and pack values come from each history entry.
                // parseDouble throws on null or non-numeric strings.
                OrderItemManager.OrderTemplateItemData orderTemplateItemData = OrderItemManager.makeOrderItemWithOrderTemplateItem(
                        store,
                        orderTemplateId,
                        orderTemplateItem.getId(),
                        orderTemplateItem.getKey(),
                        history.getProductId(),
                        orderTemplateItem.getProductKey(),
                        history.getUpdatedDate(),
                        Double.parseDouble(history.getQuantity()),
                        0.0,
                        Double.parseDouble(history.getPackSize()),
                        history.getPackUOM(),
                        Double.parseDouble(history.getPackPerCase()));

                Intrinsics.checkNotNullExpressionValue(orderTemplateItemData, "orderTemplateItemData");
                OrderTemplateDetailItem orderTemplateDetailItem = new OrderTemplateDetailItem(orderTemplateItemData);
                // One detail item feeds both the section header and the row, so n entries add 2n
                // items. For example, 3 entries with a warning message give 2 + 6 = 8 items.
                OrderTemplateItemHistorySection historySection = new OrderTemplateItemHistorySection(orderTemplateDetailItem);
                OrderTemplateItemHistoryRow historyItem = new OrderTemplateItemHistoryRow(orderTemplateDetailItem);

                newListModel.add(historySection);
                newListModel.add(historyItem);
            }
        } else {
            ListingItem emptyHistoryRow = addEmptyOrderTemplateItemHistory();
            newListModel.add(emptyHistoryRow);
        }

        refreshListModel(newListModel);
    }

    private final void buildProductWarningModel() {
        // Throws if the item or its product for the store cannot be found locally, even though
        // only the warning message goes into the list.
        OrderTemplateItem orderTemplateItem = OrderTemplateManager.Companion.retrieveLocalOrderTemplateItemByKey(this.orderTemplateItemKey);
        Intrinsics.checkNotNull(orderTemplateItem);
        OrderTemplate orderTemplate = orderTemplateItem.getOrderTemplate();
        Product product = ProductManager.productForStore(orderTemplate != null ? orderTemplate.getStore() : null, orderTemplateItem.getProductKey());
        Intrinsics.checkNotNull(product);
        List<ListingItem> newListModel = new ArrayList<>();
        newListModel.addAll(addOrderTemplateItemWarningModel());
        refreshListModel(newListModel);
    }

    private final void refreshListModel(List<ListingItem> newListModel) {
        // postValue works from any thread; if several posts land before the main thread runs, only
        // the last one is delivered.
        _readyListModel.postValue(newListModel);
    }

    private final void retrieveOrderTemplateItemHistory() {
        // Shown before subscribing so the flag is up for the whole request.
        showProgressLoading();
        this.compositeDisposable.add(OrderTemplateItemManager.Companion
                .retrieveOrderTemplateItemHistoryFromServerRx(this.storeNumber, orderTemplateItemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                List<ServerOrderTemplateItemHistory> list = (List<ServerOrderTemplateItemHistory>) o;

                String messageLog = "OTItem History -> onSuccess. Result Size: " + list.size();
                ZYLog.log(messageLog);
                showOrderTemplateItemHistory(list);
                // Loading is hidden only after the rows have been posted.
                hideProgressLoading();
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) {
                Throwable e = (Throwable) o;

                ZYLog.log("OTItem History -> onError.");
                // The error order is: empty row first, then loading off, then the dialog event.
                buildEmptyOrderTemplateItemHistory();
                hideProgressLoading();
                showHistoryFetchingError();
            }
        }));
    }

    private final void showOrderTemplateItemHistory(List<ServerOrderTemplateItemHistory> history) {
        buildOrderTemplateItemHistory(history);
    }

    private final void showHistoryFetchingError() {
        String message = ContextExtensionsKt.resolveString(R.string.an_error_occurred_while_loading_modification_log);
        DialogData dialogData = new DialogData(ContextExtensionsKt.resolveString(R.string.warning), message);
        Event<DialogData> eventData = new Event<>(dialogData);
        // setValue is only allowed on the main thread, so other threads fall back to postValue.
        if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            _retrieveHistoryError.setValue(eventData);
        } else {
            _retrieveHistoryError.postValue(eventData);
        }
    }

    private final void initializeData() {
        OrderTemplateItem orderTemplateItem = OrderTemplateManager.Companion.retrieveLocalOrderTemplateItemByKey(this.orderTemplateItemKey);
        Intrinsics.checkNotNull(orderTemplateItem);
        OrderTemplate orderTemplate = orderTemplateItem.getOrderTemplate();
        Product product = ProductManager.productForStore(orderTemplate != null ? orderTemplate.getStore() : null, orderTemplateItem.getProductKey());
        Intrinsics.checkNotNull(product);
        this.orderingDisabledMessage = product.orderingDisabledMessage();
        OrderTemplate orderTemplate1 = orderTemplateItem.getOrderTemplate();
        Store store = orderTemplate1 != null ? orderTemplate1.getStore() : null;
        String number = store != null ? store.getNumber() : null;
        // Throws if the item has no template, store or store number, so the fetch never starts
        // without a store number.
        Intrinsics.checkNotNull(number);
        this.storeNumber = number;
    }

    private final void showProgressLoading() {
        showLoading(true);
    }

    private final void hideProgressLoading() {
        showLoading(false);
    }

    private final void showLoading(boolean isLoading) {
        String message = ContextExtensionsKt.resolveString(R.string.loading_modification_log);
        Loading loadingData = new Loading(isLoading, message);
        if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            _loading.setValue(loadingData);
        } else {
            _loading.postValue(loadingData);
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onCreate(owner);
        // Data must be initialized before building, since the build reads orderingDisabledMessage
        // and storeNumber.
        initializeData();
        buildOrderTemplateItemHistoryModel();
    }

    /**
     * This and the following lifecycle callbacks only delegate to the default no-op behavior.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onDestroy(owner);
        // clear() disposes the current subscriptions but leaves the container reusable.
        this.compositeDisposable.clear();
    }
}
