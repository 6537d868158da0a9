/*
 * Shows the complaints that have the status held by the hosting QNetComplaintListActivity, and
 * lets the user filter them with a search field. onCreateView asks QNetClient for the list, and
 * setUpList flattens the reply into the adapter and then wires up the search controls. Tapping a
 * row fetches that case's details. A saved complaint becomes a field map, its attachment images
 * are downloaded one after another into the app's external files directory, and then
 * QNetBasicActivity is started with the map and the files. Any other status stores the details on
 * the activity and switches to the overview fragment. State is shared through the activity's
 * complaintStatus, complaintList, caseId, complaintDetailsModel and addMessageModel fields.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.qnet.adapters.QNetComplaintAdapter;
import com.bridabex.inventoryapp.qnet.model.AddMessageAndAttachmentModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintListItem;
import com.bridabex.inventoryapp.qnet.model.Image;
import com.bridabex.inventoryapp.qnet.model.complaintListEntity;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Must be hosted by a QNetComplaintListActivity, because onCreate casts the context to that type.
 * Its search and click handlers only work once a list response has reached setUpList.
 */
public class QNetComplaintListFragment extends BaseFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    public LinearLayout linearSearch,searchView;
    public ImageView clearEditText;
    public EditText inputSearch;
    public TextView cancelBtn,inventoryTitle;
    /**
     * Flat list of every complaint item across all returned entities, in reply order. The adapter
     * falls back to it whenever the search text is empty or search mode is left.
     */
    public List<Object> tmp = new ArrayList<Object>();
    /**
     * The same items as tmp, typed as ComplaintListItem so that filterItemsWithSearchText can read
     * their fields without casting.
     */
    public List<ComplaintListItem> listComplaintsOnly = new ArrayList<>();
    public int waitTime = 1500;
    /**
     * While false, typing in inputSearch does not filter. This lets the cancel path clear the text
     * without triggering a search.
     */
    public boolean isSearchMode = false;
    public QNetComplaintListActivity mainActivity;
    public RadioGroup disableEnableSegmentedControlView;
    public List<Inventory> inventories;
    public InventoryType inventoryType;
    public InventoryTypeFeatures features;
    public List<DistCenter> distCenters;
    public ArrayList<File> downloadedImages;
    public QNetComplaintListActivity qnetComplaintActivity;
    public FragmentActivity callback;
    /**
     * Taken from the activity in onCreate, so any case id or attachment reset made here is seen by
     * the activity and later screens.
     */
    public AddMessageAndAttachmentModel model;
    public LinearLayout parentView;
    public View v;

    public Parcelable state;
    public boolean oldInventories = false;
    public boolean showAllItems;

    public View customProductLayout;
    public EditText customProductNameEditText;
    public Button unknownProductButton;
    public List<Product> productsArray = new ArrayList<>();
    public Character suffix = null;
    public String spc = null;
    public String prodName = null;
    public TextWatcher textWatcher;

    public int storeId;
    public RecyclerView complaintsList;
    public QNetComplaintAdapter complaintExpandAdapter;
    /**
     * Field map for a saved complaint, filled in fillComplaintDetails and handed to
     * QNetBasicActivity as PASSED_MODEL_MAP.
     */
    public HashMap<String, Object> complaintModelMap;
    public ComplaintDetailsModel modelDetails;
    /**
     * Index of the next attachment to download; it also forms the saved file name. It goes back to
     * zero when the chain ends or fails.
     */
    public int pictureCounter = 0;
    /**
     * Number of image URLs collected for the current saved complaint. The download chain ends when
     * pictureCounter reaches it.
     */
    public int imgNmbr;
    public List<String> selectedImages = new ArrayList<>();

    public Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (FragmentActivity) activity;
        if (callback instanceof OnProductSelectedListener)
            productSelectedListener = (OnProductSelectedListener) callback;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        qnetComplaintActivity = (QNetComplaintListActivity) getContext();
        this.model = qnetComplaintActivity.addMessageModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_qnet_complaint_list, container, false);

        linearSearch = v.findViewById(com.bridabex.GoVentory.R.id.initialSearchId);
        searchView = v.findViewById(com.bridabex.GoVentory.R.id.searchView);
        inputSearch = v.findViewById(com.bridabex.GoVentory.R.id.inputSearch);
        cancelBtn = v.findViewById(com.bridabex.GoVentory.R.id.cancelSearch);
        clearEditText = v.findViewById(com.bridabex.GoVentory.R.id.clearEditText);
        customProductLayout = v.findViewById(R.id.customProductLayout);

        customProductNameEditText = v.findViewById(R.id.customProductNameEditText);
        unknownProductButton = v.findViewById(R.id.unknownProductButton);

        complaintsList = v.findViewById(R.id.complaintsList);
        
        // Runs after inputSearch is found, because dismissKeyboard uses that field's window token.
        dismissKeyboard();

        // Starts in non-search mode: only the tappable search bar shows, and the search field and
        // cancel button stay hidden until search is entered.
        linearSearch.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);

        parentView = v.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(getContext(), parentView);

        // Only a MainActivity host has a sliding menu. The getActivity check inside the callback
        // stops dismissKeyboard from running while the fragment is detached.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getSlidingMenu().setOnOpenListener(new SlidingMenu.OnOpenListener() {
                @Override
                public void onOpen() {
                    if (getActivity() != null) {
                        dismissKeyboard();
                    }
                }
            });
        }

        // With no network the list is never requested. setUpList then never runs, so the adapter
        // and the search click listeners stay unset.
        if (!qnetComplaintActivity.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        } else {
            fillComplaintList(qnetComplaintActivity.complaintStatus);
        }

        return v;

    }

    @Override
    public void initActionBar(Context context, LinearLayout parent) {
        super.initActionBar(context, parent);

        actionBar.hideRightButton();
        actionBar.showLeftButton();
        actionBar.setLeftButton(context.getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.dismissKeyboard(getContext(), getView());
                qnetComplaintActivity.onBackPressed();
            }
        });
    }

    /**
     * Removes the action bar and rebuilds it so it is laid out again after the search views change
     * visibility. It then resets the adapter to the full list. This needs complaintExpandAdapter,
     * which only exists after setUpList.
     */
    private void updateViewsOnSearch() {

        parentView.removeView(actionBar);
        linearSearch.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        searchView.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);

        initActionBar(getContext(), parentView);

        complaintExpandAdapter.setObjects(tmp);
        complaintExpandAdapter.notifyDataSetChanged();


    }

    /**
     * Picks the loading message from the status code; any code other than "1", "2" or "3" keeps
     * the open-list message. It then requests the list with 0 as the second argument.
     */
    private void fillComplaintList(String complaintStatus) {

        int msg = R.string.loading_open_list_of_complaint;

        // status "1" = open, "2" = closed, "3" = saved
        switch (complaintStatus) {
            case "1": {
                msg = R.string.loading_open_list_of_complaint;
                break;
            }
            case "2": {
                msg = R.string.loading_closed_list_of_complaint;
                break;
            }
            case "3": {
                msg = R.string.loading_saved_list_of_complaint;
                break;
            }
        }

        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getActivity().getString(msg));

        QNetClient client = new QNetClient(qnetComplaintActivity);
        client.getComplaintList(complaintStatus, 0, new retrofit2.Callback<List<complaintListEntity>>() {
            @Override
            public void onFailure(retrofit2.Call<List<complaintListEntity>> call, Throwable t) {
                ProgressDialogManager.getInstance().hide();

                Toast.makeText(qnetComplaintActivity, R.string.failed_to_load_complaint_list, Toast.LENGTH_LONG).show();
                ZYLog.log("Error occured when retrieving the ComplaintListModel ! Stack: " + t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.Call<List<complaintListEntity>> call, Response<List<complaintListEntity>> response) {
                // Only HTTP 200 counts as success. Any other code, including other 2xx codes, is
                // treated as a failure and only hides the dialog and shows a toast.
                if (response.code() == 200) {
                    ZYLog.log("Success retrieving the ComplaintListModel");

                    // The body is stored on the activity before setUpList runs, because setUpList
                    // reads the list from there rather than from the response.
                    qnetComplaintActivity.complaintList = response.body();

                    QNetComplaintListFragment.this.setUpList();
                    ProgressDialogManager.getInstance().hide();
                } else {
                    ProgressDialogManager.getInstance().hide();

                    Toast.makeText(qnetComplaintActivity, R.string.failed_to_load_complaint_list, Toast.LENGTH_LONG).show();
                    ZYLog.log("Could not retrieve the ComplaintListModel ! responseCode: " + response.code());
                }
            }
        });
    }

    /**
     * Rebuilds tmp and listComplaintsOnly as new lists on every call, then creates a new adapter
     * over tmp. Each entity's Items must be non-null, and every element is cast to
     * ComplaintListItem.
     */
    private void setUpList() {
        showAllItems = true;

        tmp = new ArrayList<Object>();
        listComplaintsOnly = new ArrayList<>();

        if (qnetComplaintActivity.complaintList != null) {
            for (int i = 0; i < qnetComplaintActivity.complaintList.size(); i++) {
                complaintListEntity entity = qnetComplaintActivity.complaintList.get(i);
                for (int j = 0; j < entity.Items.size(); j++) {
                    tmp.add(entity.Items.get(j));
                    listComplaintsOnly.add((ComplaintListItem) entity.Items.get(j));
                }
            }
        }

        // A tap clears the shared model's attachments and writes the case id to both the model and
        // the activity before the details request starts. Long presses do nothing.
        QNetComplaintAdapter.AdapterOnclickListener listener = new QNetComplaintAdapter.AdapterOnclickListener() {
            @Override
            public void itemClickedAtPostion(int postion, int caseId, int CaseStatusInt) {

                Utilities.dismissKeyboard(callback,inputSearch);

                model.emptyAttachments();
                model.setCaseId(caseId);
                qnetComplaintActivity.caseId = caseId;
                fillComplaintDetails(caseId);
            }

            @Override
            public void itemLongClickedAtPostion(int postion, int caseId, int CaseStatusInt) {

            }
        };

        // The adapter is given the status so it can render rows for that list, and it always uses
        // the IPC region.
        complaintExpandAdapter = new QNetComplaintAdapter(tmp, getActivity(), qnetComplaintActivity.complaintStatus, QNetBasicActivity.regions.IPC, listener);
        complaintsList.setLayoutManager(new LinearLayoutManager(getContext()));
        complaintsList.setAdapter(complaintExpandAdapter);

        // The search controls only get their click handling here, after a successful list load,
        // because their handlers use complaintExpandAdapter.
        clearEditText.setOnClickListener(this);
        linearSearch.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, but only in search mode. The setText("") calls made
                // while leaving search therefore do not filter.
                if (isSearchMode)
                    filterItemsWithSearchText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        inputSearch.addTextChangedListener(textWatcher);
        // Returning false leaves the editor action to its default handling after the keyboard is
        // hidden.
        inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                dismissKeyboard();
                return false;
            }
        });
    }

    /**
     * Keeps the progress dialog up through the whole saved-complaint path, including the image
     * downloads, which hide it themselves. Only the overview path and the failure paths hide it
     * inside this callback.
     */
    private void fillComplaintDetails(int caseID) {

        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getActivity().getString(R.string.loading_complaint_details));

        QNetClient client = new QNetClient(qnetComplaintActivity);
        client.getComplaintDetails(caseID, new retrofit2.Callback<ComplaintDetailsModel>() {
            @Override
            public void onFailure(retrofit2.Call<ComplaintDetailsModel> call, Throwable t) {
                ProgressDialogManager.getInstance().hide();

                showQnetDialog(getString(R.string.failed_to_load_complaint_details));
                ZYLog.log("Error occured when retrieving the ComplaintDetailsModel ! Stack: " + t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.Call<ComplaintDetailsModel> call, Response<ComplaintDetailsModel> response) {
                if (response.code() == 200) {

                    // Status "3" (saved, per fillComplaintList) opens the editable form in
                    // QNetBasicActivity. Every other status shows the read-only overview.
                    if (qnetComplaintActivity.complaintStatus.equals("3")) {

                        modelDetails = response.body();
                        complaintModelMap = new HashMap<String, Object>();
                        downloadedImages = new ArrayList<File>();

                        // CaseId is only put in the map when it is non-zero, so a zero id leaves
                        // the key out entirely.
                        if (modelDetails.getComplaintInformation().getCaseId() != 0) {
                            complaintModelMap.put("CaseId", modelDetails.getComplaintInformation().getCaseId());
                        }
                        complaintModelMap.put("complaintnotes", modelDetails.getComplaintInformation().getComplaintNotes());
                        complaintModelMap.put("distributioncenter", modelDetails.getProductInformation().getDistributionCenter());
                        complaintModelMap.put("alternatecontactname", modelDetails.getOriginationInformation().getAlternateContactName());
                        complaintModelMap.put("alternatecontactemail", modelDetails.getOriginationInformation().getAlternateContactEmail());
                        complaintModelMap.put("alternatecontactphone", modelDetails.getOriginationInformation().getAlternateContactPhone());
                        complaintModelMap.put("primarycontactemail", modelDetails.getOriginationInformation().getPrimaryContactEmail());
                        complaintModelMap.put("primarycontactname", modelDetails.getOriginationInformation().getPrimaryContactName());
                        complaintModelMap.put("primarycontactphone", modelDetails.getOriginationInformation().getPrimaryContactPhone());

                        // Units of measure are copied only when the value is 52 or 53; any other
                        // value leaves the key out.
                        int unitOfMeasure = modelDetails.getProductInformation().getUnitsOfMeasure();
                        if (unitOfMeasure == 52 || unitOfMeasure ==53){
                            complaintModelMap.put("unitsofmeasure", unitOfMeasure);
                        }
                        // A zero count of affected units leaves numaffectedunits out of the map.
                        double unitsAffected = modelDetails.getProductInformation().getNumAffectedUnits();
                        if (unitsAffected != 0) {
                            complaintModelMap.put("numaffectedunits", unitsAffected);
                        }
                        complaintModelMap.put("suffix", modelDetails.getProductInformation().getSuffix());
                        complaintModelMap.put("spc", modelDetails.getProductInformation().getSPC());
                        complaintModelMap.put("productname", modelDetails.getProductInformation().getProductName());
                        // header2 receives the product name as well, so the form has a header
                        // value under its own key.
                        complaintModelMap.put("header2", modelDetails.getProductInformation().getProductName());

                        // Matches the complaint's distribution center name, ignoring case, against
                        // the current store's distribution centers. Each match overwrites
                        // distributorcode, so the last matching center wins, and no match leaves
                        // the key out. StoreManager.currentStore must return a store here.
                        if (!TextUtils.isEmpty(modelDetails.getProductInformation().getDistributionCenter())) {
                            String distCenterName = modelDetails.getProductInformation().getDistributionCenter();
                            complaintModelMap.put("distributioncenter", distCenterName);
                            Store store = StoreManager.currentStore();
                            final List<DistCenter> rawDistCenters = DistCenterManager.distCentersWithStoreDistCenters(store.getDistCenters());
                            distCenters = rawDistCenters;
                            for (DistCenter distCenter: distCenters){
                                if (distCenterName.equalsIgnoreCase(distCenter.getName())){
                                    complaintModelMap.put("distributorcode", distCenter.getKey());
                                }
                            }

                        }

                        // getAttachmentsList must return non-null for this line; an empty or null
                        // image list takes the no-download branch.
                        List<Image> images = modelDetails.getAttachmentsList().getImages();


                        // Collects every public URL and starts the download chain at index
                        // pictureCounter. For example, with 3 images, tasks run for indexes 0, 1
                        // and 2 in turn, and the form opens after the third save.
                        if (images != null && images.size() > 0) {
                            for (Image photoUrl : images) {
                                selectedImages.add(photoUrl.getPublicUrl());
                            }

                            imgNmbr = selectedImages.size();
                            new DownloadImageTask().execute(new String[]{selectedImages.get(pictureCounter)});

                        } else {
                            // With no images, the form opens at once without a PASSED_ATTACHEMENTS
                            // extra.
                            Log.d("no images to download", "no images to download");
                            ProgressDialogManager.getInstance().hide();

                            mainActivity = (QNetComplaintListActivity) getActivity();
                            // Marks the list activity for a refresh, since the user is leaving it
                            // to edit the saved complaint.
                            mainActivity.setShouldRefresh(true);
                            Intent intent = new Intent(getActivity(), QNetBasicActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("SAVED_COMPLAINT", true);
                            bundle.putBoolean("OVERRIDE_STORE_INFO", false);
                            bundle.putSerializable("PASSED_MODEL_MAP", complaintModelMap);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }


                    } else {
                        ProgressDialogManager.getInstance().hide();


                        ZYLog.log("Success retrieving the ComplaintDetailsModel");

                        // The overview fragment reads the details from the activity, so they must
                        // be stored before loadFragment runs.
                        qnetComplaintActivity.complaintDetailsModel = response.body();

                        qnetComplaintActivity.loadFragment(QNetComplaintListActivity.FragmentName.ComplaintOverview);
                    }
                } else {
                    ProgressDialogManager.getInstance().hide();

                    showQnetDialog(getString(R.string.failed_to_load_complaint_details));
                    ZYLog.log("Could not retrieve the ComplaintDetailsModel ! responseCode: " + response.code());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Routes taps by view id. Only the three search controls registered in setUpList reach
        // this method.
        switch (v.getId()) {
            case com.bridabex.GoVentory.R.id.cancelSearch: {
                onCancelButtonClicked();
                break;
            }
            case com.bridabex.GoVentory.R.id.clearEditText:
                clearSearchEditText();
                break;
            // Entering search focuses and empties the field, shows the keyboard, and turns on
            // search mode. Filtering with null shows the full list, and updateViewsOnSearch then
            // switches the visible views.
            case com.bridabex.GoVentory.R.id.initialSearchId:
                inputSearch.requestFocus();
                inputSearch.setText("");
                Utilities.showKeyboard(callback, inputSearch);
                isSearchMode = true;
                filterItemsWithSearchText(null);
                updateViewsOnSearch();
                break;
        }

    }

    /**
     * Emptying the text in search mode also triggers filtering through the watcher. The explicit
     * adapter reset covers the case where search mode is off.
     */
    private void clearSearchEditText() {
        inputSearch.setText("");
        clearEditText.setVisibility(View.GONE);
        complaintExpandAdapter.setObjects(tmp);
        complaintExpandAdapter.notifyDataSetChanged();
    }

    private void onCancelButtonClicked() {

        // Search mode is turned off first, so the setText("") at the end does not re-run the
        // filter.
        isSearchMode = false;
        Utilities.dismissKeyboard(callback, inputSearch);

        complaintExpandAdapter.notifyDataSetChanged();

        updateViewsOnSearch();
        inputSearch.setText("");
    }

    private void dismissKeyboard() {
        // Needs an attached activity, because getActivity is dereferenced directly.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
    }

    public OnProductSelectedListener productSelectedListener;
    public List<Object> filteredListItems = new ArrayList<>();

    /**
     * Null or empty text restores the full list and hides the clear button. Otherwise it keeps
     * each item whose product name, complaint type name or current status contains the text,
     * ignoring case, or whose case id digits contain it. The first match adds the item once, so
     * nothing is duplicated, and the order of listComplaintsOnly is kept. For example, "12"
     * matches case id 4123.
     */
    private void filterItemsWithSearchText(String text) {

        if (TextUtils.isEmpty(text)) {
            clearEditText.setVisibility(View.GONE);
            complaintExpandAdapter.setObjects(tmp);
            complaintExpandAdapter.notifyDataSetChanged();
        } else {
            clearEditText.setVisibility(View.VISIBLE);
            filteredListItems = new ArrayList<>();

            // showAllItems is set true in setUpList. If it were false, every non-empty search
            // would show an empty list.
            if (showAllItems) {
                for (ComplaintListItem item : listComplaintsOnly) {
                    if (!TextUtils.isEmpty(item.getProductName()) && item.getProductName().toLowerCase().contains(text.toLowerCase())) {
                        filteredListItems.add(item);
                    }
                    else if (!TextUtils.isEmpty(item.getComplaintTypeName()) && item.getComplaintTypeName().toLowerCase().contains(text.toLowerCase())){
                        filteredListItems.add(item);
                    }
                    else if (!TextUtils.isEmpty(item.getCurrentStatus()) && item.getCurrentStatus().toLowerCase().contains(text.toLowerCase())){
                        filteredListItems.add(item);
                    }
                    else if (!TextUtils.isEmpty(String.valueOf(item.getCaseId())) && String.valueOf(item.getCaseId()).contains(text.toLowerCase())){
                        filteredListItems.add(item);
                    }
                    else {
                        // An item with no product name is compared against the localized "service"
                        // label, so such items can be found by typing that word.
                        String temp;
                        if (TextUtils.isEmpty(item.getProductName()))
                            temp = getString(R.string.service);
                        else {
                            temp = item.getProductName();
                        }
                        if (!TextUtils.isEmpty(String.valueOf(temp)) && String.valueOf(temp).toLowerCase().contains(text.toLowerCase())){
                            filteredListItems.add(item);
                        }
                    }
                }
            }

            // The adapter is emptied and notified before the filtered list is set and notified
            // again.
            complaintExpandAdapter.setObjects(null);
            complaintExpandAdapter.notifyDataSetChanged();
            complaintExpandAdapter.setObjects(filteredListItems);
            complaintExpandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }


    /**
     * The host activity may implement this interface, and onAttach picks it up. The callback
     * receives the checked state, the selection type and the product object.
     */
    public interface OnProductSelectedListener {
        void onProductSelected(boolean checked, SIEntityManager.SIProductSelectionType productType, Object product);
    }

    /**
     * The list is the first screen of the activity, so back leaves it through the NotSet screen.
     */
    public void backPressed() {
        qnetComplaintActivity.loadFragment(QNetComplaintListActivity.FragmentName.NotSet);
    }

    /**
     * The arguments bundle is empty; the fragment reads everything it needs from the host activity
     * instead.
     */
    public static QNetComplaintListFragment newInstance() {
        QNetComplaintListFragment fragment = new QNetComplaintListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }    //Downloads Images Class

    /**
     * A raw AsyncTask that downloads one image URL per run. Each finished run starts the next one,
     * so the downloads are sequential and are indexed by the fragment's pictureCounter.
     */
    public class DownloadImageTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {

            // The caller passes a String[] to the erased varargs execute, so params is that same
            // array and the cast holds.
            String url = (String) ((String[]) params)[0];

            Log.d("downloading", "image nmbr" + pictureCounter);

            Bitmap mIcon11 = null;
            // Any network or decode exception is only logged, and null is returned as the result.
            try {
                InputStream in = new java.net.URL(url).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                ZYLog.log("DownloadImage Error: %s", e.getLocalizedMessage());
            }
            return mIcon11;
        }

        @Override
        public void onPostExecute(Object resultBitmap) {

            Bitmap icon = (Bitmap) resultBitmap;

            // Files are named attachment_ followed by the index and .jpg. An existing file with
            // that name is deleted first, so an earlier complaint's attachment at the same index
            // is replaced.
            File file = new File(qnetComplaintActivity.getExternalFilesDir(null), "attachment_" + pictureCounter + ".jpg");

            if (file.exists()) {
                file.delete();
                file = new File(qnetComplaintActivity.getExternalFilesDir(null), "attachment_" + pictureCounter + ".jpg");

            }

            // The chain only moves on when Utilities.saveImage reports success for the decoded
            // bitmap.
            if (Utilities.saveImage(icon, file)) {

                pictureCounter++;
                downloadedImages.add(file);

                // After the last image, with details present, the dialog is hidden and the counter
                // and URL list are reset for the next complaint. The form then opens with both the
                // map and the file list. Before the last image, the next index is downloaded
                // instead.
                if (pictureCounter == imgNmbr && modelDetails != null) {
                    Log.d("image download done", "image download done");
                    ProgressDialogManager.getInstance().hide();
                    pictureCounter = 0;
                    selectedImages.clear();
                    mainActivity = (QNetComplaintListActivity) getActivity();
                    // If the fragment has been detached by now, the chain stops here; the dialog
                    // is already hidden.
                    if (mainActivity == null) {
                        return;
                    }
                    mainActivity.setShouldRefresh(true);

                    Intent intent = new Intent(getActivity(), QNetBasicActivity.class);

                    Bundle bundle = new Bundle();

                    bundle.putBoolean("SAVED_COMPLAINT", true);
                    bundle.putBoolean("OVERRIDE_STORE_INFO", false);
                    bundle.putSerializable("PASSED_MODEL_MAP", complaintModelMap);
                    bundle.putSerializable("PASSED_ATTACHEMENTS", downloadedImages);


                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    //continue downloads

                    new DownloadImageTask().execute(new String[]{selectedImages.get(pictureCounter)});
                }

            } else {
                // A failed save ends the chain: it resets the counter and URLs, hides the dialog
                // and shows a toast. Files already saved stay in downloadedImages, and no activity
                // is started.
                pictureCounter = 0;
                selectedImages.clear();
                ProgressDialogManager.getInstance().hide();

                Toast.makeText(qnetComplaintActivity, R.string.failed_to_load_complaint_details, Toast.LENGTH_LONG).show();
                ZYLog.log("Could not retrieve the ComplaintDetailsModel !");

            }
        }
    }

}
