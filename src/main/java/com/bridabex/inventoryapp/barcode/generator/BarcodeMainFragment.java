/*
 * Drives a barcode-label screen. The user narrows a store's products by location, category and
 * individual item, then picks a page layout, an export format and a delivery method, and asks a
 * server to build the barcode document. One ViewFlipper holds four pages. The currentView enum and
 * setCurrentView decide which page shows and which action bar is rebuilt for it. Filters,
 * selections, layout, delivery method and address all live in the shared BarcodeListModel, which
 * survives view recreation because the fragment is retained. Generation runs in one AsyncTask; for
 * download delivery a second AsyncTask fetches the returned file into the external cache, then
 * shows it in a PDF viewer or passes it to ReportSharing.
 */
package com.bridabex.inventoryapp.barcode.generator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.barteksc.pdfviewer.PDFView;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.EmailActivity;
import com.bridabex.inventoryapp.reportview.ReportSharing;
import com.bridabex.inventoryapp.reportview.SIActivity;
import com.bridabex.inventoryapp.reportview.UploadToDropBox;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsFragment;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.ActionBar;
import com.bridabex.inventoryapp.widget.Row;

import barcode.generator.BackPressHandler;
import barcode.generator.BarcodeItem;
import barcode.generator.BarcodeListModel;
import barcode.generator.BarcodeQueryCallback;
import barcode.generator.GenerateBarcodeCompletion;
import barcode.generator.RefreshBarcodeCompletion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Every field is public, so the inner task and delegate classes read and write the same state
 * directly. Most view fields are set in onCreateView and cleared in onDestroyView, so they can
 * only be used while the view exists.
 */
public class BarcodeMainFragment extends BaseFragment {
    /**
     * Compared with Configuration.orientation, whose landscape value is 2, so the side index is
     * shortened only in landscape.
     */
    public int HORIZONTAL = 2;

    /**
     * Refers to the model's filteredItems list itself, not a copy, so the sort and reordering in
     * loadFilterItemData also change the model's order.
     */
    public List<BarcodeItem> poList;

    /**
     * Each value maps to a ViewFlipper child in setCurrentView: Main is child 0, the three filter
     * pages share child 1, Generate is child 2 and PdfView is child 3.
     */
    public enum IncludeViews { Main, FilterLocation, FilterCategory, FilterItem, Generate, PdfView }

    public Context appContext;
    public FragmentActivity callback;

    public View rootView;
    public LinearLayout parentView;
    public ViewFlipper viewFlip;

    /**
     * The page being shown; every change must be followed by setCurrentView, which swaps the
     * action bar and flips the page.
     */
    public IncludeViews currentView;

    public Row locationsCell;
    public Row categoryCell;
    public Row inventoryItemsCell;

    public Button btnAll;
    public Button btnNone;

    public ListView filterList;
    public LinearLayout filterItemLayout;
    public TextView filterTotal;

    public RelativeLayout eightPerPage;
    public RelativeLayout twelvePerPage;
    public RelativeLayout deliveryDownload;
    public Row exportFormat;
    /**
     * Holds a Format rawValue. It starts at 0, which withValue maps to pdf, and only
     * showPopupFormat changes it; because the fragment is retained, a chosen value survives a
     * configuration change.
     */
    public int exportingFormat;

    public TextView footerDescription;

    public RelativeLayout deliveryEmail;
    public ImageView checkEight;
    public ImageView checkTwelve;
    public ImageView checkEmail;
    public ImageView checkDownload;

    public EditText addressEditText;
    public TextView addressTextView;
    public EditText addressEditTextReadOnly;

    /**
     * Set by BarcodeReportDownloadTask to the downloaded file in the external cache. The PDF page
     * and the export sheet read it, and both are reached only after a successful download.
     */
    public File localPdfFile;
    public BarcodeLocationsAdapter barcodeLocationsAdapter;
    public BarcodeCategoryAdapter barcodeCategoryAdapter;

    public enum BarcodeLayout { EightPerPage, TwelvePerPage }
    public enum BarcodeDelivery { ServerEmailPDF, ClientPDF }

    /**
     * Shared state for the whole flow: filters, selected items and their count, layout, delivery
     * method, the pending flag, and the delivery address kept in searchText.
     */
    public BarcodeListModel generateBarcodeContext;

    public BarcodeGeneratorAlphabetListAdapter alphabetAdapter;
    /**
     * Rows of the item list: each section header row is followed by its item rows, as built by
     * loadFilterItemData.
     */
    public List<BarcodeGeneratorAlphabetListAdapter.AdapterRow> rows;
    public ArrayList<BarcodeGeneratorAlphabetListAdapter.Item> mProductArrayList;
    public ListView itemList;
    /**
     * One entry per section. Element 0 is the uppercase letter or #, element 1 is the row index of
     * the section header, and element 2 is the row index of its last item.
     */
    public List<Object[]> alphabet;
    /**
     * Maps each section's first-character key to its header's row index. loadItemFilterView must
     * create it before loadFilterItemData, which writes to it.
     */
    public HashMap<String, Integer> sections;
    /**
     * Number of side-index entries as last counted by updateList; displayListItem divides the
     * strip height by it.
     */
    public int indexListSize;

    public EditText inputSearch;

    /**
     * Last touch position inside the side-index strip, in the strip's own coordinates; only the Y
     * value picks an entry.
     */
    public float sideIndexY, sideIndexX;

    public int sideIndexHeight;

