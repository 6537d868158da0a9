/*
 * Renders one QNet complaint page from the activity's current Page model and sends the user on
 * once the page passes its checks. onResume empties rootView and rebuilds everything. buildHeader
 * adds the title block. buildBody switches on each row's template to create a control whose first
 * value comes from mainActivity.complaintModelMap, the map all pages share, and whose edits go
 * back into it. Lookup lists such as distributors, units, complaint types and users are cached on
 * the activity and requested through QNetClient only while empty. validatePage finds each control
 * kind by recursive view search, checks it, applies date rules and withdrawal notices, then
 * follows the page's right-side click action.
 */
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


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicHeaderLayout;
import com.bridabex.inventoryapp.qnet.model.IpcaDistributor;
import com.bridabex.inventoryapp.qnet.model.basic.Header;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import app.inventory.util.InventoryUtils;
import java.text.SimpleDateFormat;
import android.widget.DatePicker;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroup;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import java.util.HashMap;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicComplaintListDialog;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicIpcaDcListDialog;
import com.bridabex.inventoryapp.qnet.model.IpcaUser;
import com.bridabex.inventoryapp.qnet.model.basic.ClickAction;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.widget.MySwitch;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo;
import com.bridabex.inventoryapp.qnet.model.RequiredRules;
import com.bridabex.inventoryapp.qnet.model.WithdrawalDateType;
import com.bridabex.inventoryapp.qnet.model.basic.ValidationResponse;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewHelper;
import java.text.ParseException;
import java.util.Locale;
import org.apache.commons.lang3.math.NumberUtils;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.bridabex.inventoryapp.qnet.adapters.QuestionAnswersAdapter;
import com.bridabex.inventoryapp.qnet.model.ComplaintQuestionModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintTypeAnswer;
import com.bridabex.inventoryapp.qnet.model.ComplaintTypeQuestion;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.appcompat.app.AlertDialog;
import com.bridabex.inventoryapp.qnet.adapters.ComplaintTypesAdapter;
import com.bridabex.inventoryapp.qnet.adapters.IpcaTitlesAdapter;
import com.bridabex.inventoryapp.qnet.adapters.IpcaUsersAdapter;
import com.bridabex.inventoryapp.qnet.model.ComplaintValidationType;
import com.bridabex.inventoryapp.qnet.model.basic.RequiredNoteModel;
import java.util.Objects;

public class QNetBasicFragment extends BaseFragment {

    /**
     * Set to true by fillProductList right before it picks the delivery inventory group it reads
     * from.
     */
    public boolean oldInventories = false;
    /**
     * parentView is the container from the inflated layout and anchors the retry snackbars.
     * rootView is emptied and refilled by every onResume, receiving tmpHeader first and then
     * tmpView, into which buildHeader and buildBody add their views. tmpQuestionsView is replaced
     * with a fresh vertical layout each time a complaint type row is built.
     */
    public LinearLayout parentView, rootView, tmpView, tmpHeader, tmpQuestionsView;
    /**
     * Sections of the page being shown, reassigned from pageModel on every onResume just before
     * buildBody walks them.
     */
    public List<Section> sectionListModel;
    public ScrollView scrollView;
    /**
     * The page description taken from mainActivity.currentPageModel. Its key switches
     * page-specific steps such as "qnet_spc", "qnet_product_info" and "qnet_summary_page", and its
     * action bar right side names the page or function that validatePage moves to.
     */
    public Page pageModel;
    public View view;
    /**
     * Host activity, cast from getContext(). It owns complaintModelMap and the cached lookup
     * lists, so values written here outlive this fragment and are read by the pages that follow.
     */
    public QNetBasicActivity mainActivity;
    /**
     * Attachment kind chosen by the most recent image_list or image_with_text row. The picture
     * layout's click handler works it out again before opening the picker, because later rows can
     * overwrite this shared field.
     */
    public AttachmentType tmpAttachmentType = AttachmentType.picture;
    /**
     * Most recently built image_with_text layout. A text_with_link row puts its label and link
     * into this layout's link area, so the link row only has an effect when an image row came
     * before it on the page; buildBody does not reset the field between rebuilds.
     */
    public QNetBasicPictureLayout basicPictureLayout = null;

    /**
     * Most recent distributor and unit popovers. Their popup handlers read these fields when a
     * choice is made, so the chosen text goes into whichever popover of that kind was built last.
     */
    public QNetLabelInputLayout popOverDistributors = null;
    public QNetLabelInputLayout popOverUOM = null;

    /**
     * Distribution centres of the current store. fillIpcDistributors fills it, and otherwise the
     * DistributorCode popover row does when it finds it empty; later popups then reuse it.
     */
    public List<DistCenter> distCenters;

    /**
     * Inventories and their type as left by fillProductList: the delivery group's old inventories
     * followed by its current ones.
     */
    public List<Inventory> inventories;
    public InventoryType inventoryType;

    /**
     * The form built by the last customer_affected_form row; its Yes and No handlers redraw it
     * through this field.
     */
    public QNetBasicCustomerAffectedLayout basicCustomerAffectedLayout = null;

    /**
     * Set when the user accepts a date warning in validatePage, which then runs again and skips
     * that warning. Every page button or action bar press resets it to false before validating, so
     * the warning is asked again on the next attempt.
     */
    public boolean expirationDateVerified = false;

    /**
     * Lowered by setUsersSpinnerSelectionBasic when a stored requestor is found in the user list.
     * While false, refreshRestaurentInfoUI keeps the stored requestor email; after applying an
     * email it is raised again, so later user changes load the default or the user's own email.
     */
    public boolean firstTime = true;
    /**
     * Raised when a text_switch row is built. onResume, once the whole body exists, then applies
     * the stored switch values to the inputs and spinners those switches control and lowers it
     * again.
     */
    public boolean ipcaSwitchesRefresh = false;
    /**
     * True while IPCA distributors are being loaded; the fillUoms callbacks then leave the
     * progress dialog open instead of hiding it. fillDistributorsIpca raises it.
     */
    public boolean fillingIpcaDist = false;
    /**
     * True while a complaint type is selected by code rather than by the user. fillComplaintTypes
     * raises it and passes it as the confirmation flag, so the stored type is restored without
     * asking its associated question; proceedIPCComplaintTypeSelection lowers it.
     */
    public boolean settingSpinnerSelection = false;
    /**
     * Whether the SPC and suffix inputs of the IPCA qnet_spc page are empty. Both start true, are
     * lowered from stored values during the build and then follow typing. When both are true the
     * right button reads Skip, otherwise Next.
     */
    public boolean ipcaSpcEmpty = true;
    public boolean ipcaSuffixEmpty = true;

    /**
     * Guards proceedIPCComplaintTypeSelection against endless rebuilds. It is set before that
     * method calls onResume, lets the repeated selection from the rebuilt spinner run through, and
     * is then cleared.
     */
    public boolean resettingDates = false;
    /**
     * Last dialog asking for the missing fields reason, kept so that a new one is not created
     * while it is still showing.
     */
    public AlertDialog summaryRequiredReasonNoteDialog;

    /**
     * When true, onResume shows the valid SPC checkmark on the freshly built animation layout.
     * This class only reads it.
     */
    public boolean spcValid = false;
    /**
     * Value handed back by getValidateSPCResponse. That method returns it as it stands when the
     * request starts; the request's outcome goes to ProductValidationCallback afterwards.
     */
    public boolean valdiationResponse = true;

    /**
     * Builds the views of a QNet page from its sections and their row templates.
     */
    private void buildBody(final String pageName, List<Section> sectionList) {
        // Only titled sections count here. The first title gets false for its !firstSection
        // argument and every later title gets true, so untitled sections before it do not change
        // that.
        boolean firstSection = true;

        for (Section section : sectionList) {
            LinearLayout sectionTitleLayout = null;
            // A section without a title adds no title view and leaves sectionTitleLayout null, so
            // a complaint type row on NGS then has no title to hide.
            if (!TextUtils.isEmpty(section.getTitle())) {
                QNetSingleTextLayout sectionTitle = new QNetSingleTextLayout(getContext(), section.getTitle(), false, android.graphics.Color.BLACK, true, !firstSection, true);
                // This flag lets refreshAffectedCustomerSection show or hide the title together
                // with the customer fields.
                sectionTitle.setCusttomerAffectedRelated(section.isCustomerAffectedRelated());
                sectionTitleLayout = sectionTitle;
                tmpView.addView(sectionTitle);
                firstSection = false;
            }

            for (Row row : section.getRows()) {
                final RowData rowData = row.getRowData();
                // A row without validations gets an empty list, so the date range loop and the
                // input constructors always receive a list.
                List<Validation> validations = rowData.getValidation();
                if (validations == null) {
                    validations = new ArrayList<>();
                }
                // Starting display value: the model entry under the lowercased service param, as
                // text. A stored value whose text is "null" is shown as an empty field, and a
                // missing entry also leaves it empty.
                String modelValue = "";
                // Model keys are always the lowercased service param, the same key that the focus
                // handlers and pickers write back to.
                if (rowData.getServiceParam() != null && mainActivity.complaintModelMap.get(rowData.getServiceParam().toLowerCase()) != null) {
                    modelValue = mainActivity.complaintModelMap.get(rowData.getServiceParam().toLowerCase()).toString();
                    if (modelValue != null && modelValue.trim().toString().equals("null")) {
                        modelValue = "";
                    }
                }

                // A row without a template ends the rows of this section at that point, because
                // break leaves the row loop; the following sections are still built.
                if (row.getTemplate() == null) {
                    break;
                }

                // Templates are matched after lowercasing and trimming, so " Text_Input " selects
                // text_input. An unknown template adds nothing.
                switch (row.getTemplate().toLowerCase().trim()) {
                    case "label_label":
                        QNetDoubleTextLayout doubleTextLayout1 = new QNetDoubleTextLayout(getContext(), rowData.getLabel1(), rowData.getLabel2());
                        tmpView.addView(doubleTextLayout1);
                        break;

                    case "text_input":
                        final String serviceParamTextinput = rowData.getServiceParam();
                        // The four requestor fields are created as required whatever the page data
                        // says.
                        if (serviceParamTextinput.equalsIgnoreCase("urequestortitle") || serviceParamTextinput.equalsIgnoreCase("urequestorname") ||
                                serviceParamTextinput.equalsIgnoreCase("urequestoremail") || serviceParamTextinput.equalsIgnoreCase("urequestorphone")) {
                            rowData.setRequired(true);
                        }
                        // Starting input type for plain text. Each inputType case below may
                        // replace it, and the popover and date cases build their own views instead
                        // of using it.
                        int inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                        // inputType values are compared exactly: "number" yields the capital
                        // characters flag rather than a numeric keyboard, and "textCapital" must
                        // keep its capital C to match.
                        switch (rowData.getInputType()) {
                            case "number":
                                inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                                break;
                            case "decimal":
                                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                                break;
                            // An email row drops any validations from the page and checks only the
                            // email format with its own failure message; phone rows do the same
                            // with a phone check.
                            case "email":
                                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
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
                            // Popover rows are built inside this case and chosen by service param;
                            // the plain text input built later skips them.
                            case "popover":
                                // DistributorCode lists the store's distribution centres. With a
                                // store number in the model and the Distributor source,
                                // fillIpcDistributors also loads the allowed codes that
                                // checkDcAvailability tests in IPC and MENA.
                                if (rowData.getServiceParam().equalsIgnoreCase("DistributorCode")) {
                                    if (rowData.getSource().equalsIgnoreCase("Distributor")) {
                                        if (mainActivity.complaintModelMap.get("storeNumber") != null) {
                                            fillIpcDistributors();
                                        }
                                    }

                                    // Default distribution centre: the store's own, replaced by
                                    // the centre whose key equals ipcDefaultDcName ignoring case.
                                    // If several keys match, the last one wins.
                                    Store store = StoreManager.currentStore();
                                    String dcName = store.getDistCenterName();
                                    String dcCode = store.getDistCenterCode();

                                    // The list is computed once and kept in distCenters, so
                                    // reopening the popup or rebuilding the page reuses it.
                                    if (distCenters == null || distCenters.size() == 0) {
                                        distCenters = DistCenterManager.distCentersWithStoreDistCenters(store.getDistCenters());
                                    }

                                    if (!TextUtils.isEmpty(mainActivity.ipcDefaultDcName)) {
                                        for (DistCenter distCenter : distCenters) {
                                            if (distCenter.getKey().equalsIgnoreCase(mainActivity.ipcDefaultDcName)) {
                                                dcName = distCenter.getName();
                                                dcCode = distCenter.getKey();
                                            }
                                        }
                                    }

                                    // The default centre is stored only when no code is stored
                                    // yet, so a choice made earlier survives rebuilds.
                                    if (mainActivity.complaintModelMap.get("distributorcode") == null) {
                                        mainActivity.complaintModelMap.put("distributorcode", dcCode);
                                        mainActivity.complaintModelMap.put("distributioncenter", dcName);
                                    }


                                    // Maps each popup button's tag, its position in distCenters,
                                    // to {code, name}. It is refilled every time the popup opens
                                    // and read by the item handler.
                                    final Dictionary<Integer, String[]> distCenterMap = new Hashtable<>();

                                    // Display value: the stored code turned into its centre's
                                    // name. A code that no centre has is shown as the code itself.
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

                                                    // The cancel button shares this handler; a tag of -1
                                                    // is treated as no choice and changes nothing.
                                                    int tag = (Integer) ((Button) v).getTag();
                                                    if (tag != -1) {

                                                        String dcCode = distCenterMap.get(tag)[0];
                                                        String dcName = distCenterMap.get(tag)[1];

                                                        // A centre outside the region's allowed list is not
                                                        // stored; a dialog explains instead. The popup also
                                                        // receives the same availability result when each
                                                        // button is added.
                                                        if (checkDcAvailability(dcCode)) {
                                                            selectDist(dcName, dcCode, popOverDistributors.getPopover(), "distributorcode");
                                                        } else {
                                                            showQnetDialog(getString(R.string.dc_not_found_qnet));
                                                        }
                                                    }
                                                }
                                            };
                                            // Buttons are added in distCenters order with their
                                            // index as tag, matching distCenterMap keys 0, 1, 2
                                            // and so on.
                                            pw.addCancelButton(getActivity().getString(R.string.cancel), itemClickListener);
                                            int index = 0;
                                            for (DistCenter dc : distCenters) {
                                                distCenterMap.put(index, new String[]{dc.getKey(), dc.getName()});
                                                pw.addButton(dc.getName(), itemClickListener, index, checkDcAvailability(dc.getKey()));
                                                index++;
                                            }

                                            pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                        }
                                    }, rowData.getServiceParam(), null);

                                    // Repeats the seeding above; once the first check has stored a
                                    // code this has no effect.
                                    if (mainActivity.complaintModelMap.get("distributorcode") == null) {
                                        mainActivity.complaintModelMap.put("distributorcode", dcCode);
                                        mainActivity.complaintModelMap.put("distributioncenter", dcName);
                                    }
                                    popOverDistributors.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(popOverDistributors);
                                } else if (rowData.getServiceParam().equalsIgnoreCase("DistributionCenter")) {

                                    // DistributionCenter rows use the EIPC list, which
                                    // fillEipcDistributors requests in EIPC or sets to a single
                                    // entry in SFSG. The popup reads the activity's list when it
                                    // opens, so a response that arrives after the build is still
                                    // shown.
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

                                                        // The tag is an index into the activity's list; an
                                                        // index past its end is ignored.
                                                        if (mainActivity.getEipcDistributors() != null && mainActivity.getEipcDistributors().size() > tag) {
                                                            EipcDistributor rowDistributor = mainActivity.getEipcDistributors().get(tag);

                                                            // The distributor's text goes under
                                                            // distributioncenter and its value under
                                                            // distributorcode.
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

                                    // Units are requested only for the ProductUnitsOfMeasure
                                    // source: always when an SPC is stored, and without one only
                                    // in IPCA or EIPC.
                                    if (rowData.getSource().equalsIgnoreCase("ProductUnitsOfMeasure")) {

                                        if (mainActivity.complaintModelMap.get("spc") == null) {
                                            // The double negation reads: the region is IPCA or
                                            // EIPC.
                                            if (!(mainActivity.currentRegion != IPCA && mainActivity.currentRegion != QNetBasicActivity.regions.EIPC)) {
                                                fillUoms();
                                            }
                                        } else {
                                            fillUoms();
                                        }
                                    }


                                    // fillUoms only starts a request, so while the list is still
                                    // empty the popup gets two built-in units, CASE with id 52 and
                                    // EACH with id 53. A later successful response replaces the
                                    // whole list.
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

                                    // The model holds the unit id, which is turned back into the
                                    // unit's text for display. Example: a stored 53 with the
                                    // built-in list shows EACH.
                                    if (mainActivity.complaintModelMap.containsKey(rowData.getServiceParam().toLowerCase())) {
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
                                                        // selectUom shows the chosen text and stores the
                                                        // unit id under the row's lowercased service param.
                                                        selectUom(popOverUOM.getPopover(), gotId, rowData.getServiceParam().toLowerCase());
                                                    }
                                                }
                                            };
                                            pw.addCancelButton(getActivity().getString(R.string.cancel), itemClickListener);
                                            for (ProductUnitOfMeasure unit : mainActivity.uoms) {
                                                // Each button's tag is the unit id itself, not a
                                                // position, so the handler passes it straight to
                                                // selectUom.
                                                pw.addButton(unit.getValue(), itemClickListener, unit.getId());
                                            }

