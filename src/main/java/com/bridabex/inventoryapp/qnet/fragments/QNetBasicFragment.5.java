package com.bridabex.inventoryapp.qnet.fragments;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicAttachmentList;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicDialogLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicPictureLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicTextareaLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetComplaintTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetLabelInputLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetQttTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetReplacementUomSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetTitleSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetUserSpinnerLayout;
import com.bridabex.inventoryapp.qnet.model.AttachmentType;
import com.bridabex.inventoryapp.qnet.model.RequiredRules;
import com.bridabex.inventoryapp.qnet.model.WithdrawalDateType;
import com.bridabex.inventoryapp.qnet.model.basic.Page;
import com.bridabex.inventoryapp.qnet.model.basic.ValidationResponse;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.DateTimeUtils;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;

public class QNetBasicFragment extends BaseFragment {
    public QNetBasicActivity mainActivity;
    public Page pageModel;

    // outlets
    public LinearLayout rootView;

    /**
     * Once true, the date confirmation alert in validatePage is skipped, so each confirmation
     * prompt passes at most once while the flag stays set.
     */
    public boolean expirationDateVerified = false;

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
        // Starts true and becomes false as soon as any text input on the page is not required. It
        // is handed to shouldCheckSPC when deciding whether SPC validation runs before advancing.
        boolean validateSPC = true;
        for (QNetLabelInputLayout currentInput : getAllInputInView(rootView, allInputLayouts)) {
            currentInput.clearFocus();

            if (!currentInput.isRequired() && validateSPC) {
                validateSPC = false;
            }

            // Validation stops at the first failing field, so the order of these loops decides
            // which message the user sees. Only text inputs, textareas and dates show their own
            // message; the dropdown and popup checks show the generic one.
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
            // Any picture attachment held by the activity satisfies every required picture layout;
            // attachments are not counted per layout.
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
            // Optional attachment lists are never validated, even if their contents would fail
            // isValid.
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

            // A valid response that still carries a message means the date needs confirming. The
            // stored ISO 8601 value is reformatted for display, and if it cannot be parsed the
            // display string is empty and no prompt is shown.
            if (!TextUtils.isEmpty(validationResponse.getMessage())) {
                String modelKey = currentDate.getModelKey();
                // Values stored under date model keys must be Strings, or this cast throws.
                String dateString = (String) mainActivity.complaintModelMap.get(modelKey);
                if (!TextUtils.isEmpty(dateString)) {
                    Date iso8601Date = DateHelper.dateFromISO8601String(dateString);
                    SimpleDateFormat min_date_formatter = DateTimeUtils.simpleDateFormatForQNet();
                    dateString = iso8601Date != null ? min_date_formatter.format(iso8601Date) : "";
                }

                if (!TextUtils.isEmpty(dateString) && !expirationDateVerified) {
                    String message = validationResponse.getMessage();
                    // The message's "$$$$" placeholder becomes %s so String.format can insert the
                    // date. Any other % sequence in the message would be read as a format
                    // specifier too.
                    message = message.replace("$$$$", "%s");
                    // This path reopens the date picker so the user can change the value instead
                    // of confirming it.
                    Handler.Callback rightHandler = new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            currentDate.performClick();
                            return true;
                        }
                    };

                    // This path marks the date as confirmed and reruns the whole validation, which
                    // skips this prompt and then navigates or fails on its own.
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
                    // Stops here while the alert is open; continuing to the next page happens only
                    // through the alert callbacks.
                    return false;
                }
            }
        }

        if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
            if (pageModel.getKey().equals("qnet_spc")) {
                String spcNumber = mainActivity.complaintModelMap.get("spc") != null ? mainActivity.complaintModelMap.get("spc").toString() : "";
                String complaintNumber = mainActivity.complaintModelMap.get("suffix") != null ? mainActivity.complaintModelMap.get("suffix").toString() : "";

                // On the IPCA SPC page, spc and suffix must be filled together or left empty
                // together. Exactly one of them filled is rejected.
                if (TextUtils.isEmpty(spcNumber) && !TextUtils.isEmpty(complaintNumber) || TextUtils.isEmpty(complaintNumber) && !TextUtils.isEmpty(spcNumber)) {
                    showQnetDialog(getString(R.string.check_fields));
                    return false;
                }
            }
        }

        // summary page custom required rule case
        if (pageModel.getKey().equals("qnet_summary_page")) {
            if (mainActivity.requiredRules != null && mainActivity.requiredRules.size() > 0) {
                Boolean fulfilledRule = false;

                // Only the first required rule is evaluated, and only when its type is "date".
                RequiredRules requiredRule = mainActivity.requiredRules.get(0);

                if (requiredRule.getType() != null && requiredRule.getType().equalsIgnoreCase("date")) {
                    Date leftValue = null, rightValue = null;
                    // "%today" stands for the current moment. Otherwise the left key is looked up
                    // exactly as given, while the right key is lowercased before lookup.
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

                    if (leftValue != null && rightValue != null) {
                        int rightDateAccumulator = requiredRule.getRightAccumulator();
                        Calendar leftCal = Calendar.getInstance();
                        leftCal.setTime(leftValue);

                        // some rules include accumulators in their right side
                        Calendar rightCal = Calendar.getInstance();
                        rightCal.setTime(rightValue);
                        // The accumulator is in hours and may be negative. For example, a right
                        // date at 10:00 with an accumulator of 48 is compared against 10:00 two
                        // days later.
                        rightCal.add(Calendar.HOUR_OF_DAY, rightDateAccumulator);

                        switch (requiredRule.getOperator()) {
                            case ">=":
                                // Both calendars come from getInstance with default settings, so
                                // equals amounts to comparing the exact millisecond. "=" with
                                // "%today" therefore practically never holds.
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

                // A fulfilled rule triggers its action and blocks the page by returning false. An
                // unmet rule, an unknown operator or a missing date lets validation continue.
                if (fulfilledRule) {
                    return !fulfilledRule;
                }
            }
        }

        // The current store is refreshed first so the withdrawal notices below belong to the store
        // now selected.
        mainActivity.refreshCurrentStore();

        // Only active notices are matched. The filtered result is cast to List, so the helper must
        // return a List for this call.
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

        // Withdrawal matching runs only on the SPC and product info pages; every other page goes
        // straight to the step after this block.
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
                // Lot and GTIN lists are comma separated and entries are not trimmed, so a space
                // after a comma becomes part of the next entry. Comparison ignores case.
                String[] lotCodeArray = withdrawalNotice.getLotCodeList().split(",");
                String[] gtinCodeArray = withdrawalNotice.getGtinList().split(",");
                // A missing or non-numeric date type code becomes 0, and the date is only filled
                // in when that code equals one of the withdrawal date types.
                int dateTypeCode = NumberUtils.toInt(withdrawalNotice.getDateTypeCode(), 0);

                // Despite its name, notMatched becomes true after the first notice whose SPC
                // matches, and every later notice is then skipped, so at most one notice drives
                // the outcome.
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

                        // The model stores dates as yyyy-MM-dd'T'HH:mm:ss and matching uses
                        // yyMMdd, so the year keeps only its last two digits and the time is
                        // dropped.
                        SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyMMdd", Locale.US);
                        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

                        // Only the date type named by the notice is copied. A value that fails to
                        // parse leaves the match info without a date, and matching still
                        // continues.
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
                            // Navigation for this status happens only inside the warning callback,
                            // and validatePage itself returns true without advancing, because
                            // notMatched is set below.
                            case 0:
                                // Captured as a final copy because the anonymous callback runs
                                // later and cannot read the mutable local.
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
                                            // Only "page" and "function" click actions advance;
                                            // any other type leaves the user on this page.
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
                            // The removal dialog's callback does nothing, so for this status the
                            // page never advances from here.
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
                                // Continue skips setting notMatched, so later notices are still
                                // checked and the step after the loop runs as well.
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
                        notMatched = true;
                    }
                }
            }

            // No notice matched the entered SPC, so the page advances normally.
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
            // Either this page does not check withdrawals or the store has no active notices, so
            // the page advances normally.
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

        // True means the checks passed, not that navigation happened; for some withdrawal statuses
        // navigation waits on a dialog or does not occur.
        return true;
    }
}