    @Override
    public void onAttach(Activity activity) {
        // Resizing the window for the soft keyboard keeps the address and search fields visible
        // while typing; onDetach switches the mode back. The host must be a FragmentActivity, or
        // the cast fails.
        super.onAttach(activity);
        callback = (FragmentActivity) activity;
        callback.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the model and the chosen format across configuration
        // changes. Because the same object then meets new views, onDestroyView drops every
        // reference to the old ones.
        setRetainInstance(true);
        currentView = IncludeViews.Main;

        // The model is created once per instance here, not in onCreateView, so selections persist
        // while views are rebuilt. callback is already set because onAttach runs before onCreate.
        generateBarcodeContext = new BarcodeListModel(callback);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();

        rootView = inflater.inflate(R.layout.barcode_generator, container, false);

        viewFlip = rootView.findViewById(R.id.viewFlip);
        filterTotal = rootView.findViewById(R.id.view_FilterTotal);
        filterList = rootView.findViewById(R.id.view_filter_list);
        filterItemLayout = rootView.findViewById(R.id.viewBarcodeGeneratorFilterItemLayout);
        locationsCell = rootView.findViewById(R.id.locationsCell);
        categoryCell = rootView.findViewById(R.id.categoryCell);
        inventoryItemsCell = rootView.findViewById(R.id.inventoryItemsCell);

        btnAll = rootView.findViewById(R.id.AllButton);
        btnNone = rootView.findViewById(R.id.NoneButton);

        eightPerPage = rootView.findViewById(R.id.eightPerPage);
        twelvePerPage = rootView.findViewById(R.id.twelvePerPage);
        deliveryDownload = rootView.findViewById(R.id.deliveryDownload);
        exportFormat = rootView.findViewById(R.id.exportFormat);
        footerDescription = rootView.findViewById(R.id.footerDescription);
        deliveryEmail = rootView.findViewById(R.id.deliveryEmail);
        checkEight = rootView.findViewById(R.id.checkmarkEightPerPage);
        checkTwelve = rootView.findViewById(R.id.checkmarkTwelvePerPage);
        checkDownload  = rootView.findViewById(R.id.checkmarkDeliveryDownload);
        checkEmail  = rootView.findViewById(R.id.checkmarkDeliveryEmail);

        addressEditText = rootView.findViewById(R.id.textDeliveryAddress);
        addressTextView = rootView.findViewById(R.id.titleDeliveryAddress);
        addressEditTextReadOnly = rootView.findViewById(R.id.textDeliveryAddressReadOnly);
        // The read-only copy of the address is grey so it reads as disabled while delivery is a
        // download.
        addressEditTextReadOnly.setTextColor(Color.GRAY);

        // On the location and category pages the adapter handles the choice, with 0 meaning all.
        // On the item page only the rows the current search shows are marked; the model then
        // recomputes codes and selectable items from its filtered list.
        btnAll.setOnClickListener((View v) ->  {
            if (currentView == IncludeViews.FilterLocation) {
                barcodeLocationsAdapter.allOrNoneValueChanged(0);
                return;
            }
            if (currentView == IncludeViews.FilterCategory) {
                barcodeCategoryAdapter.allOrNoneValueChanged(0);
                return;
            }

            for (BarcodeGeneratorAlphabetListAdapter.Item item : alphabetAdapter.mDisplayedValues) {
                item.barcodeProductEntity.selected = true;
            }
            generateBarcodeContext.updateCodeAndSelectableItems(generateBarcodeContext.filteredItems, new GenerateBarcodeCompletion(BarcodeMainFragment.this));
            alphabetAdapter.notifyDataSetChanged();
        });

        // Counterpart of the All button, with 1 meaning none. Inside a lambda this is the fragment
        // itself, so both buttons hand the same fragment to their completion objects.
        btnNone.setOnClickListener((View v) ->  {
            if (currentView == IncludeViews.FilterLocation) {
                barcodeLocationsAdapter.allOrNoneValueChanged(1);
                return;
            }
            if (currentView == IncludeViews.FilterCategory) {
                barcodeCategoryAdapter.allOrNoneValueChanged(1);
                return;
            }

            for (BarcodeGeneratorAlphabetListAdapter.Item item : alphabetAdapter.mDisplayedValues) {
                item.barcodeProductEntity.selected = false;
            }
            generateBarcodeContext.updateCodeAndSelectableItems(generateBarcodeContext.filteredItems, new RefreshBarcodeCompletion(this));
            alphabetAdapter.notifyDataSetChanged();
        });

        locationsCell.setOnClickListener((View view) -> {
            currentView = IncludeViews.FilterLocation;
            setCurrentView();
        });

        categoryCell.setOnClickListener((View view) -> {
            currentView = IncludeViews.FilterCategory;
            setCurrentView();
        });

        // Layout and delivery choices go straight into the model, and only the checkmarks are
        // refreshed; nothing is sent until Generate is pressed.
        eightPerPage.setOnClickListener((v) -> {
            generateBarcodeContext.layout = BarcodeLayout.EightPerPage;
            updateGenerateLayoutControls();
        });

        twelvePerPage.setOnClickListener((v) -> {
            generateBarcodeContext.layout = BarcodeLayout.TwelvePerPage;
            updateGenerateLayoutControls();
        });

        // Switching to download first saves whatever was typed in the address field, so the
        // address is kept even though the editable field is then hidden.
        deliveryDownload.setOnClickListener((View view) -> {
            updateEmails();
            dismissKeyboard(view);

            generateBarcodeContext.deliveryMethod = BarcodeDelivery.ClientPDF;
            updateGenerateLayoutDeliveryControls();
        });

        // The format row and footer are filled from exportingFormat, so a retained choice shows
        // again after recreation. The footer string takes the format title three times, and
        // showPopupFormat makes the same call.
        String title = getString(Format.localizedTitle(Format.withValue(exportingFormat)));
        exportFormat.setText(title);
        footerDescription.setText(String.format(getString(R.string.delivery_desc), title, title, title));

        exportFormat.setTextColor(Brand.shared().color.labelText);
        exportFormat.setOnClickListener(view -> showPopupFormat(callback, view));

        // Choosing email shows the editable address field and gives it focus.
        deliveryEmail.setOnClickListener(view -> {
            generateBarcodeContext.deliveryMethod = BarcodeDelivery.ServerEmailPDF;
            updateGenerateLayoutDeliveryControls();
            addressEditText.requestFocus();
        });

        inventoryItemsCell.setOnClickListener((View view) -> {
            currentView = IncludeViews.FilterItem;
            setCurrentView();
        });

        parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        // The action bar for each page is inserted at index 0 of this layout.
        initActionBarNextMode(callback, parentView);

        // Restores the page that was showing before recreation, since currentView lives on the
        // retained instance. On first creation that page is Main.
        setCurrentView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The retained fragment outlives its views, so each view field is cleared here to stop it
        // holding the old view tree and, through it, the old activity.
        super.onDestroyView();
        parentView = null;
        rootView = null;
        viewFlip = null;
        filterTotal = null;
        filterList = null;
        filterItemLayout = null;
        locationsCell = null;
        categoryCell = null;
        inventoryItemsCell = null;
        btnAll = null;
        btnNone = null;
        eightPerPage = null;
        twelvePerPage = null;
        deliveryDownload = null;
        exportFormat = null;
        footerDescription = null;
        deliveryEmail = null;
        checkEight = null;
        checkTwelve = null;
        checkEmail = null;
        checkDownload = null;
        addressEditText = null;
        addressTextView = null;
        addressEditTextReadOnly = null;
    }

    @Override
    public void onDetach() {
        // callback becomes null here. Both AsyncTasks test it in onPostExecute and skip UI work
        // once the fragment has gone.
        super.onDetach();
        callback.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        callback = null;
    }

    /**
     * The base completion method throws, so any instance handed to the model must override
     * completion, as onResume does.
     */
    public class CompletionCallback {
        public void completion(ArrayList<BarcodeItem> codes) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onPause() {
        // Leaving while the Generate page shows saves the typed address to the model and to user
        // defaults.
        super.onPause();

        if (currentView == IncludeViews.Generate) {
            updateEmails();
        }
    }

    @Override
    public void onResume() {
        // If the model is marked pending, its filtered list is rebuilt and the flag cleared before
        // codes are recomputed. The completion then refreshes the three summary cells.
        super.onResume();

        if (generateBarcodeContext.pending) {
            generateBarcodeContext.updateFilteredProductItems();
            generateBarcodeContext.pending = false;
        }

        generateBarcodeContext.updateCodeAndSelectableItems(generateBarcodeContext.filteredItems, new CompletionCallback() {
            @Override
            public void completion(ArrayList<BarcodeItem> codes) {
                updateCellDetails();
            }
        });
    }

