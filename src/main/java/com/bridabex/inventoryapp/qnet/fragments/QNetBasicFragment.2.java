package com.bridabex.inventoryapp.qnet.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicAttachmentList;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicHeaderLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicTextareaLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetComplaintTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetLabelInputLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetQttTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetReplacementUomSpinnerLayout;
import com.bridabex.inventoryapp.qnet.model.AttachmentType;
import com.bridabex.inventoryapp.qnet.model.CategoryType;
import com.bridabex.inventoryapp.qnet.model.EipcDistributor;
import com.bridabex.inventoryapp.qnet.model.IpcaDistributor;
import com.bridabex.inventoryapp.qnet.model.basic.Header;
import com.bridabex.inventoryapp.qnet.model.basic.Validation;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.DateTimeUtils;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.InventoryUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import u.n_2;

public class QNetBasicFragment extends BaseFragment {

    public QNetBasicActivity mainActivity;
    public View view;
    public LinearLayout rootView;

    public LinearLayout tmpView, parentView;

    public boolean settingSpinnerSelection = false;

    /**
     * Does nothing when the header is null, does not exist or has no titles. Titles 0 and 1
     * default to the header titles and are replaced only by non-empty header0 or header1 values in
     * the model.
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

                    // The third title has no default from the header and stays empty unless
                    // header2 holds a value.
                    if (mainActivity.complaintModelMap.get("header2") != null) {
                        if (!InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "header2")) {
                            headerTitle1 = mainActivity.complaintModelMap.get("header2").toString();
                        }
                    }

                    // Saved EIPC complaints are titled as an update
                    if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.EIPC) && mainActivity.isSavedComplaint()) {
                        topTitle = getString(R.string.update_complaint_product);
                    }

                    // The picked picture goes to the first attachment list in the page; with none,
                    // a detached list is made so the picker still has a target.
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
                    // The action bar button repeats the same attach behaviour and is added only
                    // when the header allows attachments.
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
                    tmpView.addView(qNetBasicHeaderLayout);
                }
            }
        }

    }

    /**
     * Showing marks ucreditrequired as the string "true", restores any saved units credited and
     * makes the fields required. Hiding sets "false", clears the input, resets the spinner and
     * removes both keys so no hidden value stays in the model.
     */
    private void changeCreditRequiredLayoutStatus(boolean showLayout) {
        ArrayList<QNetLabelInputLayout> qNetLabelInputLayouts = new ArrayList<>();
        qNetLabelInputLayouts = getAllInputInView(rootView, qNetLabelInputLayouts);
        ArrayList<QNetQttTypeSpinnerLayout> qttTypeSpinnerLayouts = new ArrayList<>();
        qttTypeSpinnerLayouts = getAllQttTypeSpinnersInView(rootView, qttTypeSpinnerLayouts);
        if (showLayout) {
            mainActivity.complaintModelMap.put("ucreditrequired", "true");
            for (QNetLabelInputLayout qNetLabelInputLayout: qNetLabelInputLayouts) {
                // The key match ignores case, and every input with this key is updated.
                if (qNetLabelInputLayout.getModelKey().equalsIgnoreCase("uunitscredited")) {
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
            for (QNetQttTypeSpinnerLayout qttTypeSpinnerLayout: qttTypeSpinnerLayouts) {
                // The spinner goes back to index 0 before hiding; in fillIpcaQttTypes that index
                // is the empty entry.
                qttTypeSpinnerLayout.getSpinner().setSelection(0);
                qttTypeSpinnerLayout.hideQttTypeSpinner();
                qttTypeSpinnerLayout.setRequired(false);
            }
            mainActivity.complaintModelMap.remove("uunitscredited");
            mainActivity.complaintModelMap.remove("uquantitytype");
        }
    }

    /**
     * Same rules as the credit section, applied to ureplacementstock, ureplacementquantity and
     * ureplacementuom.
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
     * IPC and MENA match dc against the plain distributor strings and IPCA against distributor sys
     * ids, both case-sensitively. A null list there means false, while every other region accepts
     * any dc. dc must not be null.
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
     * Drops focus from every labelled input and text area found under rootView.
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
     * Builds a date or date-and-time field for modelKey; minDate and maxDate must be non-null
     * because getTime is called on both. Chosen values go into complaintModelMap as ISO 8601
     * strings.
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
        // The content description is the model key plus "Result", so for modelKey "x" the result
        // label is found as "xResult".
        datePickerCustomComponent.getResultLabel().setContentDescription(modelKey + "Result");


        final String defaultResultLabel = promptText;
        datePickerCustomComponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.dismissKeyboard(getContext(), getView());
                final TextPopoverOrSliderComponent textPopoverOrSliderComponent = (TextPopoverOrSliderComponent) v;
                // The picker opens on the date already stored for this key, or on the current time
                // when the key is missing or empty.
                final Calendar cal = Calendar.getInstance();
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
                        // Canceling the date step leaves localDate null, so the model key is
                        // removed and the prompt returns in grey.
                        if (!actionItem0.isCanceled()) {
                            localDate = getDateFromDatePicker(quickAction.getDatePicker());
                            // In time mode a second picker opens on the chosen day, and only the
                            // hour and minute of that calendar are replaced.
                            if (isDatePickerTime) {
                                cal.setTime(localDate);
                                textPopoverOrSliderComponent.initTimeQuickAction(cal);
                                // The date sits in a one-element array so the inner listener can
                                // replace it, because a local captured by an anonymous class must
                                // stay effectively final.
                                final Date[] date = {localDate};
                                textPopoverOrSliderComponent.getTimeQuickAction().setOnDismissListener(new QuickAction.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        QuickAction timeQuickAction = textPopoverOrSliderComponent.getTimeQuickAction();

                                        ActionItem actionItem = timeQuickAction.getActionItem(0);
                                        // If the time step is canceled, date[0] keeps the value
                                        // from the date picker and is still written to the model;
                                        // only the label falls back to the prompt.
                                        if (!actionItem.isCanceled()) {
                                            TimePicker timePicker = timeQuickAction.getTimePicker();
                                            // TimePicker.getHour and getMinute exist only from API
                                            // 23 (M), so older devices read the same values
                                            // through getCurrentHour and getCurrentMinute.
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                                cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                                                cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                                            } else {
                                                cal.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                                                cal.set(Calendar.MINUTE, timePicker.getMinute());
                                            }
                                            date[0] = cal.getTime();
                                        }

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


                        // In time mode this runs as soon as the date step closes, before the time
                        // picker is dismissed, so the date-only label and value are overwritten
                        // later by the time listener.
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


        int fontColor = R.color.grey_1;
        String resultLabel = defaultResultLabel;
        // A preset ISO 8601 value sets the initial label, with date and time or date only
        // depending on the mode; if it does not parse, the prompt text is shown instead.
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
     * Uses the cached complaint types when there are any, otherwise loads them for the category,
     * spc and suffix behind a progress dialog. The stored complainttypeid is then selected, or 0
     * when none is stored, and a non-numeric id throws NumberFormatException.
     */
    final void fillComplaintTypes(final QNetBasicActivity context, QNetComplaintTypeSpinnerLayout qNetComplaintTypeSpinnerLayout, final LinearLayout mLl1, final TextView headerlabel, final CategoryType catType, boolean getAllComplaintTypes) {
        int complaintTypeIdInt = 0;
        if (mainActivity.complaintModelMap.get("complainttypeid") != null) {
            complaintTypeIdInt = Integer.parseInt(mainActivity.complaintModelMap.get("complainttypeid").toString());
        }

        if (!isListEmpty(context.complaintTypes)) {
            setComplaintTypesSpinnerBasic(mLl1,
                    qNetComplaintTypeSpinnerLayout.getSpinner(), context.complaintTypes, false, null, headerlabel, catType, getAllComplaintTypes);
            // The flag is raised just before the programmatic selection and passed along with it.
            settingSpinnerSelection = true;
            setSpinnerSelectionBasic(getActivity(), context.complaintTypes, complaintTypeIdInt,
                    qNetComplaintTypeSpinnerLayout.getSpinner(), settingSpinnerSelection);

            // With 11 or more types an extra selection dialog is set up; 10 or fewer keep only the
            // spinner.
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


            ProgressDialogManager.getInstance().show(context.getSupportFragmentManager(), "", context.getString(R.string.loading_complaint_types));
            new QNetClient(context).complaintTypes(catType.getNumber(), spc, suffix, new ComplaintTypesCallback(
                    this, context, mLl1, qNetComplaintTypeSpinnerLayout, null, headerlabel, catType, getAllComplaintTypes, complaintTypeIdInt
            ));
        }
    }

    /**
     * EIPC loads distributors only while the list is null or empty, with an empty store number
     * when there is no current store. SFSG always gets the single fixed "DISTSFSG" entry, and
     * other regions are left unchanged.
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
                    new QNetClient(mainActivity).distributorsEipc(storeNumber, new u.d<ArrayList<EipcDistributor>>() {
                        @Override
                        public void onFailure(u.b<ArrayList<EipcDistributor>> call, Throwable t) {
                            // Retry calls this method again, which fetches only if the list is
                            // still empty.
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
                        public void onResponse(u.b<ArrayList<EipcDistributor>> call, n_2<ArrayList<EipcDistributor>> response) {
                            // Only a code of 200 stores the list; any other code keeps the old
                            // list, shows a toast and logs the code.
                            if (response.a.i_3 == 200) {
                                ZYLog.log("Success retrieving the DCs");
                                mainActivity.setEipcDistributors(response.b);
                            } else {
                                Toast.makeText(mainActivity, R.string.failed_to_load_distributors_qnet, Toast.LENGTH_LONG).show();
                                ZYLog.log("Could not retrieve the DCs" + " ! responseCode: " + response.a.i_3);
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
     * Index 0 is an empty entry so no unit is preselected; the order of the other entries fixes
     * their spinner positions.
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

}
