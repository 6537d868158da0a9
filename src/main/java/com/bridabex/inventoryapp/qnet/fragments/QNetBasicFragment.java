package com.bridabex.inventoryapp.qnet.fragments;

import static com.bridabex.inventoryapp.qnet.QNetBasicActivity.regions.IPCA;

import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicAttachmentList;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicButtonLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicCustomerAffectedLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicDialogLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicPictureLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicSwitchLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicTextareaLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetComplaintTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetDoubleTextLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetHomeColumnInfo;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetHomeViewLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetLabelInputLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetProductOptionLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetQttTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetReplacementUomSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSPCAnimationLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSingleTextLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetTitleSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetUserSpinnerLayout;
import com.bridabex.inventoryapp.qnet.model.AttachmentType;
import com.bridabex.inventoryapp.qnet.model.CategoryType;
import com.bridabex.inventoryapp.qnet.model.EipcDistributor;
import com.bridabex.inventoryapp.qnet.model.ProductUnitOfMeasure;
import com.bridabex.inventoryapp.qnet.model.basic.Page;
import com.bridabex.inventoryapp.qnet.model.basic.Row;
import com.bridabex.inventoryapp.qnet.model.basic.RowData;
import com.bridabex.inventoryapp.qnet.model.basic.Section;
import com.bridabex.inventoryapp.qnet.model.basic.Validation;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.DateTimeUtils;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import h.b.k.k_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

/**
 * This fragment builds a QNet page from its section model. It reads and writes the complaint
 * values held in the activity's complaintModelMap.
 */
public class QNetBasicFragment extends BaseFragment {

    public boolean oldInventories = false;
    public LinearLayout parentView, rootView, tmpView, tmpHeader, tmpQuestionsView;
    public List<Section> sectionListModel;
    public ScrollView scrollView;
    public Page pageModel;
    public View view;
    public QNetBasicActivity mainActivity;
    public AttachmentType tmpAttachmentType = AttachmentType.picture;
    public QNetBasicPictureLayout basicPictureLayout = null;

    public QNetLabelInputLayout popOverDistributors = null;
    public QNetLabelInputLayout popOverUOM = null;

    public List<DistCenter> distCenters;

    public List<Inventory> inventories;
    public InventoryType inventoryType;

    public QNetBasicCustomerAffectedLayout basicCustomerAffectedLayout = null;

    public boolean expirationDateVerified = false;

    public boolean firstTime = true;
    public boolean ipcaSwitchesRefresh = false;
    public boolean fillingIpcaDist = false;
    public boolean settingSpinnerSelection = false;
    /**
     * These two flags start as true and are cleared only when the SPC page finds or receives a
     * non-empty SPC or suffix.
     */
    public boolean ipcaSpcEmpty = true;
    public boolean ipcaSuffixEmpty = true;

    public boolean resettingDates = false;
    public k_2 summaryRequiredReasonNoteDialog;

    public boolean spcValid = false;
    public boolean valdiationResponse = true;

