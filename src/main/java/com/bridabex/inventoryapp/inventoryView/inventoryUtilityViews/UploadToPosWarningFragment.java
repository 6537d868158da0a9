/*
 * Shows the products that raised warnings before an inventory upload and lets the user proceed,
 * open help pages, jump to the critical inventory list or export the list. The host fills in the
 * proceed listener, the UploadToPOSActivity and the issue result through the setters, and puts an
 * "inventoryId" in the arguments. onViewCreated then reads the arguments, builds the header and
 * action bar, configures the RecyclerView and binds the result into an ItemsWithWarningAdapter.
 * Proceeding notifies the listener and pops the back stack. Exporting asks uploadToPOS for an xlsx
 * path and offers email or Dropbox in a popup.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning.ItemsWithWarningAdapter;
import com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning.ItemsWithWarningAdapterModel;
import com.bridabex.inventoryapp.inventorylist.InventoryListFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.reportview.EmailActivity;
import com.bridabex.inventoryapp.reportview.SIActivity;
import com.bridabex.inventoryapp.reportview.UploadToDropBox;
import com.bridabex.inventoryapp.reportview.UploadToPOSActivity;
import com.bridabex.inventoryapp.settings.WebPageFragment;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.utils.NavigationKt;
import com.bridabex.inventoryapp.widget.ActionBar;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class UploadToPosWarningFragment extends BaseFragment {

    /**
     * Activity saved in onAttach and cleared in onDetach; adapter creation, the proceed button,
     * the action bar and the popup choices all use it, so they only work while the fragment is
     * attached.
     */
    public FragmentActivity callback;
    /**
     * Called without a null check by the proceed button, so setProceedListener must run before the
     * user can tap it.
     */
    public ProceedListener proceedListener;
    /**
     * Read from the "inventoryId" argument and defaults to 0; initUI uses it to look up the
     * inventory whose store supplies the header phrase.
     */
    public int inventoryId;
    /**
     * Supplied only through setProductsWithUploadtoPOSIssueResult, not through the arguments, and
     * wrapped in the adapter's model.
     */
    public UploadToPOSActivity.ProductsWithUploadToPOSIssueResult productsWithUploadtoPOSIssueResult;
    /**
     * Used when the export button is tapped, to build the xlsx file path.
     */
    public UploadToPOSActivity uploadToPOS;

    /**
     * Assigned in initUI and configured in initLocationsList, which is why onViewCreated calls
     * them in that order.
     */
    public RecyclerView itemsWithWarningList;

    public UploadToPosWarningFragment() {}

    /**
     * Creates the fragment with no arguments; callers attach the Bundle and call the setters
     * themselves.
     */
    public static UploadToPosWarningFragment newInstance() {
        UploadToPosWarningFragment fragment = new UploadToPosWarningFragment();
        return fragment;
    }

    /**
     * When there are no arguments, inventoryId keeps its current value, which is 0 on a new
     * instance.
     */
    private void updateArgs() {
        Bundle args = getArguments();
        if(args != null) {
            // Get Inventory ID
            this.inventoryId = args.getInt("inventoryId", 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a FragmentActivity; any other context throws ClassCastException
        // here.
        callback = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZYLog.log("UploadToPosWarningFragment: onCreateView");
        View mainView = inflater.inflate(R.layout.upload_to_pos_issue_screen, container, false);
        return mainView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onPause() {
        ZYLog.log("UploadToPosWarningFragment: onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        ZYLog.log("UploadToPosWarningFragment: onResume");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // updateArgs must run first because initUI looks up the inventory by inventoryId, and
        // initUI must run before initLocationsList because it assigns itemsWithWarningList.
        this.updateArgs();
        this.initUI(view);
        this.initLocationsList();
        // A missing result means the setter was never called, so the fragment logs an error and
        // removes itself from the back stack.
        if (productsWithUploadtoPOSIssueResult == null) {
            ZYLog.error("UploadToPosWarningFragment: productsWithUploadtoPOSIssueResult is null", null);
            if(getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
        ZYLog.log("Calling bindItemsWithWarningData");
        this.bindItemsWithWarningData(productsWithUploadtoPOSIssueResult);
    }

    private void bindItemsWithWarningData(UploadToPOSActivity.ProductsWithUploadToPOSIssueResult results) {
        // The help callback opens the given URL in a WebPageFragment inside main_frame; the second
        // callback replaces this screen with an inventory list.
        ItemsWithWarningAdapter adapter = new ItemsWithWarningAdapter(callback, new ItemsWithWarningAdapterModel(results), url -> {
            WebPageFragment.startWebPageFragment(getActivity().getSupportFragmentManager(), R.id.main_frame, url);
            return Unit.INSTANCE;
        }, () -> {
            // Two list fragments share the simple name InventoryListFragment; the store's RFID
            // flag for this device decides which one is shown.
            Fragment fragment;
            if(StoreManager.currentStore().isRFIDEnabledForDevice()) {
                fragment = new InventoryListFragment();
            } else {
                fragment = new com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment();
            }
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            Inventory inventory = SIEntityManager.currentInventory();
            // The inventory key is added only when a current inventory exists; the two boolean
            // flags are always passed.
            if (inventory != null) {
                args.putString("inventory", inventory.getKey());
            }
            args.putBoolean("expandFirstSection", true);
            args.putBoolean("startCritical", true);
            fragment.setArguments(args);
            transaction.replace(R.id.main_frame, fragment, NavigationKt.InventoryListTag);
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // but the replacement can then be lost.
            transaction.commitAllowingStateLoss();
            return Unit.INSTANCE;
        });
        itemsWithWarningList.setAdapter(adapter);
    }

    /**
     * Builds the action bar: the menu button shows the location menu, the logo goes to the home
     * page and the right button exports. Adding it at index 0 places it above the layout's other
     * children.
     */
    private void initActionBarPOSIssue(Context context, LinearLayout viewGroup) {
        actionBar = new ActionBar(context);
        actionBar.showMenuButton(v -> ((MainActivity) getActivity()).showLocationMenu(v));
        actionBar.setLogoAction(v -> {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.goTohomePage(context, true);
            }
        });
        // The export path is computed at tap time, so uploadToPOS must have been set by then.
        actionBar.setRightImageButton(R.drawable.icon_export, v -> shareItemsWithWarning(callback, v, uploadToPOS.xlsxFilePathActivityItemsWithInventoryExport(context, "itemsWithWarning")));

        updateBadgeCount();
        viewGroup.addView(actionBar, 0);
    }

    private void initUI(View mainView) {
        BrandHeaderView titleHeader = mainView.findViewById(com.bridabex.GoVentory.R.id.titleHeader);
        itemsWithWarningList = mainView.findViewById(R.id.itemsWithWarningList);
        Button proceedButton = mainView.findViewById(R.id.proceedButton);
        // The listener runs first; the back stack is popped only if the fragment is still
        // attached.
        proceedButton.setOnClickListener(view -> {
            proceedListener.onProceedClicked();
            if(callback != null) {
                callback.getSupportFragmentManager().popBackStack();
            }
        });

        // The header phrase defaults to the upload_to_cloud string and is replaced by the store's
        // phrase when both the inventory and its store are found. It is then inserted into the
        // _s_warnings template.
        String clickedPhrase = ContextExtensionsKt.resolveString(R.string.upload_to_cloud);
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        if (inventory != null && inventory.getStore() != null) {
            clickedPhrase = inventory.getStore().uploadInventoryPhrase();
        }
        titleHeader.setText(String.format(ContextExtensionsKt.resolveString(R.string._s_warnings), clickedPhrase));

        LinearLayout viewGroup = mainView.findViewById(R.id.parentViewPOSIssue);
        // callback is already set here, because onAttach runs before onViewCreated.
        initActionBarPOSIssue(callback, viewGroup);
    }

    /**
     * Sets up a vertical list with fixed size, the default item animator and dividers.
     */
    private void initLocationsList() {
        Context context = itemsWithWarningList.getContext();
        itemsWithWarningList.setLayoutManager(new LinearLayoutManager(context));
        itemsWithWarningList.setHasFixedSize(true);
        itemsWithWarningList.setItemAnimator(new DefaultItemAnimator());

        // This second layout manager is only used to read its orientation, vertical by default,
        // for the divider.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, mLayoutManager.getOrientation());
        itemsWithWarningList.addItemDecoration(dividerItemDecoration);
    }

    public void setProceedListener(ProceedListener proceedListener) {
        this.proceedListener = proceedListener;
    }

    public void setUploadToPOS(UploadToPOSActivity uploadToPOS) {
        this.uploadToPOS = uploadToPOS;
    }

    public void setProductsWithUploadtoPOSIssueResult(UploadToPOSActivity.ProductsWithUploadToPOSIssueResult result) {
        productsWithUploadtoPOSIssueResult = result;
    }

    public interface ProceedListener {
        void onProceedClicked();
    }


    /**
     * Builds two share choices for the exported file, email with the file attached and a Dropbox
     * upload, and shows them in a popup anchored at the bottom of the given view.
     */
    public void shareItemsWithWarning(final Context context, final View view, final String itemsWithWarningPath) {
        final List<SIActivity> siActivityList=new ArrayList<>();
        SIActivity emailActivtiy=EmailActivity.emailActivityWithTitle(context, context.getString(R.string.items_with_warnings_list), context.getString(R.string.items_with_warnings), context.getString(R.string.items_attached));

        emailActivtiy.prepareWithActivityItems(new String[]{itemsWithWarningPath});
        SIActivity dropBoxActivity=UploadToDropBox.uploadToDOPActivityWithStoreNumber(new String[]{itemsWithWarningPath},null, getActivity());

        siActivityList.add(emailActivtiy);
        siActivityList.add(dropBoxActivity);
        IPhoneStylePopupWindow popupWindow=new IPhoneStylePopupWindow(getActivity(),true,true);
        IPhoneStylePopupWindow.OnItemClickListener itemClickListener=new IPhoneStylePopupWindow.OnItemClickListener() {
            @Override
            public void itemClick(View v) {
                // Each button's tag must be an Integer. A tag of -1 does nothing, and 0 and 1 are
                // indexes into siActivityList matching the addButton calls below.
                int tag=(Integer) ((Button)v).getTag();
                if (tag == -1)
                    return;
                SIActivity siActivity=siActivityList.get(tag);
                // The chosen activity is started with callback, so it needs the fragment to still
                // be attached.
                if (siActivity!=null)
                    siActivity.start(callback);
            }
        };
        popupWindow.addCancelButton(context.getString(R.string.cancel), itemClickListener);

        popupWindow.addButton(siActivityList.get(0).activityTitle(), itemClickListener,0);
        popupWindow.addButton(siActivityList.get(1).activityTitle(), itemClickListener,1);

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
