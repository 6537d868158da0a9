package com.bridabex.inventoryapp.qnet.fragments;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroup;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicAttachmentList;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicCustomerAffectedLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicDialogLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicPictureLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicTextareaLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetComplaintTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetLabelInputLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetQttTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetReplacementUomSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSPCAnimationLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSingleTextLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetTitleSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetUserSpinnerLayout;
import com.bridabex.inventoryapp.qnet.model.CategoryType;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Form fragment for a QNet complaint. It reads and writes the host activity's complaintModelMap
 * under keys such as spc, suffix, productname, header2, urequestor and ucomplainttype.
 * mainActivity must be set before any method that uses it, since newInstance does not set it.
 */
public class QNetBasicFragment extends BaseFragment {

    public QNetBasicActivity mainActivity;
    public InventoryType inventoryType;
    public List<Inventory> inventories;

    public boolean oldInventories = false;
    public boolean valdiationResponse = true;

    public static QNetBasicFragment newInstance() {
        QNetBasicFragment fragment = new QNetBasicFragment();
        return fragment;
    }

    private void fillIpcaTitles(Spinner spinner) {
        ArrayList<String> titlesList = new ArrayList<>();
        // The leading empty string gives the spinner a blank first entry ahead of the titles.
        titlesList.add("");
        titlesList.add(getString(R.string.franchisee));
        titlesList.add(getString(R.string.restaurant_manager));
        titlesList.add(getString(R.string.sandwich_artist));
        titlesList.add(getString(R.string.team_leader));
        setTitleSpinnerBasic(spinner,titlesList);
        setTitlesSpinnerSelectionBasic(titlesList, spinner);
    }

    final void fillIpcaUsers(Spinner spinner) {

        // A missing requestor becomes an empty string, so the spinner setup never receives null.
        String userValue = mainActivity.complaintModelMap.get("urequestor") != null
                ? mainActivity.complaintModelMap.get("urequestor").toString() : "";

        // Users already held by the activity are reused. Otherwise they are fetched for the store
        // behind a progress dialog, and the callback gets the spinner and the chosen user to apply
        // once they arrive.
        if (!isListEmpty(mainActivity.ipcaUsers)) {
            setUsersSpinnerBasic(spinner,mainActivity.ipcaUsers,userValue);
            setUsersSpinnerSelectionBasic(mainActivity.ipcaUsers, userValue, spinner);
        } else {
            // storeNumber must be stored as a String; any other type fails this cast. A missing
            // value is sent as an empty store.
            String store = mainActivity.complaintModelMap.get("storeNumber") != null
                    ? (String) mainActivity.complaintModelMap.get("storeNumber") : "";

            ProgressDialogManager.getInstance().show(mainActivity.getSupportFragmentManager(), "", mainActivity.getString(R.string.loading_users));
            new QNetClient(mainActivity).restaurantUsers(store, new IpcaUsersCallback(this, spinner,
                    userValue));
        }
    }

