/*
 * Shows a bread cabinet count screen for the current store. Items are loaded from Realm, filtered,
 * sorted by product name and paired with a per-row pan size and two parallel string lists: loose
 * bread counts and pan counts. Those lists are restored from default SharedPreferences, edited
 * through an on-screen calculator keyboard that the adapter callbacks open, cleaned up by
 * equateValues, and written back to preferences after edits so an unfinished count survives
 * leaving the screen. Save builds a JSON payload with one total per product and posts it with
 * Retrofit. On HTTP 200 the stored lists are cleared and an alert leads to the delayed runnable,
 * which closes the screen.
 */
package com.bridabex.inventoryapp.fragment;

import com.bridabex.inventoryapp.services.SharedServiceClient;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.adapter.BreadCabinetInventoryAdapter;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureSection;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.models.error.ErrorWrapper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RetrofitHelper;
import com.bridabex.inventoryapp.services.SubventoryServices;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.CalculatorKeyboardListener;
import com.bridabex.inventoryapp.utilities.Methods;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.CalcKeyboard;
import com.bridabex.inventoryapp.widget.ProductMeasureBreadCabinet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BreadCabinetInventoryFragment extends BaseFragment implements CalculatorKeyboardListener {

    public RecyclerView recyclerView;
    public LinearLayout root;
    public Context context;
    /**
     * Parallel to locationItemResults: entry i holds the text typed for loose bread in row i,
     * which may be an unfinished expression until equateValues cleans it up.
     */
    public ArrayList<String> breadValues;
    /**
     * Same layout as breadValues, holding the number of pans counted per row; computeMyBread
     * multiplies each entry by the panSizes entry at the same index.
     */
    public ArrayList<String> panValues;
    /**
     * Filled by sort with one entry per listed row, so its indexes line up with
     * locationItemResults and the two value lists.
     */
    public ArrayList<Integer> panSizes = new ArrayList<>();

    /**
     * Adapter index of the row the calculator is editing. It stays -1 until a row is first
     * selected, and while it is -1 the hide and equate callbacks skip equateValues.
     */
    public int position = -1;
    /**
     * Row view that onUpdateCalculatorValue writes keystrokes into.
     */
    public ProductMeasureBreadCabinet currentSelectedRow;
    /**
     * "COUNT" sends edits to breadValues; any other value, such as "PAN", sends them to panValues.
     */
    public String identifier;
    public CalcKeyboard calcKeyboard;
    /**
     * Holds only the rows that pass the filter; initialLocationItemResults keeps every item loaded
     * from Realm.
     */
    public ArrayList<LocationItem> locationItemResults = new ArrayList<>();
    public ArrayList<LocationItem> initialLocationItemResults;
    public ProgressDialog progressDialog;
    public BreadCabinetInventoryAdapter breadCabinetInventoryAdapter;

    public Handler handler = new Handler();
    /**
     * Dismisses the save progress dialog and leaves the screen. It does nothing once the fragment
     * is detached, because getActivity() is then null.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                progressDialog.dismiss();
                handler.removeCallbacks(runnable);
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Loads the current store's items in the location keyed "breadCabinet", keeps the ones that
     * qualify, then sorts them, collects their pan sizes and builds the list.
     */
    private void fetchBreadFromRealm() {
        Store store = StoreManager.currentStore();

        // Matches on the linked location's store id and its key, so only the current store's bread
        // cabinet rows come back.
        RealmResults<LocationItem> foodCounts = RealmService.getInstance()
                .findAll(LocationItem.class)
                .where()
                .equalTo("location.store.id", store.getId())
                .equalTo("location.key", "breadCabinet")
                .findAll();


        // Copies the query results into a plain list so the filtering below works on a fixed
        // snapshot.
        initialLocationItemResults = new ArrayList<LocationItem>(foodCounts);
        for (int i = 0; i < initialLocationItemResults.size(); i++) {
            // Only the first measure section is examined, so makeProductMeasureSections must
            // return at least one section or get(0) throws.
            ProductMeasureSection section = ProductMeasureSection.makeProductMeasureSections(initialLocationItemResults.get(i)).get(0);
            // Products with children, or whose name contains one of these three words, must pass
            // the Pan check below; every other product is listed as it is.
            if (initialLocationItemResults.get(i).getProduct().getChildren().size() > 0 ||
                    initialLocationItemResults.get(i).getProduct().getName().contains("Flatbread") ||
                    initialLocationItemResults.get(i).getProduct().getName().contains("Wrap") ||
                    initialLocationItemResults.get(i).getProduct().getName().contains("Bowl")) {
                // Such products are only listed when every measure is a "Pan" with a composition text
                boolean flag = true;
                // For example, a product with a "Pan" measure and a second measure named something
                // else is dropped, because the second measure clears the flag.
                for (int j = 0; j < section.getProductMeasureItems().size(); j++) {
                    if (InventoryManager.compositionTextForInventory(null, section.getProductMeasureItems().get(j).getInfo().getProductMeasure()) == null ||
                            TextUtils.isEmpty(InventoryManager.compositionTextForInventory(null, section.getProductMeasureItems().get(j).getInfo().getProductMeasure())) ||
                            !section.getProductMeasureItems().get(j).getInfo().getProductMeasure().getName().equals("Pan")) {
                        flag = false;
                    }
                }
                if (flag) {
                    locationItemResults.add(initialLocationItemResults.get(i));
                }
            } else {
                locationItemResults.add(initialLocationItemResults.get(i));
            }
        }

        // sort also fills panSizes and the value lists and builds the adapter, so this call
        // finishes the load.
        sort(locationItemResults);
    }

    private void sort(ArrayList<LocationItem> events) {
        // String.compareTo is case sensitive, so a name starting with an upper-case letter sorts
        // before one starting with a lower-case letter, e.g. "Wrap" before "bagel".
        Collections.sort(events, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                LocationItem one = (LocationItem) first;
                LocationItem two = (LocationItem) second;

                return one.getProduct().getName().compareTo(two.getProduct().getName());
            }
        });
        // One pan size per sorted row, 0 for a product without a Pan measure.
        for (int i = 0; i < locationItemResults.size(); i++) {
            // If more than one Pan measure has composition text, the last one checked sets the
            // size.
            int panSize = 0;
            ProductMeasureSection section = ProductMeasureSection.makeProductMeasureSections(locationItemResults.get(i)).get(0);
            for (int j = 0; j < section.getProductMeasureItems().size(); j++) {
                if (InventoryManager.compositionTextForInventory(null, section.getProductMeasureItems().get(j).getInfo().getProductMeasure()) != null &&
                        !TextUtils.isEmpty(InventoryManager.compositionTextForInventory(null, section.getProductMeasureItems().get(j).getInfo().getProductMeasure()))) {
                    if (section.getProductMeasureItems().get(j).getInfo().getProductMeasure().getName().equals("Pan")) {
                        // The pan size is the first digit of the composition text
                        panSize = Integer.parseInt(String.valueOf(InventoryManager.compositionTextForInventory(null,
                                section.getProductMeasureItems().get(j).getInfo().getProductMeasure()).charAt(0)));
                    }
                }
            }
            panSizes.add(panSize);
        }
        // context has to be set before this runs; onCreateView assigns it before calling
        // fetchBreadFromRealm.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String breadValuesString = prefs.getString("BREAD_LIST_PREF", "");
        // When nothing is stored, the "" default makes Gson return null, which the check below
        // treats as missing.
        breadValues = gson.fromJson(breadValuesString, new TypeToken<ArrayList<String>>() {
        }.getType());
        String panValuesString = prefs.getString("PAN_LIST_PREF", "");
        panValues = gson.fromJson(panValuesString, new TypeToken<ArrayList<String>>() {
        }.getType());
        // Stored lists shorter than the current row count cannot be indexed per row, so both lists
        // are discarded together to keep them paired. For example, 10 stored entries with 12 rows
        // now leads to two fresh lists of twelve "0". Longer stored lists are kept.
        if (breadValues == null || breadValues.isEmpty() || breadValues.size() < locationItemResults.size()) {
            breadValues = new ArrayList<>();
            panValues = new ArrayList<>();
        } else if (panValues == null || panValues.isEmpty() || panValues.size() < locationItemResults.size()) {
            breadValues = new ArrayList<>();
            panValues = new ArrayList<>();
        }
        // After a reset, both lists get one "0" per row.
        if (breadValues.isEmpty()) {
            for (int i = 0; i < locationItemResults.size(); i++) {
                breadValues.add("0");
                panValues.add("0");
            }
        }
        initializeBreadCabinet(locationItemResults);
    }

    private void initializeBreadCabinet(ArrayList<LocationItem> events) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // modifyList is called after each later change to hand the current lists back to the
        // adapter.
        breadCabinetInventoryAdapter = new BreadCabinetInventoryAdapter(getActivity(), events, breadValues, panValues, panSizes);
        recyclerView.setAdapter(breadCabinetInventoryAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // Adds 750 pixels below the last row only; see BottomSpacingDecoration.
        BottomSpacingDecoration decoration = new BottomSpacingDecoration(750);
        recyclerView.addItemDecoration(decoration);
        // Hiding the calculator also cleans up every entered value, but only after some row has
        // been selected.
        breadCabinetInventoryAdapter.setHideCalculator(new BreadCabinetInventoryAdapter.HideCalculator() {
            @Override
            public void onClick(int position) {
                calcKeyboard.setVisibility(View.INVISIBLE);
                if (BreadCabinetInventoryFragment.this.position != -1) {
                    equateValues(breadValues, panValues);
                }
            }
        });

        // When a row is opened, a stored value that does not parse as an int, or equals
        // Integer.MAX_VALUE, is reset to "0" in the list chosen by identifier before the keyboard
        // shows it.
        breadCabinetInventoryAdapter.setClickInterface((position, row, value, identifier) -> {
            updateCalculatorListener();
            try {
                // "2147483647" parses to Integer.MAX_VALUE and takes this branch, while text such
                // as "3+4" throws and is reset in the catch block.
                if (Integer.parseInt(value) == Integer.MAX_VALUE) {
                    if (identifier.equals("PAN")) {
                        panValues.set(position, "0");
                    } else {
                        breadValues.set(position, "0");
                    }
                    breadCabinetInventoryAdapter.modifyList(breadValues, panValues);
                    calcKeyboard.setValue("0");
                } else {
                    calcKeyboard.setValue(value);
                }
            } catch (NumberFormatException e) {
                if (identifier.equals("PAN")) {
                    panValues.set(position, "0");
                } else {
                    breadValues.set(position, "0");
                }
                breadCabinetInventoryAdapter.modifyList(breadValues, panValues);
                calcKeyboard.setValue("0");
            }
            // The selection is stored after the keyboard value is set; later keystrokes reach
            // onUpdateCalculatorValue, which uses position and identifier.
            calcKeyboard.setVisibility(View.VISIBLE);
            currentSelectedRow = row;
            this.identifier = identifier;
            BreadCabinetInventoryFragment.this.position = position;
        });

        // The adapter passes in its own lists; equateValues reads them and writes the results into
        // this fragment's fields at the same indexes.
        breadCabinetInventoryAdapter.setEquate(new BreadCabinetInventoryAdapter.Equate() {
            @Override
            public void onClick(ArrayList<String> breadValues, ArrayList<String> panValues) {
                if (BreadCabinetInventoryFragment.this.position != -1) {
                    equateValues(breadValues, panValues);
                }
            }
        });

        // A second selection path: the value passed in is stored in the matching list and
        // persisted at once.
        breadCabinetInventoryAdapter.setCalculatorInterface(new BreadCabinetInventoryAdapter.CalculatorInterface() {
            @Override
            public void onClick(int position, String value, ProductMeasureBreadCabinet row, int inventoryCount, String identifier) {
                updateCalculatorListener();
                calcKeyboard.setValue(value);
                calcKeyboard.setVisibility(View.VISIBLE);
                currentSelectedRow = row;
                BreadCabinetInventoryFragment.this.position = position;
                BreadCabinetInventoryFragment.this.identifier = identifier;
                // "COUNT" goes to breadValues and any other identifier to panValues, the same
                // routing as onUpdateCalculatorValue.
                if (BreadCabinetInventoryFragment.this.identifier.equals("COUNT")) {
                    breadValues.set(BreadCabinetInventoryFragment.this.position, value);
                } else {
                    panValues.set(BreadCabinetInventoryFragment.this.position, value);
                }
                // Both lists are written under their own keys, the ones sort reads when the screen
                // opens again.
                if (breadCabinetInventoryAdapter != null) {
                    Gson gson = new Gson();
                    String breadValuesString = gson.toJson(breadValues);

                    String panValuesString = gson.toJson(panValues);
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("BREAD_LIST_PREF", breadValuesString).apply();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PAN_LIST_PREF", panValuesString).apply();
                    breadCabinetInventoryAdapter.modifyList(breadValues, panValues);
                }
            }
        });
    }

    /**
     * Turns each entry of the given lists into a whole count, writing into the fragment's own
     * lists at the same index, then persists and refreshes. Integer text is clamped at 0; text
     * ending in an operator or separator loses that character; text containing E, a comma or a dot
     * is not evaluated; other text goes through Methods.eval. An empty entry is left unchanged.
     */
    private void equateValues (ArrayList<String> breadValues, ArrayList<String> panValues) {
        if (breadValues != null && !breadValues.isEmpty()) {
            for (int i = 0; i < breadValues.size(); i++) {
                try {
                    Integer count = Integer.parseInt(breadValues.get(i));
                    // Negative integers become "0". String.valueOf also drops leading zeros and a
                    // plus sign, so "-3" becomes "0" and "+05" becomes "5".
                    if (count < 0) {
                        this.breadValues.set(i, "0");
                    } else {
                        this.breadValues.set(i, String.valueOf(count));
                    }
                } catch (NumberFormatException e) {
                    if (breadValues.get(i).length() > 0) {
                        String lastChar = String.valueOf(breadValues.get(i).charAt(breadValues.get(i).length() - 1));
                        // Checking the last character first keeps an unfinished expression such as
                        // "4+" away from Methods.eval.
                        if (!lastChar.equals("-") && !lastChar.equals("+") && !lastChar.equals(".") && !lastChar.equals("*") && !lastChar.equals(",")) {
                            if (breadValues.get(i).contains("E") || breadValues.get(i).contains(",") || breadValues.get(i).contains(".")) {
                                breadValues.set(i, "0");
                            } else {
                                double expressionResult = Methods.eval(breadValues.get(i));
                                // The cast truncates toward zero, so 7.9 becomes 7 and -0.5
                                // becomes 0; a negative result is then clamped to 0.
                                int finalResult = (int) expressionResult;
                                if (finalResult < 0) finalResult = 0;
                                this.breadValues.set(i, String.valueOf(finalResult));
                            }
                        } else {
                            // Drops only the last character, so "12-" becomes "12". The shortened
                            // text is not parsed again in this pass.
                            this.breadValues.set(i, breadValues.get(i).substring(0, breadValues.get(i).length() - 1));
                        }
                    }
                }
            }
        }
        // The pan list follows the same rules as the bread list above.
        if (panValues != null && !panValues.isEmpty()) {
            for (int i = 0; i < panValues.size(); i++) {
                try {
                    Integer count = Integer.parseInt(panValues.get(i));
                    if (count < 0) {
                        this.panValues.set(i, "0");
                    } else {
                        this.panValues.set(i, String.valueOf(count));
                    }
                } catch (NumberFormatException e) {
                    if (panValues.get(i).length() > 0) {
                        String lastChar = String.valueOf(panValues.get(i).charAt(panValues.get(i).length() - 1));
                        if (!lastChar.equals("-") && !lastChar.equals("+") && !lastChar.equals(".") && !lastChar.equals("*") && !lastChar.equals(",")) {
                            if (panValues.get(i).contains("E") || panValues.get(i).contains(",") || panValues.get(i).contains(".")) {
                                panValues.set(i, "0");
                            } else {
                                double expressionResult = Methods.eval(panValues.get(i));
                                int finalResult = (int) expressionResult;
                                if (finalResult < 0) finalResult = 0;
                                this.panValues.set(i, String.valueOf(finalResult));
                            }
                        } else {
                            this.panValues.set(i, panValues.get(i).substring(0, panValues.get(i).length() - 1));
                        }
                    }
                }
            }
        }

        // Persists the cleaned lists under the same keys sort reads, so reopening the screen
        // restores them.
        Gson gson = new Gson();
        String breadValuesString = gson.toJson(this.breadValues);
        String panValuesString = gson.toJson(this.panValues);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("BREAD_LIST_PREF", breadValuesString).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PAN_LIST_PREF", panValuesString).apply();
        breadCabinetInventoryAdapter.modifyList(this.breadValues, this.panValues);
    }

    @Override
    public void initActionBar(Context context, LinearLayout root) {
        super.initActionBar(context, root);
        // The menu button casts the host to MainActivity, so this fragment must be shown inside
        // that activity.
        actionBar.showMenuButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                activity.toggle();
            }
        }, Utilities.getUtilities().menuSwipeListener(getActivity()));
        updateBadgeCount();
        // Save shows an indeterminate progress dialog. The error paths in postCount dismiss it;
        // after a successful post, the runnable dismisses it.
        actionBar.setRightButton(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() != null) {
                    progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.wait), true);
                    computeMyBread();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initActionBar gets the inflated root cast to LinearLayout, so the layout's root view
        // must be a LinearLayout.
        View root = inflater.inflate(R.layout.fragment_bread_cabinet_inventory_fragment, null);
        initActionBar(getActivity(), (LinearLayout) root);

        recyclerView = root.findViewById(R.id.recycler_view);
        calcKeyboard = root.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard);
        this.root = root.findViewById(com.bridabex.GoVentory.R.id.root);
        TextView textView = root.findViewById(com.bridabex.GoVentory.R.id.titleLabel);
        View stripVIew = root.findViewById(R.id.stripeView);
        // The keyboard starts hidden and stays hidden until a row selection callback shows it;
        // hideDecimalPont and useMultiplyButton(false) set it up before that.
        calcKeyboard.setVisibility(View.GONE);
        calcKeyboard.hideDecimalPont();
        calcKeyboard.useMultiplyButton(false);
        // context is assigned before fetchBreadFromRealm, which reads preferences through it.
        context = getActivity();
        textView.setTextColor(Brand.shared().color.labelText);
        stripVIew.setBackgroundColor(Brand.shared().color.labelText);
        fetchBreadFromRealm();
        return root;
    }

    @Override
    public void onUpdateCalculatorValue(String value) {
        // Keystrokes are ignored when no row is selected or the selected row is read only.
        if (currentSelectedRow != null && !currentSelectedRow.readOnly()) {
            currentSelectedRow.setTextResult(value);

            // Moves the cursor to the end so the next keystroke appends.
            currentSelectedRow.getTextResult().setSelection(currentSelectedRow.getTextResult().getText().length());
            // position and identifier come from the most recent selection callback.
            if (identifier.equals("COUNT")) {
                breadValues.set(position, value);
            } else {
                panValues.set(position, value);
            }
            if (breadCabinetInventoryAdapter != null) {
                Gson gson = new Gson();
                String breadValuesString = gson.toJson(breadValues);

                String panValuesString = gson.toJson(panValues);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("BREAD_LIST_PREF", breadValuesString).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PAN_LIST_PREF", panValuesString).apply();
                breadCabinetInventoryAdapter.modifyList(breadValues, panValues);
            }
        }
    }

    /**
     * Builds one entry with a productId and a count for each listed row, where count is pans × pan
     * size + loose bread. For example, pans "3", size 6 and bread "4" give 22; bread "0", pans "2"
     * and size 6 give 12; pans "0" gives the parsed bread value.
     */
    private void computeMyBread() {
        JSONArray productCountArray = new JSONArray();
        JSONObject singleProductCountObject = new JSONObject();
        JSONObject finalObjectFoodInventory = new JSONObject();
        for (int i = 0; i < locationItemResults.size(); i++) {
            try {
                Integer count = 0;
                singleProductCountObject = new JSONObject();
                singleProductCountObject.put("productId", locationItemResults.get(i).getProduct().getKey());
                // Both fields at "0" send a count of 0.
                if (breadValues.get(i).equals("0") && panValues.get(i).equals("0")) {
                    count = 0;
                } else if (!panValues.get(i).equals("0") && !TextUtils.isEmpty(panValues.get(i))) {
                    if (breadValues.get(i).equals("0") || TextUtils.isEmpty(breadValues.get(i))) {
                        try {
                            // A pan value that does not parse leaves count at 0 and resets the
                            // in-memory entry to "0"; the stored preference is not rewritten here.
                            count = Integer.parseInt(panValues.get(i)) * panSizes.get(i);
                        } catch (NumberFormatException e) {
                            panValues.set(i, "0");
                        }
                    } else {
                        for (int j = 0; j < locationItemResults.get(i).getProduct().getMeasures().size(); j++) {
                            try {
                                count = Integer.parseInt(panValues.get(i)) * panSizes.get(i) + Integer.parseInt(breadValues.get(i));
                            } catch (NumberFormatException e) {
                                panValues.set(i, "0");
                                breadValues.set(i, "0");
                            }
                        }

                    }
                } else {
                    try {
                        count = Integer.parseInt(breadValues.get(i));
                    } catch (NumberFormatException e) {
                        breadValues.set(i, "0");
                    }
                }
                // count is still 0 if parsing failed in any branch above.
                singleProductCountObject.put("count", count);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            productCountArray.put(singleProductCountObject);
        }
        try {
            // The payload identifies the store by its number, while the Realm query used its id.
            finalObjectFoodInventory.put("storeKey", StoreManager.currentStore().getNumber());
            finalObjectFoodInventory.put("timezone", Methods.getTimezoneOffset());
            finalObjectFoodInventory.put("productCountArray", productCountArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses getActivity() as the context; the save button only calls computeMyBread after
        // checking that it is not null.
        postCount(getActivity(), finalObjectFoodInventory);
    }

    public void postCount(Context context, JSONObject finalObjectFoodInventory) {

        // The base URL can be overridden through the system property named by
        // SharedServiceClient.LOCAL_SERVER_PROPERTY.
        Retrofit retrofit = RetrofitHelper.getRetrofit(System.getProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY, "https://orders.inventory.example/"), null);
        SubventoryServices service = retrofit.create(SubventoryServices.class);

        RequestBody foodInventoryRequestBody = RequestBody.create(
                MediaType.parse("application/json"),
                finalObjectFoodInventory.toString());

        // The current user's token is passed as the first argument, then the content type and the
        // JSON body.
        retrofit2.Call<ResponseBody> request = service.postCount(User.Companion.getCurrent().getToken(),
                "application/json", foodInventoryRequestBody);

        // The call runs asynchronously, and the callbacks below run when it finishes.
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success. Clearing both keys to "" makes the next load
                // find no stored lists, so every row starts at "0".
                if (response.raw().code() == 200) {
                    PreferenceManager.getDefaultSharedPreferences(BreadCabinetInventoryFragment.this.context).edit().putString("BREAD_LIST_PREF", "").apply();
                    PreferenceManager.getDefaultSharedPreferences(BreadCabinetInventoryFragment.this.context).edit().putString("PAN_LIST_PREF", "").apply();
                    // The progress dialog stays up here; the runnable dismisses it after the alert
                    // is closed.
                    setError(getString(R.string.info), getString(R.string.successfully_submited_count), true);
                } else {
                    progressDialog.dismiss();
                    try {
                        JSONObject jObjError = null;
                        try {
                            jObjError = new JSONObject(response.errorBody().string());
                            Gson gson = new Gson();

                            // Shows the first error message inside the "results" object of the
                            // error body. A body that is not valid JSON, or has no such object,
                            // falls back to the generic failure message.
                            ErrorWrapper wrapper = gson.fromJson(String.valueOf(jObjError.getJSONObject("results")), ErrorWrapper.class);
                            setError(getString(R.string.info), wrapper.getErrors().get(0).getMessage(), false);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            setError(getString(R.string.error), getString(R.string.failure_in_submitting), false);
                        }
                    } catch (IOException e) {
                        // Reading the error body failed, so only the generic failure message is
                        // shown.
                        ZYLog.logNoFormat(e.getLocalizedMessage());
                        setError(getString(R.string.error), getString(R.string.failure_in_submitting), false);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure dismisses the dialog and stays on the screen so
                // the counts can be submitted again.
                progressDialog.dismiss();
                setError(getString(R.string.error), getString(R.string.failure_in_submitting), false);
            }
        });
    }

    private void updateCalculatorListener() {
        calcKeyboard.setCalcKeyboardListener(this);
    }

    /**
     * isFinish is true only after a successful post. When the alert callback fires, the runnable
     * is posted 200 ms later to close the screen.
     */
    private void setError(String title, String message, boolean isFinish) {
        UIAlertView.showAlertWithTitle(getActivity(),
                title,
                message,
                new android.os.Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (isFinish)
                            handler.postDelayed(runnable, 200);
                        return false;
                    }
                });
    }

    /**
     * Adds bottomSpacing pixels below the last adapter item and no offset to other items.
     */
    public static class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
        public int bottomSpacing;

        public BottomSpacingDecoration(int bottomSpace) {
            bottomSpacing = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemCount = state.getItemCount();
            final int itemPosition = parent.getChildPosition(view);
            // An empty list has no last item, so itemCount > 0 avoids matching position -1.
            if (itemCount > 0 && itemPosition == itemCount - 1) {
                outRect.set(0, 0, 0, bottomSpacing);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
