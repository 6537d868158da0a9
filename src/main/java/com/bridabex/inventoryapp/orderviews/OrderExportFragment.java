/*
 * Displays one stored order as a detail screen and lets the user export it. onCreateView loads the
 * order from Realm by the "orderId" argument and picks the starting sort. initializeComponents
 * then binds every row, runs viewDidLoad to learn whether direct submission is supported, and runs
 * viewWillAppear to fill the rows and wire the click handlers. The include-items and sort choices
 * live in fields that feed the HTML report, and the include choice also shapes the CSV share.
 * Because the instance is retained and onConfigurationChanged re-inflates and reruns
 * initializeComponents, those choices survive a configuration change, while popupShowing stops a
 * second chooser from opening while one is shown.
 */
package com.bridabex.inventoryapp.orderviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.IncludeOrderItem;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.OrderManagerKt;
import com.bridabex.inventoryapp.database.manager.StoreDCManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.EmailActivity;
import com.bridabex.inventoryapp.reportview.ReportViewFragment;
import com.bridabex.inventoryapp.reportview.SIActivity;
import com.bridabex.inventoryapp.reportview.UploadToDropBox;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.settings.locations.Choice;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.Gadgets;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.widget.Row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderExportFragment extends BaseFragment {

   public Order order;
   /**
    * All items of the order, refreshed in viewWillAppear and passed to the CSV export; the three
    * lists below are subsets split by order quantity.
    */
   public List<OrderItemEntity> items;
   public List<OrderItemEntity> orderedItems;
   public List<OrderItemEntity> nonOrderedItems;
   /**
    * Items with zero order quantity that are flagged critical for ordering; its size is the
    * missing count shown in the missingCriticalItems row.
    */
   public List<OrderItemEntity> nonOrderedCriticalItems;


   public Row key;
   public Row ponumber;
   public Row addonPoNumber;
   public Row orderId;
   public Row orderDate;
   public Row deliveryDate;
   public Row nextDeliveryDate;
   public Row submitStatus;
   public Row confirmationStatus;
   public Row budgetStatus;
   public Row customerId;
   public Row customerName;
   public Row distributor;
   public Row directOrderSubmission;
   public Row orderItems;
   public Row missingCriticalItems;
   public Row includeItems;
   public Row sortItems;

   public Row viewReportRow;
   public TextView exportReportRow;

   /**
    * Null until onCreateView seeds it from the "sortingMode" argument; since the instance is
    * retained, a later onCreateView keeps the user's pick instead of resetting it.
    */
   public ItemSorting sorting = null;
   /**
    * Export scope used by both the HTML report and the CSV; changed by the include-items popup.
    */
   public IncludeOrderItem includeOrderItemsValue = IncludeOrderItem.ONLY_ORDERED_ITEMS;

   /**
    * Display text of the chosen scope, reapplied to the row whenever initializeComponents rebuilds
    * the views.
    */
   public String includeItemValue;
   /**
    * Popup button i selects entry i, and the chosen text is turned back into an IncludeOrderItem
    * by getEnumFromString, so these texts and their order must match what that lookup expects.
    */
   public String[] includeItemsElement = new String[]{ContextExtensionsKt.resolveString(R.string.all_items), ContextExtensionsKt.resolveString(R.string.only_ordered_items), ContextExtensionsKt.resolveString(R.string.order_and_critical_item)};
   public String sortItemValue;

   /**
    * A button's index in the sort popup is its index into this list, so the list order decides
    * which ItemSorting each button applies.
    */
   public List<Choice<ItemSorting>> orderItemsSortingOptions = Arrays.asList(
      new Choice<>(ItemSorting.name.displayName(), ItemSorting.name),
      new Choice<>(ItemSorting.category.displayName(), ItemSorting.category),
      new Choice<>(ItemSorting.locationByName.displayName(), ItemSorting.locationByName),
      new Choice<>(ItemSorting.locationByPosition.displayName(), ItemSorting.locationByPosition)
   );

   /**
    * Stays false when no effective store distribution center is found for the order.
    */
   public boolean directOrderSubmissionSupported = false;

   public Bundle arguments;
   /**
    * Current root view, replaced on configuration change and used as the anchor for the chooser
    * popups.
    */
   public View view;
   /**
    * Host activity set in onAttach and cleared in onDetach; the chooser popups and
    * SIActivity.start use it.
    */
   public FragmentActivity callback;

   /**
    * Most recently opened chooser popup; onPause dismisses it while popupShowing is set.
    */
   public IPhoneStylePopupWindow popup_window;
   public boolean popupShowing = false;

   /**
    * Binds every row of a freshly inflated layout and colours its labels; it must run after order
    * is loaded, since viewDidLoad and viewWillAppear read it.
    */
   private void initializeComponents(View v) {
      key = v.findViewById(R.id.keyRow);
      key.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      ponumber = v.findViewById(R.id.ponumberRow);
      ponumber.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      addonPoNumber = v.findViewById(R.id.addonPoNumberRow);
      addonPoNumber.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      orderId = v.findViewById(R.id.orderIdRow);
      orderId.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      orderDate = v.findViewById(R.id.orderDateRow);
      orderDate.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      deliveryDate = v.findViewById(R.id.deliveryDateRow);
      deliveryDate.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      nextDeliveryDate = v.findViewById(R.id.nextDeliveryDateRow);
      nextDeliveryDate.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      submitStatus = v.findViewById(R.id.submitStatusRow);
      submitStatus.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      confirmationStatus = v.findViewById(R.id.confirmationStatusRow);
      confirmationStatus.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      budgetStatus = v.findViewById(R.id.budgetStatusRow);
      budgetStatus.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      customerId = v.findViewById(R.id.customerIdRow);
      customerId.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      customerName = v.findViewById(R.id.customerNameRow);
      customerName.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      distributor = v.findViewById(R.id.distributorRow);
      distributor.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      directOrderSubmission = v.findViewById(R.id.directOrderSubmissionRow);
      directOrderSubmission.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      orderItems = v.findViewById(R.id.orderItemsRow);
      orderItems.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      missingCriticalItems = v.findViewById(R.id.missingCriticalItemsRow);
      missingCriticalItems.setDescriptionTextColor(Brand.shared().color.detailLabelText);

      includeItems = v.findViewById(R.id.includeItemsRow);
      includeItems.setDescriptionTextColor(Brand.shared().color.labelText);

      // Restores the previous include-items text after re-inflation; on first creation it is null,
      // so the layout's own text stays.
      if (includeItemValue != null) {
         includeItems.setText(includeItemValue);
      }

      sortItems = v.findViewById(R.id.sortItemsRow);
      sortItems.setDescriptionTextColor(Brand.shared().color.labelText);

      if (sortItemValue != null) {
         sortItems.setText(sortItemValue);
      }

		viewReportRow = v.findViewById(R.id.viewReportRow);
      viewReportRow.setTitleTextColor(Brand.shared().color.labelText);

      exportReportRow = v.findViewById(R.id.exportRow);
      exportReportRow.setTextColor(Brand.shared().color.labelText);

      // viewDidLoad must come first because it sets directOrderSubmissionSupported, which
      // viewWillAppear writes into its row.
      viewDidLoad();
      viewWillAppear();

      // The parent layout from the inflated view is handed to initActionBar together with the host
      // activity.
      LinearLayout bigView = v.findViewById(com.bridabex.GoVentory.R.id.parentView);
      initActionBar(callback, bigView);
   }

   /**
    * Builds the report HTML from the current sorting and include scope, so the report reflects the
    * last popup choices, and opens it in place of this screen.
    */
   private void pushReportViewController() {
      Bundle bundle = new Bundle();
      String html = OrderManagerKt.html(order, sorting, includeOrderItemsValue);
      Fragment fragment = new ReportViewFragment();
      bundle.putString("baseFileName", getActivity().getString(R.string.order_report));
      bundle.putString("emailSubject", getActivity().getString(R.string.order_report));
      bundle.putString("storeNumber", order.getStore().getNumber());
      bundle.putString("html", html);
      fragment.setArguments(bundle);
      FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.main_frame, fragment, null);
      // The back-stack entry lets the back button return to this screen.
      transaction.addToBackStack(null);
      // Allows the commit even after the activity has saved its state, accepting that the
      // transaction may be lost on restore.
      transaction.commitAllowingStateLoss();
   }

   /**
    * Writes the order to a CSV file and shows a send-to popup offering an email activity and an
    * upload activity for it; returns without showing anything when the order has no store or no
    * distribution center.
    */
   private void shareOrder() {

      if (order.getStore() == null)
         return;

      Store store = order.getStore();

      if (order.getDistCenter() == null)
         return;

      DistCenter distCenter = order.getDistCenter();

      // For store number 123 and distribution center key ABC this gives Order_123_ABC.csv.
      String plainFileName = "Order_" + store.getNumber() + "_" + distCenter.getKey() + ".csv";

      // True for both the all-items and the ordered-plus-critical scopes; only ONLY_ORDERED_ITEMS
      // gives false.
      boolean isAllItem = !includeOrderItemsValue.equals(IncludeOrderItem.ONLY_ORDERED_ITEMS);
      boolean storeWantsDiagnosticColumnsInCSVOrder = store.getAccount().isIncludeDiagnosticColumnsForOrderCSV();

      Context appContext = SubWayApplication.Companion.getAppContext();

      // The full item list is passed; isAllItem and the account's diagnostic-column flag decide
      // what goes into the file.
      String csvFile = OrderManager.csvFileWithOrder(
         appContext,
         order,
         items,
         plainFileName,
         isAllItem,
         storeWantsDiagnosticColumnsInCSVOrder
      );

      final List<SIActivity> activities = new ArrayList<SIActivity>();

      // When no file was produced the activity list stays empty, and the popup shows only the
      // cancel button.
      if (csvFile != null) {
         String formattedOrderDate = Gadgets.sharedGadgets().standardDateFormatter(order.getOrderDate());

         String title;

         // Suggestive and manual orders use different title templates, both filled with store
         // number, formatted order date and distribution center key.
         if (order.isSuggestiveOrder()) {
            title = String.format(getActivity().getString(R.string.store_s_s_s_sug_order), store.getNumber(), formattedOrderDate, distCenter.getKey());
         } else {
            title = String.format(getActivity().getString(R.string.store_s_s_s_man_order), store.getNumber(), formattedOrderDate, distCenter.getKey());
         }

         EmailActivity email = (EmailActivity) EmailActivity.emailActivityWithTitle(
            appContext,
            title,
            title,
            getActivity().getString(R.string.file_attached)
         );

         email.prepareWithActivityItems(new String[]{csvFile});

         activities.add(email);
         activities.add(UploadToDropBox.uploadToDOPActivityWithStoreNumber(new String[]{csvFile}, store.getNumber(), getActivity()));
      }

      IPhoneStylePopupWindow.OnItemClickListener itemClickListener = new IPhoneStylePopupWindow.OnItemClickListener() {
         @Override
         public void itemClick(View v) {
            Button b = (Button) v;
            // Tags are the indexes passed to addButton, so they match positions in activities; the
            // cancel button's tag is -1.
            int index = (Integer) b.getTag();
            if (index != -1) {
               SIActivity activity = activities.get(index);
               if (activity != null)
                  activity.start(callback);
            }

         }
      };

      IPhoneStylePopupWindow window = new IPhoneStylePopupWindow(getActivity(), true, true);
      window.setTitle(getActivity().getString(R.string.send_to_), R.color.light_grey);
      window.addCancelButton(getActivity().getString(R.string.cancel), itemClickListener);

      // Buttons are added in list order, so tag i maps to activities.get(i).
      for (int i = 0; i < activities.size(); i++) {
         SIActivity activity = activities.get(i);
         window.addButton(activity.activityTitle(), itemClickListener, i);
      }

      window.showAtLocation(view.<View>findViewById(com.bridabex.GoVentory.R.id.parentView), Gravity.BOTTOM, 0, 0);
   }

   /**
    * Checks the order items' product references and reads, from the effective store distribution
    * center, whether direct submission is supported; it calls order.getDistCenter().getKey(), so
    * it relies on the order having a distribution center.
    */
   private void viewDidLoad() {
      OrderManager.validateOrderItemProductReferences(order, false);

      StoreDCManager.EffectiveStoreDistCenter sdc = StoreDCManager.effectiveStoreDistCenterWithStore(order.getStore(), order.getDistCenter().getKey());

      if (sdc != null) {
         directOrderSubmissionSupported = sdc.directOrderSubmissionSupported;
      }
   }

   /**
    * Fills every row from the order and registers the handlers for the two choosers and the report
    * and export rows; it runs again on each re-inflation.
    */
   private void viewWillAppear() {
      OrderManager.OrderStatusDisplayInfo orderStatusDisplayInfo = OrderManager.orderStatusDisplayInfoWithOrder(order);

      this.items = order.getItems();
      // Items are split by order quantity: above zero counts as ordered, exactly zero as not
      // ordered.
      this.orderedItems = CollectionUtilsKt.filter(order.getItems(), entity -> entity.getOrderQuantity() > 0);
      // This local count hides the field of the same name for the rest of the method.
      int orderedItems = this.orderedItems.size();
      this.nonOrderedItems = CollectionUtilsKt.filter(order.getItems(), entity -> entity.getOrderQuantity() == 0);
      this.nonOrderedCriticalItems = CollectionUtilsKt.filter(order.getItems(), entity -> entity.getOrderQuantity() == 0 && entity.isCriticalForOrdering());
      int missingCriticalItemCount = this.nonOrderedCriticalItems.size();
      key.setText(order.getKey());
      ponumber.setText(order.getPurchaseOrderNumber());

      // The add-on PO row is shown only when the distribution center allows add-on PO numbers;
      // otherwise its layout visibility is left as it is.
      if (order.getDistCenter() != null && order.getDistCenter().isAllowAddOnPONumber()) {
         addonPoNumber.setVisibility(View.VISIBLE);
         addonPoNumber.setText(order.getAddOnPONumber());
      }

      orderId.setText(String.valueOf(order.getOrderId()));
      // The pattern uses a 12-hour clock with an AM/PM marker, and the same formatter serves the
      // order, delivery and next delivery dates.
      SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy, hh:mm a");
      orderDate.setText(formatter.format(order.getOrderDate()));
      deliveryDate.setText(formatter.format(order.getDeliveryDate()));
      nextDeliveryDate.setText(formatter.format(order.getNextDeliveryDate()));
      submitStatus.setText(orderStatusDisplayInfo.submitStatusString);
      confirmationStatus.setText(orderStatusDisplayInfo.confirmationStatusString);

      // The budget row is left untouched when the order has no budget request status code; the
      // NONE status shows as "No Budget Request" and any other status by its toString.
      if (order.getBudgetRequestStatusCode() != null) {
         Enum requestStatus = OrderRequestStatus.Companion.from(order.getBudgetRequestStatusCode());
         budgetStatus.setText(requestStatus.toString().equals("NONE") ? "No Budget Request" : requestStatus.toString());
      }

      customerId.setText(order.getSettings().getCustomerId());
      customerName.setText(order.getSettings().getCustomerName());

      distributor.setText(order.getDistCenter().getName());
      directOrderSubmission.setText("");
      // Shown as ordered over total, so 3 ordered out of 10 items gives 3/10; the critical row
      // below uses the same total.
      orderItems.setText(String.valueOf(orderedItems) + "/" + order.getItems().size());
      missingCriticalItems.setText(String.valueOf(missingCriticalItemCount) + "/" + order.getItems().size());


      // Overwrites the empty text set above with the result of viewDidLoad.
      directOrderSubmission.setText(directOrderSubmissionSupported ? "Supported" : "Not Supported");

      includeItems.setOnClickListener((View v) -> {
         // Ignores the tap while a chooser is already shown.
         if (popupShowing) return;

         IPhoneStylePopupWindow.OnItemClickListener itemClickListener = (final View v1) -> {
            Button b = (Button) v1;
            int index = (Integer) b.getTag();

            // -1 is the cancel button
            if (index == -1) {
               return;
            }

            // Index i maps to includeItemsElement[i] because the buttons were added in that order;
            // both the display text and the enum are updated for later report and export.
            includeItemValue = includeItemsElement[index];
            includeItems.setText(includeItemValue);
            includeOrderItemsValue = IncludeOrderItem.Companion.getEnumFromString(includeItemsElement[index]);
         };

         popup_window = new IPhoneStylePopupWindow(callback, true, true);

         for (int i = 0; i < includeItemsElement.length; i++) {
            popup_window.addButton(includeItemsElement[i], itemClickListener, i);
         }

         popup_window.addCancelButton(getString(R.string.cancel), itemClickListener);

         // Clears the flag when the popup closes, so the next tap can open a chooser.
         popup_window.setOnDismissListener(() -> popupShowing = false
         );

         // The popup is shown in a posted runnable, after the current event is handled, and
         // popupShowing becomes true only then.
         view.post(() -> {
            popup_window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				popupShowing = true;
         });
      });

      // Same chooser pattern as the include-items row, over orderItemsSortingOptions.
      sortItems.setOnClickListener((View v) -> {
         if (popupShowing) return;

         IPhoneStylePopupWindow.OnItemClickListener itemClickListener = (final View v1) -> {
            Button b = (Button) v1;
            int index = (Integer) b.getTag();

            // -1 is the cancel button
            if (index == -1) {
               return;
            }

            Choice<ItemSorting> choice = orderItemsSortingOptions.get(index);
				// Saved so initializeComponents can restore the row text after re-inflation.
				sortItemValue = choice.getTitle();
            sortItems.setText(choice.getTitle());
            // sorting feeds only the HTML built in pushReportViewController; shareOrder does not
            // pass it to the CSV export.
            sorting = orderItemsSortingOptions.get(index).getValue();
         };

         popup_window = new IPhoneStylePopupWindow(callback, true, true);
         for (int i = 0; i < orderItemsSortingOptions.size(); i++) {
            Choice<ItemSorting> itemChoice = orderItemsSortingOptions.get(i);
            popup_window.addButton(itemChoice.getTitle(), itemClickListener, i);
         }

         popup_window.addCancelButton(getString(R.string.cancel), itemClickListener);

         popup_window.setOnDismissListener(() -> popupShowing = false
         );

         view.post(() -> {
            popup_window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popupShowing = true;
         });
      });

      viewReportRow.setOnClickListener((View v) -> pushReportViewController());

      exportReportRow.setOnClickListener((View v) -> shareOrder());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Reset first, so a context that is not an Activity leaves callback null.
      callback = null;

      if (context instanceof Activity) {
         Activity activity = (Activity) context;
         // Any Activity host must be a FragmentActivity, or this cast throws ClassCastException.
         callback = (FragmentActivity) activity;
      }
   }

   /**
    * Handles the configuration change in place: it inflates a fresh layout, swaps it into the
    * existing root view and reruns initializeComponents, so the saved include and sort choices
    * reappear.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      arguments = getArguments();

      View newView = View.inflate(getActivity(), R.layout.order_export_detail_layout, null);
      // The fragment's root view must be a ViewGroup for this cast.
      ViewGroup insertPoint = (ViewGroup) getView();
      insertPoint.removeAllViews();
      insertPoint.addView(newView);
      view = newView;
      initializeComponents(newView);

      super.onConfigurationChanged(newConfig);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Keeps this instance, and with it the order, the choices and the sorting, across activity
      // recreation.
      setRetainInstance(true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Diagnostics.leaveBreadcrumb("OrderExportFragment");
      view = inflater.inflate(R.layout.order_export_detail_layout, container, false);
      arguments = getArguments();
      // Finds the order whose "id" field equals the "orderId" argument; later steps dereference
      // it, so it must exist.
      order = RealmService.getInstance().find("id", arguments.getInt("orderId"), Order.class);
      // Falls back to the category mode when no "sortingMode" was passed.
      int sortedBy = arguments.getInt("sortingMode", ItemSorting.category.value);

      if (sorting == null) {
         // The value is used as an index into ItemSorting.values(), so it selects a mode by
         // declaration order.
         sorting = ItemSorting.values()[sortedBy];
			sortItemValue = sorting.displayName();
      }

      initializeComponents(view);
      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // Drops the host reference once detached.
      callback = null;
   }

   @Override
   public void onPause() {
      super.onPause();

      // Dismisses the open chooser when the fragment pauses.
      if (popupShowing) {
         popup_window.dismiss();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
   }
}