    private List<Product> fillProductList() {

        List<Product> productsList = new ArrayList<>();

        // Set to true on every call, so any later check of oldInventories sees true after this
        // runs.
        oldInventories = true;
        inventoryType = InventoryType.Companion.typeWithRawValue(1);
        // Reset on every call, so products from an earlier call never carry over.
        inventories = new ArrayList<>();

        HashMap<InventoryTemplate, InventoryGroup> inventoriesMap = InventoryManager
                .inventoryGroupByTemplate(StoreManager.currentStore());

        InventoryTemplate deliveryTemplate = null;
        // No break here, so if several templates have the Delivery type, the last one returned by
        // findAll wins.
        for (InventoryTemplate template : RealmService.getInstance().findAll(InventoryTemplate.class)) {
            if (template.getType() == InventoryType.Delivery.getType()) {
                deliveryTemplate = template;
            }
        }

        InventoryGroup orderGroup = null;

        // With no Delivery template, orderGroup stays null, inventories stays the empty list set
        // above, and the method returns an empty product list.
        if (deliveryTemplate != null) {
            // A Delivery template with no group in the store's map gets a fresh empty
            // InventoryGroup, so the lines below never see null.
            orderGroup = inventoriesMap.get(deliveryTemplate) != null
                    ? (inventoriesMap.get(deliveryTemplate)) : new InventoryGroup();
        }

        if (orderGroup != null) {
            //Default selected inventories
            inventories = oldInventories ? orderGroup.old : orderGroup.current;
            inventories = orderGroup.old;
            inventories.addAll(orderGroup.current);
        }

        List<Inventory> sortedInventories = new ArrayList<>(inventories);

        if (!sortedInventories.isEmpty()) {
            ZYLog.log("Sorted Inventories not empty");
            for (Inventory inventory : sortedInventories) {
                for (InventoryItem item : inventory.getInventoryItems()) {
                    // An item whose measure or product can't be read is logged and skipped; the
                    // remaining items are still scanned.
                    try {
                        Product product = item.getProductMeasure().getProduct();
                        // Each product is added once, in the order first seen, using Product's
                        // equals to spot repeats across items and inventories.
                        if (!productsList.contains(product)) {
                            productsList.add(product);
                        }
                    } catch (Exception e) {
                        ZYLog.log("Error occured when retrieving the Inventory list ! Stack: " + e.getMessage());
                    }
                }
            }
        }

        return productsList;
    }

    /**
     * Looks for the product whose SPC equals spcNumber, ignoring case, and stops at the first
     * match. productname is always written on a match, header2 only when the name is non-empty.
     * With no match the map is left unchanged, and any exception is only logged.
     */
    final void fillProductName(String spcNumber) {
        try {
            List<Product> realmProducts = fillProductList();

            for (Product product : realmProducts) {
                DistCenterItem distCenterItem = product.getDistCenterItem();

                String spc = distCenterItem.getSpc();

                // Products with no SPC are skipped instead of failing the comparison.
                if (spc != null && spc.equalsIgnoreCase(spcNumber)) {
                    mainActivity.complaintModelMap.put("productname", product.getName());

                    if (!TextUtils.isEmpty(product.getName()))
                        mainActivity.complaintModelMap.put("header2", product.getName());

                    break;
                }
            }
        } catch (Exception e) {
            ZYLog.log("fillProductName Error! Error: %s", e.getLocalizedMessage());
        }
    }

    private void fillReplacementUom(Spinner spinner) {
        ArrayList<String> uomsList = new ArrayList<>();
        // The leading empty string gives the spinner a blank first entry ahead of the units.
        uomsList.add("");
        uomsList.add(getString(R.string.case_s));
        uomsList.add(getString(R.string.inner_pack_s));
        uomsList.add(getString(R.string.kilogram_s));
        uomsList.add(getString(R.string.pieces_s));
        setReplacementUomSpinnerBasic(spinner,uomsList);
        setReplacementUomSpinnerSelectionBasic(uomsList, spinner);
    }