    /**
     * Action bar for the filter pages, with only the logo, which returns to the home page.
     */
    private void initActionBarNormalMode(Context context, LinearLayout parentView) {
        final Context dAppContext = context;

        actionBar = new ActionBar(context);
        actionBar.setLogoAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.goTohomePage(dAppContext, true);
            }
        });
        parentView.addView(actionBar, 0);
    }

    /**
     * Action bar for the Main page. It has the RFID tag button only when the current store has
     * RFID enabled for this device, plus the menu button, the badge count and a Next button that
     * opens the Generate page.
     */
    private void initActionBarNextMode(Context context, LinearLayout parentView) {
        actionBar = new ActionBar(context);

        if (StoreManager.currentStore().isRFIDEnabledForDevice()) {
            actionBar.setLeftExtraImageButton(R.drawable.dot_radiowaves_left_and_right, v -> {
                // Replaces the whole main frame and adds to the back stack, so back returns here.
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved.
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                ScanAssignTagsFragment fragment = new ScanAssignTagsFragment();
                transaction.replace(R.id.main_frame, fragment, null);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            });
        }
        actionBar.setLogoAction(view -> {
            MainActivity mainActivity = (MainActivity)getActivity();
            mainActivity.goTohomePage(context, true);
        });
        actionBar.showMenuButton(view -> {
            MainActivity mainActivity = (MainActivity)getActivity();
            mainActivity.toggle();
        }, Utilities.getUtilities().menuSwipeListener(callback));
        updateBadgeCount();
        actionBar.setRightButton(getString(R.string.next), view -> {
            currentView = IncludeViews.Generate;
            setCurrentView();
        });
        parentView.addView(actionBar, 0);
    }

    /**
     * Action bar for the Generate page; its button checks the address and starts the request.
     */
    private void initActionBarGenerateMode(Context context, LinearLayout parentView) {
        actionBar = new ActionBar(context);

        actionBar.setLogoAction(view -> {
            MainActivity mainActivity = (MainActivity)getActivity();
            mainActivity.goTohomePage(context, true);
        });
        actionBar.setRightButton(getString(R.string.generate), (View v) -> {
            // The address field is copied into the model before the check, so the value now in the
            // field, not an older saved one, is validated and sent.
            dismissKeyboard(v);
            updateEmails();

            if (generateBarcodeContext.deliveryMethod == BarcodeDelivery.ServerEmailPDF) {
                // Only email delivery needs an address; a download sends an empty address and
                // ignores searchText.
                if (!Utilities.getUtilities().stringIsNotNullOrEmpty(generateBarcodeContext.searchText)) {
                    UIAlertView.showAlertWithTitle(callback,
                            getActivity().getString(R.string.email_address_required),
                            String.format(getString(R.string.you_must_provide_an_email_address_where_the_generated_barcode___will_be_delivered),
                                    exportFormat.getRowText().getText().toString()));
                    return;
                }
            }
            // A fresh task is made for each press because an AsyncTask runs only once. Anything
            // thrown while starting it is logged, not shown.
            try {
                new BarcodeGenerateTask().execute();
            } catch (Exception ex) {
                ZYLog.logNoFormat(ex.getLocalizedMessage());
            }
        });
        parentView.addView(actionBar, 0);
    }

    /**
     * Action bar for the PDF page. Its export button offers the downloaded file by email or by
     * upload, in a popup at the bottom.
     */
    private void initActionBarExportMode(Context context, LinearLayout parentView) {
        actionBar = new ActionBar(context);
        actionBar.setLogoAction(view -> {
            MainActivity mainActivity = (MainActivity)getActivity();
            mainActivity.goTohomePage(context, true);
        });
        actionBar.setRightImageButton(R.drawable.icon_export, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SIActivity> activities = new ArrayList<>();
                final SIActivity emailActivity = EmailActivity.emailActivityWithTitle(callback,
                        getActivity().getString(R.string.email),
                        getActivity().getString(R.string.barcodes), "", false);

                // Both sharing activities get the path of the same downloaded file, so
                // localPdfFile must be set before this page shows.
                emailActivity.prepareWithActivityItems(new String[]{ localPdfFile.getAbsolutePath() });
                activities.add(emailActivity);

                Store store = StoreManager.currentStore();
                activities.add(UploadToDropBox.uploadToDOPActivityWithStoreNumber(new String[]{ localPdfFile.getAbsolutePath() }, store.getNumber(), callback));

                final IPhoneStylePopupWindow w = new IPhoneStylePopupWindow(callback, true, true);

                // Each added button carries its index into activities as its tag: 0 is email and 1
                // is the upload. The listener treats -1 as cancel.
                IPhoneStylePopupWindow.OnItemClickListener listener = view -> {
                    int tag = (Integer)((Button)view).getTag();
                    if (tag == -1) {
                        return;
                    }
                    SIActivity activity = activities.get(tag);
                    if (activity != null) {
                        activity.start(callback);
                    }
                };

                w.setTitle(getActivity().getString(R.string.send_to_), R.color.light_grey);
                w.addCancelButton(getActivity().getString(R.string.cancel), listener);
                w.addButton(activities.get(0).activityTitle(), listener, 0);
                w.addButton(activities.get(1).activityTitle(), listener, 1);
                w.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        });

        parentView.addView(actionBar, 0);
    }

    /**
     * Resets the three lists that loadFilterItemData appends to, so a rebuild does not double the
     * rows. sections is left as it is, and the rebuild overwrites its keys.
     */
    public void clearData() {
        alphabet = new ArrayList<Object[]>();
        mProductArrayList = new ArrayList<BarcodeGeneratorAlphabetListAdapter.Item>();
        rows = new ArrayList<BarcodeGeneratorAlphabetListAdapter.AdapterRow>();
    }

    /**
     * Builds the grouped list from poList in one pass. A header row is added each time the first
     * character changes. Each product gets an item row in both rows and mProductArrayList, and an
     * alphabet entry closes each finished section. Names starting with a digit are grouped under
     * #. It appends to alphabet and mProductArrayList and writes to sections, so those must be
     * fresh and non-null. Every product name needs at least one character for substring(0, 1).
     */
    public void loadFilterItemData() {
        String previousLetter = null;
        Integer pos = 0;
        List<BarcodeItem> arr = new ArrayList<>();
        rows = new ArrayList<BarcodeGeneratorAlphabetListAdapter.AdapterRow>();
        // Matches a single digit; it is tested against the one-character first letter.
        Pattern numeric = Pattern.compile("[0-9]");

        // BarcodeProductItemComparator decides the order within groups; the block below only moves
        // names that start with a digit.
        Collections.sort(poList, new BarcodeProductItemComparator());

        // Move products whose names start with a digit to the end of the list
        synchronized(poList) {
            // Walking backwards lets remove(x) run without skipping entries. arr then holds the
            // digit-led items in reverse, and reversing it keeps their sorted order when appended.
            // Example: if the sort gives 1a, 2b, Apple, arr becomes 2b, 1a, is reversed to 1a, 2b,
            // and the list ends as Apple, 1a, 2b.
            for (int x = poList.size() - 1; x >= 0; x--) {
                String letter = poList.get(x).product.getName().substring(0, 1);
                Matcher m = numeric.matcher(letter);
                if (m.matches()) {
                    arr.add(poList.get(x));
                    poList.remove(x);
                }
            }
            Collections.reverse(arr);
            poList.addAll(arr);
        }

        // Trace for Apple, Avocado, Bean: header A goes at row 0, with items at rows 1 and 2. At
        // Bean the letter changes, so [A, 0, 2] is added and pos becomes 3. Header B goes at row 3
        // and Bean at row 4, and after the loop [B, 3, 4] closes the last section.
        for (BarcodeItem prod : poList) {
            String firstLetter = prod.product.getName().substring(0, 1);
            Matcher m = numeric.matcher(firstLetter);
            if (m.matches()) {
                firstLetter = "#";
            }
            // A section is closed only when the next one starts, because only then is its last row
            // known; rows.size() - 1 is the last item row so far.
            if (previousLetter != null && !firstLetter.equals(previousLetter)) {
                Object[] tempObjectArray = new Object[3];
                tempObjectArray[0] = previousLetter.toUpperCase(Locale.UK);
                tempObjectArray[1] = pos;
                tempObjectArray[2] = rows.size() - 1;
                alphabet.add(tempObjectArray);
                pos = rows.size();
            }
            if (!firstLetter.equals(previousLetter)) {
                rows.add(new BarcodeGeneratorAlphabetListAdapter.Section(firstLetter));
                // Characters are compared exactly, so a and A start separate sections. The
                // sections key keeps the case as written, while the alphabet entry is uppercased.
                sections.put(firstLetter, pos);
            }
            rows.add(new BarcodeGeneratorAlphabetListAdapter.Item(prod.product.getName(), prod.product.getImageName(), prod));
            // A second Item with the same data goes into mProductArrayList, which is the list
            // handed to the adapter as its values; rows holds the copy used for the sectioned
            // layout.
            mProductArrayList.add(new BarcodeGeneratorAlphabetListAdapter.Item(prod.product.getName(), prod.product.getImageName(), prod));
            previousLetter = firstLetter;
        }
        // previousLetter stays null only when poList is empty. Then no entry is added and the side
        // index stays empty.
        if (previousLetter != null) {
            Object[] tempObjectArray = new Object[3];
            tempObjectArray[0] = previousLetter.toUpperCase(Locale.UK);
            tempObjectArray[1] = pos;
            tempObjectArray[2] = rows.size() - 1;
            alphabet.add(tempObjectArray);
        }
    }

    public void loadItemFilterView() {
        // Rebuilds the item page each time it opens. It resets alphabet, sections and
        // mProductArrayList, takes poList from the model, fills the list, and wires up search,
        // cancel, clear and row taps. The adapter created here is replaced a few lines later by
        // one built with the product list.
        alphabetAdapter = new BarcodeGeneratorAlphabetListAdapter();
        alphabet = new ArrayList<Object[]>();
        sections = new HashMap<String, Integer>();
        LinearLayout sideIndex;

        sideIndex = rootView.findViewById(R.id.sideIndex);
        // poList is the model's own filtered list, so the sort in loadFilterItemData changes the
        // model's order too.
        poList = generateBarcodeContext.filteredItems;
        itemList = rootView.findViewById(R.id.itemList);
        inputSearch = rootView.findViewById(com.bridabex.GoVentory.R.id.inputSearch);

        final LinearLayout initialSearch = rootView.findViewById(com.bridabex.GoVentory.R.id.initialSearchId);
        final LinearLayout searchView = rootView.findViewById(com.bridabex.GoVentory.R.id.searchView);
        final ImageView clearEditText = rootView.findViewById(com.bridabex.GoVentory.R.id.clearEditText);
        final TextView cancelSearch = rootView.findViewById(com.bridabex.GoVentory.R.id.cancelSearch);

        cancelSearch.setTextColor(Brand.shared().colorList.cancelSearchButtonColorList());

        mProductArrayList = new ArrayList<BarcodeGeneratorAlphabetListAdapter.Item>();

        // The page opens in the collapsed search state: the tap target is shown, the search field
        // and cancel link are hidden, and the side index is visible.
        initialSearch.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        cancelSearch.setVisibility(View.GONE);
        sideIndex.setVisibility(View.VISIBLE);

        loadFilterItemData();
        inputSearch.setText("");

        initialSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search swaps the tap target for the search field and cancel link, hides
                // the side index, and focuses the field with the soft keyboard shown.
                initialSearch.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                cancelSearch.setVisibility(View.VISIBLE);
                sideIndex.setVisibility(View.GONE);
                inputSearch.setFocusableInTouchMode(true);
                inputSearch.requestFocus();

                InputMethodManager keyboard = (InputMethodManager)callback.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(inputSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The adapter gets mProductArrayList as its values and rows for the sectioned layout.
        // Dividers are removed and the scroll container is turned off, and the same settings are
        // repeated wherever the adapter is reattached.
        alphabetAdapter = new BarcodeGeneratorAlphabetListAdapter(callback, mProductArrayList, false);
        alphabetAdapter.setRows(rows);
        itemList.setDivider(null);
        itemList.setDividerHeight(0);
        itemList.setScrollContainer(false);
        itemList.setAdapter(alphabetAdapter);

        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are skipped; only item rows toggle.
                if (parent.getItemAtPosition(position) instanceof BarcodeGeneratorAlphabetListAdapter.Item) {
                    BarcodeItem prod = ((BarcodeGeneratorAlphabetListAdapter.Item) parent.getItemAtPosition(position)).barcodeProductEntity;
                    // Only items the model marks as selectable toggle. selectedCount is moved by
                    // one here rather than recounted, and that count is what the Items cell and
                    // the total then show.
                    if (prod.canSelect()) {
                        // Flips the flag and keeps the new value for the count change: selecting
                        // adds one and clearing subtracts one.
                        boolean selected = prod.selected = !prod.isSelected();
                        generateBarcodeContext.selectedCount += selected ? 1 : -1;
                        updateCellDetails();
                        alphabetAdapter.notifyDataSetChanged();
                    }
                    // The keyboard is hidden on any item tap, whether the item toggled or not.
                    dismissKeyboard(inputSearch);
                }
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Any text change, including clearing to empty, shows the clear icon and filters
                // the adapter by the typed text.
                rootView.findViewById(com.bridabex.GoVentory.R.id.clearEditText).setVisibility(View.VISIBLE);
                alphabetAdapter.getFilter().filter(cs.toString());
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Cancel rebuilds the list from poList with a new adapter, then returns the page to the
        // collapsed search state and hides the keyboard.
        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputSearch.setText("");
                // clearData runs before loadFilterItemData so the rebuild does not append to the
                // old lists.
                clearData();
                loadFilterItemData();
                alphabetAdapter = new BarcodeGeneratorAlphabetListAdapter(callback, mProductArrayList, false);
                alphabetAdapter.setRows(rows);
                itemList.setDivider(null);
                itemList.setDividerHeight(0);
                itemList.setScrollContainer(false);
                itemList.setAdapter(alphabetAdapter);

                initialSearch.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                cancelSearch.setVisibility(View.GONE);
                sideIndex.setVisibility(View.VISIBLE);
                dismissKeyboard(inputSearch);
            }
        });

        // Builds the side index now that alphabet has been filled.
        updateList();

        // Clear keeps search open but rebuilds the data and points the existing adapter's original
        // and displayed values at the new list, which undoes any filter.
        clearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputSearch.setText("");
                clearData();
                loadFilterItemData();

                alphabetAdapter.mOriginalValues = alphabetAdapter.mDisplayedValues = mProductArrayList;
                alphabetAdapter.setRows(rows);
                itemList.setDivider(null);
                itemList.setDividerHeight(0);
                itemList.setScrollContainer(false);
                itemList.setAdapter(alphabetAdapter);
                alphabetAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Hides the keyboard using the given view's window token, so any view attached to this window
     * will do.
     */
    private void dismissKeyboard(View currentView) {
        InputMethodManager imm = (InputMethodManager)(callback.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
    }

    /**
     * Text for the Locations cell. It shows All when the option is All, and None when the option
     * is Some with nothing chosen. Otherwise the chosen names are sorted ignoring case and joined
     * with a bare comma, so back and Aisle give Aisle,back.
     */
    private String locationCellDetailText() {
        if (generateBarcodeContext.locationFilterOption == BarcodeFilterOption.All) {
            return getString(R.string.all);
        }
        if (generateBarcodeContext.selectedLocations.size() == 0) {
            return getString(R.string.none);
        }
        ArrayList<String> array = new ArrayList<String>();

        for (Location l : generateBarcodeContext.selectedLocations) {
            array.add(l.getName());
        }
        Collections.sort(array, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        return TextUtils.join(",", array);
    }

    /**
     * Same rules as the location text, applied to the chosen categories.
     */
    private String categoryCellDetailText() {
        if (generateBarcodeContext.categoryFilterOption == BarcodeFilterOption.All) {
            return getString(R.string.all);
        }

        if (generateBarcodeContext.selectedCategories.size() == 0) {
            return getString(R.string.none);
        }

        ArrayList<String> array = new ArrayList<String>();
        for (Category l : generateBarcodeContext.selectedCategories) {
            array.add(l.getName());
        }
        Collections.sort(array, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        return TextUtils.join(",", array);
    }

    private String inventoryItemsCellDetailText() {
        return String.valueOf(generateBarcodeContext.selectedCount);
    }

    /**
     * Refreshes the three summary cells and the item-page total from the model. It reads view
     * fields, so it must not run after onDestroyView has cleared them.
     */
    public final void updateCellDetails() {
        locationsCell.setText(locationCellDetailText());
        categoryCell.setText(categoryCellDetailText());
        final String inventoryItemsDetail = inventoryItemsCellDetailText();
        inventoryItemsCell.setText(inventoryItemsDetail);
        // The total reuses the same count text as the Items cell.
        filterTotal.setText(getString(R.string.items_) + inventoryItemsDetail);
        filterTotal.setTextColor(Brand.shared().color.labelText);
    }

    public void backPressed() {
        // From Main, back leaves for the home screen. From any other page it returns to Main,
        // saving the address first when leaving Generate.
        if (currentView == IncludeViews.Main) {
            MainActivity mainActivity = (MainActivity)getActivity();
            mainActivity.showHomeScreen();
            return;
        }
        if (currentView == IncludeViews.Generate) {
            updateEmails();
        }
        currentView = IncludeViews.Main;
        setCurrentView();
    }

    public void setCurrentView() {
        // Each branch removes the current action bar and adds the one for the new page, so only
        // one bar is added at a time. The filter branches build a new adapter and delegate on each
        // entry, so they read fresh store data.
        if (currentView == IncludeViews.Main) {
            parentView.removeView(actionBar);
            initActionBarNextMode(callback, parentView);

            viewFlip.setDisplayedChild(0);
        }
        else if (currentView == IncludeViews.FilterLocation) {
            parentView.removeView(actionBar);
            initActionBarNormalMode(callback, parentView);

            // The adapter is given a delegate that holds the model and the current store's
            // locations that have items, sorted by name.
            final LocationFilterDelegate filterDelegate = new LocationFilterDelegate(generateBarcodeContext);
            barcodeLocationsAdapter = new BarcodeLocationsAdapter(callback, R.layout.barcode_generator_filter_row);
            barcodeLocationsAdapter.setFilterDelegate(filterDelegate);

            filterList.setDivider(null);
            filterList.setDividerHeight(0);
            filterList.setScrollContainer(false);
            filterList.setAdapter(barcodeLocationsAdapter);
            filterList.setVisibility(View.VISIBLE);
            // The location, category and item pages share flipper child 1; visibility picks either
            // the simple filter list or the item layout.
            filterItemLayout.setVisibility(View.GONE);

            viewFlip.setDisplayedChild(1);
        }
        else if (currentView == IncludeViews.FilterCategory) {
            parentView.removeView(actionBar);
            initActionBarNormalMode(callback, parentView);

            final CategoryFilterDelegate filterDelegate = new CategoryFilterDelegate(generateBarcodeContext);

            barcodeCategoryAdapter = new BarcodeCategoryAdapter(callback, R.layout.barcode_generator_filter_row);
            barcodeCategoryAdapter.setFilterDelegate(filterDelegate);
            filterList.setDivider(null);
            filterList.setDividerHeight(0);
            filterList.setScrollContainer(false);
            filterList.setAdapter(barcodeCategoryAdapter);
            filterList.setVisibility(View.VISIBLE);
            filterItemLayout.setVisibility(View.GONE);

            viewFlip.setDisplayedChild(1);
        }
        else if (currentView == IncludeViews.FilterItem) {
            parentView.removeView(actionBar);
            initActionBarNormalMode(callback, parentView);

            // The item page is rebuilt on each entry from the model's current filtered list.
            loadItemFilterView();
            filterList.setVisibility(View.GONE);
            filterItemLayout.setVisibility(View.VISIBLE);
            viewFlip.setDisplayedChild(1);
        }
        else if (currentView == IncludeViews.Generate) {
            // The address is prefilled only when the model has none: first from the saved barcode
            // address, then from the user's email. If both are empty it stays empty, and email
            // delivery then refuses to generate. searchText must not be null here.
            if (generateBarcodeContext.searchText.isEmpty()) {
                if (!StringUtils.isEmpty(UserDefaultsHelper.getInstance().barcodeEmailAddress())) {
                    generateBarcodeContext.searchText = UserDefaultsHelper.getInstance().barcodeEmailAddress();
                }
                else if (!StringUtils.isEmpty(UserDefaultsHelper.getInstance().userEmail())) {
                    generateBarcodeContext.searchText = UserDefaultsHelper.getInstance().userEmail();
                }
            }

            // Controls are filled before the bar is built so the page shows the model's layout,
            // delivery method and address as soon as it opens.
            updateGenerateControls();

            parentView.removeView(actionBar);
            initActionBarGenerateMode(callback, parentView);

            viewFlip.setDisplayedChild(2);
        }
        else if (currentView == IncludeViews.PdfView) {
            parentView.removeView(actionBar);
            initActionBarExportMode(callback, parentView);
            // Loads localPdfFile from its first page each time this page is shown.
            PDFView pdfView = rootView.findViewById(R.id.pdfView);

            PDFView.Configurator pdfConfigurator = pdfView.fromFile(localPdfFile);
            pdfConfigurator.defaultPage(0);
            pdfConfigurator.load();

            viewFlip.setDisplayedChild(3);
        }
    }

    // Shortens the side index for landscape: some letters are dropped, others shown as a bullet
    public List<Object[]> updateAlphabetLetter(List<Object[]> oldAlphaList) {
        // Entries that do not have exactly three elements are left out of the result. Example with
        // A, B, C, H: A and H are kept, B becomes a bullet copy and C is dropped. The # entry is
        // kept.
        List<Object[]> newAlphaList = new ArrayList<Object[]>();
        final List<String> unicodeLetters = new ArrayList<String>(Arrays.asList("B", "C", "D", "E", "F", "G", "I", "J", "K", "M", "N", "P", "Q", "R", "T", "U", "V", "W", "X", "Y"));
        final List<String> unicodeCircle = new ArrayList<String>(Arrays.asList("B", "I", "M", "P", "T"));

        for (int i = 0; i < oldAlphaList.size(); i++) {
            // The letter lists are matched against element 0, which loadFilterItemData sets to an
            // uppercase String, so only uppercase letters match.
            if (unicodeLetters.contains(oldAlphaList.get(i)[0])) {
                if (unicodeCircle.contains(oldAlphaList.get(i)[0])) {
                    if (oldAlphaList.get(i).length == 3) {
                        // The bullet replaces element 0 of a copy of the entry, so the entry shared
                        // with the alphabet list keeps its letter.
                        Object[] bulletEntry = oldAlphaList.get(i).clone();
                        bulletEntry[0] = Html.fromHtml("&#9679");
                        newAlphaList.add(bulletEntry);
                    }
                }
            } else {
                if (oldAlphaList.get(i).length == 3) {
                    newAlphaList.add(oldAlphaList.get(i));
                }
            }
        }
        return newAlphaList;
    }

    public void updateList() {
        // Rebuilds the side-index strip. It picks the landscape or the full entry list, adds one
        // weighted TextView per shown entry so the labels spread over the height, and installs the
        // touch listener. It does nothing before alphabet exists. With no entries it leaves the
        // strip empty and installs no listener.
        if (alphabet == null) {
            return;
        }

        List<Object[]> alphabetList = new ArrayList<Object[]>();
        if (this.getResources().getConfiguration().orientation == HORIZONTAL) {
            alphabetList = updateAlphabetLetter(alphabet);
        }
        else {
            alphabetList = alphabet;
        }

        LinearLayout sideIndex = rootView.findViewById(R.id.sideIndex);
        sideIndex.removeAllViews();

        // indexListSize counts every entry, even when only every second or fourth one is drawn,
        // and displayListItem divides by it.
        indexListSize = alphabetList.size();
        if (indexListSize < 1) {
            return;
        }

        double delta;
        // Allows about one label per 20 px of height. The count is halved until it fits, and delta
        // is the integer step between shown entries. Example: 26 entries in 300 px give a limit of
        // 15, a count of 13 and a step of 2, so entries 1, 3, 5 and so on up to 25 are drawn. A
        // strip not yet laid out has height 0; the count halves down to 0, and a delta of 1 draws
        // every entry.
        int maxIndexCount = (int)Math.floor(sideIndex.getHeight() / 20);
        int indexCount = indexListSize;

        while (indexCount > maxIndexCount) {
            indexCount = indexCount / 2;
        }
        if (indexCount > 0) {
            delta = indexListSize / indexCount;
        }
        else {
            delta = 1;
        }

        // i is 1-based and is truncated to an int before subtracting one, so (int) i - 1 picks the
        // entry.
        for (double i = 1; i <= indexListSize; i = i + delta) {
            TextView sz = null;
            String tempIndexCh = alphabetList.get((int) i-1)[0].toString();
            sz = new TextView(callback);
            sz.setText(tempIndexCh);
            sz.setGravity(Gravity.CENTER);
            sz.setTextSize(15);
            sz.setTypeface(null, Typeface.BOLD);
            sz.setTextColor(callback.getResources().getColor(R.color.locationGreen));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            sz.setLayoutParams(params);
            sideIndex.addView(sz);
        }

        // Stored for touch handling, although displayListItem reads the height again.
        sideIndexHeight = sideIndex.getHeight();

        // Every touch event, including moves during a drag, scrolls the list, and returning true
        // keeps the rest of the gesture coming to this listener.
        sideIndex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sideIndexX = event.getX();
                sideIndexY = event.getY();
                displayListItem();
                return true;
            }
        });

    }

    public void displayListItem() {
        // Maps the last touch Y onto a side-index entry and scrolls the item list to that
        // section's header row, which is element 1 of the entry.
        LinearLayout sideIndex = (LinearLayout)rootView.findViewById(R.id.sideIndex);
        List<Object[]> alphabetList = new ArrayList<Object[]>();

        if (this.getResources().getConfiguration().orientation == HORIZONTAL) {
            alphabetList = updateAlphabetLetter(alphabet);
        }
        else {
            alphabetList = alphabet;
        }

        sideIndexHeight = sideIndex.getHeight();
        // Each side-index entry gets an equal slice of the strip's current height. Example: 540 px
        // and 27 entries give 20 px slices, and a touch at y = 85 gives 4.25, which is truncated
        // to index 4.
        double delta = (double) sideIndexHeight / indexListSize;
        double calc = (sideIndexY / delta);
        int indexPosition = (int) calc;

        // Clamps to the ends of the list, so a touch above or below the strip picks the first or
        // last entry. With a strip height of 0, a positive Y gives an infinite quotient; it casts
        // to the largest int and also lands on the last entry.
        if (indexPosition < 0) {
            indexPosition = 0;
        }
        else if (indexPosition >= alphabetList.size()) {
            indexPosition = alphabetList.size() - 1;
        }

        if (indexPosition < alphabetList.size()) {
            Object[] tempIndex = alphabetList.get(indexPosition);
            itemList.setSelection((Integer) tempIndex[1]);
        }
    }

    public void updateEmails() {
        // Copies the address field into its read-only copy, the model's searchText and the saved
        // barcode address, so all three match after each call.
        addressEditTextReadOnly.setText(addressEditText.getText().toString());
        generateBarcodeContext.searchText = addressEditText.getText().toString();
        UserDefaultsHelper.getInstance().setBarcodeEmailAddress(callback, addressEditText.getText().toString());
    }

    public void updateGenerateControls() {
        // Fills every control on the Generate page from the model; the address goes into the
        // editable field and from there into the read-only copy.
        updateGenerateLayoutControls();
        updateGenerateLayoutDeliveryControls();
        addressEditText.setText(generateBarcodeContext.searchText);
        addressEditTextReadOnly.setText(addressEditText.getText().toString());
    }

    public void updateGenerateLayoutControls() {
        checkEight.setVisibility(generateBarcodeContext.layout == BarcodeLayout.EightPerPage ? View.VISIBLE : View.INVISIBLE);
        checkTwelve.setVisibility(generateBarcodeContext.layout == BarcodeLayout.TwelvePerPage ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateGenerateLayoutDeliveryControls() {
        // Email delivery shows the editable address and a black title. Download shows the grey
        // read-only copy and greys the title, so only one address field is visible at a time.
        checkDownload.setVisibility(generateBarcodeContext.deliveryMethod == BarcodeDelivery.ClientPDF ? View.VISIBLE : View.INVISIBLE);
        checkEmail.setVisibility(generateBarcodeContext.deliveryMethod == BarcodeDelivery.ServerEmailPDF ? View.VISIBLE : View.INVISIBLE);
        addressTextView.setTextColor(generateBarcodeContext.deliveryMethod == BarcodeDelivery.ServerEmailPDF ? Color.BLACK: Color.GRAY);
        addressEditText.setVisibility(generateBarcodeContext.deliveryMethod == BarcodeDelivery.ServerEmailPDF ? View.VISIBLE : View.GONE);
        addressEditTextReadOnly.setVisibility(generateBarcodeContext.deliveryMethod == BarcodeDelivery.ClientPDF ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Rebuilds the side index for the new orientation, since landscape uses the shortened
        // list.
        updateList();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * All means the filter is off. Some means only the chosen locations or categories count, and
     * an empty choice shows as None.
     */
    public enum BarcodeFilterOption {
        All,
        Some
    };

    private void showPopupFormat(Context context, View parent) {
        // Offers PDF and Word only. Button tags index into formats, and a tag of -1 is treated as
        // cancel and changes nothing.
        final IPhoneStylePopupWindow w = new IPhoneStylePopupWindow(callback, true, true);
        final Format[] formats = { Format.pdf, Format.word };

        IPhoneStylePopupWindow.OnItemClickListener listener = view -> {
            int tag = (Integer)((Button)view).getTag();
            if (tag == -1) {
                return;
            }

            String title = getString(Format.localizedTitle(formats[tag]));
            exportFormat.setText(title);
            // Only the raw value is stored; generation and download turn it back into a Format
            // with withValue.
            exportingFormat = formats[tag].rawValue;
            footerDescription.setText(String.format(getString(R.string.delivery_desc), title, title, title));
        };

        w.addButton(getString(Format.localizedTitle(formats[0])), listener, 0);
        w.addButton(getString(Format.localizedTitle(formats[1])), listener, 1);
        w.addCancelButton(context.getString(R.string.cancel), listener);
        w.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * rawValue is the form that is stored and passed around. jsonValue gives the string resource
     * sent to the server, and localizedTitle gives the one shown to the user; the two differ only
     * for word. withValue maps any unlisted int to Unknown.
     */
    public static enum Format {
        pdf(0),
        word(1),
        html(2),
        Unknown(3);

        public int rawValue;

        Format(int rawValue) {
            this.rawValue = rawValue;
        }

        public static int jsonValue(Format value) {
            // Unknown, and any constant without a case, falls through to the unknown string.
            switch (value) {
                case pdf: return R.string.PDF;
                case word: return R.string.word;
                case html: return R.string.html;
            }
            return R.string.unknown;
        }

        public static int localizedTitle(Format value) {
            switch (value) {
                case pdf: return R.string.PDF;
                case word: return R.string.microsoft_word;
                case html: return R.string.html;
            }
            return R.string.unknown;
        }

        public static Format withValue(int value) {
            switch (value) {
                case 0: return Format.pdf;
                case 1: return Format.word;
                case 2: return Format.html;
                case 3: return Unknown;
            }
            return Unknown;
        }
    }

    /**
     * Takes a snapshot, at construction, of the current store's locations that have at least one
     * item, sorted by name ignoring case. It also carries the model and the outer fragment for
     * whoever holds it.
     */
    public class LocationFilterDelegate {
        public final BarcodeMainFragment fragment = BarcodeMainFragment.this;
        public BarcodeListModel generateContext;
        public ArrayList<Location> locations;

        public LocationFilterDelegate(BarcodeListModel generateContext) {
            this.generateContext = generateContext;

            Store store = StoreManager.currentStore();
            // Copied into a new list first, so filtering and sorting work on this list rather than
            // on the store's own collection.
            locations = new ArrayList<Location>(store.getLocations());

            // The result is cast back to ArrayList, so filteredSetUsingPredicate must return one.
            locations = (ArrayList<Location>)CollectionUtils.filteredSetUsingPredicate(locations, new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    Location location = (Location) object;
                    RealmService.getInstance().findAllAndConvert("location.id", location.getId(), LocationItem.class);
                    return location.getItems().size() > 0;
                }
            });

            Collections.sort(locations, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    Location lhsLocation = (Location)lhs;
                    Location rhsLocation = (Location)rhs;
                    return lhsLocation.getName().compareToIgnoreCase(rhsLocation.getName());
                }
            });
        }

        /**
         * Display name for a location row, or ? for null.
         */
        public String nameWithItem(Location location) {
            if (location != null) {
                return location.getName();
            }
            return "?";
        }
    }

    /**
     * Same as the location delegate but over categories, keeping those with at least one product.
     */
    public class CategoryFilterDelegate  {
        public final BarcodeMainFragment fragment = BarcodeMainFragment.this;
        public BarcodeListModel generateContext;
        public ArrayList<Category> categories;

        public CategoryFilterDelegate(BarcodeListModel generateContext) {
            this.generateContext = generateContext;

            Store store = StoreManager.currentStore();
            categories = new ArrayList<Category>(store.getCategories());

            categories = (ArrayList<Category>)CollectionUtils.filteredSetUsingPredicate(categories, new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    Category category = (Category) object;
                    return category.getProducts().size() > 0;
                }
            });

            Collections.sort(categories, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    Category lhsCategory = (Category)lhs;
                    Category rhsCategory = (Category)rhs;
                    return lhsCategory.getName().compareToIgnoreCase(rhsCategory.getName());
                }
            });
        }

        public String nameWithItem(Category item) {
            if (item != null) {
                return item.getName();
            }
            return "?";
        }
    };

    /**
     * Outcome of one request. The tasks set errorMessage on failure, and onPostExecute reads
     * response only when errorMessage is null.
     */
    public class BarcodeServerResponse {
        public JSONObject response;
        public String errorMessage;
    }

    /**
     * Shows a progress dialog and posts the selected items, with layout, format and delivery
     * options, in the background. Back on the UI thread it reports an error, starts the download,
     * or confirms the email.
     */
    public class BarcodeGenerateTask extends AsyncTask<Void, Void, BarcodeServerResponse> {
        public final BarcodeMainFragment fragment = BarcodeMainFragment.this;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog text names the format currently shown in the export row.
            ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "",
                                                      String.format(getString(R.string.generating_), exportFormat.getRowText().getText().toString()));
        }

        @Override
        public BarcodeServerResponse doInBackground(Void ... params) {
            // The thread's Realm instance is registered before any Realm query and removed in
            // finally, so it is released even if a query throws.
            long threadId = ThreadHelper.getCurrentThreadId();
            try {
                RealmManager.currentInstance().addInstance(threadId);
                final SubventoryServiceClient serviceClient = SubventoryServiceClient.newWithContext();
                final List<Object> selectedItems = new ArrayList<Object>();
                final BarcodeServerResponse serverResponse = new BarcodeServerResponse();

                // Each selected item becomes a map with name, code and imageName. Name and
                // imageName come from the Product looked up by barcodeItem.index, while code comes
                // from the item itself.
                for (BarcodeItem barcodeItem : generateBarcodeContext.selectedProductItems()) {
                    final Map<Object, Object> item = new HashMap<Object, Object>();
                    final Product product = RealmService.getInstance().find("id", barcodeItem.index, Product.class);
                    item.put("name", product.getName());

                    String code = barcodeItem.code;
                    if (code == null) {
                        /*
                         * No code. Try to find a custom barcode for product
                         */
                        code = barcodeItem.findCustomBarcodeWithProduct(barcodeItem.product);
                        // The found code is stored on the item, so later generations reuse it
                        // without another lookup.
                        barcodeItem.code = code;
                    }
                    item.put("code", code);
                    item.put("imageName", product.getImageName());

                    selectedItems.add(item);
                }

                // Eight per page is sent as spaces and twelve per page as no-spaces.
                String layoutOption = generateBarcodeContext.layout == BarcodeLayout.EightPerPage ? "spaces" : "no-spaces";
                // A download sends an empty address and downloadPdf true; email delivery sends the
                // model's address and false.
                String address = generateBarcodeContext.deliveryMethod == BarcodeDelivery.ClientPDF ? "" : generateBarcodeContext.searchText;
                Boolean downloadPdf = generateBarcodeContext.deliveryMethod == BarcodeDelivery.ClientPDF ? true : false;
                Store store = StoreManager.currentStore();
                Format format = Format.withValue(exportingFormat);
                // The server gets the jsonValue string, so Word is sent as the word resource
                // rather than the longer display title.
                String formatString = getString(Format.jsonValue(format));

                // The same serverResponse object is handed to BarcodeQueryCallback and then
                // returned to onPostExecute.
                serviceClient.generateBarcodesPDFWithStoreNumber(callback.getApplicationContext(), store.getNumber(), layoutOption, formatString, selectedItems, address, downloadPdf, new BarcodeQueryCallback(this, serverResponse));

                return serverResponse;
            }
            finally {
                RealmManager.currentInstance().removeInstance(threadId);
            }
        }

        /**
         * Shows the network error title with the reason appended. It is used for transport errors
         * and for an empty fileURL.
         */
        public void showError(String errorMessage) {
            UIAlertView.showAlertWithTitle(callback,
                    getString(R.string.network_server_error),
                    getString(R.string.the_request_could_not_be_completed_reason_) + errorMessage);
        }

        @Override
        public void onPostExecute(final BarcodeServerResponse serverResponse) {
            // Checks the outcome in this order: fragment detached, transport error, a server
            // responseCode other than 0, then the delivery method.
            super.onPostExecute(serverResponse);

            // The dialog is hidden before the detach check so it is closed even when the fragment
            // has gone.
            ProgressDialogManager.getInstance().hide();

            if (callback == null) {
                return;
            }

            if (serverResponse.errorMessage != null) {
                showError(serverResponse.errorMessage);
                return;
            }

            JSONObject json = serverResponse.response;
            // optString returns an empty string when the code is missing; that is not 0, so it
            // counts as failure, and the second read then gives the unknown text instead. Example:
            // responseCode 7 with a message shows the message followed by the code_ text and 7.
            String rc = json.optString("responseCode");
            if (!rc.equals("0")) {
                rc = json.optString("responseCode", getString(R.string.unknown));
                String errorMessage = json.optString("responseMessage", getString(R.string.unknown));
                errorMessage += getString(R.string.code_) + rc;
                UIAlertView.showAlertWithTitle(callback,
                        getString(R.string.barcode_pdf_generation_failed),
                        getString(R.string.the_server_was_unable_to_generate_and_deliver_the_barcode_pdf_reason_) + errorMessage);
                return;
            }

            // For a download, a non-empty fileURL starts the download task, and an empty one is
            // reported as an error.
            if (generateBarcodeContext.deliveryMethod == BarcodeDelivery.ClientPDF) {
                String fileURL = json.optString("fileURL");
                if (!fileURL.equals("")) {
                    new BarcodeReportDownloadTask(fileURL).execute();
                }
                else {
                    String title = getString(R.string.server_generated_an_empty_barcode_file_);
                    showError(title);
                }
                return;
            }

            // Email delivery only needs a confirmation naming the format and the address; its OK
            // button runs BackPressHandler.
            UIAlertView.showAlertWithTitle(callback,
                    String.format(getString(R.string.barcode__generated), exportFormat.getRowText().getText().toString()),
                    String.format(getString(R.string.the_barcodes__was_generated_and_sent_to_the_email_address_), exportFormat.getRowText().getText().toString()) + generateBarcodeContext.searchText,
                    null,
                    getString(R.string.ok),
                    new BackPressHandler(this));
        }
    }

    /**
     * Fetches the file at url into the external cache after deleting this store's earlier barcode
     * reports. It then shows a PDF on the viewer page, or passes any other format to
     * ReportSharing.
     */
    public class BarcodeReportDownloadTask extends AsyncTask<Void, Void, BarcodeServerResponse> {
        public String url;
        /**
         * The current store's id. It is captured on the UI thread in onPreExecute and used in the
         * background to find the store for cache cleanup.
         */
        public int storeId;

        public BarcodeReportDownloadTask(String url) {
            this.url = url;
        }

        /**
         * Clear the cache for the barcodereport pdf's that were previously downloaded
         */
        public void clearExternalCache() {
            // With no external cache, or with a missing directory, there is nothing to clear.
            final File dir = callback.getExternalCacheDir();

            if (dir == null) {
                return;
            }

            try {
                if (!dir.exists()) {
                    return;
                }

                final Store store = StoreManager.storeById(storeId);
                final File[] files = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name)
                    {
                        // Matches names that, once lowercased, start with barcodereport_ plus the
                        // store number and end in .pdf. With store number 42,
                        // BarcodeReport_42_a.PDF is removed but other stores' reports stay.
                        return name.toLowerCase(Locale.US).startsWith("barcodereport_" + store.getNumber())
                               && name.toLowerCase(Locale.US).endsWith(".pdf");
                    }
                });

                // listFiles returns null on an I/O error. A failed delete is ignored and any
                // exception is only logged, so cleanup does not stop the download.
                if (files == null) {
                    return;
                }

                for (final File file : files) {
                    file.delete();
                }
            }
            catch (Exception ex) {
                ZYLog.log("Error while clearing external dir. Cause: %s", ex.getLocalizedMessage());
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Captured here, on the UI thread, before the background work starts.
            storeId = StoreManager.currentStore().getId();

            ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "",
                    String.format(getString(R.string.downloading_), exportFormat.getRowText().getText().toString()));
        }

        @Override
        public BarcodeServerResponse doInBackground(Void... params) {
            long threadId = ThreadHelper.getCurrentThreadId();
            try {
                RealmManager.currentInstance().addInstance(threadId);

                // This store's old reports are deleted before the new file is downloaded.
                clearExternalCache();

                // The local name is guessed from the URL and its extension, and the file goes into
                // the external cache that clearExternalCache empties.
                localPdfFile = new File(callback.getExternalCacheDir(), URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url)));
                final BarcodeServerResponse serverResponse = new BarcodeServerResponse();

                URLConnection connection = null;
                HttpURLConnection httpConnection = null;
                InputStream input = null;
                FileOutputStream output = null;

                try {
                    connection = new URL(url).openConnection();

                    // The cast requires an http or https URL.
                    httpConnection = (HttpURLConnection)connection;
                    httpConnection.setRequestMethod("GET");
                    httpConnection.connect();

                    final int responseCode = httpConnection.getResponseCode();
                    // Any status other than 200 returns early with the code in the message; the
                    // finally blocks still close the connection and release the Realm instance.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        serverResponse.errorMessage = getString(R.string.server_returned_error_code_) + responseCode;
                        return serverResponse;
                    }

                    input = httpConnection.getInputStream();
                    output = new FileOutputStream(localPdfFile);
                    // Copies in 1 KB chunks until read signals the end of the stream.
                    final byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) > 0) {
                        output.write(data, 0, count);
                    }
                } catch (final Exception ex) {
                    // On any failure the partial file is closed and deleted so a broken file is
                    // not shown, and the exception's message becomes the error.
                    if (output != null) {
                        try {
                            output.close();
                        } catch (final IOException ignored) {
                        }
                    }
                    if (localPdfFile.exists()) {
                        localPdfFile.delete();
                    }
                    serverResponse.errorMessage = ex.getLocalizedMessage();
                } finally {
                    // The streams and the connection are closed on every path, and errors while
                    // closing are ignored.
                    if (output != null) {
                        try {
                            output.close();
                        } catch (final IOException ignored) {
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (final IOException ignored) {
                        }
                    }
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }

                return serverResponse;
            }
            finally {
                RealmManager.currentInstance().removeInstance(threadId);
            }
        }

        @Override
        public void onPostExecute(BarcodeServerResponse serverResponse) {
            // On success a PDF opens on the in-app viewer page, and any other format goes to
            // ReportSharing with a view action and the application context. On failure the error
            // message is shown.
            super.onPostExecute(serverResponse);

            ProgressDialogManager.getInstance().hide();

            if (callback == null) {
                return;
            }

            if (serverResponse.errorMessage == null) {
                // Compares the stored raw value, so the format chosen before generation decides
                // how the file is opened.
                if (exportingFormat == Format.pdf.rawValue) {
                    currentView = IncludeViews.PdfView;
                    setCurrentView();
                } else {
                    ReportSharing.share(appContext, Intent.ACTION_VIEW, localPdfFile.getPath(), getString(R.string.barcode));
                }
            }
            else {
                UIAlertView.showAlertWithTitle(callback,
                        getString(R.string.network_server_error),
                        getString(R.string.the_request_could_not_be_completed_reason_)
                        + serverResponse.errorMessage);
            }
        }
    }
}