    /**
     * Builds the views of a QNet page from its sections and their row templates.
     */
    private void buildBody(final String pageName, List<Section> sectionList) {
        // Only the first section that has a title is drawn without the top separator. Sections
        // without a title do not count toward this.
        boolean firstSection = true;

        for (Section section : sectionList) {
            LinearLayout sectionTitleLayout = null;
            if (!TextUtils.isEmpty(section.getTitle())) {
                QNetSingleTextLayout sectionTitle = new QNetSingleTextLayout(getContext(), section.getTitle(), false, android.graphics.Color.BLACK, true, !firstSection, true);
                sectionTitle.setCusttomerAffectedRelated(section.isCustomerAffectedRelated());
                sectionTitleLayout = sectionTitle;
                tmpView.addView(sectionTitle);
                firstSection = false;
            }

            for (Row row : section.getRows()) {
                final RowData rowData = row.getRowData();
                List<Validation> validations = rowData.getValidation();
                if (validations == null) {
                    validations = new ArrayList<>();
                }
                String modelValue = "";
                // Model keys are stored lowercased, so the service param is lowercased before
                // every lookup.
                if (rowData.getServiceParam() != null && mainActivity.complaintModelMap.get(rowData.getServiceParam().toLowerCase()) != null) {
                    modelValue = mainActivity.complaintModelMap.get(rowData.getServiceParam().toLowerCase()).toString();
                    // A stored value whose text is "null" is shown as an empty field.
                    if (modelValue != null && modelValue.trim().toString().equals("null")) {
                        modelValue = "";
                    }
                }

                if (row.getTemplate() == null) {
                    // This break leaves the row loop, not only the template switch. One row
                    // without a template skips that row and every later row of the same section,
                    // and building goes on with the next section.
                    break;
                }

                switch (row.getTemplate().toLowerCase().trim()) {
                    case "label_label":
                        QNetDoubleTextLayout doubleTextLayout1 = new QNetDoubleTextLayout(getContext(), rowData.getLabel1(), rowData.getLabel2());
                        tmpView.addView(doubleTextLayout1);
                        break;

                    case "text_input":
                        final String serviceParamTextinput = rowData.getServiceParam();
                        // These four requestor fields are always required, whatever the page model
                        // says.
                        if (serviceParamTextinput.equalsIgnoreCase("urequestortitle") || serviceParamTextinput.equalsIgnoreCase("urequestorname") ||
                                serviceParamTextinput.equalsIgnoreCase("urequestoremail") || serviceParamTextinput.equalsIgnoreCase("urequestorphone")) {
                            rowData.setRequired(true);
                        }
                        // Types not listed below keep this word-capitalising text input.
                        int inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                        // The input types are matched exactly, including their case:
                        // "textCapital", "datePicker" and "dateTimePicker" must be spelled this
                        // way. "number" keeps a text keyboard with capital letters, and only
                        // "decimal" uses the numeric class.
                        switch (rowData.getInputType()) {
                            case "number":
                                inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                                break;
                            case "decimal":
                                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                                break;
                            case "email":
                                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                                // For email and phone, all validations from the page model are
                                // replaced by a single format check.
                                ArrayList<Validation> emailValidations = new ArrayList<>();
                                Validation tempEmailVal = new Validation();
                                tempEmailVal.setType("email");
                                tempEmailVal.setFailureValue(getString(R.string.check_email_format));
                                emailValidations.add(tempEmailVal);
                                validations = emailValidations;
                                break;
                            case "phone":
                                inputType = InputType.TYPE_CLASS_PHONE;
                                ArrayList<Validation> phoneValidation = new ArrayList<>();
                                Validation tempPhoneVal = new Validation();
                                tempPhoneVal.setType("phone");
                                tempPhoneVal.setFailureValue(getString(R.string.check_phone_format));
                                phoneValidation.add(tempPhoneVal);
                                validations = phoneValidation;
                                break;
                            case "popover":
                                if (rowData.getServiceParam().equalsIgnoreCase("DistributorCode")) {
                                    if (rowData.getSource().equalsIgnoreCase("Distributor")) {
                                        if (mainActivity.complaintModelMap.get("storeNumber") != null) {
                                            fillIpcDistributors();
                                        }
                                    }

                                    Store store = StoreManager.currentStore();
                                    String dcName = store.getDistCenterName();
                                    String dcCode = store.getDistCenterCode();

                                    if (distCenters == null || distCenters.size() == 0) {
                                        distCenters = DistCenterManager.distCentersWithStoreDistCenters(store.getDistCenters());
                                    }

                                    // The loop has no break, so if several dist centers match
                                    // ipcDefaultDcName ignoring case, the last match supplies the
                                    // default name and code.
                                    if (!TextUtils.isEmpty(mainActivity.ipcDefaultDcName)) {
                                        for (DistCenter distCenter : distCenters) {
                                            if (distCenter.getKey().equalsIgnoreCase(mainActivity.ipcDefaultDcName)) {
                                                dcName = distCenter.getName();
                                                dcCode = distCenter.getKey();
                                            }
                                        }
                                    }

                                    // The store's or the default dist center is stored only when
                                    // no distributor code is present yet. A code chosen earlier is
                                    // never overwritten while the page is built.
                                    if (mainActivity.complaintModelMap.get("distributorcode") == null) {
                                        mainActivity.complaintModelMap.put("distributorcode", dcCode);
                                        mainActivity.complaintModelMap.put("distributioncenter", dcName);
                                    }


                                    final Dictionary<Integer, String[]> distCenterMap = new Hashtable<>();

                                    // The model holds the dist center code, and the field shows
                                    // its name. If no dist center has that code, the code itself
                                    // is displayed.
                                    modelValue = (String) mainActivity.complaintModelMap.get(rowData.getServiceParam().toLowerCase());
                                    for (DistCenter distCenter : distCenters) {
                                        if (distCenter.getKey().equals(modelValue)) {
                                            modelValue = distCenter.getName();
                                            break;
                                        }
                                    }

                                    popOverDistributors = new QNetLabelInputLayout(getContext(), rowData.getLabel1(), modelValue, rowData.getPlaceHolder(),
                                            -1, rowData.getInputSize(), rowData.isRequired(), true, mainActivity.currentRegion, validations, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Utilities.dismissKeyboard(getContext(), getView());

                                            final IPhoneStylePopupWindow pw = new IPhoneStylePopupWindow(getActivity(), true, true);
                                            IPhoneStylePopupWindow.OnItemClickListener itemClickListener = new IPhoneStylePopupWindow.OnItemClickListener() {
                                                @Override
                                                public void itemClick(View v) {
                                                    Utilities.dismissKeyboard(getContext(), getView());

                                                    int tag = (Integer) ((Button) v).getTag();
                                                    // A tag of -1 is ignored, so such a button closes
                                                    // the popup without changing the selection.
                                                    if (tag != -1) {

                                                        String dcCode = distCenterMap.get(tag)[0];
                                                        String dcName = distCenterMap.get(tag)[1];

                                                        // Availability is checked again on selection. An
                                                        // unavailable dist center is not selected, and a
                                                        // dialog is shown instead.
                                                        if (checkDcAvailability(dcCode)) {
                                                            selectDist(dcName, dcCode, popOverDistributors.getPopover(), "distributorcode");
                                                        } else {
                                                            showQnetDialog(getString(R.string.dc_not_found_qnet));
                                                        }
                                                    }
                                                }
                                            };
                                            pw.addCancelButton(getActivity().getString(R.string.cancel), itemClickListener);
                                            int index = 0;
                                            for (DistCenter dc : distCenters) {
                                                // distCenterMap is refilled every time the popup
                                                // opens. Each button's tag is its position in
                                                // distCenters, and the map turns that position back
                                                // into a code and name.
                                                distCenterMap.put(index, new String[]{dc.getKey(), dc.getName()});
                                                pw.addButton(dc.getName(), itemClickListener, index, checkDcAvailability(dc.getKey()));
                                                index++;
                                            }

                                            pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                        }
                                    }, rowData.getServiceParam(), null);

                                    if (mainActivity.complaintModelMap.get("distributorcode") == null) {
                                        mainActivity.complaintModelMap.put("distributorcode", dcCode);
                                        mainActivity.complaintModelMap.put("distributioncenter", dcName);
                                    }
                                    popOverDistributors.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(popOverDistributors);
                                } else if (rowData.getServiceParam().equalsIgnoreCase("DistributionCenter")) {

                                    fillEipcDistributors();

                                    popOverDistributors = new QNetLabelInputLayout(getContext(), rowData.getLabel1(), modelValue, rowData.getPlaceHolder(),
                                            -1, rowData.getInputSize(), rowData.isRequired(), true, mainActivity.currentRegion, validations, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Utilities.dismissKeyboard(getContext(), getView());

                                            final IPhoneStylePopupWindow pw = new IPhoneStylePopupWindow(getActivity(), true, true);
                                            IPhoneStylePopupWindow.OnItemClickListener itemClickListener = new IPhoneStylePopupWindow.OnItemClickListener() {
                                                @Override
                                                public void itemClick(View v) {
                                                    Utilities.dismissKeyboard(getContext(), getView());

                                                    int tag = (Integer) ((Button) v).getTag();
                                                    if (tag != -1) {

                                                        // The tag is a position in getEipcDistributors().
                                                        // The size check skips the selection if that list
                                                        // has become shorter since the popup was filled.
                                                        if (mainActivity.getEipcDistributors() != null && mainActivity.getEipcDistributors().size() > tag) {
                                                            EipcDistributor rowDistributor = mainActivity.getEipcDistributors().get(tag);

                                                            selectDist(rowDistributor.getText(), rowDistributor.getValue(), popOverDistributors.getPopover(), "distributorcode");
                                                        }
                                                    }
                                                }
                                            };
                                            pw.addCancelButton(getActivity().getString(R.string.cancel), itemClickListener);
                                            int index = 0;
                                            for (EipcDistributor d : mainActivity.getEipcDistributors()) {
                                                pw.addButton(d.getText(), itemClickListener, index, true);
                                                index++;
                                            }

                                            pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                        }
                                    }, rowData.getServiceParam(), null);

                                    popOverDistributors.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(popOverDistributors);

                                } else if (rowData.getServiceParam().equalsIgnoreCase("unitsofmeasure")) {

                                    if (rowData.getSource().equalsIgnoreCase("ProductUnitsOfMeasure")) {

                                        if (mainActivity.complaintModelMap.get("spc") == null) {
                                            // The double negative means that SPC-less units are
                                            // loaded only for the IPCA and EIPC regions. For
                                            // example, with no "spc" in the model, IPCA loads them
                                            // and IPC does not. When an SPC is present, units are
                                            // loaded in every region.
                                            if (!(mainActivity.currentRegion != IPCA && mainActivity.currentRegion != QNetBasicActivity.regions.EIPC)) {
                                                fillUoms();
                                            }
                                        } else {
                                            fillUoms();
                                        }
                                    }


                                    // When no units were loaded, CASE with id 52 and EACH with id
                                    // 53 are offered instead.
                                    if (mainActivity.uoms == null || mainActivity.uoms.size() == 0) {
                                        ProductUnitOfMeasure cases = new ProductUnitOfMeasure();
                                        cases.setId(52);
                                        cases.setValue("CASE");
                                        mainActivity.uoms.add(cases);

                                        ProductUnitOfMeasure each = new ProductUnitOfMeasure();
                                        each.setId(53);
                                        each.setValue("EACH");
                                        mainActivity.uoms.add(each);
                                    }

                                    if (mainActivity.complaintModelMap.containsKey(rowData.getServiceParam().toLowerCase())) {
                                        // The stored value must parse as an int here. This branch,
                                        // unlike the uaffecteduom branch below, has no name
                                        // fallback.
                                        String id = String.valueOf(mainActivity.complaintModelMap.get(rowData.getServiceParam().toLowerCase()));

                                        for (ProductUnitOfMeasure uom : mainActivity.uoms) {
                                            if (uom.getId() == Integer.parseInt(id)) {
                                                modelValue = uom.getValue();
                                                break;
                                            }
                                        }
                                    }

                                    popOverUOM = new QNetLabelInputLayout(getContext(), rowData.getLabel1(), modelValue, rowData.getPlaceHolder(),
                                            -1, rowData.getInputSize(), rowData.isRequired(), true, mainActivity.currentRegion, validations, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Utilities.dismissKeyboard(getContext(), getView());

                                            final IPhoneStylePopupWindow pw = new IPhoneStylePopupWindow(getActivity(), true, true);
                                            IPhoneStylePopupWindow.OnItemClickListener itemClickListener = new IPhoneStylePopupWindow.OnItemClickListener() {
                                                @Override
                                                public void itemClick(View v) {
                                                    Utilities.dismissKeyboard(getContext(), getView());

                                                    int gotId = (Integer) ((Button) v).getTag();

                                                    if (gotId != -1) {
                                                        selectUom(popOverUOM.getPopover(), gotId, rowData.getServiceParam().toLowerCase());
                                                    }
                                                }
                                            };
                                            pw.addCancelButton(getActivity().getString(R.string.cancel), itemClickListener);
                                            for (ProductUnitOfMeasure unit : mainActivity.uoms) {
                                                // Unit buttons are tagged with the unit id, not with
                                                // their list position, so selectUom receives the id
                                                // directly.
                                                pw.addButton(unit.getValue(), itemClickListener, unit.getId());
                                            }

                                            pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                        }
                                    }, rowData.getServiceParam(), null);