    private ArrayList<QNetBasicAttachmentList> getAllAttachmentListInView(LinearLayout item,
                                                                     ArrayList<QNetBasicAttachmentList> attachments) {

        // Depth-first search in child order that adds every matching view to the list passed in
        // and returns that same list. Only LinearLayout children are searched further, so a target
        // inside any other container type is not found, and a matching view's own children are not
        // searched.
        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetBasicAttachmentList) {
                QNetBasicAttachmentList attachmentList = (QNetBasicAttachmentList) item.getChildAt(j);
                attachments.add(attachmentList);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                attachments = getAllAttachmentListInView((LinearLayout) item.getChildAt(j), attachments);
            }
        }
        return attachments;
    }

    /**
     * Same search as getAllAttachmentListInView.
     */
    private ArrayList<QNetBasicAttachmentList> getAllBasicAttachmentsInView(LinearLayout item,
                                                                            ArrayList<QNetBasicAttachmentList> attachments) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetBasicAttachmentList) {
                QNetBasicAttachmentList title = (QNetBasicAttachmentList) item.getChildAt(j);
                attachments.add(title);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                attachments = getAllBasicAttachmentsInView((LinearLayout) item.getChildAt(j), attachments);
            }
        }
        return attachments;
    }

    private ArrayList<QNetBasicPictureLayout> getAllBasicPictureInView(LinearLayout item,
                                                                       ArrayList<QNetBasicPictureLayout> pictures) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetBasicPictureLayout) {
                QNetBasicPictureLayout title = (QNetBasicPictureLayout) item.getChildAt(j);
                pictures.add(title);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                pictures = getAllBasicPictureInView((LinearLayout) item.getChildAt(j), pictures);
            }
        }
        return pictures;
    }

    private ArrayList<QNetComplaintTypeSpinnerLayout> getAllComplaintTypeSpinnersInView(LinearLayout item,
                                                                                        ArrayList<QNetComplaintTypeSpinnerLayout> spinners) {
        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetComplaintTypeSpinnerLayout) {
                QNetComplaintTypeSpinnerLayout spinnerList = (QNetComplaintTypeSpinnerLayout) item.getChildAt(j);
                spinners.add(spinnerList);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                spinners = getAllComplaintTypeSpinnersInView((LinearLayout) item.getChildAt(j), spinners);
            }
        }
        return spinners;
    }

    private ArrayList<QNetBasicCustomerAffectedLayout> getAllCustomerAffectedLInView(LinearLayout item,
                                                                                 ArrayList<QNetBasicCustomerAffectedLayout> customerAffectedLayouts) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetBasicCustomerAffectedLayout) {
                QNetBasicCustomerAffectedLayout customerAffected = (QNetBasicCustomerAffectedLayout) item.getChildAt(j);
                customerAffectedLayouts.add(customerAffected);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                customerAffectedLayouts = getAllCustomerAffectedLInView((LinearLayout) item.getChildAt(j), customerAffectedLayouts);
            }
        }
        return customerAffectedLayouts;
    }

    private ArrayList<TextPopoverOrSliderComponent> getAllDateInputInView(LinearLayout item,
                                                                     ArrayList<TextPopoverOrSliderComponent> dateInputs) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof TextPopoverOrSliderComponent) {
                TextPopoverOrSliderComponent input = (TextPopoverOrSliderComponent) item.getChildAt(j);
                dateInputs.add(input);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                dateInputs = getAllDateInputInView((LinearLayout) item.getChildAt(j), dateInputs);
            }
        }
        return dateInputs;
    }

    private ArrayList<QNetLabelInputLayout> getAllInputInView(LinearLayout item,
                                                         ArrayList<QNetLabelInputLayout> labels) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetLabelInputLayout) {
                QNetLabelInputLayout title = (QNetLabelInputLayout) item.getChildAt(j);
                labels.add(title);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                labels = getAllInputInView((LinearLayout) item.getChildAt(j), labels);
            }
        }
        return labels;
    }

    private ArrayList<QNetUserSpinnerLayout> getAllIpcaUsersSpinnersInView(LinearLayout item,
                                                                           ArrayList<QNetUserSpinnerLayout> spinners) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetUserSpinnerLayout) {
                QNetUserSpinnerLayout title = (QNetUserSpinnerLayout) item.getChildAt(j);
                spinners.add(title);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                spinners = getAllIpcaUsersSpinnersInView((LinearLayout) item.getChildAt(j),
                        spinners);
            }
        }
        return spinners;
    }

    private ArrayList<QNetBasicDialogLayout> getAllPopUpsInView(LinearLayout item,
                                                                ArrayList<QNetBasicDialogLayout> popUps) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetBasicDialogLayout) {
                QNetBasicDialogLayout popUpIpca = (QNetBasicDialogLayout) item.getChildAt(j);
                popUps.add(popUpIpca);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                popUps = getAllPopUpsInView((LinearLayout) item.getChildAt(j), popUps);
            }
        }
        return popUps;
    }

    private ArrayList<QNetBasicTextareaLayout> getAllQNetBasicTextareaInView(LinearLayout item,
                                                                          ArrayList<QNetBasicTextareaLayout> texteras) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetBasicTextareaLayout) {
                QNetBasicTextareaLayout texteraLists = (QNetBasicTextareaLayout) item.getChildAt(j);
                texteras.add(texteraLists);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                texteras = getAllQNetBasicTextareaInView((LinearLayout) item.getChildAt(j), texteras);
            }
        }
        return texteras;
    }

    private ArrayList<QNetQttTypeSpinnerLayout> getAllQttTypeSpinnersInView(LinearLayout item,
                                                                            ArrayList<QNetQttTypeSpinnerLayout> spinners) {
        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetQttTypeSpinnerLayout) {
                QNetQttTypeSpinnerLayout spinnerList = (QNetQttTypeSpinnerLayout) item.getChildAt(j);
                spinners.add(spinnerList);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                spinners = getAllQttTypeSpinnersInView((LinearLayout) item.getChildAt(j), spinners);
            }
        }
        return spinners;
    }

    private ArrayList<QNetReplacementUomSpinnerLayout> getAllReplacementUomSpinnersInView(LinearLayout item,
                                                                                          ArrayList<QNetReplacementUomSpinnerLayout> spinners) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetReplacementUomSpinnerLayout) {
                QNetReplacementUomSpinnerLayout spinnerList = (QNetReplacementUomSpinnerLayout) item.getChildAt(j);
                spinners.add(spinnerList);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                spinners = getAllReplacementUomSpinnersInView((LinearLayout) item.getChildAt(j), spinners);
            }
        }
        return spinners;
    }

    private ArrayList<QNetTitleSpinnerLayout> getAllTitleSpinnersInView(LinearLayout item,
                                                                            ArrayList<QNetTitleSpinnerLayout> spinners) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetTitleSpinnerLayout) {
                QNetTitleSpinnerLayout spinnerList = (QNetTitleSpinnerLayout) item.getChildAt(j);
                spinners.add(spinnerList);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                spinners = getAllTitleSpinnersInView((LinearLayout) item.getChildAt(j), spinners);
            }
        }
        return spinners;
    }

    private ArrayList<QNetSingleTextLayout> getAllTitlesInView(LinearLayout item,
                                                                ArrayList<QNetSingleTextLayout> texts) {

        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetSingleTextLayout) {
                QNetSingleTextLayout title = (QNetSingleTextLayout) item.getChildAt(j);
                texts.add(title);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                texts = getAllTitlesInView((LinearLayout) item.getChildAt(j), texts);
            }
        }
        return texts;
    }

    /**
     * DatePicker months run from zero like Calendar's, so the month passes straight through: day
     * 5, month 0, year 2024 gives 5 January 2024 at 00:00:00 local time. set() leaves the
     * milliseconds from getInstance() in place, so two calls for the same date can differ by a few
     * milliseconds.
     */
    private Date getDateFromDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);

        return calendar.getTime();
    }

    final void getIpcaComplaints(QNetBasicDialogLayout popUpIpcaMain, CategoryType categoryType) {

        // Complaint types already held by the activity are reused. Otherwise they are fetched for
        // this category's number behind a progress dialog, and the callback gets the dialog and
        // category to finish setup.
        if (!isListEmpty(mainActivity.complaintTypes)) {
            String userValue = "";
            //Default to the name of the complaint type already chosen
            if (mainActivity.complaintModelMap.containsKey("ucomplainttype")) {
                // No break here, so if several complaint types share the stored id, the last one's
                // name is used. Types with an empty id are never matched, and with no match the
                // dialog's default stays empty.
                for (ComplaintType complaintType : mainActivity.complaintTypes) {
                    if (!TextUtils.isEmpty(complaintType.getIpcaSysId()) && complaintType.getIpcaSysId()
                            .equalsIgnoreCase(mainActivity.complaintModelMap.get("ucomplainttype").toString())) {
                        userValue = complaintType.getName();
                    }
                }
            }
            popUpIpcaMain.setDefaultValue(userValue);
            setupComplaintTypeDialogIPCA(popUpIpcaMain, mainActivity.complaintTypes);
        } else {

            ProgressDialogManager.getInstance().show(mainActivity.getSupportFragmentManager(), "", mainActivity.getString(R.string.loading_complaint_types));
            new QNetClient(mainActivity).complaintTypes(categoryType.getNumber(),
                    new IpcaComplaintTypesCallback(this, popUpIpcaMain, categoryType));
        }
    }

    /*
     * Collects every SPC animation layout in the view tree.
     * */
    final ArrayList<QNetSPCAnimationLayout> getSPCAnimationInView(LinearLayout item,
                                                                  ArrayList<QNetSPCAnimationLayout> spcAnimation) {

        // Same depth-first search as the other collectors. Only LinearLayout children are searched
        // further.
        for (int j = 0; j < item.getChildCount(); j++) {
            if (item.getChildAt(j) instanceof QNetSPCAnimationLayout) {
                QNetSPCAnimationLayout spcAnimationLayout = (QNetSPCAnimationLayout) item.getChildAt(j);
                spcAnimation.add(spcAnimationLayout);
            } else if (item.getChildAt(j) instanceof LinearLayout) {
                spcAnimation = getSPCAnimationInView((LinearLayout) item.getChildAt(j), spcAnimation);
            }
        }
        return spcAnimation;
    }

    private boolean getValidateSPCResponse(LinearLayout linearLayoutContainer) {
        // The keyboard is closed before the progress dialog is shown.
        Utilities.dismissKeyboard(getContext(), getView());
        ArrayList<QNetSPCAnimationLayout> spcAnimList = new ArrayList<>();
        spcAnimList = getSPCAnimationInView(linearLayoutContainer, spcAnimList);
        if (spcAnimList != null) {
            QNetSPCAnimationLayout spcLayout = spcAnimList.get(0);
            // The first SPC layout's checkmark is hidden while the code is checked again.
            spcLayout.hideSpcCheckmarck();
        }


        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(),
                "", Brand.localizedProductCodeName(Brand.ProductCodeNameType.Validating));

        String spcNumber = "";
        // Missing spc or suffix values are sent to the server as empty strings.
        if (mainActivity.complaintModelMap.get("spc") != null) {
            spcNumber = mainActivity.complaintModelMap.get("spc").toString();
        }
        String suffix = "";
        if (mainActivity.complaintModelMap.get("suffix") != null)
            suffix = mainActivity.complaintModelMap.get("suffix").toString();

        String productName = "";
        if (mainActivity.complaintModelMap.get("productname") != null) {
            productName = mainActivity.complaintModelMap.get("productname").toString();
        }

        new QNetClient(mainActivity).isValid(spcNumber, suffix, new ProductValidationCallback(this, linearLayoutContainer, spcNumber));
        return valdiationResponse;
    }

    /**
     * GONE removes both views from layout, so they take no space, unlike INVISIBLE.
     */
    private void hideQuestionSection(TextView header, LinearLayout container) {
        header.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }

    /**
     * A null list counts as empty, so callers can test fields that were never filled.
     */
    private boolean isListEmpty(List<?> list) {
        return (list == null || list.size() == 0);
    }

    private boolean isSpcFilled() {
        String spcNumber = "";
        if (mainActivity.complaintModelMap.get("spc") != null)
            spcNumber = mainActivity.complaintModelMap.get("spc").toString();

        String suffix = "";
        if (mainActivity.complaintModelMap.get("suffix") != null)
            suffix = mainActivity.complaintModelMap.get("suffix").toString();

        // Both spc and suffix must be non-empty. TextUtils.isEmpty only tests for null or zero
        // length, so a value of spaces counts as filled.
        return !TextUtils.isEmpty(spcNumber) && !TextUtils.isEmpty(suffix);
    }

}
