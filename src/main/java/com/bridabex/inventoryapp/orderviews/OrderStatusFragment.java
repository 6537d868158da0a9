/*
 * Shows one stored order as an HTML status report in a WebView and refreshes that order from the
 * server when the fragment resumes. onCreateView takes the order id from the arguments, sets up
 * the WebView and the export button, and deletes HTML files left in the external cache by earlier
 * exports. onResume draws the stored order at once and starts a server update behind a progress
 * dialog. When the update completes, the dialog is hidden, any error is shown as an alert, and the
 * report is rebuilt on the UI thread. The loadingData flag is set in onResume and cleared in
 * dismissDialog, so a resume during a running update starts no second one.
 */
package com.bridabex.inventoryapp.orderviews;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.managedobjectutilities.order.ServerOrderConfirmationStatus;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.ReportSharing;
import com.bridabex.inventoryapp.reportview.ReportViewFragment;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.HtmlUtils;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class OrderStatusFragment extends ReportViewFragment {
	/**
	 * Application context set in onCreateView, used for every string lookup in the report and in
	 * the update callback.
	 */
	public Context context;
	/**
	 * Host activity, set in onAttach and nulled in onDetach, so code running after the update must
	 * check it before posting to the UI thread.
	 */
	public FragmentActivity callback;

	/**
	 * Stays 0 when no arguments were given, and onResume then starts no update.
	 */
	public int orderId;
	/**
	 * True from the start of an update until dismissDialog runs.
	 */
	public Boolean loadingData = false;

	/**
	 * Reads the order from Realm by orderId on each call, so every render and every export
	 * reflects the stored state at that moment. The order's getters are called directly, so the
	 * order must exist.
	 */
	private com.bridabex.inventoryapp.utilities.StringBuilder buildHTML(){
		com.bridabex.inventoryapp.utilities.StringBuilder report = new com.bridabex.inventoryapp.utilities.StringBuilder();
		Order order = RealmService.getInstance().find("id", orderId, Order.class);
        OrderManager.OrderStatusDisplayInfo disOrderInfo = OrderManager.orderStatusDisplayInfoWithOrder(order);
		// Becomes true only for a submitted order whose confirmation status and text are both
		// known.
		Boolean shouldHighlightLines = false;

        String defaultMissingString = context.getString(R.string.n_a);

        report.appendString(HtmlUtils.htmlReportStart(getActivity()));

		//Order Header
        report.appendString("<p class=\"systemFont\">");
        report.appendFormat(context.getString(R.string.key__s), order.getKey());
        report.appendString("<br/>");
		report.appendFormat(context.getString(R.string.order_id__s), disOrderInfo.orderIdString != null ? disOrderInfo.orderIdString : defaultMissingString);
		report.appendFormat(context.getString(R.string.customer_id__s_customer_name__s), disOrderInfo.customerId != null ? disOrderInfo.customerId : defaultMissingString, disOrderInfo.customerName != null ? disOrderInfo.customerName : defaultMissingString);
		report.appendString("<br/>");

		// The PO number, submit date, submit status and confirmation appear only once the order
		// has a submit date.
		if (disOrderInfo.submitDateString != null){
            report.appendFormat(context.getString(R.string.po_number__s), order.getPurchaseOrderNumber() != null? order.getPurchaseOrderNumber() : defaultMissingString);
            report.appendString("<br/>");

			report.appendFormat(context.getString(R.string.submitted_on_s), disOrderInfo.submitDateString);
            report.appendString("<br/>");
            
			report.appendFormat(context.getString(R.string.submit_status__s), disOrderInfo.submitStatusString != null ? disOrderInfo.submitStatusString: defaultMissingString);
            report.appendString("<br/>");

			//Order Confirmation
			ServerOrderConfirmationStatus orderConfirmationStatus = disOrderInfo.confirmationStatus;
			String confirmationString = disOrderInfo.confirmationStatusString;
			if (orderConfirmationStatus != null && confirmationString != null){
				// Wraps the confirmation text in a font tag coloured for its status. The date form
				// is used when a confirmation date is known.
				confirmationString = String.format("<font color=\"%s\">%s</font>", OrderManager.htmlColorStringForOrderConfirmationStatus(orderConfirmationStatus), confirmationString);
				if (disOrderInfo.confirmationDateString != null){
					report.appendFormat(context.getString(R.string.___s___on_s), confirmationString, disOrderInfo.confirmationDateString);
                    report.appendString("<br/>");
				}
				else{
					report.appendString(confirmationString);
                    report.appendString("<br/>");
				}
				// Status values 1, 2 and 3 turn on row highlighting. Any other value leaves every
				// row plain.
				shouldHighlightLines = orderConfirmationStatus.getValue() == 3 || 
						orderConfirmationStatus.getValue() == 2 || orderConfirmationStatus.getValue() == 1;
			}
		}

		report.appendString("</p>");

		//Order Items
		report.appendString(HtmlUtils.htmlTableStart());

		// Header
		report.appendString("<tr>");

        report.appendString(HtmlUtils.htmlTableHeader(context.getString(R.string.ordered)));
        report.appendString(HtmlUtils.htmlTableHeader(context.getString(R.string.ship)));
        report.appendString(HtmlUtils.htmlTableHeader(context.getString(R.string.item_number)));

        report.appendString(HtmlUtils.htmlTableHeader(context.getString(R.string.item_description)));

        report.appendString(HtmlUtils.htmlTableHeader(context.getString(R.string.unit_price)));
		report.appendString(HtmlUtils.htmlTableHeader(context.getString(R.string.status)));
		report.appendString("</tr>");

		//Line Items
		String partialConfirmationHTMLColor = OrderManager.htmlColorStringForOrderConfirmationStatus(new ServerOrderConfirmationStatus(2));
		// Sorts a separate list, so the order's own item list keeps its order.
		List<OrderItemEntity> items = new ArrayList<>(order.getItems());
        // A string comparison, so product id "10" sorts before "9".
        Collections.sort(items, (o1, o2) -> o1.getProductId().compareTo(o2.getProductId()));
        for (OrderItemEntity orderItem : items) {
			// Lines with zero or negative ordered and shipped quantities are left out.
			if (orderItem.getDeliveredQuantity() > 0 || orderItem.getOrderQuantity() > 0){
				// Example with highlighting on: ordered 5 and shipped 3 is highlighted; ordered 5
				// and shipped 5 with a product status is highlighted; ordered 5 and shipped 5 with
				// an empty status stays plain.
				if (shouldHighlightLines && (orderItem.getDeliveredQuantity() != orderItem.getOrderQuantity() || (orderItem.getProductStatus() != null && orderItem.getProductStatus().length() > 0))){
                    report.appendFormat("<tr style=\"background-color: %s\">", partialConfirmationHTMLColor);
				}
				else{
                    report.appendString("<tr>");
				}
                report.appendString(HtmlUtils.htmlTableData(Utilities.getUtilities().formatNumber(orderItem.getOrderQuantity())));
                report.appendString(HtmlUtils.htmlTableData(Utilities.getUtilities().formatNumber(orderItem.getDeliveredQuantity())));
                report.appendString(HtmlUtils.htmlTableDataWithStyle(orderItem.getProductId(), "text-align: left"));
                report.appendString(HtmlUtils.htmlTableDataWithStyle(orderItem.getProductName(), "text-align: left; width: 40%"));
                report.appendString(HtmlUtils.htmlTableData(Utilities.getUtilities().localeTwoDecimalFormatter(orderItem.getNetPrice())));
				
                report.appendString(HtmlUtils.htmlTableDataWithStyle(orderItem.getProductStatus(), "text-align: left"));
                report.appendString("</tr>");
			}
		}

		report.appendString(HtmlUtils.htmlTableEnd());
		
		//end
		report.appendString(HtmlUtils.htmlReportEnd());
		return report;
	}

	/**
	 * Clearing the flag lets the next onResume start a new update.
	 */
	private void dismissDialog(){
		ProgressDialogManager.getInstance().hide();
		loadingData = false;
	}

	private void updateOrderStatusDisplay(){
		webViewLoadDataWithStyle(buildHTML());		
	}

    /**
     * Removes files whose names, ignored for case, start with "sv_store" and end in ".html". This
     * matches the "SV_Store" prefix from makeFileName. A file that fails to delete is passed over
     * without notice.
     */
    public void clearExternalDir(){
        File exDir = callback.getExternalCacheDir();
        if (exDir == null){
            return;
        }
        try{
            if (exDir.exists()) {
                File[] files = exDir.listFiles((file, s) -> s.toLowerCase(Locale.US).startsWith("sv_store") && s.toLowerCase(Locale.US).endsWith(".html"));
                if (files == null){
                    return;
                }
                for (File f: files){
                    f.delete();
                }
            }
        }
        catch (Exception e){
            ZYLog.log("Error while clearing external directory: %s", e.getLocalizedMessage());
        }
    }
	@Override
	public void initActionBar(Context mContext, LinearLayout pView) {
		super.initActionBar(mContext, pView);
		// The HTML is built again when the button is tapped, so the export matches the current
		// stored order.
		actionBar.setRightImageButton(R.drawable.icon_export, view -> ReportSharing.showPopUp(getActivity(), context, shareAction(buildHTML().toString()),
                documentType, webView, rootView, emailSubject, true));
	}

	@Override
	public String makeFileName() {
		Store store = StoreManager.currentStore();
		// Store number 12 gives "SV_Store12_OrderStatus".
		return new StringBuilder("SV_Store").append(store.getNumber()).append("_OrderStatus").toString();
	}

    @Override
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		callback = (FragmentActivity)mActivity;
	}
	
	@Override
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		// The retained instance keeps orderId and loadingData across configuration changes, so a
		// rotation during an update does not start a second one.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
		super.onCreateView(inflater,container, savedInstance);
		Diagnostics.leaveBreadcrumb("InvoiceDetailsFragment");
		// The application context outlives the activity, so the update callback can still look up
		// strings after a detach.
		context = callback.getApplicationContext();
		//Set email subject
		emailSubject = String.format(getString(R.string._report), getActivity().getString(R.string.app_name));
		rootView = inflater.inflate(R.layout.order_status_view, container, false);
		webView = (WebView) rootView.findViewById(R.id.report_webview);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		Bundle args = getArguments();
		if (args !=null){
			// The order must exist under the "orderId" argument, because its id is read without a
			// null check.
			Order order = OrderManager.getOrderById(args.getInt("orderId"));
			orderId = order.getId();
		}
		// Runs on each view creation, before the export button is set up.
		clearExternalDir();
		LinearLayout pView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
		initActionBar(callback, pView);
		
		return rootView;
	}
	
	@Override
	 public void onDetach(){
		super.onDetach();
		callback = null;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Skips both the update and the redraw while an earlier update is still running.
		if (loadingData)
			return;
		// The stored order is read before the update starts, so it can be drawn at once below
		// while the server call runs.
		Order order = RealmService.getInstance().find("id", orderId, Order.class);
		if (orderId != 0) {
			loadingData = true;
            ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "",
					getString(R.string.loading_));
			OrderManager.updateOrderWithStore(true, order, orderId, new RestServiceClient.CompletionHandlerDynamicParams(){
		
				@Override
				public void callback(Object... params) {
					dismissDialog();
					// params[0] holds an SVError when the update failed and null otherwise.
					if (params[0] != null){
						SVError error = (SVError) params[0];
						// A local copy keeps the alert's activity fixed even if onDetach clears
						// the field later.
						FragmentActivity activity = callback;
						if (activity != null){
							activity.runOnUiThread(() -> UIAlertView.showAlertWithTitle(activity, context.getString(R.string.problem_updating_order_status),
                                    String.format(context.getString(R.string.there_was_a_problem_updating_the_order_status_s), error.localizedDescription)));
						}	
					}
					// Redraws even after an error, showing whatever is stored for the order.
					if (callback != null){
						callback.runOnUiThread(() -> updateOrderStatusDisplay());
					}
				}
			});
		}	
		// Draws the stored order straight away, with or without an update running.
		if (order != null)
			updateOrderStatusDisplay();	
	}	
}