                                    popOverUOM.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(popOverUOM);
                                } else if (rowData.getServiceParam().equalsIgnoreCase("uaffecteduom")) {

                                    if (rowData.getSource().equalsIgnoreCase("ProductUnitsOfMeasure")) {
                                        if (mainActivity.currentRegion == IPCA) {
                                            fillUoms();
                                        }
                                    }

                                    if (mainActivity.uoms == null || mainActivity.uoms.size() == 0) {
                                        ProductUnitOfMeasure cases = new ProductUnitOfMeasure();
                                        cases.setId(52);
                                        cases.setValue("CASE");
                                        mainActivity.uoms.add(cases);

                                        ProductUnitOfMeasure each = new ProductUnitOfMeasure();
                                        each.setId(53);
                                        each.setValue("EACH");
                                        mainActivity.uoms.add(each);
                                    }

                                    if (mainActivity.complaintModelMap.containsKey(rowData.getServiceParam().toLowerCase())) {
                                        modelValue = String.valueOf(mainActivity.complaintModelMap.get(rowData.getServiceParam().toLowerCase()));

                                        for (ProductUnitOfMeasure uom : mainActivity.uoms) {
                                            int uomId;
                                            try {
                                                uomId = Integer.parseInt(modelValue);
                                            } catch (NumberFormatException e) {
                                                // the stored value may be the unit's name instead of its id
                                                uomId = -1;
                                                // The lookup by name writes the matching numeric id
                                                // back into complaintModelMap. Once the row is built
                                                // again, the stored value parses as an id. If no
                                                // name matches, uomId stays -1, nothing is written,
                                                // and the raw stored text is shown as is.
                                                for (ProductUnitOfMeasure namedUom : mainActivity.uoms) {
                                                    if (namedUom.getValue().equalsIgnoreCase(modelValue)) {
                                                        uomId = namedUom.getId();
                                                        mainActivity.complaintModelMap.put(rowData.getServiceParam().toLowerCase(), uomId);
                                                    }
                                                }
                                            }
                                            // An id of -1 means the stored value was neither an id
                                            // nor a known unit name. In that case no unit matches
                                            // and modelValue keeps the stored text.
                                            if (uomId != -1 && uom.getId() == uomId) {
                                                modelValue = uom.getValue();
                                                break;
                                            }
                                        }
                                    }

                                    popOverUOM = new QNetLabelInputLayout(getContext(), rowData.getLabel1(), modelValue, rowData.getPlaceHolder(),
                                            -1, rowData.getInputSize(), rowData.isRequired(), true, mainActivity.currentRegion, validations, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Utilities.dismissKeyboard(getContext(), getView());

                                            final IPhoneStylePopupWindow pw = new IPhoneStylePopupWindow(getActivity(), true, true);
                                            IPhoneStylePopupWindow.OnItemClickListener itemClickListener = new IPhoneStylePopupWindow.OnItemClickListener() {
                                                @Override
                                                public void itemClick(View v) {
                                                    Utilities.dismissKeyboard(getContext(), getView());

                                                    int gotId = (Integer) ((Button) v).getTag();

                                                    if (gotId != -1) {
                                                        selectUom(popOverUOM.getPopover(), gotId, rowData.getServiceParam().toLowerCase());
                                                    }
                                                }
                                            };
                                            pw.addCancelButton(getActivity().getString(R.string.cancel), itemClickListener);
                                            for (ProductUnitOfMeasure unit : mainActivity.uoms) {
                                                pw.addButton(unit.getValue(), itemClickListener, unit.getId());
                                            }

                                            pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                        }
                                    }, rowData.getServiceParam(), null);

                                    popOverUOM.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(popOverUOM);
                                } else if (rowData.getServiceParam().equalsIgnoreCase("complainttypeid")) {
                                    // For NGS no complaint type picker is built, and the section
                                    // title is hidden so the section does not show an empty
                                    // heading.
                                    if (!mainActivity.isNGS()) {
                                        CategoryType ccType = CategoryType.Product;
                                        boolean showCC = true;
                                        boolean menuVisible = true;
                                        if (rowData.getSource().equals("product")) {
                                            ccType = CategoryType.Product;
                                            showCC = true;
                                            menuVisible = true;
                                        } else if (rowData.getSource().equals("service")) {
                                            ccType = CategoryType.Service;

                                            // For service complaints the page decides what is
                                            // shown. The service info page shows the type without
                                            // the question menu, and the service question page
                                            // shows only the menu. Every other page shows both.
                                            if (pageName.equals("qnet_service_info")) {
                                                showCC = true;
                                                menuVisible = false;
                                            } else if (pageName.equals("qnet_service_question")) {
                                                showCC = false;
                                                menuVisible = true;

                                            } else {
                                                showCC = true;
                                                menuVisible = true;
                                            }
                                        }

                                        final QNetComplaintTypeSpinnerLayout complaintTypeSpinnerLayout = new QNetComplaintTypeSpinnerLayout(getContext(), rowData.getLabel1(), getString(R.string.complaint_questions), rowData.isRequired(), ccType, mainActivity);

                                        // A fresh question container is assigned to the shared
                                        // field for each complaint type row, so only the last such
                                        // row's container is kept.
                                        tmpQuestionsView = new LinearLayout(getActivity());
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        tmpQuestionsView.setLayoutParams(lp);
                                        tmpQuestionsView.setOrientation(LinearLayout.VERTICAL);

                                        // The types are filled before the picker is hidden, so its
                                        // question layout is populated even when the type itself
                                        // is not shown.
                                        fillComplaintTypes(mainActivity, complaintTypeSpinnerLayout, complaintTypeSpinnerLayout.getQuestionLayout(), complaintTypeSpinnerLayout.getQuestionLabel(), ccType, menuVisible);
                                        if (!showCC) {
                                            complaintTypeSpinnerLayout.hideComplaintType();
                                        }
                                        complaintTypeSpinnerLayout.setContentDescription(rowData.getServiceParam());
                                        tmpView.addView(complaintTypeSpinnerLayout);
                                    } else {
                                        if (sectionTitleLayout != null) {
                                            sectionTitleLayout.setVisibility(View.GONE);
                                        }
                                    }
                                } else if (rowData.getServiceParam().equalsIgnoreCase("urequestoruser")) {

                                    QNetUserSpinnerLayout userSpinnerLayout = new QNetUserSpinnerLayout(getContext(), rowData.getLabel1(),
                                            rowData.isRequired());
                                    fillIpcaUsers(userSpinnerLayout.getSpinner());
                                    userSpinnerLayout.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(userSpinnerLayout);

                                } else if (rowData.getServiceParam().equalsIgnoreCase("urequestortitle")) {

                                    QNetTitleSpinnerLayout userSpinnerLayout = new QNetTitleSpinnerLayout(getContext(), rowData.getLabel1(),
                                            rowData.isRequired());
                                    fillIpcaTitles(userSpinnerLayout.getSpinner());
                                    userSpinnerLayout.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(userSpinnerLayout);

                                } else if (rowData.getServiceParam().equalsIgnoreCase("uquantitytype")) {

                                    QNetQttTypeSpinnerLayout qttTypeSpinnerLayout = new QNetQttTypeSpinnerLayout(getContext(), rowData.getLabel1(),
                                            rowData.isRequired());
                                    fillIpcaQttTypes(qttTypeSpinnerLayout.getSpinner());
                                    qttTypeSpinnerLayout.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(qttTypeSpinnerLayout);

                                } else if (rowData.getServiceParam().equalsIgnoreCase("ureplacementuom")) {

                                    QNetReplacementUomSpinnerLayout replacementUomSpinnerLayout = new QNetReplacementUomSpinnerLayout(getContext(), rowData.getLabel1(),
                                            rowData.isRequired());
                                    fillReplacementUom(replacementUomSpinnerLayout.getSpinner());
                                    replacementUomSpinnerLayout.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(replacementUomSpinnerLayout);

                                }
                                break;

                            case "textCapital":
                                inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;

                                break;
                            case "datePicker":
                            case "dateTimePicker":

                                LinearLayout butContainer = new LinearLayout(getActivity());
                                butContainer.setOrientation(LinearLayout.HORIZONTAL);
                                Resources r = getResources();
                                float pxY = 5;
                                float px = 14;
                                // Density-independent sizes are turned into pixels, rounding to
                                // nearest. At density 2.0, 14 becomes 14 * 2 + 0.5 = 28.5, then 28
                                // px, and 5 becomes 10 px.
                                int marginFinalX = (int) (px * r.getDisplayMetrics().density + 0.5f);
                                int marginFinalY = (int) (pxY * r.getDisplayMetrics().density + 0.5f);
                                butContainer.setPadding(marginFinalX, marginFinalY, marginFinalX, marginFinalY);

                                Date givenDate = new Date();
                                Date nowDate = new Date();

                                // The default selectable range is 15 years either side of now. A
                                // "max" or "min" validation on the row replaces it.
                                int maxYears = 15;
                                Calendar max = Calendar.getInstance();
                                max.add(Calendar.YEAR, maxYears);
                                Date maxDate = max.getTime();

                                int minYears = -15;
                                Calendar min = Calendar.getInstance();
                                min.add(Calendar.YEAR, minYears);
                                Date minDate = min.getTime();

                                String validationMsg = "";

                                for (Validation tmpValidation : validations) {
                                    // Only the message of the last validation in the list survives
                                    // the loop and is passed to the picker.
                                    validationMsg = tmpValidation.getMessage();
                                    String type = tmpValidation.getType();
                                    if (type.equals("max")) {
                                        // A "max" validation value that does not parse falls back
                                        // to 5 years, not to the 15-year default set above.
                                        maxYears = 5;
                                        try {
                                            maxYears = Integer.parseInt(tmpValidation.getValue());
                                        } catch (Exception e) {

                                        }
                                        max = Calendar.getInstance();
                                        max.add(Calendar.YEAR, maxYears);
                                        maxDate = max.getTime();
                                    }
                                    if (type.equals("min")) {
                                        // A "min" validation value is added to the current year as
                                        // it stands, so it must be negative to reach into the
                                        // past. For example, "-3" gives a minimum three years ago,
                                        // while "3" would put the minimum three years in the
                                        // future. A value that does not parse falls back to -5
                                        // years.
                                        minYears = -5;
                                        try {
                                            minYears = Integer.parseInt(tmpValidation.getValue());
                                        } catch (Exception e) {

                                        }
                                        min = Calendar.getInstance();
                                        min.add(Calendar.YEAR, minYears);
                                        minDate = min.getTime();
                                    }

                                }
                                String tmpDate = null;
                                if (!TextUtils.isEmpty(modelValue) && !TextUtils.isEmpty(modelValue)) {
                                    tmpDate = modelValue;
                                }


                                TextPopoverOrSliderComponent sliderForDateTemporal = null;

                                if ((this.mainActivity.requiredDates != null) && (this.mainActivity.requiredDates.size() > 0) &&
                                        (containsCaseInsensitive(rowData.getServiceParam(), this.mainActivity.requiredDates))) {

                                    String labelForm = rowData.getLabel1();
                                    if (!labelForm.contains("*")) {
                                        labelForm = labelForm + " *";
                                    }


                                    // On the summary page, a date named in requiredDates is shown
                                    // as required and gets a single trailing " *" on its label.
                                    // This call passes the row's own validation list, which may be
                                    // null, rather than the defaulted list built above.
                                    sliderForDateTemporal = createDatePicker(getContext(), labelForm,
                                            minDate, maxDate, tmpDate, pageName.equalsIgnoreCase("qnet_summary_page"),
                                            validationMsg, rowData.getServiceParam().toLowerCase(), rowData.getValidation(),
                                            rowData.getInputType().equalsIgnoreCase("dateTimePicker"));

                                }

                                TextPopoverOrSliderComponent sliderForDate;
                                sliderForDate = (sliderForDateTemporal != null) ? sliderForDateTemporal : createDatePicker(getContext(), rowData.getLabel1(),
                                        minDate, maxDate, tmpDate, rowData.isRequired(),
                                        validationMsg, rowData.getServiceParam().toLowerCase(), rowData.getValidation(),
                                        rowData.getInputType().equalsIgnoreCase("dateTimePicker"));

                                butContainer.addView(sliderForDate);
                                butContainer.setContentDescription(rowData.getServiceParam());
                                tmpView.addView(butContainer);

                                // An untouched incident date is shown as today. It is also stored
                                // in ISO 8601 form, so the complaint is submitted with today's
                                // date unless the user changes it.
                                if (TextUtils.isEmpty(modelValue) && rowData.getServiceParam().equalsIgnoreCase("incidentdate")) {
                                    Date todayDate = new Date();

                                    sliderForDate.setResultLabel(DateTimeUtils.simpleDateFormatForQNet().format(todayDate));
                                    sliderForDate.setResultLabelFont(18, R.color.black, false);

                                    mainActivity.complaintModelMap.put("incidentdate", DateHelper.dateToISO8601String(todayDate));
                                }

                                break;
                            default:
                                break;
                        }

                        System.out.println("---" + rowData.getLabel1() + ":  modelValue-----" + modelValue);

                        // Date and popover rows have already added their own views above, so only
                        // the remaining types get a plain text field.
                        if (!rowData.getInputType().equalsIgnoreCase("datePicker") && !rowData.getInputType().equalsIgnoreCase("dateTimePicker") && !rowData.getInputType().equals("popover")) {
                            boolean editable = true;
                            // An SPC that came from a barcode is read-only, except in the IPC
                            // region.
                            if (row.getRowData().getServiceParam().equalsIgnoreCase("spc") && mainActivity.isBarcodeOrigin()) {
                                if (!mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPC)) {
                                    editable = false;
                                }
                            }

                            TextWatcher ipcaListener = null;

                            // On the IPCA SPC page, the SPC and suffix fields keep ipcaSpcEmpty
                            // and ipcaSuffixEmpty current. The flags start from the stored values
                            // here, and the watcher updates them on each change.
                            if (pageModel.getKey().equals("qnet_spc") && mainActivity.currentRegion.equals(IPCA)) {
                                if (serviceParamTextinput.equalsIgnoreCase("spc") || serviceParamTextinput.equalsIgnoreCase("suffix")) {

                                    if (serviceParamTextinput.equalsIgnoreCase("spc") && !TextUtils.isEmpty(modelValue)) {
                                        ipcaSpcEmpty = false;
                                    }
                                    if (serviceParamTextinput.equalsIgnoreCase("suffix") && !TextUtils.isEmpty(modelValue)) {
                                        ipcaSuffixEmpty = false;
                                    }

                                    final String textLabel = serviceParamTextinput;

                                    ipcaListener = new TextWatcher() {

                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            if (textLabel.equalsIgnoreCase("spc")) {
                                                if(TextUtils.isEmpty(s.toString())){
                                                    ipcaSpcEmpty = true;
                                                } else {
                                                    ipcaSpcEmpty = false;
                                                }
                                            } else if (textLabel.equalsIgnoreCase("suffix")) {
                                                if(TextUtils.isEmpty(s.toString())){
                                                    ipcaSuffixEmpty = true;
                                                } else {
                                                    ipcaSuffixEmpty = false;
                                                }
                                            }

                                            // The button text is refreshed after every change, so
                                            // clearing either field is reflected at once.
                                            setIpcaRightButtonText();
                                        }
                                    };

                                    // The right button is refreshed once at build time, so it
                                    // reflects any stored SPC or suffix before the user types
                                    // anything.
                                    setIpcaRightButtonText();

                                }
                            }


                            final RowData tmpRowData = rowData;
                            // The entered text is stored trimmed, under the lowercased service
                            // param, and only when the field loses focus. Nothing is stored while
                            // the user is still typing.
                            final QNetLabelInputLayout linearLabelInputLayout = new QNetLabelInputLayout(getContext(), tmpRowData.getLabel1(), modelValue, tmpRowData.getPlaceHolder(),
                                    inputType, tmpRowData.getInputSize(), tmpRowData.isRequired(), editable, mainActivity.currentRegion, validations, new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View vw, boolean hasFocus) {
                                    if (!hasFocus) {
                                        EditText editText = (EditText) vw;
                                        String input = editText.getText().toString();
                                        System.out.println("---" + tmpRowData.getLabel1() + ":  value-----" + input);
                                        if (tmpRowData.getServiceParam() != null) {
                                            mainActivity.complaintModelMap.put(tmpRowData.getServiceParam().toLowerCase(), input.trim());
                                        }
                                        Utilities.dismissKeyboard(getContext(), getView());
                                    }
                                }
                            }, null, tmpRowData.getServiceParam(), ipcaListener);
                            linearLabelInputLayout.setContentDescription(tmpRowData.getServiceParam());
                            tmpView.addView(linearLabelInputLayout);
                        }

                        break;
                    case "button":
                        for (final com.bridabex.inventoryapp.qnet.model.basic.Button button : rowData.getButtons()) {
                            QNetBasicButtonLayout buttonLayout = new QNetBasicButtonLayout(getContext(), button.getTitle(),
                                    true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (button.getClickAction().getValue().equals("save_complaint")) {
                                        // The field is blurred before saving because every input
                                        // writes its value into complaintModelMap only when it
                                        // loses focus. Without this, text still being typed would
                                        // be missing from the saved complaint.
                                        clearPageFocus();
                                        mainActivity.loadNextFunction(button.getClickAction().getValue());
                                    } else {
                                        // Any button other than save clears the expiration date
                                        // check first, so validatePage checks it again instead of
                                        // reusing an earlier result.
                                        expirationDateVerified = false;
                                        validatePage();
                                    }
                                }
                            });

                            tmpView.addView(buttonLayout);
                        }
                        break;

                    case "text_disclosure_indicator":
                        final RowData disclosureRowData = rowData;
                        // "UDcName" picks an IPCA distributor, "ucomplainttypename" a complaint type
                        if (disclosureRowData.getServiceParam().equalsIgnoreCase("UDcName")) {
                            QNetBasicDialogLayout dialogLayout = new QNetBasicDialogLayout(getContext(), disclosureRowData.isRequired(), disclosureRowData.getLabel1());
                            fillDistributorsIpca(dialogLayout);
                            dialogLayout.setContentDescription(disclosureRowData.getServiceParam());
                            tmpView.addView(dialogLayout);
                        } else if (disclosureRowData.getServiceParam().equalsIgnoreCase("ucomplainttypename")) {
                            QNetBasicDialogLayout dialogLayout = new QNetBasicDialogLayout(getContext(), disclosureRowData.isRequired(), disclosureRowData.getLabel1());
                            CategoryType ccType = CategoryType.Product;
                            // A source other than "product" or "service" keeps the Product type.
                            if (disclosureRowData.getSource().equals("product")) {
                                ccType = CategoryType.Product;
                            } else if (disclosureRowData.getSource().equals("service")) {
                                ccType = CategoryType.Service;
                            }
                            getIpcaComplaints(dialogLayout, ccType);
                            dialogLayout.setContentDescription(disclosureRowData.getServiceParam());
                            tmpView.addView(dialogLayout);
                        }
                        break;

                    case "text_switch":
                        final RowData switchRowData = rowData;

                        QNetBasicSwitchLayout basicSwitchLayout = new QNetBasicSwitchLayout(getActivity(), switchRowData.getLabel1(), modelValue, switchRowData.getServiceParam());
                        setupSwitchBehavior(basicSwitchLayout.getBasicSwitch(), switchRowData.getServiceParam());
                        // Building a switch row marks the IPCA switches for a later refresh.
                        ipcaSwitchesRefresh = true;
                        basicSwitchLayout.setContentDescription(switchRowData.getServiceParam());
                        tmpView.addView(basicSwitchLayout);
                        break;
                    case "text_with_link":
                        final RowData linkRowData = rowData;
                        // This row only fills in the link area of a picture layout built by an
                        // earlier image_with_text row. When no such row came first,
                        // basicPictureLayout is null and the row adds nothing, so the order of
                        // rows in the page model matters.
                        if (basicPictureLayout != null) {
                            basicPictureLayout.getLinkLayout().setLabel(linkRowData.getLabel1());
                            setupLinkBehavior(basicPictureLayout.getLinkLayout().getLinkContainer(), linkRowData.getClickAction());
                            basicPictureLayout.getLinkLayout().setContentDescription(linkRowData.getServiceParam());
                            basicPictureLayout.getLinkLayout().setVisibility(View.VISIBLE);
                        }
                        break;
                    case "textarea":
                        final RowData areaRowData = rowData;
                        final QNetBasicTextareaLayout textareaLayout = new QNetBasicTextareaLayout(getContext(), modelValue, rowData.getPlaceHolder(),
                                rowData.isRequired(), new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View vw, boolean hasFocus) {
                                if (!hasFocus) {
                                    EditText editText = (EditText) vw;

                                    String input = editText.getText().toString();
                                    if (areaRowData.getServiceParam() != null) {
                                        mainActivity.complaintModelMap.put(areaRowData.getServiceParam().toLowerCase(), input.trim());
                                    }
                                    Utilities.dismissKeyboard(getContext(), getView());
                                }
                            }
                        }, rowData.getServiceParam());
                        textareaLayout.setContentDescription(areaRowData.getServiceParam());
                        tmpView.addView(textareaLayout);
                        break;
                    case "image_title_subtitle":
                        final RowData titleSubRowData = rowData;

                        // An icon name not listed here leaves the resource id at 0.
                        int iconToUse = 0;
                        if (titleSubRowData.getIcon().equals("qnet_barcode")) {
                            iconToUse = R.drawable.qnet_barcode_options;
                        }

                        if (titleSubRowData.getIcon().equals("qnet_supplier_plant")) {
                            iconToUse = R.drawable.qnet_manual_spc_options;
                        }

                        if (titleSubRowData.getIcon().equals("qnet_product_list")) {
                            iconToUse = R.drawable.qnet_productlist_options;
                        }

                        QNetProductOptionLayout productOptionLayout = new QNetProductOptionLayout(getActivity(), iconToUse, titleSubRowData.getLabel1(), titleSubRowData.getLabel2(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The barcode option asks for camera permission instead of
                                // following its click action.
                                if(titleSubRowData.getIcon().equals("qnet_barcode")){
                                    mainActivity.requestCameraPermission();
                                } else {
                                    mainActivity.loadNextFragment(titleSubRowData.getClickAction().getValue());
                                }
                            }
                        });

                        productOptionLayout.setContentDescription(titleSubRowData.getServiceParam());
                        tmpView.addView(productOptionLayout);

                        break;
                    case "icon_title_subtitle_buttons":
                        List<QNetHomeColumnInfo> columnInfos = new ArrayList<>();

                        List<com.bridabex.inventoryapp.qnet.model.basic.Button> homeButtons = rowData.getButtons();

                        int imageIdHomeC = R.drawable.invhomestart;
                        int buttonDrawableHome = R.drawable.startbutton;
                        if (rowData.getIcon().equalsIgnoreCase("invhomestart")) {
                            imageIdHomeC = R.drawable.invhomestart;
                            buttonDrawableHome = R.drawable.startbutton;
                        } else if (rowData.getIcon().equalsIgnoreCase("invhomeupdate")) {
                            imageIdHomeC = R.drawable.invhomeupdate;
                            buttonDrawableHome = R.drawable.startupdatebutton;
                        } else if (rowData.getIcon().equalsIgnoreCase("invhomereview")) {
                            imageIdHomeC = R.drawable.invhomereview;
                            buttonDrawableHome = R.drawable.startreviewbutton;
                        }

                        String descriptionTxt = rowData.getLabel2();
                        // The first "*" opens a red font tag, and every later "*" closes one. For
                        // example, "Tap *Start* now" becomes "Tap <font color=#cc0029>Start</font>
                        // now".
                        descriptionTxt = descriptionTxt.replaceFirst("\\*", "<font color=#cc0029>");
                        descriptionTxt = descriptionTxt.replace("*", "</font>");

                        for (final com.bridabex.inventoryapp.qnet.model.basic.Button tmpBut : homeButtons) {
                            // Buttons without a title are left out. A button is enabled only when
                            // its click action has a value.
                            if (!TextUtils.isEmpty(tmpBut.getTitle())) {
                                columnInfos.add(new QNetHomeColumnInfo(tmpBut.getTitle(), !TextUtils.isEmpty(tmpBut.getClickAction().getValue()),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ZYLog.log(" label_buttons/QNetHomeColumnInfo/Action" + tmpBut.getClickAction().getValue());
                                                Utilities.dismissKeyboard(getContext(), getView());
                                                // Only "page" and "function" actions do anything;
                                                // other action types are ignored.
                                                if (tmpBut.getClickAction().getType().equals("page")) {
                                                    mainActivity.loadNextFragment(tmpBut.getClickAction().getValue());
                                                } else if (tmpBut.getClickAction().getType().equals("function")) {
                                                    mainActivity.loadNextFunction(tmpBut.getClickAction().getValue());
                                                }
                                            }
                                        }));
                            }
                        }

                        QNetHomeViewLayout homeLayout = new QNetHomeViewLayout(getContext(), rowData.getLabel1(), descriptionTxt, imageIdHomeC, buttonDrawableHome, columnInfos);

                        homeLayout.setContentDescription(rowData.getServiceParam());
                        tmpView.addView(homeLayout);
                        break;
                    case "label_date":
                        break;
                    case "image_list":
                        QNetBasicAttachmentList attachmentList;
                        // No attachment list is built on the qnet_take_image page. An input type
                        // other than "distributorImage" or "image" sets the shared attachment type
                        // to null.
                        if (!pageName.equals("qnet_take_image")) {
                            if (rowData.getInputType().equalsIgnoreCase("distributorImage")) {
                                tmpAttachmentType = AttachmentType.distributor;
                            } else if (rowData.getInputType().equals("image")) {
                                tmpAttachmentType = AttachmentType.picture;
                            } else {
                                tmpAttachmentType = null;
                            }

                            attachmentList = new QNetBasicAttachmentList(getContext(), null, rowData.isRequired());
                            attachmentList.refreshAttachmentList(tmpAttachmentType);
                            attachmentList.setContentDescription(rowData.getServiceParam());
                            tmpView.addView(attachmentList);
                        }
                        break;
                    case "animation":

                        QNetSPCAnimationLayout qnetAnimationLayouts = new QNetSPCAnimationLayout(getContext(),
                                TextUtils.isEmpty((String) mainActivity.complaintModelMap.get("spc")), mainActivity.currentRegion);
                        qnetAnimationLayouts.setContentDescription(rowData.getServiceParam());
                        tmpView.addView(qnetAnimationLayouts);
                        break;
                    case "image_with_text":
                        final RowData rowDataImg = rowData;
                        //Distributor attachment or picture
                        int resourceIdForImage = R.drawable.qnet_camera;
                        if (rowData.getIcon().equalsIgnoreCase("camera")) {
                        } else if (rowData.getIcon().equalsIgnoreCase("scan_barcode")) {
                            resourceIdForImage = R.drawable.qnet_barcode;
                        }

                        if (rowData.getInputType().equalsIgnoreCase("distributorImage")) {
                            tmpAttachmentType = AttachmentType.distributor;
                        } else if (rowData.getInputType().equals("image")) {
                            tmpAttachmentType = AttachmentType.picture;
                        }

                        basicPictureLayout = new QNetBasicPictureLayout(getContext(), rowData.getLabel1(),
                                resourceIdForImage, rowData.isRequired(), !rowData.getIcon().equals("scan_barcode"), tmpAttachmentType, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(rowDataImg.getIcon().equals("scan_barcode")){
                                    mainActivity.requestCameraPermission();
                                } else {

                                    if (rowDataImg.getInputType().equalsIgnoreCase("distributorImage")) {
                                        tmpAttachmentType = AttachmentType.distributor;
                                    } else if (rowDataImg.getInputType().equals("image")) {
                                        tmpAttachmentType = AttachmentType.picture;
                                    }

                                    // The attachment type is worked out again on click because
                                    // tmpAttachmentType is one field shared by every image row on
                                    // the page. A later image_list or image_with_text row may have
                                    // changed it after this row was built. If the input type is
                                    // neither "distributorImage" nor "image", the last value set
                                    // by any row is used.
                                    QNetBasicAttachmentList attachmentList = basicPictureLayout.getAttachmentsList();
                                    mainActivity.showImagePickerDialog(tmpAttachmentType, attachmentList);
                                    attachmentList.refreshAttachmentList(tmpAttachmentType);
                                }
                            }
                        });

                        // in IPCA a picture is required while no SPC is given
                        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPCA) {
                            if (!mainActivity.complaintModelMap.containsKey("spc") || (mainActivity.complaintModelMap.get("spc") == null) || mainActivity.complaintModelMap.get("spc").toString().isEmpty()) {
                                basicPictureLayout.setRequired(true);
                            }

                        }

                        basicPictureLayout.setContentDescription(rowData.getServiceParam());
                        tmpView.addView(basicPictureLayout);

                        break;

                    case "customer_affected_form":
                        // NGS complaints never show the customer affected form.
                        if (!mainActivity.isNGS()) {

                            basicCustomerAffectedLayout = new QNetBasicCustomerAffectedLayout(getContext(), null, rowData.getLabel1(), rowData.getLabel2(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The answer is stored as a Boolean. The affected-customer
                                    // section is then rebuilt to match it.
                                    mainActivity.complaintModelMap.put("customeraffected", true);
                                    basicCustomerAffectedLayout.setCustomerAffectedUi();
                                    refreshAffectedCustomerSection();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mainActivity.complaintModelMap.put("customeraffected", false);
                                    basicCustomerAffectedLayout.setCustomerAffectedUi();
                                    refreshAffectedCustomerSection();
                                }
                            });
                            basicCustomerAffectedLayout.setContentDescription(rowData.getServiceParam());
                            tmpView.addView(basicCustomerAffectedLayout);
                        }
                        break;
                }
            }
        }

        Log.d("build body", "build body done");
    }

}
