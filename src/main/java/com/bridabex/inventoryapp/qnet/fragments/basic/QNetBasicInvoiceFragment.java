/*
 * Lets the user pick the delivery inventory whose invoice belongs to the product named in a
 * complaint. onCreateView finds the current store's delivery inventory group and sorts its
 * inventories by deadline, then by update time. It keeps those holding the complaint's product
 * code and flattens them into date title rows and invoiced inventory rows for the recycler
 * adapter. Tapping a row copies that inventory's invoice number and delivery date into the
 * activity's complaintModelMap under region-specific keys, or removes them, then moves to the
 * image step; the don't-know button clears the same keys. All complaint state lives in that map on
 * QNetBasicActivity, so the fragment only works hosted by that activity.
 */
package com.bridabex.inventoryapp.qnet.fragments.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.adapter.RecyclerViewCallbacks;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionData;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroup;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.adapters.QNetRecyclerAdapter;
import com.bridabex.inventoryapp.qnet.model.basic.Header;
import com.bridabex.inventoryapp.qnet.model.basic.Page;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Gadgets;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.viewmodel.InventoryItemSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QNetBasicInvoiceFragment extends BaseFragment implements RecyclerViewCallbacks {

    /**
     * Created at the end of onCreateView from inventorySelectionData and attached in
     * initRecyclerView, so it must exist before that call.
     */
    public QNetRecyclerAdapter recyclerviewSwipeAdapter;
    public RecyclerView recyclerView;
    /**
     * Host activity captured in onAttach and cleared in onDetach; initRecyclerView uses it as the
     * layout manager's context, so it is only valid while attached.
     */
    public FragmentActivity callback;
    public Context context;

    public LinearLayout parentView;
    public TextView inventoryTitle;

    public LinearLayout headerContainer;
    public TextView pageTitle0, pageTitle1, pageTitle2;
    /**
     * Host cast in onCreateView. Its complaintModelMap is read here for header titles and the
     * product code, and written by the row callbacks.
     */
    public QNetBasicActivity activity;

    /**
     * Read from the "isOld" argument, false when the argument is absent.
     */
    public boolean oldInventories = false;
    public List<Inventory> inventories;
    public String pageName;
    public InventoryType inventoryType;

    /**
     * Flat list the adapter shows: a title row for each distinct formatted delivery date, followed
     * by the invoiced inventory rows that come after it in sorted order.
     */
    public ArrayList<InventorySelectionData> inventorySelectionData;
    /**
     * Maps each inventory row object to a fresh title-row object carrying that row's formatted
     * delivery date.
     */
    public HashMap<InventorySelectionData, InventorySelectionData> itemHeaderMap;

    public static QNetBasicInvoiceFragment newInstance() {
        return new QNetBasicInvoiceFragment();
    }

    /**
     * Fills the three header labels from the current page model's header titles, letting non-empty
     * header0, header1 and header2 entries in complaintModelMap override them. Nothing is touched
     * unless the header exists and has at least one title.
     */
    private void initHeader(View view) {
        if (activity != null && activity.currentPageModel!= null && activity.currentPageModel.getHeader() != null) {
            Header header = activity.currentPageModel.getHeader();
            if (header != null) {
                if (header.isExist()) {
                    List<String> titles = header.getTitles();
                    if (titles.size() > 0) {
                        String title0 = titles.get(0);
                        if (activity.complaintModelMap.get("header0") != null &&
                                !activity.complaintModelMap.get("header0").toString().isEmpty()) {
                            title0 = (activity.complaintModelMap.get("header0").toString());
                        }

                        String title1 = "";
                        String title2 = "";
                        // The header1 override only applies when the page defines a second title,
                        // while header2 has no page default and comes from the map alone.
                        if (titles.size() > 1) {
                            title1 = titles.get(1);
                            if (activity.complaintModelMap.get("header1") != null &&
                                    !activity.complaintModelMap.get("header1").toString().isEmpty()) {
                                title1 = (activity.complaintModelMap.get("header1").toString());
                            }
                        }

                        if (activity.complaintModelMap.get("header2") != null &&
                                !activity.complaintModelMap.get("header2").toString().isEmpty()) {
                            title2 = (activity.complaintModelMap.get("header2").toString());
                        }

                        // On EIPC an already saved complaint replaces the first title with the
                        // update wording, overriding both the page title and header0.
                        if (activity.currentRegion.equals(QNetBasicActivity.regions.EIPC) && activity.isSavedComplaint()) {
                            title0 = getString(R.string.update_complaint_product);
                        }

                        headerContainer = (LinearLayout) view.findViewById(R.id.header_container);
                        headerContainer.setBackgroundColor(Brand.shared().color.headerLabelBackground);
                        pageTitle0 = (TextView) view.findViewById(R.id.txt_tittle1);
                        pageTitle1 = (TextView) view.findViewById(R.id.txt_tittle2);
                        pageTitle2 = (TextView) view.findViewById(R.id.txt_tittle3);

                        // Each label is shown only when its text is non-empty. The second label is
                        // prefixed with " - ", so a second title "B" displays as " - B".
                        if (!TextUtils.isEmpty(title0)) {
                            pageTitle0.setText(title0);
                            pageTitle0.setTextColor(Brand.shared().color.headerLabelText);
                            pageTitle0.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(title1)) {
                            pageTitle1.setText(" - " + title1);
                            pageTitle1.setTextColor(Brand.shared().color.headerLabelText);
                            pageTitle1.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(title2)) {
                            pageTitle2.setText(title2);
                            pageTitle2.setTextColor(Brand.shared().color.headerLabelText);
                            pageTitle2.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs callback from onAttach and an already built adapter, which is why onCreateView calls
     * it only after creating recyclerviewSwipeAdapter.
     */
    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.invoice_swipe_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(callback);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(recyclerviewSwipeAdapter);
    }


    /**
     * Shows only a left back button; tapping it dismisses the keyboard before handing off to the
     * activity's back handling.
     */
    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);
        actionBar.hideRightButton();
        actionBar.showLeftButton();
        actionBar.setLeftButtonQnet(context.getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.dismissKeyboard(getContext(), getView());
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the instance retained across configuration changes, onCreate runs once per
        // fragment, so the dialog below is not reopened on each rotation.
        setRetainInstance(true);
        showQnetDialog(getString(R.string.cannot_find_invoice));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_qnet_invoice, container, false);

        context = getContext();
        activity = (QNetBasicActivity) getActivity();
        parentView = (LinearLayout) view.findViewById(com.bridabex.GoVentory.R.id.container);
        inventoryTitle = (TextView) view.findViewById(R.id.inventoryTitle);

        inventorySelectionData = new ArrayList<>();
        itemHeaderMap = new HashMap<>();

        // Requires an arguments bundle; its "type" int is converted to an InventoryType.
        Bundle arguments = getArguments();
        int typeRawValue = arguments.getInt("type");


        // Product code that inventory items are matched against. On IPCA a non-null suffix is
        // appended, so spc "123" with suffix "A" becomes "123A".
        String spc = (String) activity.complaintModelMap.get("spc");

        if (activity.currentRegion.equals(QNetBasicActivity.regions.IPCA) && activity.complaintModelMap.get("suffix") != null) {
                spc = new StringBuilder().append(spc).append(activity.complaintModelMap.get("suffix").toString()).toString();
        }

        oldInventories = arguments.getBoolean("isOld", false);
        inventoryType = InventoryType.Companion.typeWithRawValue(typeRawValue);
        String title = getString(R.string.select_a_date_when_you_received_this_invoice);
        inventoryTitle.setText(title);

        // Gathers the current delivery inventories first, then the old ones in reversed order.
        inventories = new ArrayList();
        InventoryGroup inventoryGroup = null;
        HashMap<InventoryTemplate, InventoryGroup> inventoryGroupHashMap = InventoryManager.inventoryGroupByTemplate(StoreManager.currentStore());

        // If several templates have the delivery type, the last one in the query result wins. With
        // none, inventoryGroup stays null and the list stays empty.
        List<InventoryTemplate> templates = RealmService.getInstance().findAll(InventoryTemplate.class);
        InventoryTemplate inventoryTemplate = null;
        for (InventoryTemplate temp : templates) {
            if (temp.getType() == InventoryType.Delivery.getType()) {
                InventoryTemplate template = (InventoryTemplate) temp;
                inventoryTemplate = template;
            }
        }

        if (inventoryTemplate != null) {
            if (inventoryGroupHashMap.get(inventoryTemplate) != null) {
                inventoryGroup = inventoryGroupHashMap.get(inventoryTemplate);
            } else {
                // A delivery template with no group in this store still yields an empty group
                // rather than null.
                inventoryGroup = new InventoryGroup();
            }
        }

        if(inventoryGroup != null){
            inventories.addAll(inventoryGroup.current);
            List<Inventory> inventoryList = inventoryGroup.old;
            // Reverses the group's own old list in place before it is appended.
            Collections.reverse(inventoryList);
            inventories.addAll(inventoryList);
        }

        ArrayList<Inventory> shallowInventoryCopy = new ArrayList<>();
        if(inventories != null) {
            shallowInventoryCopy = new ArrayList<>(inventories);

            // Sorts a copy by deadline date and breaks ties on dateUpdated, both compared through
            // DateHelper.compareDate.
            Collections.sort(shallowInventoryCopy, new Comparator() {
                @Override
                public int compare(Object object1, Object object2) {
                    if (((Inventory) object1).getDeadlineDate().equals(((Inventory) object2).getDeadlineDate())) {
                        return DateHelper.compareDate(((Inventory) object1).getDateUpdated(), ((Inventory) object2).getDateUpdated());
                    } else {
                        return DateHelper.compareDate(((Inventory) object1).getDeadlineDate(), ((Inventory) object2).getDeadlineDate());
                    }
                }
            });
        }

        // Keeps, in sorted order, each inventory that has at least one item whose product code
        // equals spc, ignoring case. MENA compares the distribution-center item's productId, while
        // other regions compare its spc. An inventory with several matching items is added only
        // once, detected by key ignoring case.
        List<Inventory> sortedInventories = new ArrayList<>();
        if(!shallowInventoryCopy.isEmpty()) {
            for (Inventory inventory : shallowInventoryCopy) {
                for(InventoryItem inventoryItem: inventory.getInventoryItems()) {
                    String productId = "";
                    Product product = inventoryItem.getProductMeasure().getProduct();
                    if(product != null){
                        DistCenterItem item = product.getDistCenterItem();
                        if(item != null){
                            if(activity.currentRegion.equals(QNetBasicActivity.regions.MENA)){
                                productId = item.getProductId();
                            }else{
                                productId = item.getSpc();
                            }
                        }
                    }
                    // productId stays empty when the product or its distribution-center item is
                    // missing, and the null check covers a missing code, so such items never match
                    // a non-empty spc.
                    if (productId != null && productId.equalsIgnoreCase(spc)) {
                        boolean dupe = false;
                        for(Inventory inv: sortedInventories){
                            if(inv.getKey().equalsIgnoreCase(inventory.getKey())){
                                dupe = true;
                            }
                        }
                        if(!dupe) {
                            sortedInventories.add(inventory);
                        }
                    }
                }
            }
        }

                Gadgets gadgets = Gadgets.sharedGadgets();

                // Builds the adapter rows. A title row is added the first time a formatted
                // delivery date appears, even if none of that inventory's items qualify later. Two
                // inventories due on the same formatted day therefore share one title.
                if (inventories != null && inventories.size() > 0) {
                    List<String> existingTitles = new ArrayList<>();
                    for (Inventory inventory : sortedInventories) {
                        String deliveryDate = gadgets.mediumDateFormatter(context, inventory.getDeadlineDate());

                        if(!existingTitles.contains(deliveryDate)) {
                            existingTitles.add(deliveryDate);

                            InventorySelectionData titleData = new InventorySelectionData(deliveryDate);
                            inventorySelectionData.add(titleData);
                        }
                        // Each matching item yields a row for its whole inventory, carrying
                        // created and updated timestamps and the count of products with entries.
                        // The two branches differ only in comparing productId versus spc.
                        for (InventoryItem inventoryItem : inventory.getInventoryItems()) {
                            if(activity.currentRegion.equals(QNetBasicActivity.regions.MENA)){
                                Product product = inventoryItem.getProductMeasure().getProduct();
                                if (product != null && product.getDistCenterItem() != null && product.getDistCenterItem().getProductId() != null
                                        && product.getDistCenterItem().getProductId().equalsIgnoreCase(spc)) {
                                    Inventory inv = inventoryItem.getInventory();
                                    String dateCreated = inv.getDateCreated() != null
                                            ? gadgets.mediumDateTimeFormatter(inv.getDateCreated()) : "";
                                    String dateUpdated = gadgets.mediumDateTimeFormatter(inv.getDateUpdated());
                                    int quantity = InventoryItemSummary.getProductsWithEntryCount(inv);

                                    InventorySelectionData item = new InventorySelectionData(dateCreated, dateUpdated, null, inv.getKey(), quantity, false, inv);

                                    // Only inventories with an invoice number, on the Invoice
                                    // object or on the inventory itself, become rows. A key
                                    // already anywhere in the list is skipped, so several matching
                                    // items in one inventory produce one row. Rows with an empty
                                    // key are ignored in that check.
                                    if ((inv.getInvoice() != null && !TextUtils.isEmpty(inv.getInvoice().getNumber())) || !TextUtils.isEmpty(inv.getInvoiceNumber())) {
                                        boolean found = false;
                                        for(InventorySelectionData isd : inventorySelectionData){
                                            if(!TextUtils.isEmpty(isd.key) && isd.key.equalsIgnoreCase(item.key)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if(!found) {
                                            inventorySelectionData.add(item);
                                            itemHeaderMap.put(item, new InventorySelectionData(deliveryDate));
                                        }
                                    }
                                }
                            }else {
                                Product product = inventoryItem.getProductMeasure().getProduct();
                                if (product != null && product.getDistCenterItem() != null && product.getDistCenterItem().getSpc() != null
                                        && product.getDistCenterItem().getSpc().equalsIgnoreCase(spc)) {
                                    Inventory inv = inventoryItem.getInventory();
                                    String dateCreated = inv.getDateCreated() != null
                                            ? gadgets.mediumDateTimeFormatter(inv.getDateCreated()) : "";
                                    String dateUpdated = gadgets.mediumDateTimeFormatter(inv.getDateUpdated());
                                    int quantity = InventoryItemSummary.getProductsWithEntryCount(inv);

                                    InventorySelectionData item = new InventorySelectionData(dateCreated, dateUpdated, null, inv.getKey(), quantity, false, inv);

                                    // Same invoice filter and key check as the MENA branch.
                                    if ((inv.getInvoice() != null && !TextUtils.isEmpty(inv.getInvoice().getNumber())) || !TextUtils.isEmpty(inv.getInvoiceNumber())) {
                                        boolean found = false;
                                        for(InventorySelectionData isd : inventorySelectionData){
                                            if(!TextUtils.isEmpty(isd.key) && isd.key.equalsIgnoreCase(item.key)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if(!found) {
                                            inventorySelectionData.add(item);
                                            itemHeaderMap.put(item, new InventorySelectionData(deliveryDate));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


        // Created only once the row list is complete, and before initRecyclerView attaches it.
        recyclerviewSwipeAdapter = new QNetRecyclerAdapter(inventorySelectionData, this);

        initHeader(view);
        initRecyclerView(view);
        initActionBar(context, parentView);

        return view;
    }

    /**
     * Stores the chosen inventory's invoice number under "udcinvoicenumber" on IPCA and
     * "dcinvoicenumber" elsewhere. The inventory's own invoiceNumber is preferred; otherwise the
     * Invoice object's number is stored as is, even when empty. With neither, both keys are
     * removed.
     */
    @Override
    public void onTitleClicked(Context context, final InventorySelectionData dataItem) {


        if(dataItem.inventory != null){
            String invoiceNumber = dataItem.inventory.getInvoiceNumber();
            if(!TextUtils.isEmpty(invoiceNumber)){
                if(activity.currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
                    this.activity.complaintModelMap.put("udcinvoicenumber", invoiceNumber);
                }else{
                    this.activity.complaintModelMap.put("dcinvoicenumber", invoiceNumber);
                }
            }else{
                Invoice invoice = dataItem.inventory.getInvoice();
                if(invoice != null){
                    if(activity.currentRegion.equals(QNetBasicActivity.regions.IPCA)){
                        this.activity.complaintModelMap.put("udcinvoicenumber", invoice.getNumber());
                    }else{
                        this.activity.complaintModelMap.put("dcinvoicenumber", invoice.getNumber());
                    }
                }else{
                    this.activity.complaintModelMap.remove("dcinvoicenumber");
                    this.activity.complaintModelMap.remove("udcinvoicenumber");
                }
            }

            // The delivery date comes only from the Invoice date string. When it parses, its ISO
            // 8601 form goes under "udeliverydate" on IPCA or "deliverydate" elsewhere; otherwise
            // both date keys are removed. Storing one key leaves the other region's key untouched.
            if(dataItem.inventory.getInvoice() != null && !TextUtils.isEmpty(dataItem.inventory.getInvoice().getDateString())){
                Date date = DateHelper.qnetDateFromSimpleDateString(dataItem.inventory.getInvoice().getDateString());
                if(date != null){
                    if(activity.currentRegion.equals(QNetBasicActivity.regions.IPCA)){
                        this.activity.complaintModelMap.put("udeliverydate", DateHelper.dateToISO8601String(date));
                    }else{
                        this.activity.complaintModelMap.put("deliverydate", DateHelper.dateToISO8601String(date));
                    }
                }else{
                    this.activity.complaintModelMap.remove("udeliverydate");
                    this.activity.complaintModelMap.remove("deliverydate");
                }
            }else{
                this.activity.complaintModelMap.remove("udeliverydate");
                this.activity.complaintModelMap.remove("deliverydate");
            }
        }else{
            // A row without an inventory clears all four invoice keys before continuing.
            this.activity.complaintModelMap.remove("dcinvoicenumber");
            this.activity.complaintModelMap.remove("udcinvoicenumber");
            this.activity.complaintModelMap.remove("udeliverydate");
            this.activity.complaintModelMap.remove("deliverydate");
        }
        // Every path through this method continues to the image step.
        this.activity.loadNextFragment("qnet_take_image");
    }

    /**
     * Clears every invoice number and delivery date key so the complaint proceeds without invoice
     * data, then continues to the same image step as a row tap.
     */
    @Override
    public void onDontKnowButtonClicked() {
        this.activity.complaintModelMap.remove("dcinvoicenumber");
        this.activity.complaintModelMap.remove("udcinvoicenumber");
        this.activity.complaintModelMap.remove("udeliverydate");
        this.activity.complaintModelMap.remove("deliverydate");
        this.activity.loadNextFragment("qnet_take_image");
    }

    /**
     * The remaining adapter callbacks have no effect on this screen.
     */
    @Override
    public void onCloudButtonClicked(Context context, InventorySelectionData dataItem) {

    }

    @Override
    public void onSubtitleClicked(Context context, InventorySelectionData data) {

    }

    @Override
    public void onInfoButtonClicked(InventorySelectionData dataItem) {

    }

    @Override
    public void onGreaterButtonClicked(Context context, InventorySelectionData dataItem) {

    }

}
