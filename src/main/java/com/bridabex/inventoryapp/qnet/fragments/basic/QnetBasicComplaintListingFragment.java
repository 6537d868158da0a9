/*
 * Shows complaints fetched over the network, narrows them by status and type popups or by
 * free-text search, and opens a complaint's details when a row is tapped. onCreateView wires the
 * views, seeds both filters from the first entry of the activity's configuration lists and calls
 * fillComplaintList. That request's ComplaintListCallback stores the result on the activity and
 * calls setUpList, which rebuilds the flattened lists tmp and listComplaintsOnly and a new
 * adapter. Search only swaps the adapter's objects, driven by isSearchMode. A row tap runs
 * fillComplaintDetails, which either opens an overview screen or builds a prefilled field map,
 * downloads attachments one at a time and relaunches the basic activity.
 */
package com.bridabex.inventoryapp.qnet.fragments.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.qnet.adapters.QNetComplaintAdapter;
import com.bridabex.inventoryapp.qnet.model.AddMessageAndAttachmentModel;
import com.bridabex.inventoryapp.qnet.model.BasicQNetDataItem;
import com.bridabex.inventoryapp.qnet.model.BasicQNetDataStringItem;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintListItem;
import com.bridabex.inventoryapp.qnet.model.Image;
import com.bridabex.inventoryapp.qnet.model.basic.Page;
import com.bridabex.inventoryapp.qnet.model.complaintListEntity;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QnetBasicComplaintListingFragment extends BaseFragment {
    /**
     * Argument key for the header title; newInstance stores no value under it.
     */
    private static final String TITTLE1 = "title1";
    public View v;
    public Page currentPageModel;
    public RecyclerView recyclerView;
    public LinearLayout searchContainer;
    public TextView headerTitle;
    public Button statusFilterButton;
    public Button newComplaintButton;
    public Button complaintsFilterButton;
    public QNetComplaintAdapter complaintExpandAdapter;
    public AddMessageAndAttachmentModel model;
    /**
     * Host activity captured in onAttach and used as the context for showing and dismissing the
     * keyboard.
     */
    public FragmentActivity callback;
    public NestedScrollView containerScrollView;
    public LinearLayout linearSearch;
    public LinearLayout searchView;
    public EditText inputSearch;
    public TextView searchTextView;
    public TextView cancelBtn;
    /**
     * setUpList sets this to true; filterItemsWithSearchText scans items only while it is true.
     */
    public boolean showAllItems = true;
    /**
     * True from tapping the collapsed search bar until cancel is pressed; text changes refilter
     * only in this mode.
     */
    public boolean isSearchMode = false;
    public ImageView clearEditText;
    public TextWatcher textWatcher;
    /**
     * Full flattened list shown whenever no search text applies; setUpList rebuilds it after each
     * fetch.
     */
    public List<Object> tmp = new ArrayList<>();
    /**
     * Current filter keys sent with every list request. The status key is the string form of the
     * selected item's integer key, and stays null if no status filters are configured.
     */
    public String selectedStatusFilter;
    public int selectedComplaintsFilter;
    /**
     * Index of the attachment being downloaded and the suffix of its file name; the download chain
     * resets it to 0 when it finishes or fails.
     */
    public int pictureCounter = 0;
    /**
     * Files saved for the complaint being opened; each details request recreates this list, and it
     * is passed on as PASSED_ATTACHEMENTS.
     */
    public ArrayList<File> downloadedImages;
    /**
     * Public URLs still to download, in order; cleared when the chain finishes or fails.
     */
    public List<String> selectedImages = new ArrayList<>();
    /**
     * Number of attachments expected; the chain ends when pictureCounter reaches it.
     */
    public int imgNmbr;
    /**
     * Field values copied from a details response and passed on as PASSED_MODEL_MAP.
     */
    public HashMap<String,Object> complaintModelMap;
    public ComplaintDetailsModel  modelDetails;
    public QNetBasicActivity mainActivity;
    /**
     * Search results handed to the adapter; recreated on each non-empty query.
     */
    public List<Object> filteredListItems = new ArrayList<>();
    /**
     * Same items as tmp but typed, used as the source that search scans.
     */
    public List<ComplaintListItem> listComplaintsOnly = new ArrayList<>();
    public List<DistCenter> distCenters;
    public SwipeRefreshLayout swipeLayout;
    public LinearLayout parentView;


    public QnetBasicComplaintListingFragment() {
    }

    /**
     * Sets an empty argument bundle, so getArguments is non-null in onCreateView.
     */
    public static QnetBasicComplaintListingFragment newInstance() {
        QnetBasicComplaintListingFragment fragment = new QnetBasicComplaintListingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Configures the action bar from the page config: the right button is hidden when its text is
     * empty, and the left button is shown with a back action only when it has text. Until
     * onCreateView finds the qnet_complaint_listing page, currentPageModel is null and only the
     * base setup runs.
     */
    @Override
    public void initActionBar(Context context, LinearLayout linLayout) {
        super.initActionBar(context, linLayout);
        if (currentPageModel == null) {
            return;
        }

        if (TextUtils.isEmpty(currentPageModel.getActionBar().getRightSide().getText())) {
            actionBar.hideRightButton();
        }
        if (TextUtils.isEmpty(currentPageModel.getActionBar().getLeftSide().getText())) {
            actionBar.hideLeftButton();
        } else {
            actionBar.showLeftButton();
            // Dismisses the keyboard first, then defers to the activity's back handling.
            actionBar.setLeftButton(currentPageModel.getActionBar().getLeftSide().getText(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utilities.dismissKeyboard(getContext(), getView());
                    mainActivity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a FragmentActivity would throw ClassCastException here.
        callback = (FragmentActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment depends on being hosted by QNetBasicActivity; another host throws
        // ClassCastException on this cast.
        mainActivity = (QNetBasicActivity)getContext();
        v = inflater.inflate(R.layout.fragment_qnet_complaint_listing,container, false);
        parentView = v.findViewById(R.id.scrollContainer);
        containerScrollView = v.findViewById(R.id.containerScrollView);
        recyclerView = v.findViewById(R.id.complaintsListRecycler);
        searchContainer = v.findViewById(R.id.searchContainer);
        statusFilterButton = v.findViewById(R.id.statusFilterButton);
        newComplaintButton = v.findViewById(R.id.newComplaintButton);
        complaintsFilterButton = v.findViewById(R.id.complaintsFilterButton);

        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        linearSearch = v.findViewById(com.bridabex.GoVentory.R.id.initialSearchId);
        searchView = v.findViewById(com.bridabex.GoVentory.R.id.searchView);
        inputSearch = v.findViewById(com.bridabex.GoVentory.R.id.inputSearch);
        searchTextView = v.findViewById(R.id.search_text_view);
        cancelBtn = v.findViewById(com.bridabex.GoVentory.R.id.cancelSearch);
        clearEditText = v.findViewById(com.bridabex.GoVentory.R.id.clearEditText);
        // Starts in the collapsed search state: only the tappable search bar shows, while the
        // input row and cancel button stay hidden.
        linearSearch.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);

        //Header title from the arguments
        Bundle myBundle = getArguments();
        // Only a label with id txt_tittle1 in the layout receives the title and brand colours;
        // without it the step is skipped.
        if (myBundle != null){
            headerTitle = v.findViewById(R.id.txt_tittle1);
            if(headerTitle != null) {
                headerTitle.setText(myBundle.getString(TITTLE1));
                headerTitle.setTextColor(Brand.shared().color.headerLabelText);
                headerTitle.setBackgroundColor(Brand.shared().color.headerLabelBackground);
            }
        }

        // The type filter is seeded from the first configured entry, which becomes both the button
        // label and the first request key. With no entries the button is hidden and
        // selectedComplaintsFilter keeps its default of 0.
        if(mainActivity.configComplaintTypesFilter != null && mainActivity.configComplaintTypesFilter.size()>0) {
            mainActivity.configComplaintTypesFilter.get(0).setSelected(true);
            // Clears every entry after index 0 in both filter lists, so the first entry is the
            // only one checked.
            resetAllChecks();
            complaintsFilterButton.setText(mainActivity.configComplaintTypesFilter.get(0).getValue());
            selectedComplaintsFilter = mainActivity.configComplaintTypesFilter.get(0).getKey();
            complaintsFilterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    final QuickAction qa = new QuickAction(QnetBasicComplaintListingFragment.this.v.getContext());
                    // A new popup is built on every click, so its check marks reflect the items'
                    // current selected flags.
                    qa.setHasBlueCheckMark(true);
                    qa.setQnet(true);
                    // set popup menu from prepared menu list
                    for( BasicQNetDataItem item : mainActivity.configComplaintTypesFilter){
                        ActionItem actionItem = new ActionItem(item.getKey(), item.getValue(), null,item.isSelected());
                        qa.addActionItem(actionItem);
                    }
                    qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(QuickAction source, int pos, int actionId) {
                            // Moves the check mark to the tapped index in the activity's shared
                            // list, so the next popup shows it. actionId then becomes the type
                            // filter, and the list is refetched with both current filters.
                            selectFilter(mainActivity.configComplaintTypesFilter,pos,null);
                            // here we can filter which action item was clicked with pos or actionId parameter
                            selectedComplaintsFilter = actionId;
                            complaintsFilterButton.setText(source.getActionItem(pos).getTitle());
                            fillComplaintList(selectedStatusFilter,selectedComplaintsFilter);

                        }
                    });
                    //display the popup menu
                    qa.show(v);
                }

            });

        }else{
            complaintsFilterButton.setVisibility(View.INVISIBLE);
        }
        // Same seeding for the status filter. With no entries selectedStatusFilter stays null, and
        // requests are sent with a null status.
        if(mainActivity.configComplaintStatusFilter != null && mainActivity.configComplaintStatusFilter.size()>0) {
            mainActivity.configComplaintStatusFilter.get(0).setSelected(true);
            resetAllChecks();
            selectedStatusFilter = String.valueOf(mainActivity.configComplaintStatusFilter.get(0).getKey());
            statusFilterButton.setText(mainActivity.configComplaintStatusFilter.get(0).getValue());
            statusFilterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    final QuickAction qa = new QuickAction(QnetBasicComplaintListingFragment.this.v.getContext());
                    qa.setHasBlueCheckMark(true);
                    qa.setQnet(true);
                    for( BasicQNetDataItem item : mainActivity.configComplaintStatusFilter){
                        // set popup menu from prepared menu list
                        ActionItem actionItem = new ActionItem(item.getKey(), item.getValue(), null,item.isSelected());
                        qa.addActionItem(actionItem);
                    }
                    qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(QuickAction source, int pos, int actionId) {
                            selectFilter(mainActivity.configComplaintStatusFilter,pos,null);
                            statusFilterButton.setText(source.getActionItem(pos).getTitle());
                            // The status key is stored as text, e.g. actionId 4 becomes "4".
                            selectedStatusFilter = String.valueOf(actionId);
                            fillComplaintList(selectedStatusFilter,selectedComplaintsFilter);

                        }
                    });
                    //display the popup menu
                    qa.show(v);
                }

            });

        }else{
            statusFilterButton.setVisibility(View.INVISIBLE);
        }
        // The button shows only when create types are configured. Its label comes from the string
        // resource unless the first configComplaintStrings entry has the key qnet_new_complaint,
        // compared ignoring case.
        if(mainActivity.configCreateComplaintTypes != null && mainActivity.configCreateComplaintTypes.size()>0) {
            String newComplaintLabel = getString(R.string.new_complaint);
            if (mainActivity.configComplaintStrings != null && !mainActivity.configComplaintStrings.isEmpty() && mainActivity.configComplaintStrings.get(0).getKey().equalsIgnoreCase("qnet_new_complaint")) {
                newComplaintLabel = mainActivity.configComplaintStrings.get(0).getValue();
            }
            newComplaintButton.setText(newComplaintLabel);
            newComplaintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    final QuickAction qa = new QuickAction(QnetBasicComplaintListingFragment.this.v.getContext());
                    qa.setHasBlueCheckMark(false);
                    qa.setQnet(true);
                    for( BasicQNetDataStringItem item : mainActivity.configCreateComplaintTypes){
                        // set popup menu from prepared menu list
                        ActionItem actionItem = new ActionItem(0, item.getValue(), null,item.isSelected());
                        // Every item gets id 0, so the tapped position, not actionId, picks the
                        // create type whose key goes to loadNextFragment.
                        qa.addActionItem(actionItem);
                    }
                    qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(QuickAction source, int pos, int actionId) {
                           // pos indexes configCreateComplaintTypes directly, which matches
                           // because the items were added in that list's order.
                           mainActivity.loadNextFragment(mainActivity.configCreateComplaintTypes.get(pos).getKey());
                        }
                    });
                    //display the popup menu
                    qa.show(v);
                }

            });

        }else{
            newComplaintButton.setVisibility(View.INVISIBLE);
        }
        dismissKeyboard();
        //Adjusting the page to the loaded settings
        for (Page tempModel : mainActivity.pageListModel) {
            // When several pages share this key the last match wins. With none, currentPageModel
            // keeps its earlier value, which is null on first creation.
            if (tempModel.getKey().equalsIgnoreCase("qnet_complaint_listing")) {
                currentPageModel = tempModel;
            }
        }
        // Only the EIPC region replaces the search hint and the collapsed bar's text.
        if(mainActivity.currentRegion.equals(QNetBasicActivity.regions.EIPC)){
            inputSearch.setHint(getString(R.string.product_name_case_complaint_type_eipc));
            searchTextView.setText(getString(R.string.product_name_case_complaint_type_eipc));
        }
        // Runs after the page loop so the action bar can read currentPageModel.
        initActionBar(getContext(), parentView);

        model = new AddMessageAndAttachmentModel();

        // Without a network only a dialog shows and no request is sent; a swipe refresh can fetch
        // later, because it does not check the network.
        if (!mainActivity.isNetworkAvailable(getActivity())) {
            showQnetDialog(getString(R.string.no_internet_connection));
        } else {
            fillComplaintList(selectedStatusFilter,selectedComplaintsFilter);
        }

        swipeLayout = v.findViewById(com.bridabex.GoVentory.R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is stopped after a fixed 300 ms rather than when the
                        // response arrives; the progress dialog from fillComplaintList covers the
                        // wait.
                        swipeLayout.setRefreshing(true);
                        fillComplaintList(selectedStatusFilter,selectedComplaintsFilter);
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                swipeLayout.setRefreshing(false);
                            }
                        }, 300);
                    }
                }
        );

        return v;
    }

    @Override
    public void onResume() { // On restart of fragment
        super.onResume();
        // Runs on every resume, for example when returning from a launched complaint screen.
        containerScrollView.setNestedScrollingEnabled(true);
        containerScrollView.setSmoothScrollingEnabled(true);
        mainActivity.setNGS(false);
        // Drops incidentdate from the activity's shared map so an earlier value is not carried
        // into the next screen opened from here.
        mainActivity.complaintModelMap.remove("incidentdate");
    }

    final void fillComplaintList(String status, int type) {
        // The dialog is hidden by ComplaintListCallback on every outcome, unless the fragment is
        // detached before the result arrives.
        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getActivity().getString(R.string.loading_list_of_complaint));

        // A new callback captures status and type, so its retry repeats this exact request.
        new QNetClient(mainActivity).getComplaintList(status, type,
                new ComplaintListCallback(this, status, type));
    }

    final void hideSearchBarAnimated() {
        // Acts only while the view is scrolled to the top. After 300 ms it smooth-scrolls down by
        // the container's bottom edge, e.g. 120 px for a bar ending at 120 px. If the user has
        // already scrolled, nothing moves.
        if (containerScrollView.getScrollY() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    containerScrollView.smoothScrollBy(0, searchContainer.getBottom());
                }
            }, 300);
        }
    }

    /**
     * Fetches one complaint's details and branches on isResolvedOrClosed. When it is false,
     * QNetComplaintListActivity opens on the overview screen with the model attached. When it is
     * true, the details are copied into complaintModelMap, any attachments are downloaded, and
     * QNetBasicActivity is relaunched with SAVED_COMPLAINT set.
     */
    private void fillComplaintDetails(final int caseId, final int statusId) {
        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getActivity().getString(R.string.loading_complaint_details));

        new QNetClient(mainActivity).getComplaintDetails(caseId,
                new Callback<ComplaintDetailsModel>() {
                    @Override
                    public void onResponse(Call<ComplaintDetailsModel> call, Response<ComplaintDetailsModel> response) {
                        if (!isAdded()) {
                            return;
                        }
                        if (response.code() == 200) {
                            // True when the activity-wide complaintStatus is "3" or the tapped
                            // row's own statusId is 10; either one alone switches the branch.
                            boolean isResolvedOrClosed = mainActivity.complaintStatus.equals("3") || statusId==10;
                            // Here the dialog is hidden at once; in the other branch it stays up
                            // until the map is built and any downloads end.
                            if (!isResolvedOrClosed) {
                                ProgressDialogManager.getInstance().hide();
                                ZYLog.log("Success retrieving the ComplaintDetailsModel");
                                modelDetails = response.body();
                                Bundle b_ = new Bundle();
                                Intent startActivity = new Intent(mainActivity, QNetComplaintListActivity.class);
                                b_.putString("COMP_STATUS", mainActivity.complaintStatus);
                                b_.putInt("caseid", caseId);
                                b_.putSerializable("FRAGMENT_NAME", QNetComplaintListActivity.FragmentName.ComplaintOverview);

                                b_.putSerializable("MODEL_DETAILS", modelDetails);

                                // IPC and MENA keep adding messages enabled. Every other region
                                // sets addMessageDisabled, and EIPC and SFSG also get isEIPC.
                                if (!(mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPC)) && !(mainActivity.currentRegion.equals(QNetBasicActivity.regions.MENA))) {
                                    b_.putBoolean("addMessageDisabled", true);
                                    if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.EIPC) || mainActivity.currentRegion.equals(QNetBasicActivity.regions.SFSG)) {
                                        b_.putBoolean("isEIPC", true);
                                    }
                                }

                                if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.MENA)) {
                                    b_.putBoolean("isMENA", true);
                                }
                                startActivity.putExtras(b_);
                                // The result comes back to the activity under request code 1100,
                                // the same code the other launches use.
                                mainActivity.startActivityForResult(startActivity, 1100);
                            } else {
                                modelDetails = response.body();

                                // The map and the attachment list are recreated on each request,
                                // so values from a previously opened complaint do not carry over.
                                complaintModelMap = new HashMap<String, Object>();
                                downloadedImages = new ArrayList<>();

                                // A CaseId of 0 is left out of the map entirely.
                                if (modelDetails.getComplaintInformation().getCaseId() != 0) {
                                    complaintModelMap.put("CaseId", modelDetails.getComplaintInformation().getCaseId());
                                }
                                // These entries are stored unconditionally, so a null getter
                                // result becomes a null map value.
                                complaintModelMap.put("complaintnotes", modelDetails.getComplaintInformation().getComplaintNotes());
                                complaintModelMap.put("distributioncenter", modelDetails.getProductInformation().getDistributionCenter());
                                complaintModelMap.put("alternatecontactname", modelDetails.getOriginationInformation().getAlternateContactName());
                                complaintModelMap.put("alternatecontactemail", modelDetails.getOriginationInformation().getAlternateContactEmail());
                                complaintModelMap.put("alternatecontactphone", modelDetails.getOriginationInformation().getAlternateContactPhone());
                                complaintModelMap.put("primarycontactemail", modelDetails.getOriginationInformation().getPrimaryContactEmail());
                                complaintModelMap.put("primarycontactname", modelDetails.getOriginationInformation().getPrimaryContactName());
                                complaintModelMap.put("primarycontactphone", modelDetails.getOriginationInformation().getPrimaryContactPhone());

                                int unitsOfMeasure = modelDetails.getProductInformation().getUnitsOfMeasure();

                                // Only the unit codes 52 and 53 are copied; any other value leaves
                                // no unitsofmeasure key.
                                if (unitsOfMeasure == 52 || unitsOfMeasure == 53) {
                                    complaintModelMap.put("unitsofmeasure", unitsOfMeasure);
                                }

                                double numAffectedUnits = modelDetails.getProductInformation().getNumAffectedUnits();

                                // A zero count is omitted: 0.0 leaves no numaffectedunits key,
                                // while 2.5 is stored as a Double.
                                if (numAffectedUnits != 0) {
                                    complaintModelMap.put("numaffectedunits", numAffectedUnits);
                                }

                                complaintModelMap.put("suffix", modelDetails.getProductInformation().getSuffix());
                                complaintModelMap.put("spc", modelDetails.getProductInformation().getSPC());
                                complaintModelMap.put("productname", modelDetails.getProductInformation().getProductName());
                                // header2 reuses the product name.
                                complaintModelMap.put("header2", modelDetails.getProductInformation().getProductName());

                                // For a non-empty centre the name is stored again, then the
                                // current store's distribution centres are searched by exact name.
                                // The matching centre's key becomes distributorcode; if several
                                // match, the last one wins, and if none match the key is absent.
                                if (!TextUtils.isEmpty(modelDetails.getProductInformation().getDistributionCenter())) {
                                    String thisDistCenter = modelDetails.getProductInformation().getDistributionCenter();
                                    complaintModelMap.put("distributioncenter", thisDistCenter);

                                    Store theStore = StoreManager.currentStore();
                                    distCenters = DistCenterManager.distCentersWithStoreDistCenters(theStore.getDistCenters());

                                    for (DistCenter distCenter : distCenters) {
                                        if (thisDistCenter.equals(distCenter.getName())) {
                                            complaintModelMap.put("distributorcode", distCenter.getKey());
                                        }
                                    }
                                }

                                // getAttachmentsList is read without a null check, so a response
                                // is expected to carry one.
                                List<Image> images = modelDetails.getAttachmentsList().getImages();

                                if (images != null && images.size() > 0) {
                                    for (Image image : images) {
                                        selectedImages.add(image.getPublicUrl());
                                    }
                                    // Each attachment's URL is queued and the first download
                                    // starts. Each DownloadImageTask starts the next, so files are
                                    // fetched one at a time in order. pictureCounter is 0 here
                                    // because the chain resets it when it ends.
                                    imgNmbr = selectedImages.size();

                                    // AsyncTask for downloading images
                                    new DownloadImageTask().execute(new String[]{selectedImages.get(pictureCounter)});
                                } else {
                                    // With no attachments QNetBasicActivity is launched at once,
                                    // without PASSED_ATTACHEMENTS.
                                    Log.d("no images to download", "no images to download");
                                    ProgressDialogManager.getInstance().hide();

                                    Intent intent = new Intent(getActivity(), QNetBasicActivity.class);
                                    Bundle b = new Bundle();
                                    b.putBoolean("SAVED_COMPLAINT", true);
                                    b.putBoolean("OVERRIDE_STORE_INFO", false);
                                    b.putSerializable("PASSED_MODEL_MAP", complaintModelMap);
                                    intent.putExtras(b);
                                    mainActivity.startActivityForResult(intent, 1100);

                                }
                            }

                        } else {
                            // Any code other than 200 hides the dialog and shows the details
                            // error; no retry is offered.
                            ProgressDialogManager.getInstance().hide();
                            showQnetDialog(getString(R.string.failed_to_load_complaint_details));
                            ZYLog.log("Could not retrieve the ComplaintDetailsModel ! responseCode: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<ComplaintDetailsModel> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        ProgressDialogManager.getInstance().hide();
                        showQnetDialog(getString(R.string.failed_to_load_complaint_details));
                        ZYLog.log("Error occured when retrieving the ComplaintDetailsModel ! Stack: " + t.getMessage());
                    }
                }
        );
    }

    /**
     * Downloads one attachment in the background, then on the main thread saves it as
     * attachment_<n>.jpg in the app's external files directory. After that it either starts the
     * next download or, after the last one, launches QNetBasicActivity with the map and the saved
     * files. The raw AsyncTask types mean the argument array and the result are cast by hand.
     */
    public class DownloadImageTask extends AsyncTask {
        public String logTag = "DownloadImage";
        @Override
        public Object doInBackground(Object[] arg0) {
            // Both call sites pass a String[] whose first element is the URL, which this cast
            // relies on.
            String urldisplay = (String)((String[]) arg0)[0];
            Log.d("downloading", "image nmbr" + pictureCounter);
            Bitmap mimage = null;
            // Any exception, such as a malformed URL or a network error, is logged and leaves
            // mimage null. BitmapFactory also returns null for data it cannot decode.
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                mimage = BitmapFactory.decodeStream(in);
                in.close();

            } catch (Exception e) {
                Log.d(logTag, "Exception 1, Something went wrong!");
            }
            return mimage;
        }

        @Override
        public void onPostExecute(Object arg) {
            File file = null;
            Bitmap mImage = (Bitmap)((Bitmap) arg);
            // pictureCounter names the file, e.g. the third attachment becomes attachment_2.jpg. A
            // file left by an earlier download is deleted first.
            file = new File(mainActivity.getExternalFilesDir(null), "attachment_" + pictureCounter + ".jpg" );

            if (file.exists()) {
                file.delete();
                file = new File(mainActivity.getExternalFilesDir(null), "attachment_" + pictureCounter + ".jpg");
            }
            // saveImage's boolean result alone decides whether the chain continues or aborts.
            boolean didsave = Utilities.saveImage(mImage, file);
            if (didsave) {
                pictureCounter++;
                downloadedImages.add(file);
                // With three URLs, successful saves move the counter to 1, 2 and 3. At 3 it equals
                // imgNmbr, so the chain ends and the counter and URL list are reset for the next
                // complaint.
                if (pictureCounter == imgNmbr && modelDetails != null) {
                    Log.d("image download done", "image download done");
                    ProgressDialogManager.getInstance().hide();
                    pictureCounter = 0;
                    selectedImages.clear();
                    Intent intent = new Intent(getActivity(), QNetBasicActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("SAVED_COMPLAINT", true);
                    b.putBoolean("OVERRIDE_STORE_INFO", false);
                    b.putSerializable("PASSED_MODEL_MAP", complaintModelMap);
                    b.putSerializable("PASSED_ATTACHEMENTS", downloadedImages);
                    intent.putExtras(b);
                    mainActivity.startActivityForResult(intent, 1100);

                } else {
                    // Starts the next download with the URL at the new counter position.
                    new DownloadImageTask().execute(new String[]{selectedImages.get(pictureCounter)});

                }

            } else {
                // A failed save abandons the remaining downloads, resets the counter and URL list,
                // and shows the details error. Files already saved stay in downloadedImages.
                pictureCounter = 0;
                selectedImages.clear();
                ProgressDialogManager.getInstance().hide();
                showQnetDialog(getString(R.string.failed_to_load_complaint_details));
                ZYLog.log("Could not retrieve the ComplaintDetailsModel !");
            }
        }
    }
    /**
     * Leaves search mode. isSearchMode is cleared before updateOnSearch, so the collapsed bar and
     * the full list are restored. The text is cleared last, when the watcher no longer refilters.
     */
    private void onCancelButtonClicked() {
        isSearchMode = false;
        Utilities.dismissKeyboard(callback, inputSearch);
        complaintExpandAdapter.notifyDataSetChanged();
        //hiding the container
        updateOnSearch();
        inputSearch.setText("");

    }
    //This method selects the filter that was touched by the user
    private void selectFilter(ArrayList<BasicQNetDataItem> objectFilter, int pos, ArrayList<BasicQNetDataStringItem> stringFilter ){
        // Exactly one entry, the one at pos, ends up selected in whichever list is non-null;
        // objectFilter wins if both are given. A pos outside the list clears every entry.
        BasicQNetDataItem item;
        BasicQNetDataStringItem item2;
        if (objectFilter != null ) {
            for (int i = 0; i< objectFilter.size(); i++){
                item = objectFilter.get(i);
                if (i==pos){
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        } else if (stringFilter != null){
            for (int i = 0; i< stringFilter.size(); i++){
                item2 = stringFilter.get(i);
                if (i==pos){
                    item2.setSelected(true);
                } else {
                    item2.setSelected(false);
                }
            }
        }
    }
    //Clears the selection of every filter entry except the first one
    private void resetAllChecks(){
        // Index 0 is never touched, so a call made right after selecting entry 0 leaves exactly
        // that entry checked.
        if (mainActivity.configComplaintTypesFilter!= null ) {
            for (int i = 1; i< mainActivity.configComplaintTypesFilter.size(); i++){
                mainActivity.configComplaintTypesFilter.get(i).setSelected(false);
            }
        }
        if (mainActivity.configComplaintStatusFilter!= null ) {
            for (int i = 1; i< mainActivity.configComplaintStatusFilter.size(); i++){
                mainActivity.configComplaintStatusFilter.get(i).setSelected(false);
            }
        }
    }

    /**
     * Rebuilds the list from the activity's complaintList, whose entities each hold Items; each
     * item is appended in order to both tmp and listComplaintsOnly. A null complaintList gives an
     * empty list. A new adapter is created on each call.
     */
    final void setUpList() {
        showAllItems = true;
        tmp = new ArrayList<>();
        listComplaintsOnly = new ArrayList<>();

        if (mainActivity.complaintList != null) {
            for (int i = 0; i < mainActivity.complaintList.size(); i++) {
                complaintListEntity model = mainActivity.complaintList.get(i);
                // model.Items is read without a null check, so each entity must carry a list.
                for (int j = 0; j < model.Items.size(); j++) {
                    tmp.add(model.Items.get(j));
                    listComplaintsOnly.add(model.Items.get(j));
                }
            }
        }

        complaintExpandAdapter = new QNetComplaintAdapter(tmp, getActivity(), mainActivity.complaintStatus, mainActivity.currentRegion, new QNetComplaintAdapter.AdapterOnclickListener() {
            @Override
            public void itemClickedAtPostion(int position, int caseId, int statusId) {
                // Resets the shared attachment model to the tapped case and records caseId on the
                // activity. Details are fetched only in the IPC, EIPC, SFSG and MENA regions; taps
                // in any other region do nothing else.
                Utilities.dismissKeyboard(callback, inputSearch);
                model.emptyAttachments();
                model.setCaseId(caseId);
                mainActivity.caseId = caseId;

                if((mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPC))
                        ||(mainActivity.currentRegion.equals(QNetBasicActivity.regions.EIPC))
                        ||(mainActivity.currentRegion.equals(QNetBasicActivity.regions.SFSG))
                        ||(mainActivity.currentRegion.equals(QNetBasicActivity.regions.MENA))) {
                    fillComplaintDetails(caseId, statusId);
                }
            }

            @Override
            public void itemLongClickedAtPostion(int position, int caseId, int statusId) {
                // Only IPC and MENA open the add-message-and-attachment screen directly.
                // modelDetails is whatever the last details fetch stored, and it is null if none
                // has run yet.
                if((mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPC)) || (mainActivity.currentRegion.equals(QNetBasicActivity.regions.MENA))) {
                    Bundle b_ = new Bundle();
                    Intent startActivity = new Intent(mainActivity, QNetComplaintListActivity.class);
                    b_.putString("COMP_STATUS", mainActivity.complaintStatus);
                    b_.putInt("caseid", caseId);
                    b_.putBoolean("finishActivity", true);
                    b_.putSerializable("FRAGMENT_NAME", QNetComplaintListActivity.FragmentName.AddMessageAndAttachment);
                    b_.putSerializable("MODEL_DETAILS", modelDetails);
                    startActivity.putExtras(b_);
                    startActivity(startActivity);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(complaintExpandAdapter);
        // Exposes the item count, e.g. "list size 4" for four items.
        recyclerView.setContentDescription("list size " + String.valueOf(listComplaintsOnly.size()));

        // delete text
        clearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchEditText();
            }
        });

        // initial state is linear layout
        linearSearch.setOnClickListener(new View.OnClickListener() {
            // Enters search mode with empty text: the null query restores the full list and hides
            // the clear icon, then updateOnSearch swaps the bar for the input row.
            @Override
            public void onClick(View view) {
                // update state
                inputSearch.requestFocus();
                inputSearch.setText("");
                Utilities.showKeyboard(callback, inputSearch);
                isSearchMode = true;
                filterItemsWithSearchText(null);
                updateOnSearch();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelButtonClicked();
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence inputText, int start, int before, int count) {
                // Text changes outside search mode are ignored, so setText calls made while
                // collapsed do not refilter.
                if (isSearchMode) {
                    filterItemsWithSearchText(inputText.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        inputSearch.addTextChangedListener(textWatcher);
        // Any editor action, such as done or search, only closes the keyboard; returning false
        // leaves the default handling in place.
        inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                dismissKeyboard();
                return false;
            }
        });

        // An empty result hides the whole search area and shows a dialog saying no complaints are
        // available.
        if(listComplaintsOnly.size() == 0) {
            searchContainer.setVisibility(View.GONE);
            showQnetDialog(getString(R.string.no_complaint_available));
        } else {
            searchContainer.setVisibility(View.VISIBLE);
        }

        // A refetch during a search reapplies the current text to the new data, because the new
        // adapter starts with the full tmp list.
        if (isSearchMode && inputSearch != null && !inputSearch.getText().toString().isEmpty()) {
            filterItemsWithSearchText(inputSearch.getText().toString());
        }
    }

    /**
     * Filters the complaint list by the search text
     */
    private void filterItemsWithSearchText(String inputText) {
        // A null or empty query restores tmp and hides the clear icon. Otherwise an item is kept
        // if the query appears, ignoring case, in its product name, complaint type name, current
        // status, case id digits, product name or service label, or reference number. The first
        // matching test adds the item once. Example: query "12" keeps case 3125 through its id.
        if (TextUtils.isEmpty(inputText)) {
            clearEditText.setVisibility(View.GONE);
            complaintExpandAdapter.setObjects(tmp);
            complaintExpandAdapter.notifyDataSetChanged();
        } else {
            clearEditText.setVisibility(View.VISIBLE);
            filteredListItems = new ArrayList<>();
            // With showAllItems false nothing is scanned, and any non-empty query shows an empty
            // list.
            if (showAllItems) {
                for (ComplaintListItem item : listComplaintsOnly) {

                    if (!TextUtils.isEmpty(item.getProductName())
                            && item.getProductName().toLowerCase().contains(inputText.toLowerCase())) {
                        filteredListItems.add(item);
                    } else if (!TextUtils.isEmpty(item.getComplaintTypeName())
                            && item.getComplaintTypeName().toLowerCase().contains(inputText.toLowerCase())) {
                        filteredListItems.add(item);
                    } else if (!TextUtils.isEmpty(item.getCurrentStatus())
                            && item.getCurrentStatus().toLowerCase().contains(inputText.toLowerCase())) {
                        filteredListItems.add(item);
                    } else if (!TextUtils.isEmpty(String.valueOf(item.getCaseId()))
                            && String.valueOf(item.getCaseId()).contains(inputText.toLowerCase())) {
                        filteredListItems.add(item);
                    } else if (!TextUtils.isEmpty(String.valueOf(TextUtils.isEmpty(item.getProductName()) ? getString(R.string.service) : item.getProductName()))
                            && String.valueOf(TextUtils.isEmpty(item.getProductName()) ? getString(R.string.service) : item.getProductName()).toLowerCase().contains(inputText.toLowerCase())) {
                        filteredListItems.add(item);
                    } else if (!TextUtils.isEmpty(item.getReferenceNumber())
                            && item.getReferenceNumber().toLowerCase().contains(inputText.toLowerCase())) {
                        filteredListItems.add(item);
                    }

                }
            }
            // The adapter is notified of an empty list before receiving the filtered one.
            complaintExpandAdapter.setObjects(null);
            complaintExpandAdapter.notifyDataSetChanged();
            complaintExpandAdapter.setObjects(filteredListItems);
            complaintExpandAdapter.notifyDataSetChanged();
        }
    }

    private void updateOnSearch() {
        // Removes the action bar view and runs initActionBar again after toggling the search
        // views.
        parentView.removeView(actionBar);
        linearSearch.setVisibility(isSearchMode? View.GONE:View.VISIBLE);
        searchView.setVisibility(isSearchMode? View.VISIBLE:View.GONE);
        cancelBtn.setVisibility(isSearchMode? View.VISIBLE:View.GONE);
        initActionBar(getContext(), parentView);
        // Always restores the full tmp list, so entering or leaving search mode drops any filtered
        // view.
        complaintExpandAdapter.setObjects(tmp);
        complaintExpandAdapter.notifyDataSetChanged();
    }

    private void clearSearchEditText() {
        // Clearing the text also fires the watcher, which refilters with an empty query in search
        // mode. The reset below gives the full list in either mode.
        inputSearch.setText("");
        clearEditText.setVisibility(View.GONE);
        complaintExpandAdapter.setObjects(tmp);
        complaintExpandAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the soft keyboard
     */
    private void dismissKeyboard() {
        // Uses the search field's window token, so it must run after inputSearch has been found in
        // onCreateView.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
    }
}
