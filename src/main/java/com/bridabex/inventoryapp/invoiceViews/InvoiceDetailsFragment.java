/*
 * Shows one invoice's summary figures in native views and its line items as an HTML table in a
 * WebView, and builds a second HTML report with a summary table for sharing. onCreateView reads
 * the invoice id from the arguments and fills the summary strings. onResume loads the detail rows
 * from the local store, fetching them through LoadInvoiceHelper when none are stored, and then
 * makeReportHTML renders them on a NotifyThread. The loadingData and dataLoaded flags and the
 * cached invoiceDetailsHTML stop a resume from starting a second load and let a later resume reuse
 * HTML that is already built. The summary strings must be set before the shared report is built,
 * because its header row reads them.
 */
package com.bridabex.inventoryapp.invoiceViews;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InvoiceDetailsManager;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.database.manager.InvoiceType;
import com.bridabex.inventoryapp.database.manager.LoadInvoiceHelper;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.PojoExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.ProductPriceEntryViewHolder;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.ReportSharing;
import com.bridabex.inventoryapp.reportview.ReportViewFragment;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.HtmlUtils;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.StringBuilder;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InvoiceDetailsFragment extends ReportViewFragment {
    
	/**
	 * Set in onAttach and cleared in onDetach; it supplies the date format and the action bar
	 * context, so both need the fragment to be attached.
	 */
	public FragmentActivity callback;
    /**
     * Application context taken in onCreateView; it is handed to the detail fetch and to the share
     * popup.
     */
    public Context context;
    /**
     * Replaced with a fresh result of getInvoiceDetails on every load and on every report build.
     */
    public List<InvoiceDetail> details;
    public int invoiceId;
    /**
     * Body HTML from the last on-screen render; makeReportHTML reloads it without rebuilding once
     * dataLoaded is true.
     */
    public StringBuilder invoiceDetailsHTML;

    public TextView invoiceDate, totalUnitsShipped, totalUnitsOrdered, amount;
    public BrandHeaderView invoiceNumber;
    /**
     * Filled from the invoice in onCreateView; the shared report's header row and makeFileName
     * read them later.
     */
    public String invoiceDateString, invoiceNumberString, totalUnitsShippedString, amountString;
    /**
     * Stays null unless the invoice has ordered totals, which is also the only case in which the
     * report includes the ordered column.
     */
    public String totalUnitsOrderedString = null;
    /**
     * Taken from the invoice in onCreateView; in debug mode a product key column is added only for
     * TransferInFromInventory.
     */
    public InvoiceType invoiceType = null;
    /**
     * loadingData is true while a load or render is running, so onResume returns early; dataLoaded
     * becomes true once invoiceDetailsHTML has been built.
     */
    public Boolean dataLoaded = false;
    public Boolean loadingData = false;
    public LinearLayout parentView;

    /**
     * Runs after each render to hide the progress dialog and mark the cached HTML as ready, so the
     * next makeReportHTML takes the cached branch.
     */
    private void dismissDialog() {
        ProgressDialogManager.getInstance().hide();
        loadingData = false;
        dataLoaded = true;
    }

    /**
     * Gets the details sorted by item description and appends the sales-tax line, looked up by its
     * item number, only when at least one detail came back. On an exception it logs and returns
     * the list it holds at that point: the empty starting list if the sorted query failed, which
     * includes a null invoice.
     */
    private List<InvoiceDetail> getInvoiceDetails(Invoice invoice) {
        List<InvoiceDetail> invoiceDetails = new ArrayList<>();
        try {
            invoiceDetails = InvoiceDetailsManager.getSortedInvoiceDetails(invoice.getId(), "itemDescription", true);
             if (invoiceDetails.size() > 0) {
                 InvoiceDetail invoiceTax = InvoiceDetailsManager.getInvoiceDetailByItemNumber(invoice.getId(), LoadInvoiceHelper.InvoiceSalesTaxItemNumber);
                 if (invoiceTax != null){
                   invoiceDetails.add(invoiceTax);
                 }
            }
        } catch (Exception e) {
            SubwayLog.e("SQLException","couldn't get invoice's details");
        }
        return invoiceDetails;
    }


    /**
     * Any nonzero tax, negative included, shows the R.string.y marker; zero gives an empty cell.
     */
    private String getTaxIndicator(double tax) {
        return tax == 0 ? "" : getString(R.string.y);
    }

    /**
     * Builds the full report HTML. includeHeader adds the summary table used by the share action,
     * while the on-screen render passes false. Optional columns (ordered quantity, debug product
     * key) are decided by the same condition in the header and in every row, so the cells line up
     * with their headers.
     */
    private StringBuilder htmlForStoreInvoiceDetails(boolean includeHeader) {
     // Debug mode shows hidden rows in gray, discount details, original prices and, for transfers
     // in, the product key.
     boolean debugMode = UserDefaultsHelper.getInstance().getDebugInvoices();
        StringBuilder htmlString = new StringBuilder();
        htmlString.appendString(HtmlUtils.htmlReportStart(getActivity()));
        // The invoice is used below without a null check, so invoiceId must name a stored invoice.
        Invoice invoice = RealmService.getInstance().find("id", this.invoiceId, Invoice.class);
        if (includeHeader) {
            htmlString.appendString(HtmlUtils.htmlTableStart());
            htmlString.appendString("<tr>");
            htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.invoice)));
            htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.date)));
            htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.total_units_shipped)));
            if (invoice.hasTotalUnitsOrdered()){
                htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.total_units_ordered)));
            }
            htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.amount)));
            htmlString.appendString("</tr>");

            htmlString.appendString("<tr>");
            htmlString.appendString(HtmlUtils.htmlTableData(invoiceNumberString));
            htmlString.appendString(HtmlUtils.htmlTableData(invoiceDateString));
            htmlString.appendString(HtmlUtils.htmlTableData(totalUnitsShippedString));
            if (invoice.hasTotalUnitsOrdered()) {
                htmlString.appendString(HtmlUtils.htmlTableData(totalUnitsOrderedString));
            }
            htmlString.appendString(HtmlUtils.htmlTableData(amountString));
            htmlString.appendString("</tr>");
            htmlString.appendString(HtmlUtils.htmlTableEnd());

            htmlString.appendString("<p/>");
        }

        // render invoice detail line items
        htmlString.appendString(HtmlUtils.htmlTableStart());
        // The header cells must stay in the same order as the cells written for each row in the
        // loop below.
        htmlString.appendString("<tr>");
        if (invoice.hasTotalUnitsOrdered()) {
            htmlString.appendString(HtmlUtils.htmlTableHeader(getString(R.string.order)));
        }
        htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.ship)));
        htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.uom)));
        htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.pack_size)));
        htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.item_number)));
        htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.item_description)));
        htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.unit_price)));
        htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.extended_total)));
        htmlString.appendString(HtmlUtils.htmlTableHeader(getActivity().getString(R.string.tx)));
        if (debugMode && invoiceType != null && invoiceType == InvoiceType.TransferInFromInventory) {
            htmlString.appendString(HtmlUtils.htmlTableHeader(getString(R.string.zykey)));
        }
        htmlString.appendString("</tr>");


        // extendedPriceTotal sums the stored extended totals, and fullExtendedPriceTotal sums
        // shipped quantity times unit price. For example, 2 shipped at 3.50 with a stored extended
        // total of 6.30 adds 6.30 and 7.00. The totals are only logged at the end.
        double extendedPriceTotal = 0;
        double fullExtendedPriceTotal = 0;
        double taxTotal = 0;

        // The details are fetched again here rather than reused from onResume, and the result is
        // stored in the field.
        details = getInvoiceDetails(invoice);
        try {
            // The sales-tax item sorts last. Other rows compare by description, ignoring case and
            // treating null as empty, so "apple" comes before "Beef". Equal descriptions are
            // ordered by the position of their product measure type. Any exception from the sort,
            // for example a null item number, is swallowed and rendering goes on with the list as
            // it stands.
            Collections.sort(details, (a, b) -> {
                if (a.getItemNumber().equals(LoadInvoiceHelper.InvoiceSalesTaxItemNumber)) {
                    return 1;
                }
                if (b.getItemNumber().equals(LoadInvoiceHelper.InvoiceSalesTaxItemNumber)) {
                    return -1;
                }
                String aDescription = a.getItemDescription() != null ? a.getItemDescription() : "";
                String bDescription = b.getItemDescription() != null ? b.getItemDescription() : "";
                int comparison = aDescription.compareToIgnoreCase(bDescription);
                if (comparison == 0) {
                    return Integer.compare(PojoExtensionsKt.getProductMeasureType(a).position(),
                            PojoExtensionsKt.getProductMeasureType(b).position());
                }
                return comparison;
            });
        } catch (Exception ignored) {}
        for (InvoiceDetail invoiceDetail : details) {
            // Hidden rows are skipped outside debug mode; in debug mode they are drawn in dark
            // gray below.
            if (invoiceDetail.isHidden() && !debugMode) continue;
            String itemDescription = invoiceDetail.getItemDescription() == null ? "???" : invoiceDetail.getItemDescription();
            Double pricePerWeight = invoiceDetail.getPricePerWeight();
            // A price per weight is appended to the description, so "Chicken" with pack UOM "LB"
            // becomes "Chicken (p/LB)", where p is the formatted price; a missing UOM shows "???".
            if (pricePerWeight != null) {
                String p = Utilities.getUtilities().formatNumber(pricePerWeight);
                String type = invoiceDetail.getPackUOM() != null ? invoiceDetail.getPackUOM() : "???";
                itemDescription = String.format("%s (%s/%s)", itemDescription, p, type);
            }

            // Escaping happens before the debug span is appended, so the span's markup stays
            // intact while its text is escaped separately; the description cell is later written
            // with the false flag.
            String itemDescriptionForHtml = HtmlUtils.htmlEscape(itemDescription);
            // This flag also switches the price and extended-total cells to show the original
            // values, even when total or adjustment is null and no bracket text is added.
            boolean includeDiscountRow = debugMode && invoiceDetail.getDiscount() != null;
            if (includeDiscountRow) {
                Double discount = invoiceDetail.getDiscount();
                Double total = invoiceDetail.getDiscountTotal();
                Double adjustment = invoiceDetail.getDiscountAdjustment();
                if (discount != null && total != null && adjustment != null) {
                    String discountDetail = String.format("[discount: %s, total: %s, adj: %s]",
                            Utilities.getUtilities().localeTwoDecimalFormatter(discount),
                            Utilities.getUtilities().localeTwoDecimalFormatter(total),
                            Utilities.getUtilities().localeTwoDecimalFormatter(adjustment));
                    String discountDetailForHtml = HtmlUtils.htmlEscape(discountDetail);
                    itemDescriptionForHtml = itemDescriptionForHtml
                            + "<br/><span style=\"color: darkgray;\">" + discountDetailForHtml + "</span>";
                }
            }

            // Only hidden rows that reached this point, which means debug mode, get the gray
            // style.
            String rowStyleOpen = invoiceDetail.isHidden() ? "<tr style=\"color: darkgray;\">" : "<tr>";
            htmlString.appendString(rowStyleOpen);

            // One style string covers both quantity cells, so a mismatch marks ordered and shipped
            // in red together. When the invoice has no ordered totals, or the ordered quantity is
            // null, the style stays empty and the ordered cell is blank.
            String qtyColumnStyle = "";
            String qtyShipped = "";
            String qtyOrdered = "";
            if (invoice.hasTotalUnitsOrdered()) {
                Double quantityOrdered = invoiceDetail.getQtyOrdered();
                if (quantityOrdered != null) {
                    qtyOrdered = Utilities.getUtilities().formatNumber(quantityOrdered.doubleValue());
                    if (ProductPriceEntryViewHolder.isDifferentQuantity(quantityOrdered, invoiceDetail.getQtyShipped())) {
                        qtyColumnStyle = "color: red";
                    } else {
                        qtyColumnStyle = "";
                    }
                }
                htmlString.appendString(HtmlUtils.htmlTableDataWithStyle(qtyOrdered, qtyColumnStyle));
            }
            qtyShipped = Utilities.getUtilities().formatNumber(invoiceDetail.getQtyShipped());
            htmlString.appendString(HtmlUtils.htmlTableDataWithStyle(qtyShipped, qtyColumnStyle));

            htmlString.appendString(HtmlUtils.htmlTableDataWithStyle(invoiceDetail.getUnitOfMeasure(), "text-align: center"));
            // pack/size

             String packPlusSize = invoiceDetail.getPack() != null ? invoiceDetail.getPack() : "";
             // A missing pack or size leaves that side blank: pack "6" with no size gives "6/",
             // and neither value gives "/".
             packPlusSize += "/";
             packPlusSize += invoiceDetail.getSize() != null ? invoiceDetail.getSize() : "";
             htmlString.appendString(HtmlUtils.htmlTableDataWithStyle(packPlusSize, "text-align: left;"));

            htmlString.appendString(HtmlUtils.htmlTableDataWithStyle(invoiceDetail.getItemNumber(), "text-align: left;"));
            htmlString.appendString(HtmlUtils.htmlTableDataWithStyle(itemDescriptionForHtml, "text-align: left;", false));

            // In debug mode with a discount, each price cell shows the current value over the
            // original in gray brackets; the values are escaped one by one and the cell is written
            // with the false flag.
            if (includeDiscountRow) {
                String unitPrice = HtmlUtils.htmlEscape(Utilities.getUtilities().localeTwoDecimalFormatter(invoiceDetail.getUnitPrice())) +
                        "<br/><span style=\"color: darkgray;\">[" +
                        HtmlUtils.htmlEscape(Utilities.getUtilities().localeTwoDecimalFormatter(invoiceDetail.getOrigUnitPrice())) + "]</span>";
                htmlString.appendString(HtmlUtils.htmlTableData(unitPrice, false));

                String extendedTotal = HtmlUtils.htmlEscape(Utilities.getUtilities().localeTwoDecimalFormatter(invoiceDetail.getExtendedTotal())) +
                        "<br/><span style=\"color: darkgray;\">[" +
                        HtmlUtils.htmlEscape(Utilities.getUtilities().localeTwoDecimalFormatter(invoiceDetail.getOrigExtendedTotal())) + "]</span>";
                htmlString.appendString(HtmlUtils.htmlTableData(extendedTotal, false));
            } else {
                htmlString.appendString(HtmlUtils.htmlTableData(Utilities.getUtilities().localeTwoDecimalFormatter(invoiceDetail.getUnitPrice())));
                htmlString.appendString(HtmlUtils.htmlTableData(Utilities.getUtilities().localeTwoDecimalFormatter(invoiceDetail.getExtendedTotal())));
            }

            String taxIndicator = getTaxIndicator(invoiceDetail.getTax());
            htmlString.appendString(HtmlUtils.htmlTableDataWithStyle(taxIndicator, "text-align: center"));
            // Must match the header condition so that the key cell lines up under its column.
            if (debugMode && invoiceType != null && invoiceType == InvoiceType.TransferInFromInventory) {
                String key = invoiceDetail.getProductKey() != null ? invoiceDetail.getProductKey() : "";
                htmlString.appendString(HtmlUtils.htmlTableData(key, "text-align: center"));
            }
            htmlString.appendString("</tr>");

            // Totals add up every rendered row, including hidden rows shown in debug mode and the
            // sales-tax row.
            extendedPriceTotal += invoiceDetail.getExtendedTotal();
            fullExtendedPriceTotal += invoiceDetail.getQtyShipped() * invoiceDetail.getUnitPrice();
            if (invoiceDetail.getTax() != 0) {
                taxTotal += invoiceDetail.getTax();
            }
        }
        htmlString.appendString(HtmlUtils.htmlTableEnd());
        htmlString.appendString(HtmlUtils.htmlReportEnd());

        ZYLog.log("ExtendedPriceTotal: " + extendedPriceTotal);
        ZYLog.log("FullExtendedPriceTotal: " + fullExtendedPriceTotal);
        ZYLog.log("TaxTotal: " + taxTotal);

        return htmlString;
    }

    /**
     * With cached HTML it reloads the WebView at once. Otherwise it sets loadingData, so onResume
     * will not start again, and builds the body without a header in a NotifyThread started here.
     * The list passed in is not read; the build fetches the details again.
     */
    private void makeReportHTML(final List<InvoiceDetail> invoiceDetails) {
        if (dataLoaded) {
            webViewLoadDataWithStyle(invoiceDetailsHTML);
            dismissDialog();
        } else {
            loadingData = true;
            dataLoaded = false;
            new NotifyThread("makeReportHTML from InvoiceDetailFrag") {

                @Override
                public void doRun() {
                    invoiceDetailsHTML = htmlForStoreInvoiceDetails(false);
                    webViewLoadDataWithStyle(invoiceDetailsHTML);
                    dismissDialog();
                }

            }.start();
        }
    }

    /**
     * Adds an export button that rebuilds the report with its header on each click, instead of
     * using the cached body, and passes the shareAction result to the share popup.
     */
    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);
        actionBar.setRightImageButton(R.drawable.icon_export, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String htmlString = shareAction(htmlForStoreInvoiceDetails(true).toString());
                ReportSharing.showPopUp(getActivity(), InvoiceDetailsFragment.this.context, htmlString, documentType, webView, rootView, emailSubject, true);
            }

        });

    }

    /**
     * For example, app name "App", store number "12" and invoice "A7" give "App_Store12_InvA7"; a
     * missing store or an empty number gives "App_Store_InvA7", and a null invoice number is
     * appended as "null".
     */
    @Override
    public String makeFileName() {
        String appName = Brand.shared().info.appDisplayName();
        Store currentStore = StoreManager.currentStore();
        String filename = appName + "_Store" + (currentStore == null || TextUtils.isEmpty(currentStore.getNumber()) ? "" : currentStore.getNumber()) + "_Inv"+invoiceNumberString;
        return filename;
    }


    /**
     * The cast fails if the host activity is not a FragmentActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.callback = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Diagnostics.leaveBreadcrumb("InvoiceDetailsFragment");
        context = getActivity().getApplicationContext();
        emailSubject = String.format(getString(R.string._report), Brand.shared().info.appDisplayName());
        rootView = inflater.inflate(R.layout.report_view, container, false);
        webView = (WebView)rootView.findViewById(R.id.report_webview);
        WebSettings settings = webView.getSettings();
        // Built-in zoom is on without the on-screen buttons; wide viewport with overview mode
        // opens the page zoomed out to its width.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Without arguments, invoiceId stays 0 and the summary views are left unfilled.
        Bundle b = getArguments();
        if(b!=null) {
            this.invoiceId = b.getInt("invoiceId");
            Invoice invoice = InvoiceManager.getInvoiceBy(this.invoiceId);
            invoiceType = invoice.getType();
            String invoiceLabel = InvoiceManager.typeNameWithInvoice(invoice);

            invoiceNumberString = invoice.getNumber();
            // The date format comes from callback, which onAttach sets before the view is created.
            invoiceDateString = InvoiceManager.dateForInvoice(invoice, DateHelper.dateLocaleFormat(callback));
            totalUnitsShippedString = Utilities.getUtilities().formatNumber(invoice.getTotalUnits());
            amountString = Utilities.getUtilities().localeCurrencyNumberFormatter(invoice.getTotalAmount());

            rootView.findViewById(R.id.invoice_details).setVisibility(View.VISIBLE);

            invoiceNumber = (BrandHeaderView) rootView.findViewById(R.id.invoiceNumber);
            invoiceDate = (TextView) rootView.findViewById(R.id.invoice_date);
            totalUnitsShipped = (TextView) rootView.findViewById(R.id.totalUnitsShipped);
            totalUnitsOrdered = (TextView) rootView.findViewById(R.id.totalUnitsOrdered);
            amount = (TextView) rootView.findViewById(R.id.invoice_amount);

            invoiceNumber.setText(String.format("%s: %s", invoiceLabel, invoiceNumberString));
            invoiceNumber.setVisibility(View.VISIBLE);
            invoiceDate.setText(Html.fromHtml(String.format("<b>%s: </b>%s", getString(R.string.date), invoiceDateString)));
            totalUnitsShipped.setText(Html.fromHtml(String.format("<b>%s: </b>%s", getString(R.string.total_units_shipped), totalUnitsShippedString)));
            // Ordered totals are shown only when the invoice has them; otherwise the view is
            // hidden and totalUnitsOrderedString stays null.
            if (invoice.hasTotalUnitsOrdered()) {
                totalUnitsOrderedString = Utilities.getUtilities().formatNumber(invoice.getTotalUnitsOrdered());
                totalUnitsOrdered.setText(Html.fromHtml(String.format("<b>%s: </b>%s", getString(R.string.total_units_ordered), totalUnitsOrderedString)));
            } else {
                totalUnitsOrdered.setVisibility(View.GONE);
            }
            amount.setText(Html.fromHtml(String.format("<b>%s: </b>%s", getString(R.string.amount), amountString)));
        }
        Store currentStore = StoreManager.currentStore();
        // This replaces the subject set at the start of the method with one naming the store and
        // invoice; currentStore is read without a null check here.
        emailSubject = String.format(getActivity().getString(R.string._store_s_invoice_s),Brand.shared().info.appDisplayName(), currentStore.getNumber(), invoiceNumberString);

        parentView = (LinearLayout) rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        this.initActionBar(callback, parentView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the action bar that initActionBar changed when the view was created.
        this.resetActionbar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so that the detached activity is not held.
        this.callback = null;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (loadingData) {
            return;
        }
        loadingData = true;
        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getActivity().getString(R.string.loading_));
        Invoice invoice = InvoiceManager.getInvoiceBy(this.invoiceId);
        this.details = getInvoiceDetails(invoice);
        // An empty list also results when the local query failed, so that case falls through to
        // the fetch as well.
        if (this.details.size() == 0) {
            new LoadInvoiceHelper().loadInvoiceDetails(context, invoice, new RestServiceClient.CompletionHandler() {
                @Override
                public void callback(Object manyItemsOrNull, Object errorOrNull) {
                    // On success the invoice is read again by id before the details are queried.
                    // On an error the dialog is hidden and loadingData is cleared, so the next
                    // resume tries again; dataLoaded is not set.
                    if (errorOrNull == null) {
                        Invoice invoice = RealmService.getInstance().find("id", invoiceId, Invoice.class);
                        details = getInvoiceDetails(invoice);
                        makeReportHTML(details);
                    } else {
                        ProgressDialogManager.getInstance().hide();
                        loadingData = false;
                    }
                }
            });
        } else {
            makeReportHTML(details);
        }
    }
}
