/*
 * Lets the user write a message with attachments for one complaint case, send it to the server,
 * and then open that case's overview. onCreate points the fragment's model at the parent
 * activity's shared addMessageModel and sets its case id. onCreateView wires the picker buttons,
 * which hand off to the activity, and the submit listener. Submit checks the input, posts the
 * model through QNetClient, and after a confirmed success calls fillComplaintDetails and then
 * clears the model and the form. The attachment list is redrawn when the view is created, on
 * resume, and after a successful send.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.qnet.customviews.QNetComplaintListAttachmentList;
import com.bridabex.inventoryapp.qnet.customviews.QNetComplaintListHeader;
import com.bridabex.inventoryapp.qnet.model.AddMessageAndAttachmentModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.ZYLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QNetAddMessageAndAttachmentFragment extends BaseFragment {
    public FragmentActivity context; /// context for the fragment
    public QNetComplaintListActivity mainActivity; /// reference to the parent Activity
    public LinearLayout parentView;
    public FragmentActivity callback;

    public QNetComplaintListHeader attachmentsListHeader;
    public ImageButton attachmentImageView;
    public ImageButton picturesImageView;
    public QNetComplaintListAttachmentList attachmentsList;
    /**
     * Shares its name with the imported android.os.Message. Where either reading could fit, as in
     * Message.getText(), Java picks this field; in handleMessage's parameter list the name means
     * the type.
     */
    public EditText Message;

    /**
     * The instance created here is replaced in onCreate by the activity's addMessageModel, so this
     * fragment reads and writes the model the activity holds.
     */
    public AddMessageAndAttachmentModel model = new AddMessageAndAttachmentModel();

    /**
     * Assigned in onCreateView and stays null until the view exists.
     */
    public View.OnClickListener submit;

    public QNetAddMessageAndAttachmentFragment() {
        // Required empty public constructor
    }

    public static QNetAddMessageAndAttachmentFragment newInstance() {
        QNetAddMessageAndAttachmentFragment fragment = new QNetAddMessageAndAttachmentFragment();

        return fragment;
    }

    @Override
    public void initActionBar(Context context, LinearLayout view) {
        super.initActionBar(context, view);
        // Cancel ends the whole activity when the activity asks for that; otherwise it goes back
        // one step.
        this.actionBar.showLeftButton();
        this.actionBar.setLeftButton(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.isFinishActivity()) {
                    mainActivity.finish();
                } else {
                    mainActivity.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get the reference to the parent Activity
       mainActivity = (QNetComplaintListActivity) getActivity();
       // The model is swapped for the activity's model before the case id is written, so the id
       // lands on the shared instance.
       model = mainActivity.addMessageModel;
       model.setCaseId(mainActivity.caseId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qnet_add_message_and_attachment, container, false);
        context = getActivity();
        // Runs on every view creation, so attachments left on the shared model are dropped
        // whenever this screen is rebuilt, for example when it returns from the back stack.
        model.emptyAttachments();
        // This container, found through com.bridabex.GoVentory.R, is the view later passed to
        // initActionBar.
        parentView = view.findViewById(com.bridabex.GoVentory.R.id.container);
        picturesImageView = view.findViewById(R.id.picturesImageView);
        Message = view.findViewById(R.id.txt_message);
        attachmentImageView = view.findViewById(R.id.attachmentImageView);
        attachmentsList = (QNetComplaintListAttachmentList) view.findViewById(R.id.attachmentsList);

        picturesImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showImagePickerDialog();
            }
        });

        attachmentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.showDocumentPicker();
            }
        });

        this.submit = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects the send only when both the text and the attachment list are empty. Text
                // alone, or attachments with blank text, is accepted.
                if(TextUtils.isEmpty(Message.getText().toString())
                        && model.getAttachments(null).isEmpty()) {
                    Toast.makeText(getActivity(), R.string.qnetmessage_empty_message_error, Toast.LENGTH_LONG).show();
                    return;
                }

                // A case id of 0 counts as no case, so nothing is sent.
                if (model.getCaseId() == 0) {
                    Toast.makeText(getActivity(), R.string.qnetmessage_empty_case_id, Toast.LENGTH_LONG).show();
                    return;
                }

                // The text is written to the shared model before the network check, so an offline
                // attempt still leaves it on the model.
                model.setMessage(Message.getText().toString());

                if (!mainActivity.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.no_internet_connection,
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // The progress dialog opens before the request, and every callback path hides it
                // first.
                ProgressDialogManager.getInstance().show(mainActivity.getSupportFragmentManager(), "",
                        QNetAddMessageAndAttachmentFragment.this.getString(R.string.qnetmessage_adding_message_attachement));
                new QNetClient(mainActivity).addMessageAndAttachment(model, new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> res) {
                        ProgressDialogManager.getInstance().hide();
                        // Retrofit's isSuccessful covers any 2xx code, so a 201 or 204 also takes
                        // the success path.
                        if (res.isSuccessful()) {
                            ZYLog.log("Message and Attachments added successfully for complaint #:"+
                                            model.getCaseId());
                            // The form is cleared only inside the OK handler, so the text and
                            // attachments stay visible until the user dismisses the alert.
                            UIAlertView.showAlertWithTitle(mainActivity, null,
                                    QNetAddMessageAndAttachmentFragment.this.getString(R.string.qnetmessage_add_success),
                                    null,
                                    QNetAddMessageAndAttachmentFragment.this.getString(R.string.ok), new Handler.Callback() {
                                        @Override
                                        public boolean handleMessage(Message message) {
                                            // fillComplaintDetails keeps the model field on the
                                            // activity's shared model, so the clearing below acts
                                            // on the one just sent.
                                            fillComplaintDetails(model.getCaseId());
                                            // Clears the attachments and text on both the model
                                            // and the screen; the case id is not touched, so the
                                            // next send goes to the same case.
                                            model.emptyAttachments();
                                            model.setMessage("");
                                            Message.setText("");
                                            attachmentsList.refreshAttachmentList();
                                            return  false;
                                        }
                                    });


                        } else {
                            // Non-2xx replies leave the model and form untouched, so the user can
                            // submit again unchanged.
                            ZYLog.log("Error occured when adding new message and attachments#:"+
                                            model.getCaseId());
                            UIAlertView.showAlertWithTitle(mainActivity, "",
                                    QNetAddMessageAndAttachmentFragment.this.getString(R.string.qnetmessage_add_error),
                                    QNetAddMessageAndAttachmentFragment.this.getString(R.string.ok));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        ProgressDialogManager.getInstance().hide();
                        // Guards the log against a null throwable; the error alert is shown either
                        // way.
                        if (t != null)
                            ZYLog.log("Error occured when adding new message and attachments"+
                                    t.getMessage());
                        UIAlertView.showAlertWithTitle(mainActivity, "",
                                QNetAddMessageAndAttachmentFragment.this.getString(R.string.qnetmessage_add_error),
                                QNetAddMessageAndAttachmentFragment.this.getString(R.string.ok));
                    }
                });
            }
        };

        // Set Listener the button
        Button submitBtn = view.findViewById(R.id.btnSubmit);
        // The listener stored in submit is attached here.
        submitBtn.setOnClickListener(this.submit);

        // Uses parentView, the container found above, as the host for the action bar.
        initActionBar(context, parentView);
        attachmentsList.refreshAttachmentList();
        return view;
    }

    /**
     * Loads the complaint details for caseId, stores them on the activity and switches to the
     * ComplaintOverview fragment. On any failure it shows a toast and leaves this screen in place.
     */
    private void fillComplaintDetails(int caseId) {
        // After this, model refers to mainActivity.addMessageModel. Later submits from this
        // fragment use that shared instance, which keeps the case id set in onCreate.
        model = mainActivity.addMessageModel;
        ProgressDialogManager.getInstance().show(getActivity().getSupportFragmentManager(), "",
                getActivity().getString(R.string.loading_complaint_details));
        QNetClient client = new QNetClient(mainActivity);
        client.getComplaintDetails(caseId, new Callback<ComplaintDetailsModel>() {
            @Override
            public void onFailure(Call<ComplaintDetailsModel> call, Throwable t) {
                ProgressDialogManager.getInstance().hide();
                Toast.makeText(mainActivity, R.string.failed_to_load_complaint_details, Toast.LENGTH_LONG).show();
                ZYLog.log("Error occured when retrieving the ComplaintDetailsModel ! Stack: " + t.getMessage());
            }

            @Override
            public void onResponse(Call<ComplaintDetailsModel> call,
                                   Response<ComplaintDetailsModel> res) {
                ProgressDialogManager.getInstance().hide();
                // Only an exact 200 counts as success. A 201 or 204 reaches the else branch, shows
                // the failure toast and logs the code.
                int responseCode = res.raw().code();
                if (responseCode == 200) {
                    ZYLog.log("Success retrieving the ComplaintDetailsModel");
                    // The body is stored on the activity before the fragment switch.
                    mainActivity.complaintDetailsModel = res.body();
                    mainActivity.loadFragment(QNetComplaintListActivity.FragmentName.ComplaintOverview);
                } else {
                    Toast.makeText(mainActivity, R.string.failed_to_load_complaint_details, Toast.LENGTH_LONG).show();
                    ZYLog.log("Could not retrieve the ComplaintDetailsModel ! responseCode: " + responseCode);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list each time the fragment comes back into view, so it shows the model's
        // current attachments.
        attachmentsList.refreshAttachmentList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the case id under the key "caseId".
        outState.putInt("caseId", model.getCaseId());
    }
}
