package com.bridabex.inventoryapp.qnet.fragments;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.adapters.ComplaintTypesAdapter;
import com.bridabex.inventoryapp.qnet.adapters.IpcaTitlesAdapter;
import com.bridabex.inventoryapp.qnet.adapters.IpcaUsersAdapter;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicTextareaLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetLabelInputLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSingleTextLayout;
import com.bridabex.inventoryapp.qnet.model.CategoryType;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.qnet.model.ComplaintValidationType;
import com.bridabex.inventoryapp.qnet.model.IpcaUser;
import com.bridabex.inventoryapp.qnet.model.basic.RequiredNoteModel;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QNetBasicFragment extends BaseFragment
{
    public QNetBasicActivity mainActivity;
    public LinearLayout rootView;
    public ScrollView scrollView;
    /**
     * This field holds the last reason dialog that was created, so the next refresh can see
     * whether it is still showing.
     */
    public AlertDialog summaryRequiredReasonNoteDialog;
    public View view;
    /**
     * This flag starts true and is cleared once a default requestor has been selected in the users
     * spinner.
     */
    public boolean firstTime = true;

        /***************************** GENERIC FUNCTIONS **********************************/

    /**
     * UPDATE THE VISIBILITY OF THE VIEWS RELATED TO THE AFFECTED CUSTOMER
     */
    public void refreshAffectedCustomerSection()
    {
        // The value stays false when the key is missing or cannot be read. parseBoolean gives true
        // only for "true", ignoring case, so "yes" or "1" count as false.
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
            // Titles are matched by their displayed text, ignoring case. Renaming a title in a
            // layout takes it out of this toggle unless it is flagged as customer-affected
            // related.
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
            if (inputSection.getModelKey().equalsIgnoreCase("customerName") ||
                    inputSection.getModelKey().equalsIgnoreCase("customerEmail") ||
                    inputSection.getModelKey().equalsIgnoreCase("customerPhone"))
            {
                inputSection.showView(customerAffected);

                // Reset input value
                if (!customerAffected)
                {
                    inputSection.setInputTextValue("");
                    // Map keys are the lower-cased model keys, e.g. "customerName" is stored as
                    // "customername".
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
        // Only the IPC region has the missing-fields note. In other regions this method does
        // nothing.
        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPC)
        {
            RequiredNoteModel requiredNoteModel = mainActivity.showRequiredFieldsNote();
            // The note applies only when no complaint validation type is active and the activity
            // reports missing required fields.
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
                    // Required follows visibility, so a hidden note is never required.
                    textAreaView.setRequired(isVisible);

                    if (isVisible)
                    {
                        textAreaView.setHint("Missing fields reason");

                        // Restore the stored note, or ask the user for one
                        if (mainActivity.complaintModelMap.containsKey("missingrequiredfieldsnote") && !mainActivity.complaintModelMap.get("missingrequiredfieldsnote").toString().isEmpty())
                        {
                            textAreaView.setInputTextValue(mainActivity.complaintModelMap.get("missingrequiredfieldsnote").toString());
                            // The scroll waits 300 ms so that it runs after the restored text has
                            // been applied.
                            new Handler().postDelayed(() -> scrollView.smoothScrollTo(0, textAreaView.getBottom()), 300);
                        }
                        else
                        {
                            // This throws if the fragment is no longer attached to an activity.
                            Context context = Objects.requireNonNull(getActivity());
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            View alertView = LayoutInflater.from(getActivity()).inflate(R.layout.missing_fields_reason_dialog, null);
                            final EditText reasonEditText = alertView.findViewById(R.id.reason_edit_text);
                            reasonEditText.setHint("Missing fields reason");
                            TextView textDescription = alertView.findViewById(R.id.text_description);
                            textDescription.setText(requiredMsg);
                            // Set dialog options
                            builder.setView(alertView);
                            // The dialog can only be closed with OK or Cancel. Cancel stores
                            // nothing, and the text area stays visible and required.
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.ok), (dialog, which) ->
                            {
                                try {
                                    // A failure to hide the keyboard, for example when the
                                    // fragment has no view, is ignored so the reason is still
                                    // saved.
                                    Utilities.dismissKeyboard(Objects.requireNonNull(getContext()), Objects.requireNonNull(getView()));
                                } catch (Exception e) { }

                                // An empty entry is stored as "". The containsKey/isEmpty check
                                // above treats that the same as no note, so it is not copied into
                                // the text area.
                                final String reason = reasonEditText.getText().toString();

                                mainActivity.complaintModelMap.put("missingrequiredfieldsnote", reason);
                                // Running the refresh again copies a non-empty reason into the
                                // text area and scrolls to it.
                                refreshRequiredFieldsNoteVisibility();
                            });

                            // Set negative button
                            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) ->
                            {
                            });

                            // This field keeps a reason dialog from stacking on top of one already
                            // showing, because this method can run again while the dialog is still
                            // open.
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
                        // When the note is hidden, its key is removed from the map rather than set
                        // to "". The customer fields, by contrast, keep an empty entry.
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
        // A one-element array lets the anonymous listener below read and change the last selected
        // position. It starts at -1, which matches no adapter position, so the first selection is
        // never skipped.
        int[] mLastSelectedPosition = new int[1];
        mLastSelectedPosition[0] = -1;

        ArrayAdapter<ComplaintType> adapter = new ComplaintTypesAdapter(
                mainActivity, R.layout.basic_spinner_item, complaintTypes)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                ComplaintType item = complaintTypes.get(position);
                // Each row's content description is the complaint type name, so the row can be
                // found by that name.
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
                // Choosing the same position again does nothing. The array and the new position
                // are passed on together, so a repeat is compared against whatever is stored
                // there.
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
        // Picking an item writes its text to "uquantitytype". The matching selection method below
        // reads the same key back.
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
        // A missing or empty stored value leaves the spinner's current selection unchanged.
        String qttType = "";
        if (mainActivity.complaintModelMap.get("uquantitytype") != null)
        {
            qttType = mainActivity.complaintModelMap.get("uquantitytype").toString();
        }

        if (!TextUtils.isEmpty(qttType))
        {
            // Matching ignores case and does not stop at the first hit, so if several entries
            // match, the last one is selected.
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
        // Picking an item writes its text to "ureplacementuom", the key the replacement UOM
        // selection method reads.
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
        String replacementUomType = "";
        if (mainActivity.complaintModelMap.get("ureplacementuom") != null)
        {
            replacementUomType = mainActivity.complaintModelMap.get("ureplacementuom").toString();
        }

        // A missing or empty stored UOM leaves the current selection as it is. Matching ignores
        // case and the last match wins.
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
        // Picking a title writes it to "urequestortitle", the key setTitlesSpinnerSelectionBasic
        // reads.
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
        String urequestorTitleType = "";
        if (mainActivity.complaintModelMap.get("urequestortitle") != null)
        {
            urequestorTitleType = mainActivity.complaintModelMap.get("urequestortitle").toString();
        }

        // A missing or empty stored title leaves the selection unchanged. Matching ignores case
        // and the last match wins.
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

                // A user with an empty id clears only "urequestor". Any earlier "urequestoruser"
                // value stays in the map.
                if (TextUtils.isEmpty(user.getUserId()))
                {
                    mainActivity.complaintModelMap.remove("urequestor");

                    // The first argument tells refreshRestaurentInfoUI which case applies: 0 for
                    // an empty id, 1 for Guest, 2 for any other user.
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
        // Ids are compared ignoring case, and the last matching user is the one selected.
        for (int x = 0; x < users.size(); x++)
        {
            if (users.get(x).getUserId().equalsIgnoreCase(requestorId))
            {
                spinner.setSelection(x);
                // firstTime is cleared only when the requested requestor is found in the list.
                firstTime = false;
            }
        }
    }
}
