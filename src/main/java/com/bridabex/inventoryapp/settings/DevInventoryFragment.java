/*
 * Shows the developer inventory screen: a switch for the loose-only inventory view, a row that
 * removes all inventories for the current store after confirmation, a product measure report, and
 * an RFID settings entry. The switch shows its value from UserDefaultsHelper and then writes each
 * change back. The report is built as one HTML table on the click, with products sorted by name
 * and two cells for each of four measure types, and is passed in a Bundle to the report view. The
 * RFID row is hidden when the current store does not have RFID enabled.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.HtmlUtils;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DevInventoryFragment extends BaseFragment {
    public Context context;
    public SharedPreferences sharedPref;
    public Account account;
    /**
     * Holds the inflated layout; in onViewCreated the parameter of the same name hides this field.
     */
    public View view;

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public static final String MyPREFERENCES = "MyPrefs" ;

    public final boolean SWITCH_ENABLED = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dev_inventory, container, false);

        context = getActivity().getApplicationContext();
        account = AccountManager.currentAccount(context);

        sharedPref = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Row useLooseOnlyInventoryView = view.findViewById(R.id.switch_loose_button);
        RelativeLayout removeAllRow = view.findViewById(R.id.removeAllInventoriesForStore);
        // Logs the tap and then only asks for confirmation; the deletion itself runs in
        // deleteInventories.
        removeAllRow.setOnClickListener(clickView -> {
            SubwayLog.i("Remove all inventories for store touched.");
            removeAllInventoriesAction(context, clickView);
        });

        if((sharedPref != null)) {
            useLooseOnlyInventoryView.setSwitch(UserDefaultsHelper.getInstance().useLooseOnlyInventoryView());
        }

        // Attached after the stored value is shown, so the initial state is not written back
        // through this listener.
        useLooseOnlyInventoryView.getSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> UserDefaultsHelper.getInstance()
                .setUseLooseOnlyInventoryView(context, isChecked));

        LinearLayout parentView = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, parentView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavController navController = Navigation.findNavController(view);

        View row = view.findViewById(R.id.productMeasureReportRow);
        row.setOnClickListener(v -> {
            // Show and hide surround a report build that runs on the click thread itself before
            // the navigation starts.
            ProgressDialogManager
                    .getInstance()
                    .show(getActivity().getSupportFragmentManager(), "", getActivity().getString(R.string.loading_));
            String reportHtml = makeProductMeasureReportWithStore(getActivity().getApplicationContext(), StoreManager.currentStore());
            ProgressDialogManager.getInstance().hide();
            Bundle bundle = new Bundle();
            // The finished HTML goes to the report screen in the bundle under the key "html".
            bundle.putString("html", reportHtml);
            navController.navigate(R.id.action_devInventoryFragment_to_reportViewFragment, bundle, null);
        });

        row = view.findViewById(R.id.rfid);
        // Assumes there is a current store; when RFID is off, the row is removed from the layout
        // rather than disabled.
        if (StoreManager.currentStore().isRFIDEnabled()) {
            row.setOnClickListener(v -> navController.navigate(R.id.action_devInventoryFragment_to_rfidRootSettings, null, null));
        } else {
            row.setVisibility(View.GONE);
        }
    }

    // Alert button callback
    public static boolean deleteInventories(Message msg) {
        // There must be a current store, because its id is read directly.
        Store store = StoreManager.currentStore();
        // Deletes every local Inventory whose store.id matches this store.
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Inventory.class);
        // Clears the store's current-inventory link so that it no longer refers to an inventory
        // that was just deleted.
        RealmService.getInstance().update(realm -> store.setCurrentInventory(null));
        return false;
    }

    private String makeProductMeasureReportWithStore(Context context, Store store) {
        // Prints at most two decimal places and none when they are not needed, e.g. 2.0 prints as
        // "2", 1.5 as "1.5" and 1.239 as "1.24".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);

        // Uses the app's own StringBuilder type, which is appended to with appendString.
        com.bridabex.inventoryapp.utilities.StringBuilder builder = new com.bridabex.inventoryapp.utilities.StringBuilder();
        builder.appendString(HtmlUtils.htmlReportStart(getActivity()));

        builder.appendString(HtmlUtils.htmlTableStart());
        // The header order has to match the cell order in each product row: name, key, then a name
        // cell and a composition cell for each measure.
        builder.appendString(("<tr>"));
        builder.appendString(HtmlUtils.htmlTableHeader("Name"));
        builder.appendString(HtmlUtils.htmlTableHeader("Key"));
        builder.appendString(HtmlUtils.htmlTableHeader("Case Name"));
        builder.appendString(HtmlUtils.htmlTableHeader("Case convFactor"));
        builder.appendString(HtmlUtils.htmlTableHeader("Inner Name"));
        builder.appendString(HtmlUtils.htmlTableHeader("Inner convFactor"));
        builder.appendString(HtmlUtils.htmlTableHeader("Loose Name"));
        builder.appendString(HtmlUtils.htmlTableHeader("Loose convFactor"));
        builder.appendString(HtmlUtils.htmlTableHeader("Other Name"));
        builder.appendString(HtmlUtils.htmlTableHeader("Other convFactor"));
        builder.appendString(HtmlUtils.htmlTableHeader("displayPackSize"));
        builder.appendString(HtmlUtils.htmlTableHeader("displayUOM"));
        builder.appendString(("</tr>"));

        // Sorts a copy so the store's own product list keeps its order; the comparison ignores
        // case, and every product must have a name.
        List<Product> products = new ArrayList<>(store.getProducts());
        Collections.sort(products, new Comparator<Product>() {
            @Override
            public int compare(Product p1, Product p2) {
                return p1.getName().compareToIgnoreCase(p2.getName());
            }
        });

        for (Product product : products) {
            builder.appendString(("<tr>"));
            builder.appendString(HtmlUtils.htmlTableData(product.getName()));
            builder.appendString(HtmlUtils.htmlTableData(product.getKey()));
            // The four measure types are written in the same Case, Inner, Loose, Other order as
            // the headers.
            builder.appendString(productMeasureHTMLWithProduct(context, product, ProductMeasureType.Case.value, df));
            builder.appendString(productMeasureHTMLWithProduct(context, product, ProductMeasureType.Inner.value, df));
            builder.appendString(productMeasureHTMLWithProduct(context, product, ProductMeasureType.Loose.value, df));
            builder.appendString(productMeasureHTMLWithProduct(context, product, ProductMeasureType.Other.value, df));
            builder.appendString(displayPackInfoHTMLWithProduct(product, df));
            builder.appendString(("</tr>"));
        }

        builder.appendString(HtmlUtils.htmlTableEnd());
        builder.appendString(HtmlUtils.htmlReportEnd());

        return builder.toString();
    }

    /**
     * Always gives two cells, so the columns stay lined up: a missing measure gives two empty
     * light-gray cells, and a measure that allows no entry keeps gray, while one that allows entry
     * turns white.
     */
    private String productMeasureHTMLWithProduct(Context context, Product product, String productMeasureType, DecimalFormat df) {
        Object[] item = productMeasureReportInfoWithProduct(context, product, productMeasureType, df);
        String nameStyle = "background-color: lightGray";
        String compositionStyle = "background-color: lightGray";
        String nameHTML = "";
        String compositionHTML = "";
        if (item != null) {
            String name = (String) item[0];
            String composition = (String) item[1];
            // Never null for a non-null item, because productMeasureReportInfoWithProduct fills
            // this slot from a primitive boolean.
            Boolean allowsEntry = (Boolean)item[2];
            if (allowsEntry) {
                nameStyle = "background-color: white";
                compositionStyle = "background-color: white";
            }
            nameHTML = HtmlUtils.htmlTableDataWithStyle(name, nameStyle);
            compositionHTML = HtmlUtils.htmlTableDataWithStyle(composition, compositionStyle);
        } else {
            nameHTML = HtmlUtils.htmlTableDataWithStyle("", nameStyle);
            compositionHTML = HtmlUtils.htmlTableDataWithStyle("", compositionStyle);
        }

        return nameHTML + compositionHTML;
    }

    private String displayPackInfoHTMLWithProduct(Product product, DecimalFormat df) {
        return "";
    }

    /**
     * Returns the measure's name, its composition text and whether entry is allowed, or null when
     * the product has no measure of this type; a null composition becomes an empty string.
     */
    private Object[] productMeasureReportInfoWithProduct(Context context, Product product, String productMeasureType, DecimalFormat df) {
        ProductMeasure measure = product.measure(productMeasureType);

        if (measure != null) {
            String composition = ProductManager.compositionText(measure);

            String quantity_str = "";

            if (composition != null) {
                quantity_str = composition;
            }

            boolean allowsEntry = measure.isEntryAllowed();
            return new Object[]{measure.getName(), quantity_str, allowsEntry};

        } else {
            return null;
        }
    }

    private void removeAllInventoriesAction(Context context, View view) {
        // The confirm button, labelled remove_all, is bound to deleteInventories, so cancelling
        // deletes nothing.
        UIAlertView.showAlertWithTitle(this.getActivity(),
                context.getString(R.string.remove_all_inventories),
                context.getString(R.string.this_will_delete_all_inventory_data_for_this_store_it_cannot_be_undone_proceed_),
                context.getString(R.string.cancel),
                context.getString(R.string.remove_all),
                DevInventoryFragment::deleteInventories
        );
    }
}
