package com.bridabex.inventoryapp.qnet.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.adapters.QuestionAnswersAdapter;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicDialogLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSPCAnimationLayout;
import com.bridabex.inventoryapp.qnet.model.ComplaintQuestionModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.qnet.model.ComplaintTypeAnswer;
import com.bridabex.inventoryapp.qnet.model.ComplaintTypeQuestion;
import com.bridabex.inventoryapp.qnet.model.IpcaDistributor;
import com.bridabex.inventoryapp.qnet.model.ProductUnitOfMeasure;
import com.bridabex.inventoryapp.qnet.model.basic.Page;
import com.bridabex.inventoryapp.qnet.model.basic.Section;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.InventoryUtils;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QNetBasicFragment extends BaseFragment {

    public View view;
    public LinearLayout parentView, rootView, tmpView, tmpHeader;
    public ScrollView scrollView;
    public QNetBasicActivity mainActivity;
    public Page pageModel;
    public boolean expirationDateVerified = false;
    public List<Section> sectionListModel;
    public List<DistCenter> distCenters;
    public boolean ipcaSwitchesRefresh = false, fillingIpcaDist = false, spcValid = false;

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

    public void fillDistributorsIpca(final QNetBasicDialogLayout qNetDialogLayout) {
        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPCA) {
            if (isListEmpty(mainActivity.ipcaDistributors)) {
                // A missing store number is sent as an empty string.
                String storeNumber = mainActivity.complaintModelMap.get("storeNumber") != null ? (String) mainActivity.complaintModelMap.get("storeNumber") : "";
                // This flag stops the UOM callbacks from hiding the shared progress dialog while
                // distributors are still loading.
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
                        // The udc value is compared case-insensitively; if several match, the last
                        // one wins, and with no udc or no match the default stays empty.
                        if (distributor.getSysId().equalsIgnoreCase(mainActivity.complaintModelMap.get("udc").toString()))
                            defaultName = distributor.getName();
                    }
                }
                qNetDialogLayout.setDefaultValue(defaultName);
                setupIpcaDcDialog(qNetDialogLayout, mainActivity.ipcaDistributors);
            }
        }
    }


    public void fillIpcDistributors() {
        // Only the IPC and MENA regions use this list; the store's distribution centers are
        // recomputed on every call.
        if (mainActivity.currentRegion == QNetBasicActivity.regions.IPC || mainActivity.currentRegion == QNetBasicActivity.regions.MENA) {
            distCenters = DistCenterManager.distCentersWithStoreDistCenters(StoreManager.currentStore().getDistCenters());
            String storeNumber = mainActivity.complaintModelMap.get("storeNumber") != null ?
                    (String) mainActivity.complaintModelMap.get("storeNumber") : "";

            // The request is skipped while a cached list exists; a failed or non-200 load leaves
            // the cache empty, so the next call asks again.
            if (mainActivity.qNetIpcDistributors == null || mainActivity.qNetIpcDistributors.size() == 0) {
                new QNetClient(mainActivity).distributors(storeNumber, new Callback<List<String>>() {
                    @Override
                    public void onFailure(Call<List<String>> call, Throwable t) {
                        // Without a fragment view there is no snackbar and no log entry.
                        if (parentView != null) {
                            showQnetSnackbar(parentView, R.string.failed_to_load_distributors_qnet, R.string.retry, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    // Retry runs the whole method again, including the region and
                                    // cache checks.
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

    public void fillUoms() {
        // UOMs are fetched once per activity; a cached non-empty list skips the request and the
        // progress dialog.
        if (mainActivity.uoms == null || mainActivity.uoms.size() == 0) {
            ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "", getActivity().getString(R.string.loading_uom));
            // A missing SPC is sent as an empty string.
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
                            // For IPCA, ids are reassigned 0..n-1 in response order, for example
                            // three UOMs get 0, 1 and 2, and underscores in values become spaces.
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
                    // Hidden on both outcomes unless an IPCA distributor load still owns the
                    // dialog.
                    if (!fillingIpcaDist)
                        ProgressDialogManager.getInstance().hide();
                }
            });
        }
    }

    public void generateBasicInputs(ComplaintType type, LinearLayout parentView) {
        parentView.removeAllViews();
        final List<ComplaintTypeQuestion> questions = type.getQuestions();
        final List<ComplaintQuestionModel> complaintQuestions = mainActivity.complaintQuestions;
        // Each question's input control takes the next id, starting at 101.
        int id = 101;
        final List<ComplaintQuestionModel> tmpQuestions = new ArrayList<>();

        for (final ComplaintTypeQuestion question : questions) {
            final ComplaintQuestionModel complaintQuestion = new ComplaintQuestionModel(question.getId(), null);
            tmpQuestions.add(complaintQuestion);

            TextView labelTv = new TextView(mainActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, (int) Utilities.getUtilities().convertDpToPixel(20, mainActivity));
            labelTv.setLayoutParams(params);
            labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            labelTv.setText(question.getText());
            parentView.addView(labelTv);

            // Answer type 2 gives Yes/No, type 3 gives the type's answers for this question, and
            // any other type gives free text.
            if (question.getAnswerType() == 2 || question.getAnswerType() == 3) {
                Spinner spinner = new Spinner(mainActivity, Spinner.MODE_DIALOG);
                spinner.setId(id);
                spinner.setLayoutParams(params);
                // Views are built at runtime with the same ids on every rebuild, so automatic
                // state saving is off; the values are restored from complaintQuestions instead.
                spinner.setSaveEnabled(false);

                spinner.setBackgroundResource(R.drawable.edit_text_shape);
                final List<ComplaintTypeAnswer> answers = new ArrayList<>();

                // Position 0 is always the local N/A entry with id 0, so spinner positions line up
                // with this list and not with the server answers alone.
                ComplaintTypeAnswer emptyType = new ComplaintTypeAnswer();
                emptyType.setId(0);
                emptyType.setText(mainActivity.getString(R.string.n_a));
                answers.add(emptyType);

                if (question.getAnswerType() == 2) {
                    ComplaintTypeAnswer yes = new ComplaintTypeAnswer();
                    // Yes and No get local ids -1 and -2; only their text is ever stored.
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
                // The listener is set before the restore below, so setSelection stores the matched
                // text into the new complaintQuestion. Answers are kept by text, not by id.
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
                        // The first answer whose text equals the saved one is selected; with no
                        // match the spinner stays on position 0, the N/A entry.
                        for (int i = 0; i < answers.size(); i++) {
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
                // The watcher is attached before the restore below, so setText flows the saved
                // answer into the new complaintQuestion through onTextChanged.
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
                        editText.setText(questionModel.getAnswer());
                        break;
                    }
                }
                parentView.addView(editText);
            }

            id++;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                labelTv.setLabelFor(id);
            }
        }
        // The loop above reads the old answers from this same list, so it may only be cleared
        // afterwards; questions not in this type are dropped, and each kept one carries over the
        // answer restored into its new model.
        mainActivity.complaintQuestions.clear();
        mainActivity.complaintQuestions.addAll(tmpQuestions);
    }

    @Override
    public void initActionBar(Context context, LinearLayout view) {
        super.initActionBar(context, view);
        // Without a page model only the base action bar is set up.
        if (pageModel == null) {
            return;
        }
        // An empty label hides the button rather than showing a blank one.
        if (TextUtils.isEmpty(pageModel.getActionBar().getRightSide().getText())) {
            actionBar.hideRightButton();
        } else {
            actionBar.showRightButton();
            actionBar.setRightButtonQnet(pageModel.getActionBar().getRightSide().getText(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset before each validation so every press checks the expiration date
                    // again.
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

    public void onBackPressed() {
        clearPageFocus();
        Utilities.dismissKeyboard(getContext(), getView());
        // Leaving the SPC page drops the loaded complaint types and puts the headers back to
        // Product and blank.
        if (pageModel.getKey().equals("qnet_spc")) {
            mainActivity.complaintTypes.clear();
            mainActivity.complaintModelMap.put("header1", "Product");
            mainActivity.complaintModelMap.put("header2", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (QNetBasicActivity) getContext();
        pageModel = mainActivity.currentPageModel;
        // The product name, when known, becomes the second header line.
        if (mainActivity.complaintModelMap.containsKey("productname"))
            mainActivity.complaintModelMap.put("header2", mainActivity.complaintModelMap.get("productname"));
    }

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

    @Override
    public void onResume() {
        // The page is rebuilt from the model on every resume, so earlier views are removed first.
        rootView.removeAllViews();
        tmpView = new LinearLayout(getActivity());
        tmpView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tmpView.setOrientation(LinearLayout.VERTICAL);
        tmpHeader = new LinearLayout(getActivity());
        tmpHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tmpHeader.setOrientation(LinearLayout.VERTICAL);
        // The header container is added before the body so it stays on top.
        rootView.addView(tmpHeader);

        // The page model is reloaded from the activity if either reference was lost.
        if (pageModel == null || mainActivity == null) {
            mainActivity = (QNetBasicActivity) getContext();
            pageModel = mainActivity.currentPageModel;
        }

        if (pageModel != null) {
            buildHeader(pageModel.getHeader());
        }

        this.sectionListModel = pageModel.getSections();
        buildBody(pageModel.getKey(), sectionListModel);
        // The body container is attached only after buildBody has filled it.
        rootView.addView(tmpView);

        if (mainActivity.isNGS()) {
            refreshAffectedCustomerSection();
        }

        // A previously validated SPC gets its checkmark back on the first SPC animation layout
        // after the rebuild.
        if (spcValid) {
            ArrayList<QNetSPCAnimationLayout> spcAnimationLayouts = new ArrayList<>();
            spcAnimationLayouts = getSPCAnimationInView(rootView, spcAnimationLayouts);
            if (!spcAnimationLayouts.isEmpty()) {
                spcAnimationLayouts.get(0).showValidSpcCheckmark(getContext());
            }
        }

        // Called after the views exist, so work in the base resume sees the rebuilt page.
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
            // One-shot flag, cleared before use so later resumes do not reapply the switches.
            ipcaSwitchesRefresh = false;
            if (mainActivity.complaintModelMap.get("ureplacementstock") != null && !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "ureplacementstock")) {
                // Only a value equal to true, ignoring case, counts as checked; a missing or empty
                // value counts as unchecked.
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

    @Override
    public void onStop() {
        super.onStop();

        ArrayList<QNetSPCAnimationLayout> spcAnimationLayouts = new ArrayList<>();
        spcAnimationLayouts = getSPCAnimationInView(rootView, spcAnimationLayouts);
        // Only the first SPC animation layout found is stopped, matching the one that gets the
        // checkmark on resume.
        if (!spcAnimationLayouts.isEmpty()){
            spcAnimationLayouts.get(0).stopAnimation();
        }
    }

}