                                            pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                        }
                                    }, rowData.getServiceParam(), null);

                                    popOverUOM.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(popOverUOM);
                                } else if (rowData.getServiceParam().equalsIgnoreCase("uaffecteduom")) {

                                    // uaffecteduom requests units only in IPCA; other regions use
                                    // whatever list is already cached or the built-in pair.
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

                                    // Here the stored value may be an id or a unit name. Example:
                                    // a stored "EACH" with the built-in list fails to parse, is
                                    // matched by name to id 53, the model is rewritten to 53 and
                                    // EACH is displayed. A name that no unit has leaves the stored
                                    // text shown.
                                    if (mainActivity.complaintModelMap.containsKey(rowData.getServiceParam().toLowerCase())) {
                                        modelValue = String.valueOf(mainActivity.complaintModelMap.get(rowData.getServiceParam().toLowerCase()));

                                        for (ProductUnitOfMeasure uom : mainActivity.uoms) {
                                            int uomId;
                                            try {
                                                uomId = Integer.parseInt(modelValue);
                                            } catch (NumberFormatException e) {
                                                // the stored value may be the unit's name instead of its id
                                                uomId = -1;
                                                for (ProductUnitOfMeasure namedUom : mainActivity.uoms) {
                                                    if (namedUom.getValue().equalsIgnoreCase(modelValue)) {
                                                        uomId = namedUom.getId();
                                                        mainActivity.complaintModelMap.put(rowData.getServiceParam().toLowerCase(), uomId);
                                                    }
                                                }
                                            }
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
                                    // Non-NGS pages get the complaint type spinner; on NGS the row
                                    // adds nothing and hides its section title instead.
                                    if (!mainActivity.isNGS()) {
                                        CategoryType ccType = CategoryType.Product;
                                        boolean showCC = true;
                                        boolean menuVisible = true;
                                        // showCC decides whether the spinner is shown and
                                        // menuVisible whether the question section may be shown.
                                        // For service types, qnet_service_info shows the spinner
                                        // without questions, while qnet_service_question hides the
                                        // spinner but allows questions.
                                        if (rowData.getSource().equals("product")) {
                                            ccType = CategoryType.Product;
                                            showCC = true;
                                            menuVisible = true;
                                        } else if (rowData.getSource().equals("service")) {
                                            ccType = CategoryType.Service;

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

                                        tmpQuestionsView = new LinearLayout(getActivity());
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        tmpQuestionsView.setLayoutParams(lp);
                                        tmpQuestionsView.setOrientation(LinearLayout.VERTICAL);

                                        // Fills the spinner from the cached complaint types or
                                        // requests them; the spinner's question layout and label
                                        // receive the question inputs of the chosen type.
                                        fillComplaintTypes(mainActivity, complaintTypeSpinnerLayout, complaintTypeSpinnerLayout.getQuestionLayout(), complaintTypeSpinnerLayout.getQuestionLabel(), ccType, menuVisible);
                                        if (!showCC) {
                                            // The spinner is filled before it is hidden, so the
                                            // stored type is still selected and its questions can
                                            // be built.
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

                                    // Requestor user spinner; choosing a user shows or hides the
                                    // name, phone, email and title fields through
                                    // refreshRestaurentInfoUI.
                                    QNetUserSpinnerLayout userSpinnerLayout = new QNetUserSpinnerLayout(getContext(), rowData.getLabel1(),
                                            rowData.isRequired());
                                    fillIpcaUsers(userSpinnerLayout.getSpinner());
                                    userSpinnerLayout.setContentDescription(rowData.getServiceParam());
                                    tmpView.addView(userSpinnerLayout);

                                } else if (rowData.getServiceParam().equalsIgnoreCase("urequestortitle")) {

                                    QNetTitleSpinnerLayout userSpinnerLayout = new QNetTitleSpinnerLayout(getContext(), rowData.getLabel1(),
                                            rowData.isRequired());
                                    // The title, quantity type and replacement unit spinners use
                                    // fixed local lists whose first entry is blank, meaning
                                    // nothing chosen.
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

                            // Capital letters keyboard for this row; the text input itself is
                            // built after the switch.
                            case "textCapital":
                                inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;

                                break;
                            // Date rows are built here and skipped by the text input step below.
                            // The selectable range defaults to 15 years either side of now.
                            case "datePicker":
                            case "dateTimePicker":

                                LinearLayout butContainer = new LinearLayout(getActivity());
                                butContainer.setOrientation(LinearLayout.HORIZONTAL);
                                Resources r = getResources();
                                float pxY = 5;
                                float px = 14;
                                // Paddings of 14 and 5 density-independent pixels are converted to
                                // pixels and rounded. Example: at density 2.0 the horizontal
                                // padding is (int)(28 + 0.5) = 28.
                                int marginFinalX = (int) (px * r.getDisplayMetrics().density + 0.5f);
                                int marginFinalY = (int) (pxY * r.getDisplayMetrics().density + 0.5f);
                                butContainer.setPadding(marginFinalX, marginFinalY, marginFinalX, marginFinalY);

                                Date givenDate = new Date();
                                Date nowDate = new Date();

                                int maxYears = 15;
                                Calendar max = Calendar.getInstance();
                                max.add(Calendar.YEAR, maxYears);
                                Date maxDate = max.getTime();

                                int minYears = -15;
                                Calendar min = Calendar.getInstance();
                                min.add(Calendar.YEAR, minYears);
                                Date minDate = min.getTime();

                                String validationMsg = "";

                                // A max or min validation replaces the default bound with its
                                // value in years from now, and an unparsable value falls back to 5
                                // or -5. min is added as written, so "-3" gives three years ago
                                // while "3" would put the minimum in the future. The header
                                // message comes from the last validation in the list.
                                for (Validation tmpValidation : validations) {
                                    validationMsg = tmpValidation.getMessage();
                                    String type = tmpValidation.getType();
                                    if (type.equals("max")) {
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
                                // tmpDate stays null when no date is stored, so the picker shows
                                // its prompt.
                                if (!TextUtils.isEmpty(modelValue) && !TextUtils.isEmpty(modelValue)) {
                                    tmpDate = modelValue;
                                }


                                TextPopoverOrSliderComponent sliderForDateTemporal = null;

                                // If the chosen complaint type lists this field among its required
                                // dates, the picker's label gets a trailing " *" and its sixth
                                // argument is true only on qnet_summary_page; otherwise the row's
                                // own required flag is passed there.
                                if ((this.mainActivity.requiredDates != null) && (this.mainActivity.requiredDates.size() > 0) &&
                                        (containsCaseInsensitive(rowData.getServiceParam(), this.mainActivity.requiredDates))) {

                                    String labelForm = rowData.getLabel1();
                                    // The asterisk is added once; a label that already contains
                                    // "*" is kept as it is.
                                    if (!labelForm.contains("*")) {
                                        labelForm = labelForm + " *";
                                    }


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

                                // An empty incident date defaults to today. The label shows
                                // today's date and the model gets it as an ISO 8601 string, so the
                                // field counts as filled without the user opening the picker.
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

                        // Debug print of each text_input row's label and starting value.
                        System.out.println("---" + rowData.getLabel1() + ":  modelValue-----" + modelValue);

                        // Plain input for every inputType except the date pickers, compared
                        // ignoring case, and "popover", compared exactly; those built their own
                        // views above.
                        if (!rowData.getInputType().equalsIgnoreCase("datePicker") && !rowData.getInputType().equalsIgnoreCase("dateTimePicker") && !rowData.getInputType().equals("popover")) {
                            boolean editable = true;
                            // An SPC filled from a scanned barcode is read-only except in IPC.
                            if (row.getRowData().getServiceParam().equalsIgnoreCase("spc") && mainActivity.isBarcodeOrigin()) {
                                if (!mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPC)) {
                                    editable = false;
                                }
                            }

                            TextWatcher ipcaListener = null;

                            // On the IPCA qnet_spc page the SPC and suffix fields track whether
                            // they are empty, so the right button can switch between Skip and Next
                            // as the user types.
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

                                            setIpcaRightButtonText();
                                        }
                                    };

                                    // Called once at build time so the button label reflects
                                    // stored values before any typing.
                                    setIpcaRightButtonText();

                                }
                            }


                            final RowData tmpRowData = rowData;
                            // The value goes to the model only when the field loses focus,
                            // trimmed. clearPageFocus, run before validating or saving, is what
                            // takes focus away from a field still being edited.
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
                    // Each button gets its own layout. "save_complaint" clears focus and runs that
                    // function without validating; any other button validates, and validatePage
                    // then follows the page's right-side action rather than this button's own
                    // action.
                    case "button":
                        for (final com.bridabex.inventoryapp.qnet.model.basic.Button button : rowData.getButtons()) {
                            QNetBasicButtonLayout buttonLayout = new QNetBasicButtonLayout(getContext(), button.getTitle(),
                                    true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (button.getClickAction().getValue().equals("save_complaint")) {
                                        clearPageFocus();
                                        mainActivity.loadNextFunction(button.getClickAction().getValue());
                                    } else {
                                        expirationDateVerified = false;
                                        validatePage();
                                    }
                                }
                            });

                            tmpView.addView(buttonLayout);
                        }
                        break;

                    // Disclosure rows open searchable dialogs; other service params add nothing.
                    case "text_disclosure_indicator":
                        final RowData disclosureRowData = rowData;
                        // "UDcName" picks an IPCA distributor, "ucomplainttypename" a complaint type
                        if (disclosureRowData.getServiceParam().equalsIgnoreCase("UDcName")) {
                            // UDcName rows pick an IPCA distributor, which is stored under udc.
                            QNetBasicDialogLayout dialogLayout = new QNetBasicDialogLayout(getContext(), disclosureRowData.isRequired(), disclosureRowData.getLabel1());
                            fillDistributorsIpca(dialogLayout);
                            dialogLayout.setContentDescription(disclosureRowData.getServiceParam());
                            tmpView.addView(dialogLayout);
                        } else if (disclosureRowData.getServiceParam().equalsIgnoreCase("ucomplainttypename")) {
                            QNetBasicDialogLayout dialogLayout = new QNetBasicDialogLayout(getContext(), disclosureRowData.isRequired(), disclosureRowData.getLabel1());
                            CategoryType ccType = CategoryType.Product;
                            if (disclosureRowData.getSource().equals("product")) {
                                ccType = CategoryType.Product;
                            } else if (disclosureRowData.getSource().equals("service")) {
                                ccType = CategoryType.Service;
                            }
                            // ucomplainttypename rows pick a complaint type, stored under
                            // ucomplainttype and the related keys set in
                            // setupComplaintTypeDialogIPCA.
                            getIpcaComplaints(dialogLayout, ccType);
                            dialogLayout.setContentDescription(disclosureRowData.getServiceParam());
                            tmpView.addView(dialogLayout);
                        }
                        break;

                    // Switch rows take their state from the model. ipcaSwitchesRefresh lets
                    // onResume apply that state to the fields the switch controls once all rows
                    // exist, since those fields may come after the switch.
                    case "text_switch":
                        final RowData switchRowData = rowData;

                        QNetBasicSwitchLayout basicSwitchLayout = new QNetBasicSwitchLayout(getActivity(), switchRowData.getLabel1(), modelValue, switchRowData.getServiceParam());
                        setupSwitchBehavior(basicSwitchLayout.getBasicSwitch(), switchRowData.getServiceParam());
                        ipcaSwitchesRefresh = true;
                        basicSwitchLayout.setContentDescription(switchRowData.getServiceParam());
                        tmpView.addView(basicSwitchLayout);
                        break;
                    case "text_with_link":
                        final RowData linkRowData = rowData;
                        // Link rows fill the link area of the last picture layout and make it
                        // visible; without one they add nothing.
                        if (basicPictureLayout != null) {
                            basicPictureLayout.getLinkLayout().setLabel(linkRowData.getLabel1());
                            setupLinkBehavior(basicPictureLayout.getLinkLayout().getLinkContainer(), linkRowData.getClickAction());
                            basicPictureLayout.getLinkLayout().setContentDescription(linkRowData.getServiceParam());
                            basicPictureLayout.getLinkLayout().setVisibility(View.VISIBLE);
                        }
                        break;
                    case "textarea":
                        final RowData areaRowData = rowData;
                        // Like text inputs, the text area writes its trimmed text to the model
                        // when it loses focus.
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

                        // Icon names map to drawables; an unknown name leaves 0, meaning no image.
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

                                // The barcode option asks for camera permission instead of opening
                                // a page.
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
                        // Home rows leave out buttons with empty titles, and a button is passed as
                        // enabled, the second argument, only when its click action has a value.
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
                        // Asterisks mark red text: the first opens a font tag and every later one
                        // closes it. Example: "Tap *Start* now" becomes "Tap <font
                        // color=#cc0029>Start</font> now".
                        descriptionTxt = descriptionTxt.replaceFirst("\\*", "<font color=#cc0029>");
                        descriptionTxt = descriptionTxt.replace("*", "</font>");

                        for (final com.bridabex.inventoryapp.qnet.model.basic.Button tmpBut : homeButtons) {
                            if (!TextUtils.isEmpty(tmpBut.getTitle())) {
                                columnInfos.add(new QNetHomeColumnInfo(tmpBut.getTitle(), !TextUtils.isEmpty(tmpBut.getClickAction().getValue()),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ZYLog.log(" label_buttons/QNetHomeColumnInfo/Action" + tmpBut.getClickAction().getValue());
                                                Utilities.dismissKeyboard(getContext(), getView());
                                                // "page" actions open another page and "function"
                                                // actions run an activity function; other types do
                                                // nothing.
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
                    // label_date rows produce no view.
                    case "label_date":
                        break;
                    case "image_list":
                        QNetBasicAttachmentList attachmentList;
                        // On qnet_take_image no list is built. An inputType other than
                        // distributorImage or image gives a null attachment type.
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

                        // The animation is told whether the SPC is still empty at build time.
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

                        // Other inputTypes keep the attachment type left by an earlier row.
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

                                    // The type is worked out again at click time because
                                    // tmpAttachmentType is shared and later rows may have changed
                                    // it.
                                    if (rowDataImg.getInputType().equalsIgnoreCase("distributorImage")) {
                                        tmpAttachmentType = AttachmentType.distributor;
                                    } else if (rowDataImg.getInputType().equals("image")) {
                                        tmpAttachmentType = AttachmentType.picture;
                                    }

                                    QNetBasicAttachmentList attachmentList = basicPictureLayout.getAttachmentsList();
                                    mainActivity.showImagePickerDialog(tmpAttachmentType, attachmentList);
                                    attachmentList.refreshAttachmentList(tmpAttachmentType);
                                }
                            }
                        });

                        // in IPCA a picture is required while no SPC is given
                        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPCA) {
                            // Missing, null and empty SPC values all make the picture required.
                            if (!mainActivity.complaintModelMap.containsKey("spc") || (mainActivity.complaintModelMap.get("spc") == null) || mainActivity.complaintModelMap.get("spc").toString().isEmpty()) {
                                basicPictureLayout.setRequired(true);
                            }

                        }

                        basicPictureLayout.setContentDescription(rowData.getServiceParam());
                        tmpView.addView(basicPictureLayout);

                        break;

                    case "customer_affected_form":
                        // NGS pages skip this form; onResume instead syncs the customer fields to
                        // the stored flag for them.
                        if (!mainActivity.isNGS()) {

                            basicCustomerAffectedLayout = new QNetBasicCustomerAffectedLayout(getContext(), null, rowData.getLabel1(), rowData.getLabel2(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Yes stores true and No stores false under customeraffected;
                                    // both then redraw the form and show or clear the related
                                    // fields.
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


    /**
     * Adds the page header only when the header exists and has at least one title. titles[0] gives
     * the top title and titles[1] the second line, each replaced by a non-empty model value under
     * header0 or header1; the third line comes only from header2. Example: titles ["Product
     * Complaint", "Product"] with header2 "Bread" shows those two lines above "Bread".
     */
    private void buildHeader(final Header header) {
        if (header != null) {
            if (header.isExist()) {

                String topTitle = "";
                String headerTitle0 = "";
                String headerTitle1 = "";
                List<String> titles = header.getTitles();
                if (titles.size() > 0) {
                    topTitle = titles.get(0);
                    if (mainActivity.complaintModelMap.get("header0") != null) {
                        if (!InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "header0")) {
                            topTitle = mainActivity.complaintModelMap.get("header0").toString();
                        }
                    }

                    if (titles.size() > 1) {
                        headerTitle0 = titles.get(1);
                        if (mainActivity.complaintModelMap.get("header1") != null) {
                            if (!InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "header1")) {
                                headerTitle0 = mainActivity.complaintModelMap.get("header1").toString();
                            }
                        }
                    }

                    if (mainActivity.complaintModelMap.get("header2") != null) {
                        if (!InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "header2")) {
                            headerTitle1 = mainActivity.complaintModelMap.get("header2").toString();
                        }
                    }

                    // Saved EIPC complaints are titled as an update
                    if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.EIPC) && mainActivity.isSavedComplaint()) {
                        topTitle = getString(R.string.update_complaint_product);
                    }

                    // Adds a picture to the first attachment list on the page in view order; with
                    // none, a new list that is not added to the page is passed instead.
                    View.OnClickListener onAddAttachmentClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<QNetBasicAttachmentList> attachmentLists = new ArrayList<>();
                            attachmentLists = getAllAttachmentListInView(rootView, attachmentLists);
                            if (attachmentLists != null && attachmentLists.size() > 0) {
                                mainActivity.showImagePickerDialog(AttachmentType.picture, attachmentLists.get(0));
                                attachmentLists.get(0).refreshAttachmentList(AttachmentType.picture);
                            } else {
                                QNetBasicAttachmentList attachmentList = new QNetBasicAttachmentList(getContext(), null, false);
                                mainActivity.showImagePickerDialog(AttachmentType.picture, attachmentList);
                                attachmentList.refreshAttachmentList(AttachmentType.picture);
                            }
                        }
                    };
                    final QNetBasicHeaderLayout qNetBasicHeaderLayout = new QNetBasicHeaderLayout(
                            getContext(), header.isAttachments(),
                            topTitle, headerTitle0, headerTitle1,
                            null, onAddAttachmentClickListener);
                    // Pages with attachments also get the same action on the action bar's
                    // attachment button.
                    if (header.isAttachments()) {
                        actionBar.setRightImageButton(R.drawable.attachment, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<QNetBasicAttachmentList> attachmentLists = new ArrayList<>();
                                attachmentLists = getAllAttachmentListInView(rootView, attachmentLists);
                                if (attachmentLists != null && attachmentLists.size() > 0) {
                                    mainActivity.showImagePickerDialog(AttachmentType.picture, attachmentLists.get(0));
                                    attachmentLists.get(0).refreshAttachmentList(AttachmentType.picture);
                                } else {
                                    QNetBasicAttachmentList attachmentList = new QNetBasicAttachmentList(getContext(), null, false);
                                    mainActivity.showImagePickerDialog(AttachmentType.picture, attachmentList);
                                    attachmentList.refreshAttachmentList(AttachmentType.picture);
                                }
                            }
                        });
                    }
                    // onResume calls this before buildBody, so the header becomes the first child
                    // of tmpView.
                    tmpView.addView(qNetBasicHeaderLayout);
                }
            }
        }

    }


    /**
     * Shows or hides the fields controlled by the credit required switch and keeps the model in
     * step. The flag is stored as the text "true" or "false", which setupSwitchBehavior and
     * onResume compare ignoring case.
     */
    private void changeCreditRequiredLayoutStatus(boolean showLayout) {
        ArrayList<QNetLabelInputLayout> qNetLabelInputLayouts = new ArrayList<>();
        qNetLabelInputLayouts = getAllInputInView(rootView, qNetLabelInputLayouts);
        ArrayList<QNetQttTypeSpinnerLayout> qttTypeSpinnerLayouts = new ArrayList<>();
        qttTypeSpinnerLayouts = getAllQttTypeSpinnersInView(rootView, qttTypeSpinnerLayouts);
        if (showLayout) {
            mainActivity.complaintModelMap.put("ucreditrequired", "true");
            for (QNetLabelInputLayout qNetLabelInputLayout: qNetLabelInputLayouts) {
                if (qNetLabelInputLayout.getModelKey().equalsIgnoreCase("uunitscredited")) {
                    // A stored units value is put back into the field before it is shown, so
                    // rebuilding the page does not lose it.
                    if (mainActivity.complaintModelMap.get("uunitscredited") != null) {
                        if (!InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "uunitscredited")) {
                            String unitsCredited = mainActivity.complaintModelMap.get("uunitscredited").toString();
                            qNetLabelInputLayout.setInputTextValue(unitsCredited);
                        }
                    }
                    qNetLabelInputLayout.showInputLayout();
                    qNetLabelInputLayout.setRequired(true);
                }
            }
            for (QNetQttTypeSpinnerLayout qttTypeSpinnerLayout: qttTypeSpinnerLayouts) {
                qttTypeSpinnerLayout.showQttTypeSpinner();
                qttTypeSpinnerLayout.setRequired(true);
            }
        } else {
            mainActivity.complaintModelMap.put("ucreditrequired", "false");
            for (QNetLabelInputLayout qNetLabelInputLayout: qNetLabelInputLayouts) {
                if (qNetLabelInputLayout.getModelKey().equalsIgnoreCase("uunitscredited")) {
                    qNetLabelInputLayout.hideInputLayout();
                    qNetLabelInputLayout.setRequired(false);
                    qNetLabelInputLayout.setInputTextValue("");
                }
            }
            // Turning off resets each quantity spinner to its blank first entry, hides it and
            // removes both dependent keys, so validation and the saved complaint no longer carry
            // them.
            for (QNetQttTypeSpinnerLayout qttTypeSpinnerLayout: qttTypeSpinnerLayouts) {
                qttTypeSpinnerLayout.getSpinner().setSelection(0);
                qttTypeSpinnerLayout.hideQttTypeSpinner();
                qttTypeSpinnerLayout.setRequired(false);
            }
            mainActivity.complaintModelMap.remove("uunitscredited");
            mainActivity.complaintModelMap.remove("uquantitytype");
        }
    }


    /**
     * Same pattern as the credit switch, for replacement stock: the quantity input and replacement
     * unit spinner become visible and required when on, and are emptied, hidden and removed from
     * the model when off.
     */
    private void changeReplacementStockLayoutStatus(boolean showLayout) {
        ArrayList<QNetLabelInputLayout> qNetLabelInputLayouts = new ArrayList<>();
        qNetLabelInputLayouts = getAllInputInView(rootView, qNetLabelInputLayouts);
        ArrayList<QNetReplacementUomSpinnerLayout> replacementUomSpinnerLayouts = new ArrayList<>();
        replacementUomSpinnerLayouts = getAllReplacementUomSpinnersInView(rootView,
                replacementUomSpinnerLayouts);
        if (showLayout) {
            mainActivity.complaintModelMap.put("ureplacementstock", "true");
            for (QNetLabelInputLayout qNetLabelInputLayout: qNetLabelInputLayouts) {
                if (qNetLabelInputLayout.getModelKey().equalsIgnoreCase("ureplacementquantity")) {
                    if (mainActivity.complaintModelMap.get("ureplacementquantity") != null) {
                        if (!InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "ureplacementquantity")) {
                            String replacementQuantity = mainActivity.complaintModelMap.get("ureplacementquantity").toString();
                            qNetLabelInputLayout.setInputTextValue(replacementQuantity);
                        }
                    }
                    qNetLabelInputLayout.showInputLayout();
                    qNetLabelInputLayout.setRequired(true);
                }
            }
            for (QNetReplacementUomSpinnerLayout replacementUomSpinnerLayout: replacementUomSpinnerLayouts) {
                replacementUomSpinnerLayout.showReplacementUomSpinner();
                replacementUomSpinnerLayout.setRequired(true);
            }
        } else {
            mainActivity.complaintModelMap.put("ureplacementstock", "false");
            for (QNetLabelInputLayout qNetLabelInputLayout: qNetLabelInputLayouts) {
                if (qNetLabelInputLayout.getModelKey().equalsIgnoreCase("ureplacementquantity")) {
                    qNetLabelInputLayout.hideInputLayout();
                    qNetLabelInputLayout.setRequired(false);
                    qNetLabelInputLayout.setInputTextValue("");
                }
            }
            for (QNetReplacementUomSpinnerLayout replacementUomSpinnerLayout: replacementUomSpinnerLayouts) {
                replacementUomSpinnerLayout.getSpinner().setSelection(0);
                replacementUomSpinnerLayout.hideReplacementUomSpinner();
                replacementUomSpinnerLayout.setRequired(false);
            }
            mainActivity.complaintModelMap.remove("ureplacementquantity");
            mainActivity.complaintModelMap.remove("ureplacementuom");
        }
    }


    /**
     * Tells whether a centre code may be chosen. IPC and MENA test it against the allowed codes in
     * qNetIpcDistributors, IPCA against the sysIds of ipcaDistributors, and every other region
     * accepts any code. While the region's list is null or empty, every code is refused.
     */
    private boolean checkDcAvailability(String dc) {
        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPC
                || mainActivity.currentRegion == QNetBasicActivity.regions.MENA) {
            if (mainActivity.qNetIpcDistributors != null) {
                for (String qnetDc: mainActivity.qNetIpcDistributors) {
                    if (dc.equals(qnetDc)) {
                        return true;
                    }
                }
            }
        } else if (mainActivity.currentRegion == QNetBasicActivity.regions.IPCA) {
            if (mainActivity.ipcaDistributors != null) {
                for (IpcaDistributor ipcaDistributor: mainActivity.ipcaDistributors) {
                    if (dc.equals(ipcaDistributor.getSysId())) {
                        return true;
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * Clears focus from every text input and text area on the page, so each field's focus handler
     * writes its current text to the model before validation or saving reads it.
     */
    private void clearPageFocus() {
        ArrayList<QNetLabelInputLayout> qNetLabelInputLayouts = new ArrayList<>();
        qNetLabelInputLayouts = getAllInputInView(rootView, qNetLabelInputLayouts);
        for (QNetLabelInputLayout qNetLabelInput: qNetLabelInputLayouts) {
            qNetLabelInput.clearFocus();
        }
        ArrayList<QNetBasicTextareaLayout> qNetBasicTextareaLayouts = new ArrayList<>();
        qNetBasicTextareaLayouts = getAllQNetBasicTextareaInView(rootView, qNetBasicTextareaLayouts);
        for (QNetBasicTextareaLayout qNetBasicTextarea: qNetBasicTextareaLayouts) {
            qNetBasicTextarea.clearFocus();
        }
    }


    /**
     * Builds a date or date-and-time field whose value lives in the model under modelKey as an ISO
     * 8601 string. The label shows promptText in grey until a date is chosen and the chosen value
     * in black afterwards.
     */
    private TextPopoverOrSliderComponent createDatePicker(final Context context, String promptText,
                                                          Date minDate, Date maxDate,
                                                          String selectedDate, Boolean edit,
                                                          String header, final String modelKey,
                                                          List<Validation> validationList,
                                                          boolean isDatePickerTime) {

        final TextPopoverOrSliderComponent datePickerCustomComponent = new TextPopoverOrSliderComponent(context, promptText, "", false, false, edit, header, modelKey, validationList);
        datePickerCustomComponent.setTitleLabelFontSize(18);
        datePickerCustomComponent.removeAllPadding();
        datePickerCustomComponent.setLineVisibility(false);
        datePickerCustomComponent.setShowDatePickerTitle(false);
        datePickerCustomComponent.setShowCancelButton(true);
        datePickerCustomComponent.setCanModify(true);
        datePickerCustomComponent.setMaxDate(maxDate.getTime());
        datePickerCustomComponent.setMinDate(minDate.getTime());
        datePickerCustomComponent.getResultLabel().setContentDescription(modelKey + "Result");


        final String defaultResultLabel = promptText;
        datePickerCustomComponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.dismissKeyboard(getContext(), getView());
                final TextPopoverOrSliderComponent textPopoverOrSliderComponent = (TextPopoverOrSliderComponent) v;
                final Calendar cal = Calendar.getInstance();
                // The picker opens on the stored date if there is one; a missing or empty value
                // opens it on now.
                if (mainActivity.complaintModelMap.containsKey(modelKey) && mainActivity.complaintModelMap.get(modelKey) != null) {
                    String dateSTR = mainActivity.complaintModelMap.get(modelKey).toString();
                    if (!dateSTR.isEmpty()) {
                        cal.setTime(DateHelper.dateFromISO8601String(dateSTR));
                    }
                }
                textPopoverOrSliderComponent.initQuickAction(cal);
                textPopoverOrSliderComponent.getQuickAction().setOnDismissListener(new QuickAction.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Date localDate = null;
                        QuickAction quickAction = textPopoverOrSliderComponent.getQuickAction();
                        ActionItem actionItem0 = quickAction.getActionItem(0);
                        // A confirmed date is read at midnight. For date-time fields the time
                        // picker opens next, but the code after this block still stores and shows
                        // the date alone straight away.
                        if (!actionItem0.isCanceled()) {
                            localDate = getDateFromDatePicker(quickAction.getDatePicker());
                            if (isDatePickerTime) {
                                cal.setTime(localDate);
                                textPopoverOrSliderComponent.initTimeQuickAction(cal);
                                final Date[] date = {localDate};
                                // date[0] starts as the chosen date, and a confirmed time replaces
                                // it with that date at the picked hour and minute.
                                textPopoverOrSliderComponent.getTimeQuickAction().setOnDismissListener(new QuickAction.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        QuickAction timeQuickAction = textPopoverOrSliderComponent.getTimeQuickAction();

                                        ActionItem actionItem = timeQuickAction.getActionItem(0);
                                        if (!actionItem.isCanceled()) {
                                            TimePicker timePicker = timeQuickAction.getTimePicker();
                                            // Before API 23 TimePicker only offers getCurrentHour
                                            // and getCurrentMinute.
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                                cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                                                cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                                            } else {
                                                cal.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                                                cal.set(Calendar.MINUTE, timePicker.getMinute());
                                            }
                                            date[0] = cal.getTime();
                                        }

                                        // Cancelling the time resets the label to the grey prompt,
                                        // yet date[0] still holds the midnight date, so the model
                                        // keeps that date.
                                        SimpleDateFormat sdf = DateTimeUtils.simpleDateTimeFormatForQNet();
                                        textPopoverOrSliderComponent
                                                .setResultLabel(actionItem.isCanceled() ? defaultResultLabel
                                                : sdf.format(date[0]));

                                        if (date[0] != null) {
                                            mainActivity.complaintModelMap.put(modelKey,
                                                    DateHelper.dateToISO8601String(date[0]));
                                        } else {
                                            mainActivity.complaintModelMap.remove(modelKey);
                                        }

                                        textPopoverOrSliderComponent
                                                .getResultLabel()
                                                .setTextColor(
                                                        getResources().getColor(
                                                                actionItem.isCanceled() ? R.color.grey_1 : R.color.black
                                                        ));


                                    }
                                });
                            }
                        }


                        // For a cancelled date localDate stays null: the label returns to the
                        // prompt and the model entry is removed. For a confirmed date, this label
                        // and value are what a following time picker overwrites.
                        SimpleDateFormat sdf = DateTimeUtils.simpleDateFormatForQNet();
                        textPopoverOrSliderComponent
                                .setResultLabel(actionItem0.isCanceled() ? defaultResultLabel
                                        : sdf.format(localDate));

                        if (localDate != null) {
                            mainActivity.complaintModelMap.put(modelKey,
                                    DateHelper.dateToISO8601String(localDate));
                        } else {
                            mainActivity.complaintModelMap.remove(modelKey);
                        }

                        textPopoverOrSliderComponent.getResultLabel().setTextColor(getResources().getColor(actionItem0.isCanceled() ? R.color.grey_1 : R.color.black));
                    }
                });

            }
        });


        // Starting label: the stored date formatted with or without time. An unparsable stored
        // value shows the prompt but in black, because the colour was chosen before parsing.
        int fontColor = R.color.grey_1;
        String resultLabel = defaultResultLabel;
        if (selectedDate != null && !TextUtils.isEmpty(selectedDate)) {

            fontColor = R.color.black;

                Date d = DateHelper.dateFromISO8601String(selectedDate);
                if (isDatePickerTime) {
                    SimpleDateFormat sdf = DateTimeUtils.simpleDateTimeFormatForQNet();
                    resultLabel = d == null ? defaultResultLabel : sdf
                            .format(d);
                } else {
                    SimpleDateFormat sdf = DateTimeUtils.simpleDateFormatForQNet();
                    resultLabel = d == null ? defaultResultLabel : sdf
                            .format(d);
                }
        }
        datePickerCustomComponent.setResultLabel(resultLabel);
        datePickerCustomComponent.setResultLabelFont(18, fontColor, false);
        datePickerCustomComponent.setResultBackground(R.drawable.edit_text_shape);
        datePickerCustomComponent.setResultMargin();

        return datePickerCustomComponent;
    }


    /**
     * Fills the complaint type spinner and restores the stored type. The stored complainttypeid is
     * parsed as an integer, 0 when absent. With cached types the adapter is set at once; otherwise
     * the types for this category, SPC and suffix are requested, and ComplaintTypesCallback
     * receives everything needed to finish.
     */
    final void fillComplaintTypes(final QNetBasicActivity context, QNetComplaintTypeSpinnerLayout qNetComplaintTypeSpinnerLayout, final LinearLayout mLl1, final TextView headerlabel, final CategoryType catType, boolean getAllComplaintTypes) {
        int complaintTypeIdInt = 0;
        if (mainActivity.complaintModelMap.get("complainttypeid") != null) {
            complaintTypeIdInt = Integer.parseInt(mainActivity.complaintModelMap.get("complainttypeid").toString());
        }

        if (!isListEmpty(context.complaintTypes)) {
            setComplaintTypesSpinnerBasic(mLl1,
                    qNetComplaintTypeSpinnerLayout.getSpinner(), context.complaintTypes, false, null, headerlabel, catType, getAllComplaintTypes);
            // Raised so the restore skips the type's confirmation question; the selection handler
            // lowers it again.
            settingSpinnerSelection = true;
            setSpinnerSelectionBasic(getActivity(), context.complaintTypes, complaintTypeIdInt,
                    qNetComplaintTypeSpinnerLayout.getSpinner(), settingSpinnerSelection);

            // With more than ten types, taps open a searchable list dialog instead of the
            // spinner's own dropdown.
            if (mainActivity.complaintTypes.size() > 10) {
                setupComplaintTypeDialog(qNetComplaintTypeSpinnerLayout, mainActivity.complaintTypes);
            }

        } else {
            String spc = "";
            if (mainActivity.complaintModelMap.get("spc") != null) {
                spc = mainActivity.complaintModelMap.get("spc").toString();
            }

            String suffix = "";
            if (mainActivity.complaintModelMap.get("suffix") != null) {
                suffix = mainActivity.complaintModelMap.get("suffix").toString();
            }


            // The progress dialog is shown before the request; hiding it is left to the callback.
            ProgressDialogManager.getInstance().show(context.getSupportFragmentManager(), "", context.getString(R.string.loading_complaint_types));
            new QNetClient(context).complaintTypes(catType.getNumber(), spc, suffix, new ComplaintTypesCallback(
                    this, context, mLl1, qNetComplaintTypeSpinnerLayout, null, headerlabel, catType, getAllComplaintTypes, complaintTypeIdInt
            ));
        }
    }


    /**
     * Loads the distributor list for DistributionCenter popovers. EIPC requests it by store
     * number, empty when there is no current store, only while the cached list is empty; SFSG sets
     * a fixed one-entry list on every call; other regions leave the list as it is.
     */
    private void fillEipcDistributors() {
        if (mainActivity.currentRegion == QNetBasicActivity.regions.EIPC) {
            if (mainActivity.getEipcDistributors() == null
                    || mainActivity.getEipcDistributors().size() == 0) {
                Store currentStore = StoreManager.currentStore();
                String storeNumber = "";
                if (currentStore != null) {
                    storeNumber = currentStore.getNumber();
                }

                if (mainActivity.getEipcDistributors() == null
                        || mainActivity.getEipcDistributors().size() == 0) {
                    new QNetClient(mainActivity).distributorsEipc(storeNumber, new Callback<ArrayList<EipcDistributor>>() {
                        @Override
                        public void onFailure(Call<ArrayList<EipcDistributor>> call, Throwable t) {
                            // A failed request offers a retry that calls this method again; a
                            // non-200 answer only shows a toast.
                            showQnetSnackbar(parentView, R.string.failed_to_load_distributors_qnet, R.string.retry, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    fillEipcDistributors();
                                    return false;
                                }
                            });
                            ZYLog.log("Error occured when retrieving the DCs" + " ! Stack: " + t.getMessage());
                        }

                        @Override
                        public void onResponse(Call<ArrayList<EipcDistributor>> call, Response<ArrayList<EipcDistributor>> response) {
                            // Only an HTTP 200 answer stores its body as the EIPC list.
                            if (response.code() == 200) {
                                ZYLog.log("Success retrieving the DCs");
                                mainActivity.setEipcDistributors(response.body());
                            } else {
                                Toast.makeText(mainActivity, R.string.failed_to_load_distributors_qnet, Toast.LENGTH_LONG).show();
                                ZYLog.log("Could not retrieve the DCs" + " ! responseCode: " + response.code());
                            }
                        }
                    });
                }
            }
        } else if (mainActivity.currentRegion == QNetBasicActivity.regions.SFSG) {
            List<EipcDistributor> sfsgDistributorList = new ArrayList<>();
            EipcDistributor sfsgDistributor = new EipcDistributor();
            sfsgDistributor.setText("DISTSFSG");
            sfsgDistributor.setValue("DISTSFSG");
            sfsgDistributorList.add(sfsgDistributor);
            mainActivity.setEipcDistributors(sfsgDistributorList);
        }
    }


    /**
     * Quantity type choices: a blank first entry meaning none, then four localized units. The
     * model stores the chosen text itself, so restoring compares texts ignoring case.
     */
    private void fillIpcaQttTypes(Spinner qttTypeSpinner) {
        ArrayList<String> qttTypeList = new ArrayList<>();
        qttTypeList.add("");
        qttTypeList.add(getString(R.string.case_s));
        qttTypeList.add(getString(R.string.inner_pack_s));
        qttTypeList.add(getString(R.string.kilogram_s));
        qttTypeList.add(getString(R.string.pieces_s));

        setQttTypesSpinnerBasic(qttTypeSpinner, qttTypeList);
        setQttTypesSpinnerSelectionBasic(qttTypeList, qttTypeSpinner);
    }


    public static QNetBasicFragment newInstance() {
        QNetBasicFragment fragment = new QNetBasicFragment();
        return fragment;
    }


    /**
     * Requestor title choices: a blank first entry, then four localized titles; the chosen text is
     * stored under urequestortitle.
     */
    private void fillIpcaTitles(Spinner spinner) {
        ArrayList<String> titlesList = new ArrayList<>();
        titlesList.add("");
        titlesList.add(getString(R.string.franchisee));
        titlesList.add(getString(R.string.restaurant_manager));
        titlesList.add(getString(R.string.sandwich_artist));
        titlesList.add(getString(R.string.team_leader));
        setTitleSpinnerBasic(spinner,titlesList);
        setTitlesSpinnerSelectionBasic(titlesList, spinner);
    }


    /**
     * Fills the requestor user spinner and selects the stored requestor id under urequestor.
     * Cached users are used directly; otherwise the users of the stored store number are requested
     * and IpcaUsersCallback finishes the job.
     */
    final void fillIpcaUsers(Spinner spinner) {

        String userValue = mainActivity.complaintModelMap.get("urequestor") != null
                ? mainActivity.complaintModelMap.get("urequestor").toString() : "";

        if (!isListEmpty(mainActivity.ipcaUsers)) {
            setUsersSpinnerBasic(spinner,mainActivity.ipcaUsers,userValue);
            // setUsersSpinnerBasic already applies this selection; this call repeats the same
            // match.
            setUsersSpinnerSelectionBasic(mainActivity.ipcaUsers, userValue, spinner);
        } else {
            String store = mainActivity.complaintModelMap.get("storeNumber") != null
                    ? (String) mainActivity.complaintModelMap.get("storeNumber") : "";

            ProgressDialogManager.getInstance().show(mainActivity.getSupportFragmentManager(), "", mainActivity.getString(R.string.loading_users));
            new QNetClient(mainActivity).restaurantUsers(store, new IpcaUsersCallback(this, spinner,
                    userValue));
        }
    }


    /**
     * Collects the distinct products counted in the current store's delivery inventories. Its
     * group, or an empty group when the store has none, supplies the old inventories followed by
     * the current ones.
     */
    private List<Product> fillProductList() {

        List<Product> productsList = new ArrayList<>();

        oldInventories = true;
        inventoryType = InventoryType.Companion.typeWithRawValue(1);
        inventories = new ArrayList<>();

        HashMap<InventoryTemplate, InventoryGroup> inventoriesMap = InventoryManager
                .inventoryGroupByTemplate(StoreManager.currentStore());

        InventoryTemplate deliveryTemplate = null;
        // If several templates have the Delivery type, the last one found is used.
        for (InventoryTemplate template : RealmService.getInstance().findAll(InventoryTemplate.class)) {
            if (template.getType() == InventoryType.Delivery.getType()) {
                deliveryTemplate = template;
            }
        }

        InventoryGroup orderGroup = null;

        if (deliveryTemplate != null) {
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
            // Each product is kept once, by List.contains and so by equals; an item whose product
            // cannot be reached is logged and skipped.
            for (Inventory inventory : sortedInventories) {
                for (InventoryItem item : inventory.getInventoryItems()) {
                    try {
                        Product product = item.getProductMeasure().getProduct();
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
     * Finds the first collected product whose distribution centre item SPC equals spcNumber
     * ignoring case and stores its name as productname and, when not empty, as header2 for the
     * page header. Any exception, such as a product without a distribution centre item, ends the
     * search and is only logged.
     */
    final void fillProductName(String spcNumber) {
        try {
            List<Product> realmProducts = fillProductList();

            for (Product product : realmProducts) {
                DistCenterItem distCenterItem = product.getDistCenterItem();

                String spc = distCenterItem.getSpc();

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


    /**
     * Replacement unit choices, the same fixed list as the quantity types; the chosen text goes
     * under ureplacementuom.
     */
    private void fillReplacementUom(Spinner spinner) {
        ArrayList<String> uomsList = new ArrayList<>();
        uomsList.add("");
        uomsList.add(getString(R.string.case_s));
        uomsList.add(getString(R.string.inner_pack_s));
        uomsList.add(getString(R.string.kilogram_s));
        uomsList.add(getString(R.string.pieces_s));
        setReplacementUomSpinnerBasic(spinner,uomsList);
        setReplacementUomSpinnerSelectionBasic(uomsList, spinner);
    }


    /**
     * Depth-first search returning every attachment list in view order. It descends only into
     * LinearLayout children and never into a matched view; the other getAll methods below follow
     * the same pattern for their own view type.
     */
    private ArrayList<QNetBasicAttachmentList> getAllAttachmentListInView(LinearLayout item,
                                                                     ArrayList<QNetBasicAttachmentList> attachments) {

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
     * Same search as getAllAttachmentListInView; validatePage uses it for the required attachment
     * check.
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


    /**
     * Finds picture layouts; validatePage requires a picture attachment for each required one.
     */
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


    /**
     * Finds complaint type spinners; takeRequiredRuleAction uses the first and validatePage checks
     * all of them.
     */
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


    /**
     * Finds customer affected forms; proceedIPCComplaintTypeSelection shows or hides the first one
     * by severity.
     */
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


    /**
     * Finds date fields; they are validated and cleared for customer data, and their presence
     * decides whether a complaint type change rebuilds the page.
     */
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


    /**
     * Finds text inputs, used for clearing focus, validating and showing or hiding fields by model
     * key.
     */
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


    /**
     * Finds requestor user spinners for validation.
     */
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


    /**
     * Finds the dialog layouts of disclosure rows for validation.
     */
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


    /**
     * Finds text areas, used for clearing focus, validating and showing or hiding them by model
     * key.
     */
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


    /**
     * Finds the quantity type spinners controlled by the credit required switch.
     */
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


    /**
     * Finds the replacement unit spinners controlled by the replacement stock switch.
     */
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


    /**
     * Finds title spinners, which only the Guest requestor shows.
     */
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


    /**
     * Finds single text layouts, mainly section titles, whose text decides whether the customer
     * and missing-fields sections are visible.
     */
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
     * Returns the picked day at 00:00:00 local time. DatePicker months are zero-based like
     * Calendar's, so they pass through unchanged; milliseconds are not set and keep those of the
     * moment of the call.
     */
    private Date getDateFromDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);

        return calendar.getTime();
    }


    /**
     * Prepares the IPCA complaint type dialog. With cached types, the stored ucomplainttype sysId
     * becomes the default name, the last match winning; otherwise the types of the category are
     * requested and IpcaComplaintTypesCallback finishes.
     */
    final void getIpcaComplaints(QNetBasicDialogLayout popUpIpcaMain, CategoryType categoryType) {

        if (!isListEmpty(mainActivity.complaintTypes)) {
            String userValue = "";
            //Default to the name of the complaint type already chosen
            if (mainActivity.complaintModelMap.containsKey("ucomplainttype")) {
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

        // Used to mark, stop and show the checkmark of the SPC animation; every caller uses the
        // first match only.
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


    /**
     * Starts the server check of the stored SPC and suffix: the checkmark is hidden, a progress
     * dialog is shown and ProductValidationCallback receives the result with the container and
     * SPC. The value returned is the field as it was before this request.
     */
    private boolean getValidateSPCResponse(LinearLayout linearLayoutContainer) {
        Utilities.dismissKeyboard(getContext(), getView());
        ArrayList<QNetSPCAnimationLayout> spcAnimList = new ArrayList<>();
        spcAnimList = getSPCAnimationInView(linearLayoutContainer, spcAnimList);
        if (spcAnimList != null && !spcAnimList.isEmpty()) {
            QNetSPCAnimationLayout spcLayout = spcAnimList.get(0);
            spcLayout.hideSpcCheckmarck();
        }


        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(),
                "", Brand.localizedProductCodeName(Brand.ProductCodeNameType.Validating));

        String spcNumber = "";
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


    private void hideQuestionSection(TextView header, LinearLayout container) {
        header.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }


    private boolean isListEmpty(List<?> list) {
        return (list == null || list.size() == 0);
    }


    /**
     * True only when both SPC and suffix are stored and not empty; shouldCheckSPC uses it for
     * IPCA.
     */
    private boolean isSpcFilled() {
        String spcNumber = "";
        if (mainActivity.complaintModelMap.get("spc") != null)
            spcNumber = mainActivity.complaintModelMap.get("spc").toString();

        String suffix = "";
        if (mainActivity.complaintModelMap.get("suffix") != null)
            suffix = mainActivity.complaintModelMap.get("suffix").toString();

        return !TextUtils.isEmpty(spcNumber) && !TextUtils.isEmpty(suffix);
    }



    /**
     * Adjusts the requestor fields for the chosen user kind: 0 for the blank entry, 1 for Guest, 2
     * for a named user. Only Guest shows name, phone and title as required fields.
     */
    private void refreshRestaurentInfoUI(int selected, IpcaUser user) {

        ArrayList<QNetLabelInputLayout> allInputs = getAllInputInView(rootView, new ArrayList<QNetLabelInputLayout>());
        ArrayList<QNetTitleSpinnerLayout> allTitleSpinners = getAllTitleSpinnersInView(rootView, new ArrayList<QNetTitleSpinnerLayout>());

        switch(selected){

            // Blank user: name and phone are hidden, the email is emptied, the title is hidden and
            // reset, and all requestor keys are removed.
            case 0:
                for(QNetLabelInputLayout input:allInputs){

                    String modelKey = input.getModelKey();
                    if (modelKey.equalsIgnoreCase("urequestorname")){

                        input.hideInputLayout();
                        input.setRequired(false);
                    }
                    else if (modelKey.equalsIgnoreCase("urequestorphone")){

                        input.hideInputLayout();
                        input.setRequired(false);
                    }
                    else if (modelKey.equalsIgnoreCase("urequestoremail")){

                        input.setInputTextValue("");
                    }
                }
                for(QNetTitleSpinnerLayout layout:allTitleSpinners){

                    layout.hideTitleSpinner();
                    layout.setRequired(false);
                    layout.reset();
                }

                mainActivity.complaintModelMap.remove("urequestorname");
                mainActivity.complaintModelMap.remove("urequestoremail");
                mainActivity.complaintModelMap.remove("urequestorphone");
                mainActivity.complaintModelMap.remove("urequestortitle");
                mainActivity.complaintModelMap.remove("urequestor");
                mainActivity.complaintModelMap.remove("urequestoruser");

                break;
            // Guest: name and phone show their stored values or, when empty, the saved restaurant
            // contact details, which are also written to the model.
            case 1:

                mainActivity.getCurrentStore();
                for(QNetLabelInputLayout input:allInputs){

                    String modelKey = input.getModelKey();
                    if (modelKey.equalsIgnoreCase("urequestorname")){

                        input.showInputLayout();
                        if ((mainActivity.complaintModelMap.get("urequestorname") != null) && !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "urequestorname")){

                            input.setInputTextValue(mainActivity.complaintModelMap.get("urequestorname").toString());
                        }
                        else {

                            input.setInputTextValue(mainActivity.getUserDefaultHelper().getQNetRestContactInfoName());
                            mainActivity.complaintModelMap.put("urequestorname", mainActivity.getUserDefaultHelper().getQNetRestContactInfoName());
                        }
                        input.setRequired(true);
                    }
                    else if (modelKey.equalsIgnoreCase("urequestorphone")){

                        input.showInputLayout();
                        if ((mainActivity.complaintModelMap.get("urequestorphone") != null) && !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "urequestorphone")){

                            input.setInputTextValue(mainActivity.complaintModelMap.get("urequestorphone").toString());
                        }
                        else {

                            input.setInputTextValue(mainActivity.getUserDefaultHelper().getQNetRestContactInfoPhoneNo());
                            mainActivity.complaintModelMap.put("urequestorphone", mainActivity.getUserDefaultHelper().getQNetRestContactInfoPhoneNo());
                        }
                        input.setRequired(true);
                    }
                    else if (modelKey.equalsIgnoreCase("urequestoremail")){

                        // The stored email is kept only while firstTime is false, which happens
                        // right after a stored requestor was restored. Example: reopening a
                        // complaint keeps its saved email; choosing another user afterwards finds
                        // firstTime true and loads the default email.
                        if (!firstTime && (mainActivity.complaintModelMap.get("urequestoremail") != null) && !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "urequestoremail")){

                            input.setInputTextValue(mainActivity.complaintModelMap.get("urequestoremail").toString());
                        }
                        else {

                            input.setInputTextValue(mainActivity.getUserDefaultHelper().getQNetRestContactInfoEmail());
                            mainActivity.complaintModelMap.put("urequestoremail", mainActivity.getUserDefaultHelper().getQNetRestContactInfoEmail());
                        }
                        firstTime = true;
                    }
                }
                for(QNetTitleSpinnerLayout layout:allTitleSpinners){

                    layout.showTitleSpinner();
                    layout.setRequired(true);
                }

                break;
            // Named user: name and phone are hidden, the email comes from the model under the same
            // firstTime rule or else from the user's own address, and the title is removed.
            case 2:
                for(QNetLabelInputLayout input:allInputs){

                    String modelKey = input.getModelKey();
                    if (modelKey.equalsIgnoreCase("urequestorname")){

                        input.hideInputLayout();
                        input.setRequired(false);
                    }
                    else if (modelKey.equalsIgnoreCase("urequestorphone")){

                        input.hideInputLayout();
                        input.setRequired(false);
                    }
                    else if (modelKey.equalsIgnoreCase("urequestoremail")){

                        if (!firstTime && (mainActivity.complaintModelMap.get("urequestoremail") != null) && !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "urequestoremail")){

                            input.setInputTextValue(mainActivity.complaintModelMap.get("urequestoremail").toString());
                        }
                        else {

                            input.setInputTextValue(user.getUserEmail());
                            mainActivity.complaintModelMap.put("urequestoremail", user.getUserEmail());
                        }
                        firstTime = true;
                    }
                }
                for(QNetTitleSpinnerLayout layout:allTitleSpinners){

                    layout.hideTitleSpinner();
                    layout.setRequired(false);
                    layout.reset();
                }

                mainActivity.complaintModelMap.remove("urequestorname");
                mainActivity.complaintModelMap.remove("urequestorphone");
                mainActivity.complaintModelMap.remove("urequestortitle");

                break;
            default:
        }

    }

    
    /**
     * Applies a complaint type chosen in the spinner: it stores the type's id, severity, required
     * dates and rules, rebuilds the question inputs and shows the customer affected form by
     * severity, then records the position and calls any extra listener.
     */
    private void proceedIPCComplaintTypeSelection(final ComplaintType type, LinearLayout inputsContainer, final int[] positionContainer, int i, AdapterView.OnItemSelectedListener onItemSelectedListenerCopy, AdapterView<?> parent, long id, boolean showQuestion, TextView complaintQuestions) {

        if (!TextUtils.isEmpty(type.getName())){

            // A type flagged with a supplier message warns the user but is still applied.
            if (type.isSupplierMessage()){

                showQnetDialog(getString(R.string.please_save_item));
            }
        }
        settingSpinnerSelection = false;
        // Id 0 is the empty choice: every type-related value is cleared, including the answered
        // questions.
        if (type.getId() == 0) {

            mainActivity.complaintModelMap.put("complainttypeseverity", null);
            mainActivity.complaintModelMap.put("complainttypeid", null);
            mainActivity.requiredDates = null;
            mainActivity.requiredRules = null;
            mainActivity.complaintQuestions.clear();
        }
        else {

            // Answers are cleared only when a different type replaces a stored one; picking the
            // same type again keeps them.
            if ((mainActivity.complaintModelMap.get("complainttypeid") != null) && !(mainActivity.complaintModelMap.get("complainttypeid").equals(type.getId()))){

                mainActivity.complaintQuestions.clear();
            }
            mainActivity.complaintModelMap.put("complainttypeseverity", type.getSeverity());
            mainActivity.complaintModelMap.put("complainttypeid", type.getId());
            mainActivity.requiredDates = type.getRequiredFields();
            mainActivity.requiredRules = type.getRequiredRules();
            ArrayList<TextPopoverOrSliderComponent> allDateInputLayouts = new ArrayList<>();

            allDateInputLayouts = getAllDateInputInView(rootView, allDateInputLayouts);
            // Date fields depend on the required dates, so the page is rebuilt once. The rebuilt
            // spinner restores this type and calls back here with resettingDates true, which skips
            // this step, runs the rest, and clears the flag at the end.
            if ((allDateInputLayouts.size() > 0) && !resettingDates){

                resettingDates = true;
                this.onResume();
                return;
            }
            
            // Handle Inputs
            if (inputsContainer != null){

                generateBasicInputs(type, inputsContainer);
                // The questions show only when the type has at least one and the row allows them.
                if (inputsContainer.getChildCount() > 0 && showQuestion){

                    showQuestionSection(complaintQuestions, inputsContainer);
                }
                else {

                    hideQuestionSection(complaintQuestions, inputsContainer);
                }
            }

            ArrayList<QNetBasicCustomerAffectedLayout> customerAffectedLayouts = new ArrayList<>();
            customerAffectedLayouts = getAllCustomerAffectedLInView(rootView, customerAffectedLayouts);
            if ((customerAffectedLayouts != null) && (customerAffectedLayouts.size() > 0)){

                // Severity defaults to 1, and only severity 3 shows the customer affected form.
                // Any other severity stores false under customeraffected and hides the form, which
                // also empties the customer fields.
                Integer severity = 1;
                if (mainActivity.complaintModelMap.get("complainttypeseverity") != null){

                    severity = Integer.parseInt(mainActivity.complaintModelMap.get("complainttypeseverity").toString());
                }
                boolean showIpior = severity != null && severity == 3;
                if (showIpior){

                    customerAffectedLayouts.get(0).showView();
                    customerAffectedLayouts.get(0).setCustomerAffectedUi();
                    refreshAffectedCustomerSection();
                }
                else {

                    mainActivity.complaintModelMap.put("customeraffected", false);
                    customerAffectedLayouts.get(0).hideView();
                    customerAffectedLayouts.get(0).setCustomerAffectedUi();
                    refreshAffectedCustomerSection();
                }
            }
        }

        // Records the position so the spinner handler ignores the same position next time.
        positionContainer[0] = i;
        if (onItemSelectedListenerCopy != null){

            onItemSelectedListenerCopy.onItemSelected(parent, view, i, id);
        }
        if (resettingDates){

            resettingDates = false;
        }
    }


    private void showQuestionSection(TextView complaintQuestions, LinearLayout inputsContainer) {

        complaintQuestions.setVisibility(View.VISIBLE);
        inputsContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Stores the name under distributioncenter and the code under the given key, and shows the
     * name in the popover.
     */
    private void selectDist(String name, String id, TextView dcInput, String id2) {

        mainActivity.complaintModelMap.put("distributioncenter", name);
        mainActivity.complaintModelMap.put(id2, id);
        dcInput.setText(name);
    }


    /**
     * Carries out a fulfilled summary rule. Action 1 selects the last complaint type; action 2
     * selects position i, the rule's target complaint type id used as a spinner position; the
     * message is shown in every case.
     */
    private void takeRequiredRuleAction(int actionType, final int i, String message) {

        if (actionType == 1) {

            ArrayList<QNetComplaintTypeSpinnerLayout> spinnerLayouts = new ArrayList<>();
            spinnerLayouts = getAllComplaintTypeSpinnersInView(rootView, spinnerLayouts);
            if ((spinnerLayouts != null) && (spinnerLayouts.size() > 0)){

                // Position of the last complaint type in the list.
                spinnerLayouts.get(0).getSpinner().setSelection(mainActivity.complaintTypes.size() - 1);
            }
        }
        else if (actionType == 2){

            ArrayList<QNetComplaintTypeSpinnerLayout> spinnerLayouts = new ArrayList<>();
            spinnerLayouts = getAllComplaintTypeSpinnersInView(rootView, spinnerLayouts);
            if ((spinnerLayouts != null) && (spinnerLayouts.size() > 0)){

                spinnerLayouts.get(0).getSpinner().setSelection(i);
            }
        }
        showQnetDialog(message);
    }


    /**
     * Looks up the unit by id, the last match winning, shows its text in black and stores its id;
     * an unknown or null id changes nothing.
     */
    private void selectUom(TextView uom, Integer uomField, String uomfield1) {

        ProductUnitOfMeasure uomModel = null;
        if (uomField != null){

            for(ProductUnitOfMeasure uom1:mainActivity.uoms){

                if (uom1.getId() == uomField){

                    uomModel = uom1;
                }
            }
        }
        if (uomModel != null){

            uom.setText(uomModel.getValue());
                                            uom.setTextColor(getResources().getColor(android.R.color.black));
            mainActivity.complaintModelMap.put(uomfield1, uomModel.getId());
        }
    }

    
    /**
     * Labels the right button Skip or Next from the two emptiness flags; without an action bar or
     * right button nothing happens.
     */
    private void setIpcaRightButtonText() {

        if (actionBar != null){

            Button rightButton = actionBar.getRightButton();
            if (rightButton != null){

                // Set button text to skip if both spc and suffix are empty
                if (ipcaSpcEmpty && ipcaSuffixEmpty){

                    rightButton.setText(R.string.skip);
                }
                else {

                    rightButton.setText(R.string.next);
                }
            }
        }
    }


    /**
     * Replaces the spinner's dropdown with a searchable list dialog: the spinner stops reacting to
     * taps, and the layout's listener, a ComplaintListClickListener, opens the dialog, which
     * receives the spinner.
     */
    final void setupComplaintTypeDialog(QNetComplaintTypeSpinnerLayout spinner, List<ComplaintType> complaintTypes){

        spinner.getSpinner().setClickable(false);
        final QNetBasicComplaintListDialog complaintListDialog = new QNetBasicComplaintListDialog(mainActivity, complaintTypes, spinner.getSpinner());
        complaintListDialog.setReference(complaintListDialog);
        spinner.setListener(new ComplaintListClickListener(this, complaintListDialog));
    }


    /**
     * Wires an IPCA complaint type dialog layout: a tap opens the dialog unless it is already
     * showing, and the layout's text, set from the chosen name, drives the model.
     */
    final void setupComplaintTypeDialogIPCA(QNetBasicDialogLayout layout, List<ComplaintType> complaintTypes){

        final QNetBasicComplaintListDialog complaintListDialog = new QNetBasicComplaintListDialog(mainActivity, complaintTypes, layout);
        layout.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!complaintListDialog.isShowing()){

                    complaintListDialog.reinstateTextWatcher();
                    complaintListDialog.show();
                }
            }
        });

        layout.setTextListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // A text equal to a type's name ignoring case stores its sysId, name, subtype and
                // issue type. An empty text removes the sysId, subtype and issue type but leaves
                // ucomplainttypename.
                if (!TextUtils.isEmpty(s.toString())) {

                    // Find selected complaint type and update model
                    for(ComplaintType complaintType1:mainActivity.complaintTypes){

                        if (complaintType1.getName().equalsIgnoreCase(s.toString())){

                            if (complaintType1.isSupplierMessage()){

                                showQnetDialog(getString(R.string.please_save_item));
                            }
                            mainActivity.complaintModelMap.put("ucomplainttype", complaintType1.getIpcaSysId());
                            mainActivity.complaintModelMap.put("ucomplainttypename", complaintType1.getName());
                            mainActivity.complaintModelMap.put("ucomplaintsubtype", complaintType1.getIpcaSubtype());
                            mainActivity.complaintModelMap.put("usupportservicetype", complaintType1.getIpcaIssueType());
                        }
                    }
                }
                else {

                    mainActivity.complaintModelMap.remove("ucomplainttype");
                    mainActivity.complaintModelMap.remove("ucomplaintsubtype");
                    mainActivity.complaintModelMap.remove("usupportservicetype");
                }
                // Any text change closes the dialog.
                if (complaintListDialog.isShowing()){

                    complaintListDialog.dismiss();
                }
            }
        });
    }

    
    /**
     * Same wiring for IPCA distributors: the text set by the dialog is matched by name to store
     * that distributor's sysId under udc, and an empty text removes udc.
     */
    final void setupIpcaDcDialog(QNetBasicDialogLayout layout, List<IpcaDistributor> dcs){

        final QNetBasicIpcaDcListDialog dialog = new QNetBasicIpcaDcListDialog(mainActivity, dcs, layout);
        layout.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!dialog.isShowing()){

                    dialog.reinstateTextWatcher();
                    dialog.show();
                }
            }
        });

        layout.setTextListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                if (!TextUtils.isEmpty(s.toString())) {

                    // Find selected distributor and update model
                    for(IpcaDistributor dc:mainActivity.ipcaDistributors){

                        if (dc.getName().equalsIgnoreCase(s.toString())){

                            mainActivity.complaintModelMap.put("udc", dc.getSysId());
                        }
                    }
                }
                else {

                    mainActivity.complaintModelMap.remove("udc");
                }
                if (dialog.isShowing()){

                    dialog.dismiss();
                }
            }
        });

        // Default to primary if present
        EditText input = dialog.getInputEditText(layout);
        // An empty field defaults to the primary distributor. Setting the text goes through the
        // watcher above, so udc is stored too; with several primaries the last one wins.
        if (input != null){

            if (InventoryUtils.isEditTextEmpty(input)){

                for(IpcaDistributor ipcaDistributor:dcs){

                    if (ipcaDistributor.isPrimary()){

                        input.setText(ipcaDistributor.getName());
                    }
                }
            }
        }
    }


    /**
     * Opens the click action's value with ACTION_VIEW, only for "link" actions that have a value.
     * If parsing fails the intent is started without data.
     */
    private void setupLinkBehavior(LinearLayout linkLayout, final ClickAction clickAction){

        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((clickAction != null) && clickAction.getType().equalsIgnoreCase("link") && !TextUtils.isEmpty(clickAction.getValue())){

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri pdf = null;
                    try {
                        pdf = Uri.parse(clickAction.getValue());
                    } catch (Exception e) {
                        ZYLog.log("Exception parsing attachment PDF Uri");
                    }
                    if (pdf != null){

                        intent.setData(pdf);
                    }
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Sets the credit required or replacement stock switch from the stored "true"/"false" text,
     * false when missing, before attaching the change listener, so building does not run the
     * change handler; onResume applies the stored state instead. Other model ids get no behaviour.
     */
    private void setupSwitchBehavior(MySwitch switchButton, String modelId){

        if (modelId.equalsIgnoreCase("ucreditrequired")){

            if ((mainActivity.complaintModelMap.get("ucreditrequired") != null) && !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "ucreditrequired")){

                switchButton.setChecked(mainActivity.complaintModelMap.get("ucreditrequired").toString().equalsIgnoreCase("true"));
            }
            else {

                switchButton.setChecked(false);
            }
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                changeCreditRequiredLayoutStatus(isChecked);
                            }
                        });
        }
        else if (modelId.equalsIgnoreCase("ureplacementstock")){

            if ((mainActivity.complaintModelMap.get("ureplacementstock") != null) && !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "ureplacementstock")){

                switchButton.setChecked(mainActivity.complaintModelMap.get("ureplacementstock").toString().equalsIgnoreCase("true"));
            }
            else {

                switchButton.setChecked(false);
            }
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    changeReplacementStockLayoutStatus(isChecked);
                }
            });
        }
    }


    /**
     * Decides whether validatePage asks the server to check the SPC: only on qnet_spc, in IPC when
     * every text input was required (the flag passed in), and in IPCA when SPC and suffix are both
     * filled. IPCA with just one of them never gets here, because validatePage stops that case
     * earlier.
     */
    private boolean shouldCheckSPC(boolean shouldCheckSpc) {

        return ((pageModel.getKey().equals("qnet_spc")) &&
                (((mainActivity.currentRegion == QNetBasicActivity.regions.IPC) && shouldCheckSpc) || ((mainActivity.currentRegion == QNetBasicActivity.regions.IPCA) && isSpcFilled())));
    }


    /**
     * Selects the complaint type with the given id, or the last type when the id is null or not
     * found. fillComplaintTypes passes 0 when no id is stored, so a type with id 0 is selected if
     * the list has one.
     */
    public static void setSpinnerSelectionBasic(final Context context, List<ComplaintType> mCategory, final Integer complaintId, final Spinner mSpinner, boolean confirmation) {

        final int i;
        if (complaintId == null) i = mCategory.size() - 1;
        else {
            int index = mCategory.size() - 1;
            for (int j = 0; j < mCategory.size(); j++) {
                if (mCategory.get(j).getId() == complaintId) {
                    index = j;
                    break;
                }
            }
            i = index;
		}

        final ComplaintType complaintType = mCategory.get(i);

        // A type with an associated question that needs confirmation asks it first unless
        // confirmation is true; the first callback does nothing and the second applies the
        // selection.
        if (TextUtils.isEmpty(complaintType.getAssociatedQuestion()) || !complaintType.needsConfirmation() || confirmation) {
            // Posting with no delay runs the selection after the current work on the main thread
            // has finished.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    mSpinner.setSelection(i, true);
                }
            }, 0);
        }
        else {
            UIAlertView.showAlertWithTitle((Activity) context, "", complaintType.getAssociatedQuestion(), context.getString(R.string.no), context.getString(R.string.yes), new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        return true;
                    }
                },
                new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mSpinner.setSelection(i, true);
                            }
                        }, 0);
                        return true;
                    }
                });
        }
    }


    /**
     * Checks the validations of all necessary fields.
     *
     * @return Boolean representing if the page is valid or not.
     */
    private boolean validatePage() {
        // clear the focus of all input fields on the page
        clearPageFocus();

        // refresh the visibility of the required fields note
        refreshRequiredFieldsNoteVisibility();

        // validate text fields
        ArrayList<QNetLabelInputLayout> allInputLayouts = new ArrayList<>();
        // validateSPC stays true only if every text input on the page is required; the first
        // optional one lowers it. In IPC, shouldCheckSPC then calls the server only in that case.
        // Example: a required SPC field and an optional suffix field lower it.
        boolean validateSPC = true;
        for (QNetLabelInputLayout currentInput : getAllInputInView(rootView, allInputLayouts)) {
            currentInput.clearFocus();

            if (!currentInput.isRequired() && validateSPC) {
                validateSPC = false;
            }

            // The first invalid input stops validation with its own message; the later checks do
            // not run.
            ValidationResponse validationResponse = currentInput.isValid();

            if (!validationResponse.isValid()) {
                showQnetDialog(validationResponse.getMessage());
                return false;
            }
        }

        // validate user drop downs
        ArrayList<QNetUserSpinnerLayout> allIpcaUserSpinnerLayouts = new ArrayList<>();
        for (QNetUserSpinnerLayout currentIpcaUser : getAllIpcaUsersSpinnersInView(rootView, allIpcaUserSpinnerLayouts)) {
            if (!currentIpcaUser.isValid()) {
                showQnetDialog(getString(R.string.check_fields));
                return false;
            }
        }

        // validate title dropdowns
        ArrayList<QNetTitleSpinnerLayout> allTitleSpinnerLayouts = new ArrayList<>();
        for (QNetTitleSpinnerLayout currentTitle : getAllTitleSpinnersInView(rootView, allTitleSpinnerLayouts)) {
            if (!currentTitle.isValid()) {
                showQnetDialog(getString(R.string.check_fields));
                return false;
            }
        }

        // validate QTT type dropdowns
        ArrayList<QNetQttTypeSpinnerLayout> allQttSpinnersLayouts = new ArrayList<>();
        for (QNetQttTypeSpinnerLayout currentQttType : getAllQttTypeSpinnersInView(rootView, allQttSpinnersLayouts)) {
            if (!currentQttType.isValid()) {
                showQnetDialog(getString(R.string.check_fields));
                return false;
            }
        }

        // validate replacement uom dropdowns
        ArrayList<QNetReplacementUomSpinnerLayout> allReplacementUomLayouts = new ArrayList<>();
        for (QNetReplacementUomSpinnerLayout currentReplacementUom : getAllReplacementUomSpinnersInView(rootView, allReplacementUomLayouts)) {
            if (!currentReplacementUom.isValid()) {
                showQnetDialog(getString(R.string.check_fields));
                return false;
            }
        }

        // validate spinner popUps
        ArrayList<QNetBasicDialogLayout> allDialogLayouts = new ArrayList<>();
        for (QNetBasicDialogLayout currentDialog : getAllPopUpsInView(rootView, allDialogLayouts)) {
            if (!currentDialog.isValid()) {
                showQnetDialog(getString(R.string.check_fields));
                return false;
            }
        }

        // validate required pictures
        ArrayList<QNetBasicPictureLayout> allPictureLayouts = new ArrayList<>();
        for (QNetBasicPictureLayout currentPicture : getAllBasicPictureInView(rootView, allPictureLayouts)) {
            // A required picture layout needs at least one picture attachment held by the
            // activity, not one on this layout in particular.
            if (currentPicture.isRequired() && mainActivity.getAttachments(AttachmentType.picture).isEmpty()) {
                showQnetDialog(getString(R.string.check_fields));
                return false;
            }
        }

        // validate complaint type spinner dropdowns
        ArrayList<QNetComplaintTypeSpinnerLayout> allComplaintTypeSpinnerLayouts = new ArrayList<>();
        for (QNetComplaintTypeSpinnerLayout currentComplaintType : getAllComplaintTypeSpinnersInView(rootView, allComplaintTypeSpinnerLayouts)) {
            if (!currentComplaintType.isValid()) {
                showQnetDialog(getString(R.string.check_fields));
                return false;
            }
        }

        // validate the required attachment lists
        ArrayList<QNetBasicAttachmentList> allQNetBasicAttachmentListLayouts = new ArrayList<>();
        for (QNetBasicAttachmentList currentAttachmentList : getAllBasicAttachmentsInView(rootView, allQNetBasicAttachmentListLayouts)) {
            if (currentAttachmentList.isRequired()) {
                if (!currentAttachmentList.isValid()) {
                    showQnetDialog(getString(R.string.add_attachment_to_continue));
                    return false;
                }
            }
        }

        // validate textareas
        ArrayList<QNetBasicTextareaLayout> allQNetBasicTextareaLayouts = new ArrayList<>();
        for (QNetBasicTextareaLayout currentTextarea : getAllQNetBasicTextareaInView(rootView, allQNetBasicTextareaLayouts)) {
            currentTextarea.clearFocus();
            ValidationResponse validationResponse = currentTextarea.isValid();
            if (!validationResponse.isValid()) {
                showQnetDialog(validationResponse.getMessage());
                return false;
            }
        }

        // validate date input
        ArrayList<TextPopoverOrSliderComponent> allDateComponents = new ArrayList<>();
        for (TextPopoverOrSliderComponent currentDate : getAllDateInputInView(rootView, allDateComponents)) {
            ValidationResponse validationResponse = currentDate.isValid();

            if (!validationResponse.isValid()) {
                showQnetDialog(validationResponse.getMessage());
                return false;
            }

            // A valid response that carries a message is a warning to confirm. The stored ISO date
            // is formatted for display and placed where the message has "$$$$"; the first callback
            // reopens the picker and the second marks the warning accepted and validates again.
            if (!TextUtils.isEmpty(validationResponse.getMessage())) {
                String modelKey = currentDate.getModelKey();
                String dateString = (String) mainActivity.complaintModelMap.get(modelKey);
                if (!TextUtils.isEmpty(dateString)) {
                    Date iso8601Date = DateHelper.dateFromISO8601String(dateString);
                    SimpleDateFormat min_date_formatter = DateTimeUtils.simpleDateFormatForQNet();
                    dateString = iso8601Date != null ? min_date_formatter.format(iso8601Date) : "";
                }

                // No warning when the field is empty or the user has already accepted one during
                // this attempt.
                if (!TextUtils.isEmpty(dateString) && !expirationDateVerified) {
                    String message = validationResponse.getMessage();
                    message = message.replace("$$$$", "%s");
                    Handler.Callback rightHandler = new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            currentDate.performClick();
                            return true;
                        }
                    };

                    Handler.Callback leftHandler = new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            Utilities.dismissKeyboard(getContext(), getView());
                            expirationDateVerified = true;
                            validatePage();
                            return true;
                        }
                    };

                    UIAlertView.showAlertWithTitle(
                            getActivity(), "", String.format(message, dateString),
                            getActivity().getString(R.string.no),
                            getActivity().getString(R.string.yes),
                            rightHandler,
                            leftHandler
                    );
                    return false;
                }
            }
        }

        if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
            if (pageModel.getKey().equals("qnet_spc")) {
                String spcNumber = mainActivity.complaintModelMap.get("spc") != null ? mainActivity.complaintModelMap.get("spc").toString() : "";
                String complaintNumber = mainActivity.complaintModelMap.get("suffix") != null ? mainActivity.complaintModelMap.get("suffix").toString() : "";

                // On the IPCA qnet_spc page SPC and suffix must be both filled or both empty; one
                // without the other fails.
                if (TextUtils.isEmpty(spcNumber) && !TextUtils.isEmpty(complaintNumber) || TextUtils.isEmpty(complaintNumber) && !TextUtils.isEmpty(spcNumber)) {
                    showQnetDialog(getString(R.string.check_fields));
                    return false;
                }
            }
        }

        // summary page custom required rule case
        if (pageModel.getKey().equals("qnet_summary_page")) {
            // Only the first required rule is checked. Left and right name model keys, the right
            // one lowercased and the left one used as given, or "%today" for now; the right
            // accumulator is added in hours.
            if (mainActivity.requiredRules != null && mainActivity.requiredRules.size() > 0) {
                Boolean fulfilledRule = false;

                RequiredRules requiredRule = mainActivity.requiredRules.get(0);

                if (requiredRule.getType() != null && requiredRule.getType().equalsIgnoreCase("date")) {
                    Date leftValue = null, rightValue = null;
                    if (requiredRule.getLeft().equalsIgnoreCase("%today")) {
                        leftValue = new Date();
                    }
                    else if (mainActivity.complaintModelMap.containsKey(requiredRule.getLeft())) {
                        String tempDate = mainActivity.complaintModelMap.get(requiredRule.getLeft()).toString();
                        if (tempDate != null && !tempDate.isEmpty()) {
                            leftValue = DateHelper.dateFromISO8601String(tempDate);
                        }
                    }

                    if (requiredRule.getRight().equalsIgnoreCase("%today")) {
                        rightValue = new Date();
                    }
                    else if (mainActivity.complaintModelMap.containsKey(requiredRule.getRight().toLowerCase())) {
                        String tempDate = mainActivity.complaintModelMap.get(requiredRule.getRight().toLowerCase()).toString();
                        if (tempDate != null && !tempDate.isEmpty()) {
                            rightValue = DateHelper.dateFromISO8601String(tempDate);
                        }
                    }

                    // Example: left incidentdate, right %today, accumulator -48, operator "<": the
                    // rule holds when the incident lies more than 48 hours before now. A missing
                    // or unparsable side skips the rule.
                    if (leftValue != null && rightValue != null) {
                        int rightDateAccumulator = requiredRule.getRightAccumulator();
                        Calendar leftCal = Calendar.getInstance();
                        leftCal.setTime(leftValue);

                        // some rules include accumulators in their right side
                        Calendar rightCal = Calendar.getInstance();
                        rightCal.setTime(rightValue);
                        rightCal.add(Calendar.HOUR_OF_DAY, rightDateAccumulator);

                        switch (requiredRule.getOperator()) {
                            case ">=":
                                if (leftCal.after(rightCal) || leftCal.equals(rightCal)) {
                                    fulfilledRule = true;
                                    takeRequiredRuleAction(requiredRule.getAction(), requiredRule.getTargetComplaintTypeId(), requiredRule.getMessage());
                                }
                                break;
                            case ">":
                                if (leftCal.after(rightCal)) {
                                    fulfilledRule = true;
                                    takeRequiredRuleAction(requiredRule.getAction(), requiredRule.getTargetComplaintTypeId(), requiredRule.getMessage());
                                }
                                break;
                            case "<=":
                                if (leftCal.before(rightCal) || leftCal.equals(rightCal)) {
                                    fulfilledRule = true;
                                    takeRequiredRuleAction(requiredRule.getAction(), requiredRule.getTargetComplaintTypeId(), requiredRule.getMessage());
                                }
                                break;
                            case "<":
                                if (leftCal.before(rightCal)) {
                                    fulfilledRule = true;
                                    takeRequiredRuleAction(requiredRule.getAction(), requiredRule.getTargetComplaintTypeId(), requiredRule.getMessage());
                                }
                                break;
                            case "=":
                                if (leftCal.equals(rightCal)) {
                                    fulfilledRule = true;
                                    takeRequiredRuleAction(requiredRule.getAction(), requiredRule.getTargetComplaintTypeId(), requiredRule.getMessage());
                                }
                                break;
                        }
                    }
                }

                // A fulfilled rule keeps the page from moving on; its action and message have
                // already run.
                if (fulfilledRule) {
                    return !fulfilledRule;
                }
            }
        }

        // The store is refreshed before its withdrawal notices are read, and only active notices
        // are kept.
        mainActivity.refreshCurrentStore();

        List<WithdrawalNotice> withdrawalNotices = (List<WithdrawalNotice>) CollectionUtils.filteredSetUsingPredicate(
                mainActivity.getWithdrawalManager().withdrawalNoticesForStore(mainActivity.getCurrentStore()),
                new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object item) {
                        WithdrawalNotice withdrawalNotice = (WithdrawalNotice) item;

                        return withdrawalNotice.isActive();
                    }
                }
        );

        // Withdrawal notices are checked only on qnet_spc and qnet_product_info and only when some
        // are active; otherwise the page moves on in the else branch below.
        if ((pageModel.getKey().equals("qnet_spc") || pageModel.getKey().equals("qnet_product_info")) && withdrawalNotices != null && withdrawalNotices.size() > 0) {
            String currentSPC = mainActivity.complaintModelMap.get("spc") != null ? mainActivity.complaintModelMap.get("spc").toString() : "";
            String gtinCode = mainActivity.complaintModelMap.get("gtincode") != null ? mainActivity.complaintModelMap.get("gtincode").toString() : "";
            String lot = mainActivity.complaintModelMap.get("batchlotnumber") != null ? mainActivity.complaintModelMap.get("batchlotnumber").toString() : "";
            String productionDate = mainActivity.complaintModelMap.get("productiondate") != null ? mainActivity.complaintModelMap.get("productiondate").toString() : "";
            String packagingDate = mainActivity.complaintModelMap.get("packdate") != null ? mainActivity.complaintModelMap.get("packdate").toString() : "";
            String bestBeforeDate = mainActivity.complaintModelMap.get("bestbeforedate") != null ? mainActivity.complaintModelMap.get("bestbeforedate").toString() : "";
            String sellByDate = mainActivity.complaintModelMap.get("sellbydate") != null ? mainActivity.complaintModelMap.get("sellbydate").toString() : "";
            String expirationDate = mainActivity.complaintModelMap.get("expirationdate") != null ? mainActivity.complaintModelMap.get("expirationdate").toString() : "";

            Boolean notMatched = false;

            for (WithdrawalNotice withdrawalNotice : withdrawalNotices) {
                String spc = withdrawalNotice.getSpcNumber();
                // Lot and GTIN lists are split on commas and compared as split, ignoring case; a
                // dateTypeCode that is not a number becomes 0.
                String[] lotCodeArray = withdrawalNotice.getLotCodeList().split(",");
                String[] gtinCodeArray = withdrawalNotice.getGtinList().split(",");
                int dateTypeCode = NumberUtils.toInt(withdrawalNotice.getDateTypeCode(), 0);

                // Only the first notice with a matching SPC is evaluated, unless its status lets
                // the loop go on.
                if (!TextUtils.isEmpty(spc) && !notMatched) {
                    if (spc.equalsIgnoreCase(currentSPC)) {
                        WithdrawalItemMatchInfo withdrawalItemMatchInfo = new WithdrawalItemMatchInfo();
                        withdrawalItemMatchInfo.setSpcNumber(currentSPC);

                        for (String lotCode : lotCodeArray) {
                            if (lotCode.equalsIgnoreCase(lot)) {
                                withdrawalItemMatchInfo.setLotCode(lot);
                                break;
                            }
                        }

                        for (String gtin : gtinCodeArray) {
                            if (gtin.equalsIgnoreCase(gtinCode)) {
                                withdrawalItemMatchInfo.setGtin(gtinCode);
                                break;
                            }
                        }

                        // Stored dates are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and
                        // reformatted as yyMMdd for matching. The notice's date type picks which
                        // stored date is used, and a parse failure leaves the match without a
                        // date.
                        SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyMMdd", Locale.US);
                        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

                        try {
                            if (dateTypeCode == WithdrawalDateType.ProductionDate.getValue() && !productionDate.isEmpty()) {
                                withdrawalItemMatchInfo.setDate(outputDateFormat.format(inputDateFormat.parse(productionDate)));
                            }
                            else if (dateTypeCode == WithdrawalDateType.PackagingDate.getValue() && !packagingDate.isEmpty()) {
                                withdrawalItemMatchInfo.setDate(outputDateFormat.format(inputDateFormat.parse(packagingDate)));
                            }
                            else if (dateTypeCode == WithdrawalDateType.BestBeforeDate.getValue() && !bestBeforeDate.isEmpty()) {
                                withdrawalItemMatchInfo.setDate(outputDateFormat.format(inputDateFormat.parse(bestBeforeDate)));
                            }
                            else if (dateTypeCode == WithdrawalDateType.SellByDate.getValue() && !sellByDate.isEmpty()) {
                                withdrawalItemMatchInfo.setDate(outputDateFormat.format(inputDateFormat.parse(sellByDate)));
                            }
                            else if (dateTypeCode == WithdrawalDateType.ExpirationDate.getValue() && !expirationDate.isEmpty()) {
                                withdrawalItemMatchInfo.setDate(outputDateFormat.format(inputDateFormat.parse(expirationDate)));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // the withdrawn item status is handled by its position in the status enum
                        int withdrawnItemStatus
                                = mainActivity.getWithdrawalManager().withdrawnItemStatusWithWithdrawalNotice(withdrawalNotice, withdrawalItemMatchInfo).ordinal();

                        switch (withdrawnItemStatus) {
                            // Status 0: show the warning; its callback then checks the SPC or
                            // moves on.
                            case 0:
                                // Copied into a final local so the dialog callback can use it
                                // after this method has returned.
                                final boolean shouldValidateSPC = validateSPC;
                                WithdrawalViewHelper.presentWithdrawalWarning(this.mainActivity, withdrawalNotice, new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        if (shouldCheckSPC(shouldValidateSPC)) {
                                           if (!getValidateSPCResponse(rootView)) {
                                               return false;
                                           }
                                        }
                                        else {
                                            Utilities.dismissKeyboard(getContext(), getView());
                                            if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("page")) {
                                                mainActivity.loadNextFragment(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                                            }
                                            else if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("function")) {
                                                mainActivity.loadNextFunction(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                                            }
                                        }
                                        return false;
                                    }
                                });
                                break;
                            // Status 1: show the removal notice and stay on the page.
                            case 1:
                                WithdrawalViewHelper.presentWithdrawalRemoveQNet(this.mainActivity, new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        return false;
                                    }
                                });
                                break;
                            case 2:
                                // this status moves on without marking the notice as matched
                                if (shouldCheckSPC(validateSPC)) {
                                    if (!getValidateSPCResponse(rootView)) {
                                        return false;
                                    }
                                }
                                else {
                                    Utilities.dismissKeyboard(getContext(), getView());
                                    if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("page")) {
                                        mainActivity.loadNextFragment(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                                    }
                                    else if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("function")) {
                                        mainActivity.loadNextFunction(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                                    }
                                }
                                continue;
                            default:
                                if (shouldCheckSPC(validateSPC)) {
                                    if (!getValidateSPCResponse(rootView)) {
                                        return false;
                                    }
                                }
                                else {
                                    Utilities.dismissKeyboard(getContext(), getView());
                                    if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("page")) {
                                        mainActivity.loadNextFragment(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                                    }
                                    else if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("function")) {
                                        mainActivity.loadNextFunction(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                                    }
                                }
                                break;
                        }
                        // Marking the match keeps later notices from being evaluated.
                        notMatched = true;
                    }
                }
            }

            // No notice matched the SPC: check the SPC or move on as usual.
            if (!notMatched) {
                if (shouldCheckSPC(validateSPC)) {
                    if (!getValidateSPCResponse(rootView)) {
                        return false;
                    }
                }
                else {
                    Utilities.dismissKeyboard(getContext(), getView());
                    if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("page")) {
                        mainActivity.loadNextFragment(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                    }
                    else if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("function")) {
                        mainActivity.loadNextFunction(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                    }
                }
            }
        }
        else {
            // No withdrawal check applies: check the SPC or follow the right-side action, where
            // "page" opens a page and "function" runs one.
            if (shouldCheckSPC(validateSPC)) {
                if (!getValidateSPCResponse(rootView)) {
                    return false;
                }
            }
            else {
                Utilities.dismissKeyboard(getContext(), getView());
                if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("page")) {
                    mainActivity.loadNextFragment(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                }
                else if (pageModel.getActionBar().getRightSide().getClickAction().getType().equals("function")) {
                    mainActivity.loadNextFunction(pageModel.getActionBar().getRightSide().getClickAction().getValue());
                }
            }
        }

        // True whenever no check stopped the page, even when moving on waits for a dialog or the
        // SPC request; false means a check failed or getValidateSPCResponse returned false.
        return true;
    }


    /**
     * True when any list item equals strToCompare ignoring case; an empty list gives false.
     */
    public boolean containsCaseInsensitive(String strToCompare, ArrayList<String> list)
    {
        for (String item : list)
        {
            if (item.equalsIgnoreCase(strToCompare))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Prepares an IPCA distributor dialog layout. With no cached IPCA distributors it raises
     * fillingIpcaDist, shows a progress dialog and, when qNetIpcDistributors is also empty,
     * requests them for DistributorsCallback; otherwise the stored udc sysId sets the default name
     * and the dialog is wired at once.
     */
    public void fillDistributorsIpca(final QNetBasicDialogLayout qNetDialogLayout) {
        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPCA) {
            if (isListEmpty(mainActivity.ipcaDistributors)) {
                String storeNumber = mainActivity.complaintModelMap.get("storeNumber") != null ? (String) mainActivity.complaintModelMap.get("storeNumber") : "";
                fillingIpcaDist = true;
                ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(),
                        "", getActivity().getString(R.string.loading_distributors));
                if (mainActivity.qNetIpcDistributors == null || mainActivity.qNetIpcDistributors.size() == 0) {
                    new QNetClient(mainActivity).distributorsIpca(storeNumber, new DistributorsCallback(this, qNetDialogLayout));
                }
            } else {
                String defaultName = "";
                if (mainActivity.complaintModelMap.containsKey("udc")) {
                    for (IpcaDistributor distributor : mainActivity.ipcaDistributors) {
                        if (distributor.getSysId().equalsIgnoreCase(mainActivity.complaintModelMap.get("udc").toString()))
                            defaultName = distributor.getName();
                    }
                }
                qNetDialogLayout.setDefaultValue(defaultName);
                setupIpcaDcDialog(qNetDialogLayout, mainActivity.ipcaDistributors);
            }
        }
    }



    /**
     * In IPC and MENA, reloads distCenters from the current store and, while the allowed code list
     * is empty, requests it by store number. A failure offers a retry when the page view exists; a
     * non-200 answer shows a dialog.
     */
    public void fillIpcDistributors() {
        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPC || mainActivity.currentRegion == QNetBasicActivity.regions.MENA) {
            distCenters = DistCenterManager.distCentersWithStoreDistCenters(StoreManager.currentStore().getDistCenters());
            String storeNumber = mainActivity.complaintModelMap.get("storeNumber") != null ?
                    (String) mainActivity.complaintModelMap.get("storeNumber") : "";

            if (mainActivity.qNetIpcDistributors == null || mainActivity.qNetIpcDistributors.size() == 0) {
                new QNetClient(mainActivity).distributors(storeNumber, new Callback<List<String>>() {
                    @Override
                    public void onFailure(Call<List<String>> call, Throwable t) {
                        if (parentView != null) {
                            showQnetSnackbar(parentView, R.string.failed_to_load_distributors_qnet, R.string.retry, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    fillIpcDistributors();
                                    return false;
                                }
                            });
                            ZYLog.log("Error occured when retrieving the DCs ! Stack: "+t.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                        if (response.raw().code() == 200) {
                            ZYLog.log("Success retrieving the DCs");
                            mainActivity.qNetIpcDistributors = (response.body());
                        } else {
                            showQnetDialog(getString(R.string.failed_to_load_distributors_qnet));
                            ZYLog.log("Could not retrieve the DCs ! responseCode: " + response.raw().code());
                        }
                    }
                });
            }
        }
    }


    /**
     * Requests the units of measure for the stored SPC while the cached list is empty. In IPCA the
     * answer is renumbered 0, 1, 2 in list order and underscores become spaces, so a second unit
     * "INNER_PACK" becomes id 1 "INNER PACK"; the list then replaces mainActivity.uoms. The
     * progress dialog is hidden unless IPCA distributors are still loading.
     */
    public void fillUoms() {
        if (mainActivity.uoms == null || mainActivity.uoms.size() == 0) {
            ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getActivity().getString(R.string.loading_uom));
            String spcNumber = mainActivity.complaintModelMap.get("spc") != null ? mainActivity.complaintModelMap.get("spc").toString() : "";
            new QNetClient(getActivity()).uoms(spcNumber, new Callback<List<ProductUnitOfMeasure>>() {
                @Override
                public void onFailure(Call<List<ProductUnitOfMeasure>> call, Throwable t) {
                    if (!fillingIpcaDist)
                        ProgressDialogManager.getInstance().hide();
                    ZYLog.log("Error occured when retrieving the UOM ! Stack: "+t.getMessage());
                    showQnetSnackbar(parentView, R.string.failed_to_load_uoms, R.string.retry, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            fillUoms();
                            return false;
                        }
                    });
                }

                @Override
                public void onResponse(Call<List<ProductUnitOfMeasure>> call, Response<List<ProductUnitOfMeasure>> response) {
                    if (response.raw().code() == 200) {
                        ZYLog.log("Success retrieving the UOM ");
                        List<ProductUnitOfMeasure> uomArrayList = response.body();
                        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPCA) {
                            int i = 0;
                            for (ProductUnitOfMeasure uom : uomArrayList) {
                                uom.setId(i);
                                if (uom.getValue().contains("_"))
                                    uom.setValue(uom.getValue().replace("_", " "));
                                i++;
                            }
                        }
                        mainActivity.uoms = (response.body());
                    } else {
                        showQnetDialog(getString(R.string.failed_to_load_uoms));
                        ZYLog.log("Could not retrieve the UOM ! responseCode: " + response.raw().code());
                    }
                    if (!fillingIpcaDist)
                        ProgressDialogManager.getInstance().hide();
                }
            });
        }
    }


    /**
     * Rebuilds the question inputs of a complaint type inside parentView and makes
     * mainActivity.complaintQuestions hold one fresh answer model per question, in question order.
     * Earlier answers are read from the old list first and restored by question id.
     */
    public void generateBasicInputs(ComplaintType type, LinearLayout parentView) {
        parentView.removeAllViews();
        final List<ComplaintTypeQuestion> questions = type.getQuestions();
        final List<ComplaintQuestionModel> complaintQuestions = mainActivity.complaintQuestions;
        // Each question's input gets id 101, 102 and so on, which setLabelFor uses to tie the
        // label to its input.
        int id = 101;
        final List<ComplaintQuestionModel> tmpQuestions = new ArrayList<>();

        for (final ComplaintTypeQuestion question : questions) {
            final ComplaintQuestionModel complaintQuestion = new ComplaintQuestionModel(question.getId(), null);
            tmpQuestions.add(complaintQuestion);

            TextView labelTv = new TextView(mainActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each label and input gets a 20 dp bottom margin.
            params.setMargins(0, 0, 0, (int) Utilities.getUtilities().convertDpToPixel(20, mainActivity));
            labelTv.setLayoutParams(params);
            labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            labelTv.setText(question.getText());
            parentView.addView(labelTv);

            // Answer type 2 offers yes and no, type 3 the type's answers for this question; every
            // other type gets a free text box.
            if (question.getAnswerType() == 2 || question.getAnswerType() == 3) {
                Spinner spinner = new Spinner(mainActivity, Spinner.MODE_DIALOG);
                spinner.setId(id);
                spinner.setLayoutParams(params);
                // State saving is off so these generated views, whose ids repeat for every type,
                // do not bring back old values over the restored answers.
                spinner.setSaveEnabled(false);

                spinner.setBackgroundResource(R.drawable.edit_text_shape);
                final List<ComplaintTypeAnswer> answers = new ArrayList<>();

                // Every choice list starts with an N/A entry of id 0. The answer stored is the
                // chosen text, not its id.
                ComplaintTypeAnswer emptyType = new ComplaintTypeAnswer();
                emptyType.setId(0);
                emptyType.setText(mainActivity.getString(R.string.n_a));
                answers.add(emptyType);

                if (question.getAnswerType() == 2) {
                    ComplaintTypeAnswer yes = new ComplaintTypeAnswer();
                    yes.setId(-1);
                    yes.setText(mainActivity.getString(R.string.yes));

                    ComplaintTypeAnswer no = new ComplaintTypeAnswer();
                    no.setId(-2);
                    no.setText(mainActivity.getString(R.string.no));

                    answers.add(yes);
                    answers.add(no);
                } else {
                    for (ComplaintTypeAnswer answer : type.getAnswers()) {
                        if (question.getId() == answer.getQuestionId()) {
                            answers.add(answer);
                        }
                    }
                }

                ArrayAdapter<ComplaintTypeAnswer> adapter = new QuestionAnswersAdapter(mainActivity, android.R.layout.simple_spinner_item, answers);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        complaintQuestion.setAnswer(answers.get(i).getText());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                for (ComplaintQuestionModel questionModel : complaintQuestions) {
                    if (questionModel.getId() == complaintQuestion.getId()) {
                        for (int i = 0; i < answers.size(); i++) {
                            // An earlier answer is restored by matching its text; with no match
                            // the spinner stays on N/A.
                            if (answers.get(i).getText().equals(questionModel.getAnswer())) {
                                spinner.setSelection(i);
                                break;
                            }
                        }
                        break;
                    }
                }
                parentView.addView(spinner);
            } else { //Answer type is text
                EditText editText = new EditText(mainActivity);
                editText.setLayoutParams(params);
                editText.setHint(R.string.answer_for_question);
                editText.setId(id);
                editText.setGravity(Gravity.TOP);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                editText.setBackgroundResource(R.drawable.edit_text_shape);
                editText.setMinLines(3);
                editText.setPadding(25, 0, 0, 0);
                editText.setSaveEnabled(false);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        complaintQuestion.setAnswer(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) { }
                });
                for (ComplaintQuestionModel questionModel : complaintQuestions) {
                    if (questionModel.getId() == complaintQuestion.getId()) {
                        // setText fires the text watcher, so the restored answer is copied into
                        // the new model at once.
                        editText.setText(questionModel.getAnswer());
                        break;
                    }
                }
                parentView.addView(editText);
            }

            // setLabelFor exists from API 17.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                labelTv.setLabelFor(id);
            }

            id++;
        }
        // The old list is replaced only after all answers have been read from it.
        mainActivity.complaintQuestions.clear();
        mainActivity.complaintQuestions.addAll(tmpQuestions);
    }


    /**
     * Sets up the action bar from the page: an empty right text hides the right button, otherwise
     * it validates the page; an empty left text hides the left button, otherwise it dismisses the
     * keyboard and goes back. Without a page model only the base setup runs.
     */
    @Override
    public void initActionBar(Context context, LinearLayout view) {
        super.initActionBar(context, view);
        if (pageModel == null) {
            return;
        }
        if (TextUtils.isEmpty(pageModel.getActionBar().getRightSide().getText())) {
            actionBar.hideRightButton();
        } else {
            actionBar.showRightButton();
            actionBar.setRightButtonQnet(pageModel.getActionBar().getRightSide().getText(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expirationDateVerified = false;
                    validatePage();
                }
            });
        }
        if (TextUtils.isEmpty(pageModel.getActionBar().getLeftSide().getText())) {
            actionBar.hideLeftButton();
        } else {
            actionBar.showLeftButton();
            actionBar.setLeftButtonQnet(pageModel.getActionBar().getLeftSide().getText(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utilities.dismissKeyboard(getContext(), getView());
                    mainActivity.onBackPressed();
                }
            });
        }
    }


    /**
     * Clears focus so pending edits reach the model. Leaving qnet_spc empties the cached complaint
     * types, which were requested with that SPC and suffix, and resets the header's second and
     * third lines.
     */
    public void onBackPressed() {
        clearPageFocus();
        Utilities.dismissKeyboard(getContext(), getView());
        if (pageModel.getKey().equals("qnet_spc")) {
            mainActivity.complaintTypes.clear();
            mainActivity.complaintModelMap.put("header1", "Product");
            mainActivity.complaintModelMap.put("header2", "");
        }
    }


    /**
     * Takes the activity and its current page; a stored product name is copied to header2 so the
     * header shows it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (QNetBasicActivity) getContext();
        pageModel = mainActivity.currentPageModel;
        if (mainActivity.complaintModelMap.containsKey("productname"))
            mainActivity.complaintModelMap.put("header2", mainActivity.complaintModelMap.get("productname"));
    }


    /**
     * Inflates the layout and sets up the action bar; the page itself is built in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qnet_basic, container, false);
        parentView = view.findViewById(com.bridabex.GoVentory.R.id.container);
        rootView = view.findViewById(com.bridabex.GoVentory.R.id.rootView);
        // It shows xml layout everytime, so we need to remove all views from rootView and
        // after that it will show views added in onResume
        rootView.removeAllViews();
        scrollView = view.findViewById(R.id.qnet_fragment_scroll);
        initActionBar(getContext(), parentView);
        return view;
    }


    /**
     * Rebuilds the whole page on every resume and whenever a complaint type change calls it:
     * header, body, customer fields on NGS, the SPC checkmark, focus on qnet_spc, the
     * missing-fields note on the summary page and last the switch-controlled fields.
     */
    @Override
    public void onResume() {
        rootView.removeAllViews();
        tmpView = new LinearLayout(getActivity());
        tmpView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tmpView.setOrientation(LinearLayout.VERTICAL);
        tmpHeader = new LinearLayout(getActivity());
        tmpHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tmpHeader.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(tmpHeader);

        // Falls back to the activity's current page when onCreate left either reference empty.
        if (pageModel == null || mainActivity == null) {
            mainActivity = (QNetBasicActivity) getContext();
            pageModel = mainActivity.currentPageModel;
        }

        if (pageModel != null) {
            buildHeader(pageModel.getHeader());
        }

        this.sectionListModel = pageModel.getSections();
        buildBody(pageModel.getKey(), sectionListModel);
        rootView.addView(tmpView);

        // NGS pages have no customer affected form, so the customer fields are synced to the
        // stored flag here.
        if (mainActivity.isNGS()) {
            refreshAffectedCustomerSection();
        }

        // spcValid carries the checkmark across rebuilds, since the animation view is created anew
        // each time.
        if (spcValid) {
            ArrayList<QNetSPCAnimationLayout> spcAnimationLayouts = new ArrayList<>();
            spcAnimationLayouts = getSPCAnimationInView(rootView, spcAnimationLayouts);
            if (!spcAnimationLayouts.isEmpty()) {
                spcAnimationLayouts.get(0).showValidSpcCheckmark(getContext());
            }
        }

        super.onResume();

        if (pageModel.getKey().equals("qnet_spc")) {
            // On the spc page, clear focus and hide the keyboard
            clearPageFocus();
            Utilities.dismissKeyboard(getContext(), getView());
        }
        if (pageModel.getKey().equals("qnet_summary_page")) {
            refreshRequiredFieldsNoteVisibility();
        }

        // Restore the replacement stock and credit required layouts from the stored switch values
        if (ipcaSwitchesRefresh) {
            ipcaSwitchesRefresh = false;
            if (mainActivity.complaintModelMap.get("ureplacementstock") != null && !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "ureplacementstock")) {
                boolean isChecked = mainActivity.complaintModelMap.get("ureplacementstock").toString().equalsIgnoreCase("true");
                changeReplacementStockLayoutStatus(isChecked);
            } else {
                changeReplacementStockLayoutStatus(false);
            }

            if (mainActivity.complaintModelMap.get("ucreditrequired") != null && !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "ucreditrequired")) {
                boolean isChecked = mainActivity.complaintModelMap.get("ucreditrequired").toString().equalsIgnoreCase("true");
                changeCreditRequiredLayoutStatus(isChecked);
            } else {
                changeCreditRequiredLayoutStatus(false);
            }
        }
    }


    /**
     * Stops the SPC animation, if the page has one, when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();

        ArrayList<QNetSPCAnimationLayout> spcAnimationLayouts = new ArrayList<>();
        spcAnimationLayouts = getSPCAnimationInView(rootView, spcAnimationLayouts);
        if (!spcAnimationLayouts.isEmpty()){
            spcAnimationLayouts.get(0).stopAnimation();
        }
    }


        /***************************** GENERIC FUNCTIONS **********************************/

    /**
     * UPDATE THE VISIBILITY OF THE VIEWS RELATED TO THE AFFECTED CUSTOMER
     */
    public void refreshAffectedCustomerSection()
    {
        // customeraffected counts as true only when its text parses as "true" ignoring case; a
        // missing value or any other text means false.
        boolean customerAffected = false;
        if (mainActivity.complaintModelMap.get("customeraffected") != null)
        {
            try
            {
                customerAffected = Boolean.parseBoolean(mainActivity.complaintModelMap.get("customeraffected").toString());
            }
            catch (Exception e) {
            }
        }

        // Show customer section titles
        ArrayList<QNetSingleTextLayout> singleTextList = new ArrayList<>();
        singleTextList = getAllTitlesInView(rootView, singleTextList);
        for (QNetSingleTextLayout titleLayout : singleTextList)
        {
            // Titles match by their exact text ignoring case or by the customer affected flag set
            // in buildBody.
            if (titleLayout.getTextValue().equalsIgnoreCase("Customer Affected Info")
                    || titleLayout.getTextValue().equalsIgnoreCase("Affected Notes *")
                    || titleLayout.isCusttomerAffectedRelated()
                    || titleLayout.isCusttomerAffectedRelated())
            {
                titleLayout.showView(customerAffected);
            }
        }

        // Show customer section inputs
        ArrayList<QNetLabelInputLayout> labelInputsList = new ArrayList<>();
        labelInputsList = getAllInputInView(rootView, labelInputsList);
        for (QNetLabelInputLayout inputSection : labelInputsList)
        {
            // Model keys are compared ignoring case here; cleared values are written back under
            // the lowercased key, the one buildBody reads.
            if (inputSection.getModelKey().equalsIgnoreCase("customerName") ||
                    inputSection.getModelKey().equalsIgnoreCase("customerEmail") ||
                    inputSection.getModelKey().equalsIgnoreCase("customerPhone"))
            {
                inputSection.showView(customerAffected);

                // Reset input value
                if (!customerAffected)
                {
                    inputSection.setInputTextValue("");
                    mainActivity.complaintModelMap.put(inputSection.getModelKey().toLowerCase(), "");
                }
            }
        }

        // Show customer incident date section
        ArrayList<TextPopoverOrSliderComponent> datePickerList = new ArrayList<>();
        datePickerList = getAllDateInputInView(rootView, datePickerList);
        for (TextPopoverOrSliderComponent datePicker : datePickerList)
        {
            if (datePicker.getModelKey().equalsIgnoreCase("CustomerIncidentDate"))
            {
                datePicker.showView(customerAffected);

                // Reset input value
                if (!customerAffected)
                {
                    // The date label is emptied rather than reset to its prompt, and its model
                    // value becomes an empty string.
                    datePicker.setResultLabel("");
                    mainActivity.complaintModelMap.put(datePicker.getModelKey().toLowerCase(), "");
                }
            }
        }

        // Show affected notes section
        ArrayList<QNetBasicTextareaLayout> textareaList = new ArrayList<>();
        textareaList = getAllQNetBasicTextareaInView(rootView, textareaList);
        for (QNetBasicTextareaLayout textAreaView : textareaList)
        {
            if (textAreaView.getModelKey().equalsIgnoreCase("affectedNotes"))
            {
                textAreaView.showView(customerAffected);

                // Reset input value
                if (!customerAffected)
                {
                    textAreaView.setInputTextValue("");
                    mainActivity.complaintModelMap.put(textAreaView.getModelKey().toLowerCase(), "");
                }
            }
        }
    }


    /**
     * SHOW/HIDE MISSING REQUIRED FIELDS NOTE
     */
    public void refreshRequiredFieldsNoteVisibility()
    {
        // Runs only in IPC. The note is visible when the complaint's validation type is none and
        // the activity reports missing required fields; the titled section and the
        // MissingRequiredFieldsNote text area follow that.
        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPC)
        {
            RequiredNoteModel requiredNoteModel = mainActivity.showRequiredFieldsNote();
            boolean isVisible = mainActivity.getComplaintType() == ComplaintValidationType.none && requiredNoteModel.isShow();
            String requiredMsg = requiredNoteModel.getMessage();

            // Show required fields note section
            ArrayList<QNetSingleTextLayout> singleTextList = new ArrayList<>();
            singleTextList = getAllTitlesInView(rootView, singleTextList);
            for (QNetSingleTextLayout titleLayout : singleTextList)
            {
                if (titleLayout.getTextValue().equalsIgnoreCase("Missing Fields Reason"))
                {
                    titleLayout.showView(isVisible);
                }
            }

            // Show missing required field view
            ArrayList<QNetBasicTextareaLayout> textareaList = new ArrayList<>();
            textareaList = getAllQNetBasicTextareaInView(rootView, textareaList);
            for (QNetBasicTextareaLayout textAreaView : textareaList)
            {
                if (textAreaView.getModelKey().equalsIgnoreCase("MissingRequiredFieldsNote"))
                {
                    textAreaView.showView(isVisible);
                    // The text area is required only while visible, so validatePage asks for a
                    // reason only then.
                    textAreaView.setRequired(isVisible);

                    if (isVisible)
                    {
                        textAreaView.setHint("Missing fields reason");

                        // Restore the stored note, or ask the user for one
                        if (mainActivity.complaintModelMap.containsKey("missingrequiredfieldsnote") && !mainActivity.complaintModelMap.get("missingrequiredfieldsnote").toString().isEmpty())
                        {
                            textAreaView.setInputTextValue(mainActivity.complaintModelMap.get("missingrequiredfieldsnote").toString());
                            // Scrolls after 300 ms so the text area's position is known once
                            // layout has run.
                            new Handler().postDelayed(() -> scrollView.smoothScrollTo(0, textAreaView.getBottom()), 300);
                        }
                        else
                        {
                            Context context = Objects.requireNonNull(getActivity());
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            View alertView = LayoutInflater.from(getActivity()).inflate(R.layout.missing_fields_reason_dialog, null);
                            final EditText reasonEditText = alertView.findViewById(R.id.reason_edit_text);
                            reasonEditText.setHint("Missing fields reason");
                            TextView textDescription = alertView.findViewById(R.id.text_description);
                            textDescription.setText(requiredMsg);
                            // Set dialog options
                            builder.setView(alertView);
                            builder.setCancelable(false);
                            // OK stores the typed reason and runs this method again, which then
                            // finds it stored and fills the text area. Cancel stores nothing, so
                            // the empty required area fails validation.
                            builder.setPositiveButton(getString(R.string.ok), (dialog, which) ->
                            {
                                try {
                                    Utilities.dismissKeyboard(Objects.requireNonNull(getContext()), Objects.requireNonNull(getView()));
                                } catch (Exception e) { }

                                final String reason = reasonEditText.getText().toString();

                                mainActivity.complaintModelMap.put("missingrequiredfieldsnote", reason);
                                refreshRequiredFieldsNoteVisibility();
                            });

                            // Set negative button
                            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) ->
                            {
                            });

                            // A new dialog is made only when none is showing, so repeated calls do
                            // not stack dialogs.
                            if (summaryRequiredReasonNoteDialog == null || !summaryRequiredReasonNoteDialog.isShowing())
                            {
                                // Create dialog
                                summaryRequiredReasonNoteDialog = builder.create();
                                summaryRequiredReasonNoteDialog.show();
                            }
                        }
                    }
                    else
                    {
                        // When hidden, the area is emptied and its key removed.
                        textAreaView.setInputTextValue("");
                        mainActivity.complaintModelMap.remove(textAreaView.getModelKey().toLowerCase());
                    }
                }
            }
        }
    }


    /********************************** SPINNER FUNCTIONS *********************************/

    /**
     * SET COMPLAINT TYPES TO THE MAIN SPINNER
     */
    public void setComplaintTypesSpinnerBasic(LinearLayout hostView,
                                              Spinner spinner,
                                              List<ComplaintType> complaintTypes,
                                              boolean forceReset,
                                              AdapterView.OnItemSelectedListener whoAreYouAddTypeListener,
                                              TextView complaintTypeQuestion,
                                              CategoryType currentCategory,
                                              boolean displayComplaintTypeQuestion)
    {
        // The last handled position is held in an array so the anonymous listener can update it.
        // It starts at -1 so the first reported selection is always handled, and each call to this
        // method starts a new array.
        int[] mLastSelectedPosition = new int[1];
        mLastSelectedPosition[0] = -1;

        ArrayAdapter<ComplaintType> adapter = new ComplaintTypesAdapter(
                mainActivity, R.layout.basic_spinner_item, complaintTypes)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // Each row carries its type's name as content description.
                View view = super.getView(position, convertView, parent);
                ComplaintType item = complaintTypes.get(position);
                view.setContentDescription(item.getName());
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.basic_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Show the question section only when the host view has child fields and it is requested
        if (hostView.getChildCount() > 0 && displayComplaintTypeQuestion)
        {
            // Display the question section
            showQuestionSection(complaintTypeQuestion, hostView);
        }
        else
        {
            hideQuestionSection(complaintTypeQuestion, hostView);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The same position reported again is ignored, so repeated reports do not run the
                // type handling and page rebuild again.
                if (position == mLastSelectedPosition[0])
                {
                    return;
                }

                final ComplaintType complaintType = complaintTypes.get(position);
                proceedIPCComplaintTypeSelection(complaintType, hostView, mLastSelectedPosition, position, whoAreYouAddTypeListener, parent, id, displayComplaintTypeQuestion, complaintTypeQuestion);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }


    /**
     * SET QTT TYPES TO THE MAIN SPINNER
     */
    public void setQttTypesSpinnerBasic(Spinner spinner, ArrayList<String> qttTypesList)
    {
        // Shows the given texts and stores the chosen one under uquantitytype; the blank first
        // entry stores an empty text.
        ArrayAdapter adapter = new ArrayAdapter(
                mainActivity, R.layout.basic_spinner_item, qttTypesList);
        adapter.setDropDownViewResource(R.layout.basic_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String qttType = qttTypesList.get(position);

                mainActivity.complaintModelMap.put("uquantitytype", qttType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }


    /**
     * SET THE QTT TYPES SPINNER SELECTION
     */
    public void setQttTypesSpinnerSelectionBasic(List<String> qttTypesList, Spinner spinner)
    {
        // Selects the entry whose text equals the stored quantity type ignoring case; with no
        // stored value the spinner keeps its first, blank entry.
        String qttType = "";
        if (mainActivity.complaintModelMap.get("uquantitytype") != null)
        {
            qttType = mainActivity.complaintModelMap.get("uquantitytype").toString();
        }

        if (!TextUtils.isEmpty(qttType))
        {
            for (int i = 0; i < qttTypesList.size(); i++)
            {
                if (qttType.equalsIgnoreCase(qttTypesList.get(i)))
                {
                    spinner.setSelection(i);
                }
            }
        }
    }


    /**
     * SET REPLACEMENT UOM TO THE MAIN SPINNER
     */
    public void setReplacementUomSpinnerBasic(Spinner spinner, ArrayList<String> replacementUomList)
    {
        // Shows the given texts and stores the chosen one under ureplacementuom; the blank first
        // entry stores an empty text.
        ArrayAdapter adapter = new ArrayAdapter(
                mainActivity, R.layout.basic_spinner_item, replacementUomList);
        adapter.setDropDownViewResource(R.layout.basic_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String uomType = replacementUomList.get(position);

                mainActivity.complaintModelMap.put("ureplacementuom", uomType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }


    /**
     * SET THE REPLACEMENT UOM SPINNER SELECTION
     */
    public void setReplacementUomSpinnerSelectionBasic(List<String> replacementUomList, Spinner spinner)
    {
        // Selects the entry whose text equals the stored replacement unit ignoring case; with no
        // stored value the spinner keeps its blank first entry.
        String replacementUomType = "";
        if (mainActivity.complaintModelMap.get("ureplacementuom") != null)
        {
            replacementUomType = mainActivity.complaintModelMap.get("ureplacementuom").toString();
        }

        if (!TextUtils.isEmpty(replacementUomType))
        {
            for (int i = 0; i < replacementUomList.size(); i++)
            {
                if (replacementUomType.equalsIgnoreCase(replacementUomList.get(i)))
                {
                    spinner.setSelection(i);
                }
            }
        }
    }


    /**
     * SET THE TITLE LISTENER
     */
    public void setTitleSpinnerBasic(Spinner spinner,
                                     ArrayList<String> titlesList)
    {
        // Shows the titles and stores the chosen text under urequestortitle; the blank first entry
        // stores an empty text.
        ArrayAdapter<String> adapter = new IpcaTitlesAdapter(
                mainActivity, R.layout.basic_spinner_item, titlesList);
        adapter.setDropDownViewResource(R.layout.basic_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String titleType = titlesList.get(position);

                mainActivity.complaintModelMap.put("urequestortitle", titleType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }


    /**
     * SET THE TITLE SPINNER SELECTION
     */
    public void setTitlesSpinnerSelectionBasic(List<String> titles, Spinner spinner)
    {
        // Selects the title whose text equals the stored one ignoring case; with no stored value
        // the blank entry stays selected.
        String urequestorTitleType = "";
        if (mainActivity.complaintModelMap.get("urequestortitle") != null)
        {
            urequestorTitleType = mainActivity.complaintModelMap.get("urequestortitle").toString();
        }

        if (!TextUtils.isEmpty(urequestorTitleType))
        {
            for (int i = 0; i < titles.size(); i++)
            {
                if (urequestorTitleType.equalsIgnoreCase(titles.get(i)))
                {
                    spinner.setSelection(i);
                }
            }
        }
    }


    /**
     * SET USER LIST TO THE SPINNER
     */
    public void setUsersSpinnerBasic(Spinner requestNameSpinner,
                                     ArrayList<IpcaUser> usersList,
                                     String defaultRequestorKey)
    {
        // Sets the user list and applies the stored requestor before attaching the listener that
        // sorts users into the three kinds handled by refreshRestaurentInfoUI.
        ArrayAdapter<IpcaUser> adapter = new IpcaUsersAdapter(
                mainActivity, R.layout.basic_spinner_item, usersList);
        adapter.setDropDownViewResource(R.layout.basic_spinner_dropdown_item);
        requestNameSpinner.setAdapter(adapter);

        // Default selection
        setUsersSpinnerSelectionBasic(usersList, defaultRequestorKey, requestNameSpinner);

        requestNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                IpcaUser user = usersList.get(position);

                // A user without an id is the blank entry and removes urequestor; the name Guest,
                // ignoring case, picks the guest layout; every other user is a named requestor.
                if (TextUtils.isEmpty(user.getUserId()))
                {
                    mainActivity.complaintModelMap.remove("urequestor");

                    refreshRestaurentInfoUI(0, user);
                }
                else if (user.getUserName().equalsIgnoreCase("Guest"))
                {
                    mainActivity.complaintModelMap.put("urequestor", user.getUserId());
                    mainActivity.complaintModelMap.put("urequestoruser", user.getUserId());

                    refreshRestaurentInfoUI(1, user);
                }
                else
                {
                    mainActivity.complaintModelMap.put("urequestor", user.getUserId());
                    mainActivity.complaintModelMap.put("urequestoruser", user.getUserId());

                    refreshRestaurentInfoUI(2, user);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }


    /**
     * SET THE USERS SPINNER SELECTION
     */
    public void setUsersSpinnerSelectionBasic(List<IpcaUser> users,
                                              String requestorId,
                                              Spinner spinner)
    {
        // Selects the user whose id equals requestorId ignoring case and lowers firstTime so the
        // stored email is kept; with several matches the last one is selected.
        for (int x = 0; x < users.size(); x++)
        {
            if (users.get(x).getUserId().equalsIgnoreCase(requestorId))
            {
                spinner.setSelection(x);
                firstTime = false;
            }
        }
    }
}
