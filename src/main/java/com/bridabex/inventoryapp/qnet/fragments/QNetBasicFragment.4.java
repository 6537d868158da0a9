package com.bridabex.inventoryapp.qnet.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicComplaintListDialog;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicCustomerAffectedLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicDialogLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicIpcaDcListDialog;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetComplaintTypeSpinnerLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetLabelInputLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetTitleSpinnerLayout;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.qnet.model.IpcaDistributor;
import com.bridabex.inventoryapp.qnet.model.IpcaUser;
import com.bridabex.inventoryapp.qnet.model.ProductUnitOfMeasure;
import com.bridabex.inventoryapp.qnet.model.basic.ClickAction;
import com.bridabex.inventoryapp.qnet.model.basic.Page;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.MySwitch;

import app.inventory.util.InventoryUtils;
import java.util.ArrayList;
import java.util.List;

public class QNetBasicFragment extends BaseFragment {

    public QNetBasicActivity mainActivity;
    public Page pageModel;
    public View view;

    public LinearLayout rootView;

    public boolean firstTime = true;
    public boolean settingSpinnerSelection = false;

    public boolean ipcaSpcEmpty = true;
    public boolean ipcaSuffixEmpty = true;

    public boolean resettingDates = false;


    private void refreshRestaurentInfoUI(int selected, IpcaUser user) {

        ArrayList<QNetLabelInputLayout> allInputs = getAllInputInView(rootView, new ArrayList<QNetLabelInputLayout>());
        ArrayList<QNetTitleSpinnerLayout> allTitleSpinners = getAllTitleSpinnersInView(rootView, new ArrayList<QNetTitleSpinnerLayout>());

        // Case 0 hides and unrequires the name, phone and title fields and drops every requestor
        // key. Case 1 shows them and fills each from the map, or from the stored contact defaults,
        // which are also written back. Case 2 hides them too but keeps urequestor and
        // urequestoruser. Any other value changes nothing.
        switch(selected){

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
            case 1:

                mainActivity.getCurrentStore();
                for(QNetLabelInputLayout input:allInputs){

                    String modelKey = input.getModelKey();
                    if (modelKey.equalsIgnoreCase("urequestorname")){

                        input.showInputLayout();
                        // A default is written into the map only when the key is missing or empty,
                        // so values the user already entered survive switching back to this
                        // option.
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

                        // On the first call the default contact email always wins over a stored
                        // one. firstTime is then set back to true, so the stored email is reused
                        // only if something sets firstTime to false before the next call.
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

                            // user must be non-null here whenever the default email is needed.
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
    
    private void proceedIPCComplaintTypeSelection(final ComplaintType type, LinearLayout inputsContainer, final int[] positionContainer, int i, AdapterView.OnItemSelectedListener onItemSelectedListenerCopy, AdapterView<?> parent, long id, boolean showQuestion, TextView complaintQuestions) {

        // The supplier message warning is shown before the model is updated, and types without a
        // name skip it.
        if (!TextUtils.isEmpty(type.getName())){

            if (type.isSupplierMessage()){

                showQnetDialog(getString(R.string.please_save_item));
            }
        }
        // This flag is cleared on every selection, whatever the type id.
        settingSpinnerSelection = false;
        // Id 0 means no type is chosen. The severity and id keys stay in the map with null values
        // rather than being removed.
        if (type.getId() == 0) {

            mainActivity.complaintModelMap.put("complainttypeseverity", null);
            mainActivity.complaintModelMap.put("complainttypeid", null);
            mainActivity.requiredDates = null;
            mainActivity.requiredRules = null;
            mainActivity.complaintQuestions.clear();
        }
        else {

            // Saved answers are cleared only when a different type replaces one already stored.
            // Reselecting the same type keeps them, and a first selection has nothing to clear.
            if ((mainActivity.complaintModelMap.get("complainttypeid") != null) && !(mainActivity.complaintModelMap.get("complainttypeid").equals(type.getId()))){

                mainActivity.complaintQuestions.clear();
            }
            mainActivity.complaintModelMap.put("complainttypeseverity", type.getSeverity());
            mainActivity.complaintModelMap.put("complainttypeid", type.getId());
            mainActivity.requiredDates = type.getRequiredFields();
            mainActivity.requiredRules = type.getRequiredRules();
            ArrayList<TextPopoverOrSliderComponent> allDateInputLayouts = new ArrayList<>();

            allDateInputLayouts = getAllDateInputInView(rootView, allDateInputLayouts);
            // When date inputs are on screen, the first pass sets resettingDates, reruns onResume
            // and returns early. In that pass positionContainer and the forwarded listener are not
            // updated. The flag keeps this branch from running again until a pass gets past this
            // check and clears it at the end.
            if ((allDateInputLayouts.size() > 0) && !resettingDates){

                resettingDates = true;
                this.onResume();
                return;
            }
            
            // Handle Inputs
            if (inputsContainer != null){

                generateBasicInputs(type, inputsContainer);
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

                // Severity defaults to 1 when none is stored. The stored value goes through
                // toString and parseInt, so it must be numeric text or a number. Only severity 3
                // shows the customer-affected section. For example, "3" shows it, while 1 or 2
                // hides it and forces customeraffected to false.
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

        // These steps run for id 0 as well. The fragment's own view field is passed on as the item
        // view.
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

    private void selectDist(String name, String id, TextView dcInput, String id2) {

        // The name always goes under distributioncenter, while the id goes under the key the
        // caller passes as id2.
        mainActivity.complaintModelMap.put("distributioncenter", name);
        mainActivity.complaintModelMap.put(id2, id);
        dcInput.setText(name);
    }

    private void takeRequiredRuleAction(int actionType, final int i, String message) {

        // Action 1 resets the complaint type spinner to the last entry, the same entry used for a
        // missing id. Action 2 selects position i. Any other value only shows the message, which
        // is shown in every case.
        if (actionType == 1) {

            ArrayList<QNetComplaintTypeSpinnerLayout> spinnerLayouts = new ArrayList<>();
            spinnerLayouts = getAllComplaintTypeSpinnersInView(rootView, spinnerLayouts);
            if ((spinnerLayouts != null) && (spinnerLayouts.size() > 0)){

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

    private void selectUom(TextView uom, Integer uomField, String uomfield1) {

        ProductUnitOfMeasure uomModel = null;
        if (uomField != null){

            for(ProductUnitOfMeasure uom1:mainActivity.uoms){

                // No break, so if several units share the id the last one wins. With no match, or
                // a null uomField, the text and the map are left unchanged.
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

    final void setupComplaintTypeDialog(QNetComplaintTypeSpinnerLayout spinner, List<ComplaintType> complaintTypes){

        // The spinner's own dropdown is turned off so that taps reach the listener, which opens
        // the complaint list dialog instead.
        spinner.getSpinner().setClickable(false);
        final QNetBasicComplaintListDialog complaintListDialog = new QNetBasicComplaintListDialog(mainActivity, complaintTypes, spinner.getSpinner());
        complaintListDialog.setReference(complaintListDialog);
        spinner.setListener(new ComplaintListClickListener(this, complaintListDialog));
    }

    final void setupComplaintTypeDialogIPCA(QNetBasicDialogLayout layout, List<ComplaintType> complaintTypes){

        final QNetBasicComplaintListDialog complaintListDialog = new QNetBasicComplaintListDialog(mainActivity, complaintTypes, layout);
        layout.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!complaintListDialog.isShowing()){

                    // The text watcher is reinstated before each show, so a pick made in the
                    // dialog updates the layout again.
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


                // Names are matched ignoring case, and every match writes the keys, so a later
                // duplicate name overrides an earlier one. Non-empty text with no match leaves the
                // previous type keys in place.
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

                    // ucomplainttypename is not removed here, so it keeps the last matched name.
                    mainActivity.complaintModelMap.remove("ucomplainttype");
                    mainActivity.complaintModelMap.remove("ucomplaintsubtype");
                    mainActivity.complaintModelMap.remove("usupportservicetype");
                }
                // Any text change, including clearing, closes the dialog if it is open.
                if (complaintListDialog.isShowing()){

                    complaintListDialog.dismiss();
                }
            }
        });
    }
    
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

                        // A later distributor with the same name overrides an earlier match.
                        // Non-empty text with no match keeps the previous udc.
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
        if (input != null){

            // The primary distributor is filled in only when the field is empty, so an existing
            // choice is never replaced. If several are marked primary, the last one wins. This
            // runs after the listeners are attached.
            if (InventoryUtils.isEditTextEmpty(input)){

                for(IpcaDistributor ipcaDistributor:dcs){

                    if (ipcaDistributor.isPrimary()){

                        input.setText(ipcaDistributor.getName());
                    }
                }
            }
        }
    }

    private void setupLinkBehavior(LinearLayout linkLayout, final ClickAction clickAction){

        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only actions of type "link" with a non-empty value start an activity. If parsing
                // fails, the intent is still started, just without data.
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

    private void setupSwitchBehavior(MySwitch switchButton, String modelId){

        // The stored state is applied before the listener is attached, so restoring it does not
        // run the layout change handler. A stored value counts as checked only when its text
        // equals "true", ignoring case. Other model ids are left untouched.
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

    private boolean shouldCheckSPC(boolean shouldCheckSpc) {

        // This only applies on the qnet_spc page. IPC follows the passed flag, IPCA checks whether
        // the SPC is filled, and any other region gives false.
        return ((pageModel.getKey().equals("qnet_spc")) &&
                (((mainActivity.currentRegion == QNetBasicActivity.regions.IPC) && shouldCheckSpc) || ((mainActivity.currentRegion == QNetBasicActivity.regions.IPCA) && isSpcFilled())));
    }

    public static void setSpinnerSelectionBasic(final Context context, List<ComplaintType> mCategory, final Integer complaintId, final Spinner mSpinner, boolean confirmation) {

        // A null complaintId selects the last entry, and an id with no match falls back to the
        // last entry as well. mCategory must not be empty, or the index is -1 and get(i) throws.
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

        // The selection is applied at once when the type has no associated question, needs no
        // confirmation, or the caller has already confirmed. Otherwise the user is asked first.
        if (TextUtils.isEmpty(complaintType.getAssociatedQuestion()) || !complaintType.needsConfirmation() || confirmation) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. A zero delay still defers setSelection until after the current message
            // finishes.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    mSpinner.setSelection(i, true);
                }
            }, 0);
        }
        else {
            // Only the second callback changes the spinner. The first just consumes the message,
            // so that answer leaves the current selection as it was.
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
}
